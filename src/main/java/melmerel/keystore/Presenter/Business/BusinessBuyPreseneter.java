/*
 * Fetches the list the server returns for the logged-in user's brand id and reports the outcome to
 * the view. initData posts oBrandId, the reply is parsed with Gson, and its data is appended to
 * mBusinessbuyListModel, which the activity reads through the getter. The view gets code 1
 * "success" for a non-empty list, code 2 with "0" when data is empty or missing, and code 3 for a
 * msg other than "1", a transport failure or an exception.
 */
package melmerel.keystore.Presenter.Business;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.BusinessbuyListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.BusinessbuyModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.BusinessbuyActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

public class BusinessBuyPreseneter extends BaseActivityPresenter<BusinessbuyActivity> {
    protected Context mContext = null;
    private IBusinessActivateView mView;
    /**
     * Only ever appended to, so a repeated initData adds the same entries again.
     */
    private List<BusinessbuyListModel> mBusinessbuyListModel = new ArrayList<>();

    public BusinessBuyPreseneter(IBusinessActivateView mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    public List<BusinessbuyListModel> getmBusinessbuyListModel() {
        return mBusinessbuyListModel;
    }

    @Override
    public void initData() {
        getFindAllCustomer();
    }

    private void getFindAllCustomer() {
        Map<String, String> params = new HashMap<>();
        // Scoped by the user's brand id, converted to a string, rather than by the user id.
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        SampleApplication.getInstance()
                .getMyOkHttp()
                .post()
                .url("https://app.example/payment_union/customer/findAllCustomer.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setFindAllCustomer(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setFindAllCustomer(JSONObject response) {
        try {
            Gson gson = new Gson();
            BusinessbuyModel mBusinessbuyModel = gson.fromJson(response.toString(), BusinessbuyModel.class);
            // A msg other than "1" is reported as code 3 with that msg appended, e.g. msg "0"
            // yields the failure text ending in 0.
            if (mBusinessbuyModel.getMsg().equals("1")) {
                if (mBusinessbuyModel.getData() != null && mBusinessbuyModel.getData().size() > 0) {
                    mBusinessbuyListModel.addAll(mBusinessbuyModel.getData());
                    if (mBusinessbuyListModel.size() > 0) {
                        mView.onLoadResult("success", 1);
                    } else {
                        mView.onLoadResult("0", 2);
                    }
                } else {
                    mView.onLoadResult("0", 2);
                }
            } else {
                mView.onLoadResult("请求失败,请稍后再试！" + mBusinessbuyModel.getMsg(), 3);
            }
        } catch (Exception e) {
            // Exceptions, including a null msg or a reply Gson cannot map, reach the view as code
            // 3 with the exception text.
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
