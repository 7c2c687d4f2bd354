/*
 * Backs the account-management screen, which lists every locally stored account and lets the user
 * switch to one, delete one or log out. mModel is the list the adapter shows, and initData refills
 * it in place and then asks the view to redraw. Switching reads the stored password for the chosen
 * phone, logs in again, moves loginState 1 onto that existing row and then requests the income
 * rules, reporting through onChangeAccResult. Deleting and logging out work only on the local
 * database and report synchronously through their own view callbacks. Codes are 0 for success, 1
 * for a server message, network failure or missing row, 2 for an exception, and 3 for a deleted
 * logged-in account.
 */
package melmerel.keystore.Presenter.AccountSetting;

import android.content.Context;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataHelper.UserInfoHelper;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.SQLLite.UserInfoModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.AccountSetting.AccSettingAccMgrActivity;
import melmerel.keystore.UIActivity.AccountSetting.IAccMgrView;

/**
 * description
 * 设置-账号管理,切换账号
 */
public class AccMgrPreseneter extends BaseActivityPresenter<AccSettingAccMgrActivity> implements IAccMgrPresenter {
    private IAccMgrView mView;
    /**
     * This is the backing list shared with the adapter through getAdapterData. It is created once
     * and never reassigned, so the adapter's reference stays valid across refreshes.
     */
    private ArrayList<UserInfoModel> mModel;
    protected Context mContext;

