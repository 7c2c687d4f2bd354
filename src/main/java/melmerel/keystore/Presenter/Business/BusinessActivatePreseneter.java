/*
 * Loads the records the server lists for the logged-in user and reports the outcome to the view.
 * initData posts the user id. The JSON reply is parsed with Gson in setSelectPosInformation, and
 * its data is appended to a list that the activity reads through the getter. The view then gets
 * code 1 with the record count, code 2 when nothing came back or msg is not "1", or code 3 on a
 * transport failure or a parse error.
 */
package melmerel.keystore.Presenter.Business;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.BusinessInfoListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.BusinessInfoModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.BusinessActivateActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

public class BusinessActivatePreseneter extends BaseActivityPresenter<BusinessActivateActivity> {
    protected Context mContext = null;
    private IBusinessActivateView mView;
    /**
     * Filled only by appends in setSelectPosInformation and never cleared here, so a second
     * initData call adds the same records again after the first batch.
     */
    private ArrayList<BusinessInfoListModel> mBusinessInfoListModel = new ArrayList<>();

    public BusinessActivatePreseneter(IBusinessActivateView mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    public ArrayList<BusinessInfoListModel> getmBusinessInfoListModel() {
        return mBusinessInfoListModel;
    }

    @Override
    public void initData() {
        getSelectPosInformation();
    }

    private void getSelectPosInformation() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        // The request runs asynchronously and results arrive only through the handler below, so
        // the list stays empty until onSuccess has run.
        SampleApplication.getInstance()
                .getMyOkHttp()
                .post()
                .url("https://app.example/payment_union/FxPsam/selectByPsamDetails.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectPosInformation(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Transport failures report code 3 with the HTTP status appended to the
                        // timeout text, e.g. a 500 gives that text ending in 500.
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setSelectPosInformation(JSONObject response) {
        try {
            Gson gson = new Gson();
            BusinessInfoModel businessInfoModel = gson.fromJson(response.toString(), BusinessInfoModel.class);
            // A msg of "1" marks success. A null msg throws a NullPointerException here, which the
            // catch below turns into code 3.
            if (businessInfoModel.getMsg().equals("1") && businessInfoModel.getData() != null) {
                mBusinessInfoListModel.addAll(businessInfoModel.getData());
                // Code 1 carries the size as a string, e.g. three records give "3". An empty data
                // array reaches the else branch and reports "0" with code 2.
                if (mBusinessInfoListModel.size() > 0) {
                    mView.onLoadResult(String.valueOf(mBusinessInfoListModel.size()), 1);
                } else {
                    mView.onLoadResult("0", 2);
                }
            } else {
                mView.onLoadResult("0", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
