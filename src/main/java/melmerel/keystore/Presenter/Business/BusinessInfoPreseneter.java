/*
 * Fetches the terminals under the logged-in user and filters them locally by text. Two lists are
 * kept: cacheBusinessInfoListModel holds the full result of the last successful load, and
 * mBusinessInfoListModel holds what the view displays. A successful load refills both;
 * searchTextWatcher rebuilds only the displayed list from the cache and then asks the view to
 * refresh its adapter. Load outcomes reach the view as code 1 (data), 2 (empty) or 3 (failure).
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
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Business.BusinessInfoActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

public class BusinessInfoPreseneter extends BaseActivityPresenter<BusinessInfoActivity> {

    protected Context mContext;
    private IBusinessActivateView mView;
    private ArrayList<BusinessInfoListModel> mBusinessInfoListModel = new ArrayList<BusinessInfoListModel>();
    private ArrayList<BusinessInfoListModel> cacheBusinessInfoListModel = new ArrayList<BusinessInfoListModel>();

    public BusinessInfoPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    public ArrayList<BusinessInfoListModel> getmBusinessInfoListModel() {
        return mBusinessInfoListModel;
    }

    public ArrayList<BusinessInfoListModel> getCacheBusinessInfoListModel() {
        return cacheBusinessInfoListModel;
    }

    @Override
    public void initData() {
        getSelectPosInformation();
    }

    /**
     * Matching is a case-sensitive substring test on remarks or psamCode, and entries whose fields
     * are null are skipped; for example, "08" matches psamCode "A0812". A query that
     * StringTool.isNotNull rejects restores the full list. Before any load, the cache is empty and
     * so is the result.
     */
    public void searchTextWatcher(String str) {
        mBusinessInfoListModel.clear();
        if (StringTool.isNotNull(str)) {
            for (int i = 0; i < cacheBusinessInfoListModel.size(); i++) {
                if ((cacheBusinessInfoListModel.get(i).getRemarks() != null && cacheBusinessInfoListModel.get(i).getRemarks().indexOf(str) > -1) ||
                    (cacheBusinessInfoListModel.get(i).getPsamCode() != null && cacheBusinessInfoListModel.get(i).getPsamCode().indexOf(str) > -1)) {
                    mBusinessInfoListModel.add(cacheBusinessInfoListModel.get(i));
                }
            }
        } else {
            mBusinessInfoListModel.addAll(cacheBusinessInfoListModel);
        }
        mView.refreshAdapter();
    }

    private void getSelectPosInformation() {
        Map<String, String> params = new HashMap<>();
        // The parent id comes from the UserLoginModel singleton, so a user must be logged in
        // before initData runs.
        params.put("parent_id", UserLoginModel.getInstance().getId());
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.example/payment_union/FxPsam/selectPosInformation.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectPosInformation(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setSelectPosInformation(JSONObject response) {
        try {
            Gson gson = new Gson();
            BusinessInfoModel businessInfoModel = gson.fromJson(response.toString(), BusinessInfoModel.class);
            // The whole response is mapped onto BusinessInfoModel; a null msg makes equals throw,
            // which is reported with code 3, and any other value makes no callback.
            if (businessInfoModel.getMsg().equals("1")) {
                mBusinessInfoListModel.clear();
                cacheBusinessInfoListModel.clear();
                // The two lists share element objects but are separate lists, so filtering the
                // displayed list never removes entries from the cache.
                mBusinessInfoListModel.addAll(businessInfoModel.getData());
                cacheBusinessInfoListModel.addAll(businessInfoModel.getData());
                if (cacheBusinessInfoListModel.size() > 0) {
                    mView.onLoadResult("success", 1);
                } else {
                    // The empty case sends "0" as its message text, with code 2.
                    mView.onLoadResult( "0", 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
