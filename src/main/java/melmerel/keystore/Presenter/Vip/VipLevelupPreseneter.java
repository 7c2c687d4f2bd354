/*
 * Loads the membership roles offered for the logged-in user's brand into a list that the view
 * reads through the getter. The whole JSON response is parsed with Gson into
 * SelectByoBrandIdModel. Its data is appended to the list, and the view is told status 1 when the
 * list has entries, 2 when it is empty and 3 on a request or parse error.
 */
package melmerel.keystore.Presenter.Vip;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.SelectByoBrandIdListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.SelectByoBrandIdModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.Vip.VipLevelupActivity;

public class VipLevelupPreseneter extends BaseActivityPresenter<VipLevelupActivity> {

    /**
     * Entries are appended and never cleared, so a second initData call adds each role again.
     */
    private ArrayList<SelectByoBrandIdListModel> mSelectByoBrandIdListModel = new ArrayList<SelectByoBrandIdListModel>();
    private IBusinessActivateView mView;
    protected Context mContext;

    public VipLevelupPreseneter(IBusinessActivateView view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * Returns the presenter's own list rather than a copy, so the view should read it after a
     * status 1 result.
     */
    public ArrayList<SelectByoBrandIdListModel> getmSelectByoBrandIdListModel() {
        return mSelectByoBrandIdListModel;
    }

    @Override
    public void initData() {
        getAddressList();
    }

    /******************获取会员列表 开始***************/
    private void getAddressList() {
        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/FxRole/selectByoBrandId.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAddressList(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    /**
     * A msg other than "1" calls no view method. A null data list makes addAll throw a
     * NullPointerException, which the catch block reports as status 3.
     */
    private void setAddressList(JSONObject response) {
        try {
            Gson gson = new Gson();
            SelectByoBrandIdModel selectAddressModel = gson.fromJson(response.toString(), SelectByoBrandIdModel.class);

            if (selectAddressModel.getMsg().equals("1")) {
                mSelectByoBrandIdListModel.addAll(selectAddressModel.getData());
                //判断 mSelectByoBrandIdListModel 是否大于0  如果>0 则显示数据，如果=0 显示暂无数据
                if (mSelectByoBrandIdListModel.size() > 0) {
                    mView.onLoadResult(null, 1);
                } else {
                    mView.onLoadResult(null, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
    /******************获取会员列表 结束***************/
}
