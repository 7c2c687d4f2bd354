/*
 * Shows the details of one membership role and buys an upgrade to it. initData fetches the role
 * for roleId, caches its price and passes its content text to the view. getUpdateUserPrice then
 * posts that price with a new order number, and on success refreshes the user singleton's remarks
 * and roleId before reporting. setRoleId must be called before initData, and the details must have
 * loaded before an upgrade, or the upgrade sends a null price. Load results use status 1 for
 * content, 2 for empty content and 3 for errors; upgrade results use 1 for done, 2 for a server
 * message and 3 for errors.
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
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Vip.IVipLevelupDetailsView;
import melmerel.keystore.UIActivity.Vip.VipLevelupDetailsActivity;

public class VipLevelupDetailsPreseneter extends BaseActivityPresenter<VipLevelupDetailsActivity> {

    private ArrayList<SelectByoBrandIdListModel> mSelectByoBrandIdListModel = new ArrayList<SelectByoBrandIdListModel>();
    private IVipLevelupDetailsView mView;
    protected Context mContext;
    private int roleId; //对应会员数据库Id 需要从传递
    private int payType = 1;  //支付方式
    private String price; //升级金额  首先通过获取详情  黄在获取价格  升级时使用

    public VipLevelupDetailsPreseneter(IVipLevelupDetailsView view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Loading the screen only fetches the role details; the upgrade starts only when
     * getUpdateUserPrice is called.
     */
    @Override
    public void initData() {
        getFindRoleMessageByRoleId();
    }

    /******************获取会员详情 开始***************/
    private void getFindRoleMessageByRoleId() {
        Map<String, String> params = new HashMap<>();
        // If setRoleId was never called, the int default sends "0".
        params.put("roleId", String.valueOf(roleId));
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/FxRole/findRoleMessageByRoleId.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setFindRoleMessageByRoleId(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    /**
     * The price is stored before the content is checked, so it is set even when the view is told
     * there is no content. A msg other than "1" leaves the price unchanged and calls no view
     * method.
     */
    private void setFindRoleMessageByRoleId(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                price = response.getJSONObject("data").getString("price");
                // When StringTool.isNotNull rejects the content, the view gets status 2 with a
                // null message.
                if (StringTool.isNotNull(response.getJSONObject("data").getString("content"))){
                    mView.onLoadResult(response.getJSONObject("data").getString("content"), 1);
                } else {
                    mView.onLoadResult(null, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
    /******************获取会员详情 结束***************/

    /******************再次获取用户信息 开始***************/
    public void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", UserLoginModel.getInstance().getId());
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/user/findById.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUserInfo(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onUpdateUserPriceResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    /**
     * Copies only remarks and roleId into the singleton, and then reports status 1 with a null
     * message, which marks the whole upgrade as finished.
     */
    private void setUserInfo(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                UserLoginModel getUserLoginModel = gson.fromJson(response.getString("data"), UserLoginModel.class);
                UserLoginModel.getInstance().setRemarks(getUserLoginModel.getRemarks());
                UserLoginModel.getInstance().setRoleId(getUserLoginModel.getRoleId());
                mView.onUpdateUserPriceResult(null, 1);
            } else {
                mView.onUpdateUserPriceResult(response.getString("msg"), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onUpdateUserPriceResult(e.toString(), 3);
        }
    }
    /******************再次获取用户信息 结束***************/

    /******************开通VIP 开始***************/
    public void getUpdateUserPrice() {
        Map<String, String> params = new HashMap<>();
        params.put("roleId", String.valueOf(roleId));
        params.put("userId", String.valueOf(UserLoginModel.getInstance().getId()));
        params.put("price", price);
        // The order number is "0" followed by the current time in milliseconds, so a clock value
        // of 1234567890123 gives "01234567890123".
        params.put("orderNum", "0"+System.currentTimeMillis());
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/user/updateUserPrice.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUpdateUserPrice(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onUpdateUserPriceResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    /**
     * On success the view is not told directly; it hears through setUserInfo after the user record
     * has been reloaded.
     */
    private void setUpdateUserPrice(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                getUserInfo();
            } else {
                mView.onUpdateUserPriceResult(response.getString("msg"), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onUpdateUserPriceResult(e.toString(), 3);
        }
    }
    /******************开通VIP 结束***************/

}
