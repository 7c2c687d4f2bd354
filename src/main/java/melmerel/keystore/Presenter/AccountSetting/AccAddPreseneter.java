/*
 * Drives the add-account screen: it checks whether a phone number is already stored locally, and
 * it logs in through a chain of two asynchronous POST requests. The login reply fills the shared
 * UserLoginModel singleton and makes the new account the only stored row with loginState 1. Only
 * after that is the income-rule list requested, because that request reads the user id and brand
 * id from the singleton. Outcomes reach the view through mView.onLoginResult: code 0 with "1" on
 * success, 1 for a server message or a network failure, and 2 for a thrown exception.
 */
package melmerel.keystore.Presenter.AccountSetting;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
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
import melmerel.keystore.UIActivity.AccountSetting.AccSettingAddAccActivity;
import melmerel.keystore.UIActivity.AccountSetting.IAccAddView;

/**
 * description
 * 设置-添加账号,登陆
 */
public class AccAddPreseneter extends BaseActivityPresenter<AccSettingAddAccActivity> implements IAccAddPresenter {
    private IAccAddView mView;
    protected Context mContext;

    public AccAddPreseneter(IAccAddView view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void initData() {

    }

    /**
     * 检查账号是否已存在于本地数据库
     *
     * @param userId
     * @return
     */
    @Override
    public boolean isLogin(String userId) {
        // Loads every stored account and compares each phone exactly with userId, closing the link
        // on both the match and the no-match return paths; for example, stored phones "a" and "b"
        // with userId "b" return true on the second row.
        UserInfoHelper mUserHelper = UserInfoHelper.getInstance(mContext, 2);
        mUserHelper.openWriteLink();
        ArrayList<UserInfoModel> mPublicArray = mUserHelper.query("1=1");

        if (mPublicArray.size() > 0) {
            for (int i = 0; i < mPublicArray.size(); i++) {
                if (mPublicArray.get(i).getUserPhone().equals(userId)) {
                    mUserHelper.closeLink();
                    return true;
                }
            }
        }
        mUserHelper.closeLink();
        return false;
    }

    /**
     * 发送请求,进行登录操作
     *
     * @param getUserNumb 用户账号
     * @param getUserPwd  用户密码
     */
    @Override
    public void getLogin(String getUserNumb, final String getUserPwd,String clientid) {
        // The password parameter is final so the response callback can pass it on; it is this
        // value, not anything from the reply, that gets saved in the new account row.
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
                        setSendRequest(response, getUserPwd);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A failed login request is reported as code 1, with the status code
                        // appended to the message.
                        mView.onLoginResult("请求超时,请检查网络状况" + statusCode, 1);
                    }
                });
    }

    /**
     * 执行网络请求的回调,login
     *
     * @param response
     * @param getUserPwd
     */
    private void setSendRequest(JSONObject response, String getUserPwd) {
        try {
            // Only a msg of exactly "1" counts as success; any other msg goes to the view as the
            // error text with code 1.
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                UserLoginModel mUserLoginModel = UserLoginModel.getInstance();
                // Copies the parsed data into the shared singleton, which getRuleInfo reads
                // afterwards.
                mUserLoginModel.setUserLoginModel(gson.fromJson(response.getString("data"), UserLoginModel.class));

                //数据库写入当前登陆用户
                UserInfoHelper mUserHelper = UserInfoHelper.getInstance(mContext, 2);
                mUserHelper.openWriteLink();
                ArrayList<UserInfoModel> mPublicArray = mUserHelper.query("1=1");
                //滤除之前的loginState为1的为0
                if (mPublicArray.size() > 0) {
                    // Resets loginState on every row that has it set, so after the insert below
                    // the new account is the only one marked as logged in.
                    for (int i = 0; i < mPublicArray.size(); i++) {
                        if (mPublicArray.get(i).getLoginState() == 1) {
                            mPublicArray.get(i).setLoginState(0);
                            mUserHelper.update(mPublicArray.get(i), "userPhone=" + mPublicArray.get(i).getUserPhone());
                        }
                    }
                }
                //插入当前用户,loginState为1
                ArrayList<UserInfoModel> tempArray = new ArrayList<>();
                // The third argument is the count of rows read before the insert, for example 2
                // when two accounts were already stored; the new row is created with loginState 1.
                tempArray.add(new UserInfoModel(mUserLoginModel.getPhone(), getUserPwd, mPublicArray.size(), mUserLoginModel.getUserCode(), mUserLoginModel.getoBrandId(), 1, mUserLoginModel.getRealName(), mUserLoginModel.getUserPicture()));
                mUserHelper.insert(tempArray);
                mUserHelper.closeLink();

                // Success is not reported here; the view hears about it only when the rule request
                // finishes.
                getRuleInfo();
            } else {
                String result = response.getString("msg");
                int code = 1;
                mView.onLoginResult(result, code);
            }
        } catch (Exception e) {
            // Any exception, including a missing msg or data key, which makes JSONObject.getString
            // throw, ends as code 2 with "ExceptionError".
            e.printStackTrace();
            String result = "ExceptionError";
            int code = 2;
            mView.onLoginResult(result, code);
        }
    }

    /**
     * 发送请求,查询收益规则
     */
    private void getRuleInfo() {
        Map<String, String> params = new HashMap<>();
        // Both parameters come from UserLoginModel, so this must run after the login reply has
        // filled it.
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
                        mView.onLoginResult("请求超时,请检查网络状况" + statusCode, 1);
                    }
                });
    }

    /**
     * 执行网络请求的回调,查询收益规则
     *
     * @param response
     */
    private void setRuleInfo(JSONObject response) {
        // The defaults mean success ("1", code 0); only the failure branches overwrite them.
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

                // The adjusted rules are published through the shared IncomeRuleModel singleton
                // rather than returned.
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
        mView.onLoginResult(result, code);
    }
}