    public AccMgrPreseneter(IAccMgrView view, Context context) {
        this.mView = view;
        mModel = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * 获取adapter初始化数据
     *
     * @return
     */
    public List<UserInfoModel> getAdapterData() {
        // Returns the live list, so later initData calls change what the caller holds.
        return mModel;
    }

    /**
     * 注销,返回当前登陆账号的手机号和密码
     */
    @Override
    public void LoginOut() {
        // Only reads the logged-in row and hands its phone and password to the view; the database
        // is not changed. With no row at loginState 1, get(0) throws, and the view gets code 2
        // with both strings empty.
        String result = "1";
        int code = 0;
        String userPhone = "";
        String userPwd = "";
        try {
            UserInfoHelper mUserHelper = UserInfoHelper.getInstance(mContext, 2);
            mUserHelper.openReadLink();
            ArrayList<UserInfoModel> mUserInfoModel = mUserHelper.query("loginState=1");
            userPhone = mUserInfoModel.get(0).getUserPhone();
            userPwd = mUserInfoModel.get(0).getUserPassword();

            mUserHelper.closeLink();
        } catch (Exception e) {
            e.printStackTrace();
            result = "ExceptionError";
            code = 2;
        }
        mView.onLoginOutResult(result, code, userPhone, userPwd);
    }

    @Override
    public void initData() {
        // The list is cleared and refilled in place rather than replaced, so the adapter holding
        // it sees the new rows once refreshAdapter runs.
        mModel.clear();
        UserInfoHelper mUserHelper = UserInfoHelper.getInstance(mContext, 2);
        mUserHelper.openReadLink();
        //返回adapter初始化数据
        if (mUserHelper != null) {
            ArrayList<UserInfoModel> list = mUserHelper.query("1=1");
            mUserHelper.closeLink();
            // A null query result is treated as an empty list.
            mModel.addAll(list == null ? new ArrayList<UserInfoModel>() : list);
            mView.refreshAdapter();
        }
    }

    /**
     * 切换账号
     *
     * @param changeTo 切换号码
     */
    @Override
    public void changeAcc(String changeTo) {
        UserInfoHelper mUserHelper = UserInfoHelper.getInstance(mContext, 2);
        mUserHelper.openWriteLink();
        //获得要切换的用户信息
        ArrayList<UserInfoModel> mChangeAcc = mUserHelper.query("userPhone=" + changeTo);
        mUserHelper.closeLink();
        // If no row matches, the method returns without any view callback.
        if (mChangeAcc.size() > 0) {
            // The client id comes from the push SDK for this context and is sent along with the
            // login.
            getSendLogin(mChangeAcc.get(0).getUserPhone(), mChangeAcc.get(0).getUserPassword(), PushManager.getInstance().getClientid(mContext));   //发送请求
        }
    }

    /**
     * 登陆
     *
     * @param getUserNumb 用户手机号
     * @param getUserPwd  用户密码
     */
    private void getSendLogin(String getUserNumb, String getUserPwd, String clientid) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", getUserNumb);
        params.put("pwd", getUserPwd);
        params.put("oBrandId", FinalStaticModel.oBrandId);
        params.put("clientid", clientid);

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/user/login.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Unlike the add-account flow, no password is passed on, because the row
                        // already exists and only its login state changes.
                        setSendRequest(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onChangeAccResult("请求超时,请检查网络状况" + statusCode, 1);
                    }
                });
    }

    /**
     * login的异步请求回调,更新数据库中的登陆状态
     *
     * @param response
     */
    private void setSendRequest(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                UserLoginModel mUserLoginModel = UserLoginModel.getInstance();
                mUserLoginModel.setUserLoginModel(gson.fromJson(response.getString("data"), UserLoginModel.class));
                //数据库写入当前登陆用户
                UserInfoHelper mUserHelper = UserInfoHelper.getInstance(mContext, 2);
                mUserHelper.openWriteLink();
                ArrayList<UserInfoModel> mPublicArray = mUserHelper.query("1=1");
                if (mPublicArray.size() > 0) {
                    for (int i = 0; i < mPublicArray.size(); i++) {
                        // Resets loginState on every row that has it set, so only the target row
                        // ends up marked.
                        if (mPublicArray.get(i).getLoginState() == 1) {    //滤除之前的loginState为1的为0
                            mPublicArray.get(i).setLoginState(0);
                            mUserHelper.update(mPublicArray.get(i), "userPhone=" + mPublicArray.get(i).getUserPhone());
                        }
                    }
                }

                //设置当前账号LoginStatus为1
                UserInfoModel mChangeState = mUserHelper.query("userPhone=" + mUserLoginModel.getPhone()).get(0);
                mChangeState.setLoginState(1);
                mUserHelper.update(mChangeState, "userPhone=" + mUserLoginModel.getPhone());
                mUserHelper.closeLink();

                // Success reaches the view only after the rule request completes in setRuleInfo.
                getRuleInfo();
            } else {
                String result = response.getString("msg");
                int code = 1;
                mView.onChangeAccResult(result, code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String result = "ExceptionError";
            int code = 2;
            mView.onChangeAccResult(result, code);
        }
    }

    /**
     * 发送请求,查询收益规则
     */
    private void getRuleInfo() {
        Map<String, String> params = new HashMap<>();
        // The ids are read from the singleton filled in setSendRequest, so this must run after it.
        params.put("userId", String.valueOf(UserLoginModel.getInstance().getId()));
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/test/selectListByoBrandId.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setRuleInfo(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failure of the rule request is reported through the switch callback as
                        // code 1.
                        mView.onChangeAccResult("请求超时,请检查网络状况" + statusCode, 1);
                    }
                });
    }

    /**
     * 执行网络请求的回调,查询收益规则
     *
     * @param response
     */
    private void setRuleInfo(JSONObject response) {
        String result = "1";
        int code = 0;
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                IncomeRuleModel mIncomeRuleModel = gson.fromJson(response.getString("data"), IncomeRuleModel.class);
                //默认选中第一项
                if (mIncomeRuleModel.getProfitPosTypes().size() > 0) {
                    mIncomeRuleModel.getProfitPosTypes().get(0).setOnSelect(true);
                } else {//无可选项
                    ArrayList<IncomeRuleListModel> mIncomeRuleListModel = new ArrayList<>();
                    mIncomeRuleListModel.add(new IncomeRuleListModel(null, -1, null, null, null, "全部", true));
                    mIncomeRuleModel.setProfitPosTypes(mIncomeRuleListModel);
                }

                IncomeRuleModel.getInstance().setIncomeRuleModel(mIncomeRuleModel);
            } else {
                result = response.getString("msg");
                code = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "ExceptionError";
            code = 2;
        }
        // This is the single report point for the rule step: code 0 with "1" unless a branch above
        // changed them.
        mView.onChangeAccResult(result, code);
    }

    /**
     * 删除账号
     *
     * @param userPhone 用户手机号
     */
    @Override
    public void delAcc(String userPhone) {
        String result = "1";
        int code = 0;
        try {
            UserInfoHelper mUserHelper = UserInfoHelper.getInstance(mContext, 2);
            mUserHelper.openWriteLink();
            // The row is read before deleting so that its loginState is still known afterwards.
            ArrayList<UserInfoModel> mDelAcc = mUserHelper.query("userPhone=" + userPhone);
            if (mDelAcc.size() > 0) {
                mUserHelper.delete("userPhone=" + userPhone);

                // Deleting the logged-in account gives code 3 with a prompt to log in again;
                // deleting any other stored account stays at code 0.
                if (mDelAcc.get(0).getLoginState() == 1) {    //若在线
                    result = "请重新登录";
                    code = 3;
                }
            } else {
                // No stored row for the phone gives code 1.
                result = "UnkonwError";
                code = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "ExceptionError";
            code = 2;
        }
        mView.onDelAccResult(result, code);
    }
}
