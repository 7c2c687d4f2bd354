/*
 * Shows one month's total earnings for a single POS brand. onCreateView reads the month from the
 * hosting IncomeBrandActivity and the brand id from the fragment arguments, then styles the
 * header. It then posts both values, with the logged-in user's id, to the server. The JSON reply
 * is either written into the month-total text or its message is shown as a toast.
 */
package melmerel.keystore.UIFragment.Income;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Income.IncomeBrandActivity;

public class TabhostIncomeBrand extends Fragment {

	protected Context mContext;
	protected View mView;
	private int selectBrand;
	private String searchTime;
	private UserLoginModel mLoginUserModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mView = inflater.inflate(R.layout.tabhost_income_brand, container, false);
		mLoginUserModel = UserLoginModel.getInstance();
		// The host must be an IncomeBrandActivity, or this cast throws ClassCastException.
		// searchTime has to be set before initView and the request, because both read it.
		searchTime = ((IncomeBrandActivity) getActivity()).getSearchTime();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// If the arguments are missing or lack the key, selectBrand stays 0, and "0" is then
			// sent as posBrandId.
			selectBrand = bundle.getInt("selectBrand", 0);
		}
		initView();
		getMonthIncomePrice();
		return mView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void initView() {
		TextView income_title = (TextView) mView.findViewById(R.id.income_title);
		income_title.setText(searchTime + "收益详情");

		mView.findViewById(R.id.leftbg)
				.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
						Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1) }));
	}

	private void getMonthIncomePrice() {

		Map<String, String> params = new HashMap<>();
		params.put("userId", String.valueOf(mLoginUserModel.getId()));
		params.put("posBrandId", String.valueOf(selectBrand));
		params.put("searchTime", searchTime);

		// The call is asynchronous and tagged with this fragment. Its handler runs later and uses
		// mView and mContext, which onCreateView has already set.
		SampleApplication.getInstance().getMyOkHttp().post()
				.url("https://app.example/payment_union/FxNewTeamIncomeDetails/MonthInfoPosBrand.action")
				.params(params).tag(this).enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						setMonthIncomePrice(response);
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						Toast.makeText(mContext, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void setMonthIncomePrice(JSONObject response) {
		try {
			// A msg of "1" marks success, and any other msg is shown to the user as it is. A
			// missing key or a non-object data field throws JSONException, which is caught below,
			// so the displayed total stays unchanged.
			if (response.getString("msg").equals("1")) {
				TextView income_allpriceformonth = (TextView) mView.findViewById(R.id.income_allpriceformonth);
				income_allpriceformonth.setText("￥" + StringTool.priceChange(response.getJSONObject("data").getString("monthEarningsMoney")));
			} else {
				Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
