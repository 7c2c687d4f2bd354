/*
 * Shows a team member's earnings for one POS brand in one month: a month total plus a scrollable
 * list of entries, each with a time, a deal amount and an income. onCreateView takes the month and
 * member id from the hosting IncomeBrandDetailsActivity and the brand from the arguments, and
 * builds the views. It then fires two independent asynchronous requests, whose replies fill the
 * total and the list. The list is backed by mIncomeTeamDetailsModel, which the adapter shares, so
 * rows are appended there and the adapter is told to redraw. A pull-to-refresh only triggers a
 * delayed redraw of that held list.
 */
package melmerel.keystore.UIFragment.Income;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.Adapter.IncomeTeamDetailsAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeTeamDetailsModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Income.IncomeBrandDetailsActivity;
import melmerel.keystore.widget.SpacesItemDecoration;

public class TabhostIncomeBrandDetails extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	protected Context mContext;
	protected View mView;
	private int selectBrand;
	private String searchTime;
	private String userId;
	/**
	 * Once mAdapter exists it holds this same list by reference. Adding to the list and then
	 * calling notifyDataSetChanged is how new rows reach the screen.
	 */
	private ArrayList<IncomeTeamDetailsModel> mIncomeTeamDetailsModel = new ArrayList<>();
	private SwipeRefreshLayout srl_appliances;
	private Handler mHandler = new Handler();

	private RecyclerView incomeBrandAppliances;
	private IncomeTeamDetailsAdapter mAdapter;

	/**
	 * Runs two seconds after a pull. It hides the spinner, redraws whatever rows the list already
	 * holds and jumps back to the top. mAdapter stays null until the first non-empty reply, hence
	 * the null check.
	 */
	private Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			srl_appliances.setRefreshing(false);
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			incomeBrandAppliances.scrollToPosition(0);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mView = inflater.inflate(R.layout.tabhost_income_brand_details, container, false);
		// Both casts require the host to be an IncomeBrandDetailsActivity. The member id comes
		// from the host, not from UserLoginModel as it does on the brand total screen.
		searchTime = ((IncomeBrandDetailsActivity) getActivity()).getSearchTime();
		userId = ((IncomeBrandDetailsActivity) getActivity()).getUserId_2();
		Bundle bundle = getArguments();
		if (bundle != null) {
			selectBrand = bundle.getInt("selectBrand", 0);
		}
		initView();
		// The two requests are independent and may complete in either order. Each handler touches
		// only its own views.
		getMonthIncomePrice();
		getFindPersonInfoPosBrand();
		return mView;
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(mRefresh, 2000);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void initView() {
		TextView income_title = (TextView) mView.findViewById(R.id.income_title);
		income_title.setText(searchTime + "收益详情");

		incomeBrandAppliances = (RecyclerView) mView.findViewById(R.id.income_brand_appliances);
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		incomeBrandAppliances.setLayoutManager(manager);

		srl_appliances = (SwipeRefreshLayout) mView.findViewById(R.id.srl_appliances);
		srl_appliances.setOnRefreshListener(this);
		srl_appliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1),
				Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1),
				Color.parseColor(FinalStaticModel.appColor_0));

		mView.findViewById(R.id.leftbg)
				.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
						Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1) }));
	}

	private void getFindPersonInfoPosBrand() {

		Map<String, String> params = new HashMap<>();
		// This endpoint takes the member id as "id" and the brand as "remarks", whereas the
		// month-total call uses userId and posBrandId.
		params.put("id", userId);
		params.put("remarks", String.valueOf(selectBrand));
		params.put("searchTime", searchTime);

		SampleApplication.getInstance().getMyOkHttp().post()
				.url("https://app.example/payment_union/FxNewTeamIncomeDetails/findPersonInfoPosBrand.action")
				.params(params).tag(this).enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						setFindPersonInfoPosBrand(response);
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						Toast.makeText(mContext, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void setFindPersonInfoPosBrand(JSONObject response) {
		try {
			if (response.getString("msg").equals("1")) {
				// "info" is a bracketed, comma-separated list of "time---deal---income" entries
				String getData = response.getJSONObject("data").getString("info");
				// Dropping the first and last characters strips the brackets, and the rest is
				// split on commas. For info ["t1---200---5","t2---9"] this gives two pieces. With
				// quotes removed, the first splits into t1, 200 and 5 and becomes a row. The
				// second has only two parts and is skipped by the length check below.
				String[] getDataList = getData.substring(1, getData.length() - 1).split(",");
				for (int i = 0; i < getDataList.length; i++) {
					String[] tempData = getDataList[i].replace("\"", "").split("---");
					if (tempData.length > 2) {
						IncomeTeamDetailsModel tempIncomeTeamDetailsModel = new IncomeTeamDetailsModel();
						tempIncomeTeamDetailsModel.setTime(tempData[0]);
						tempIncomeTeamDetailsModel.setDealPrice(tempData[1]);
						tempIncomeTeamDetailsModel.setIncomePrice(tempData[2]);
						mIncomeTeamDetailsModel.add(tempIncomeTeamDetailsModel);
					}
				}
				if (mIncomeTeamDetailsModel.size() > 0) {
					// The adapter, animator and divider decoration are attached once, on the first
					// non-empty reply. Later replies only notify the existing adapter that the
					// list has grown.
					if (mAdapter == null) {
						mAdapter = new IncomeTeamDetailsAdapter(R.layout.item_income_team_details,
								mIncomeTeamDetailsModel);

						incomeBrandAppliances.setAdapter(mAdapter);
						incomeBrandAppliances.setItemAnimator(new DefaultItemAnimator());
						incomeBrandAppliances.addItemDecoration(new SpacesItemDecoration(1));
						mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
					} else {
						mAdapter.notifyDataSetChanged();
					}
					mView.findViewById(R.id.nulldataimg).setVisibility(View.GONE);
					mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
				} else {
					mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
					mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
			} else {
				Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A parse failure, such as a missing data or info key, is only logged, so the loading
			// indicator can stay visible.
			e.printStackTrace();
		}
	}

	private void getMonthIncomePrice() {
		Map<String, String> params = new HashMap<>();
		// Calls the same endpoint as the brand total screen, but sends the host-supplied member id
		// instead of the logged-in user's id.
		params.put("userId", userId);
		params.put("posBrandId", String.valueOf(selectBrand));
		params.put("searchTime", searchTime);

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
