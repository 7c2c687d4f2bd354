/*
 * Runs the login flow. getSendLogin posts the credentials, and on a server msg of "1"
 * setSendRequest stores the returned user in the UserLoginModel singleton and in the local user
 * table. It then fetches income rules, and only that step reports to the view. Results reach the
 * view as code 0 for success, 1 for a server message or a network failure, and 2 for an exception.
 * getLoginLogo is a separate request that returns the two image URLs through onLoginLogoResult.
 * The pwd field carries the password from getSendLogin to setLoginSuccess, so that call order
 * matters.
 */
package melmerel.keystore.Presenter.Login;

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
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Login.ILoginView;

public class LoginPresenterCompl implements ILoginPresenter {
    private static final String TAG = "11111";
    private UserInfoHelper mUserHelper;
    private ILoginView iLoginView;
    /**
     * Empty until getSendLogin runs; setLoginSuccess writes whatever it holds into the new
     * database row.
     */
    private String pwd = "";

    public LoginPresenterCompl(UserInfoHelper mUserHelper, ILoginView iLoginView) {
        this.mUserHelper = mUserHelper;
        this.iLoginView = iLoginView;
    }

    @Override
    public void setLoginSuccess(String data) {
        Gson mGson = new Gson();
        UserLoginModel mUserLoginModel = UserLoginModel.getInstance();
        mUserLoginModel.setUserLoginModel(mGson.fromJson(data, UserLoginModel.class));
        // The link is opened before the query, update and insert below and closed only after all
        // of them.
        mUserHelper.openWriteLink();
        // The "1=1" condition selects every stored row. Each row still marked with login state 1
        // is set to 0 and updated by matching its phone, before a fresh row for this user is
        // inserted.
        ArrayList<UserInfoModel> mPublicArray = mUserHelper.query("1=1");
        if(mPublicArray.size() > 0){
            for(int i = 0; i < mPublicArray.size(); i++){
                if(mPublicArray.get(i).getLoginState() == 1){
                    mPublicArray.get(i).setLoginState(0);
                    mUserHelper.update(mPublicArray.get(i),"userPhone="+mPublicArray.get(i).getUserPhone());
                }
            }
        }
        ArrayList<UserInfoModel> tempArray = new ArrayList<>();
        tempArray.add(new UserInfoModel(mUserLoginModel.getPhone(),pwd,0,mUserLoginModel.getUserCode(),2,1,mUserLoginModel.getRealName(),mUserLoginModel.getUserPicture()));
        mUserHelper.insert(tempArray);
        mUserHelper.closeLink();
    }

    private void getRuleInfo(){
        Map<String, String> params = new HashMap<String, String>();
        // Reads the id and brand id that setLoginSuccess has just stored in the singleton, so this
        // must run after it.
        params.put("userId",String.valueOf(UserLoginModel.getInstance().getId()));
        params.put("oBrandId",String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        SampleApplication.getInstance().getMyOkHttp().post().url("https://app.example/payment_union/test/selectListByoBrandId.action").params(params).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setRuleInfo(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        iLoginView.onLoginResult("请求超时,请稍后再试"+statusCode, 1);
                    }
                });
    }

    /**
     * msg starts as "1" and code as 0, which is what the view gets on success. Example: three rule
     * types mean the first one is marked selected. An empty list is replaced by a single "全部"
     * entry built with -1 and already selected. A null list throws, which is caught and reported
     * as code 2.
     */
    private void setRuleInfo(JSONObject response){
        String msg = "1";
        int code = 0;
        try {
            if(response.getString("msg").equals("1")){
                Gson mGson = new Gson();
                IncomeRuleModel mIncomeRuleModel = mGson.fromJson(response.getString("data"),IncomeRuleModel.class);
                if(mIncomeRuleModel.getProfitPosTypes().size() > 0){
                    mIncomeRuleModel.getProfitPosTypes().get(0).setOnSelect(true);
                }else{
                    ArrayList<IncomeRuleListModel> mIncomeRuleListModel = new ArrayList<>();
                    mIncomeRuleListModel.add(new IncomeRuleListModel(null,-1,null,null,null,"全部",true));
                    mIncomeRuleModel.setProfitPosTypes(mIncomeRuleListModel);
                }
                // The parsed rules replace the contents of the IncomeRuleModel singleton for later
                // screens.
                IncomeRuleModel.getInstance().setIncomeRuleModel(mIncomeRuleModel);
            }else{
                msg = response.getString("msg");
                code = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = "ExceptionError";
            code = 2;
        }
        iLoginView.onLoginResult(msg, code);
    }

    @Override
    public void getLoginLogo() {
       Map<String, String> params = new HashMap<String, String>();
       // Uses the fixed brand id from FinalStaticModel, not the logged-in user's, so it can run
       // before login.
       params.put("oBrandId",FinalStaticModel.oBrandId);
       SampleApplication.getInstance().getMyOkHttp().post().url("https://app.example/payment_union/appDynamic/selectLoginLogo.action").params(params).tag(this)
               .enqueue(new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    setLoginLogo(response);
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    iLoginView.onLoginResult("请求超时,请稍后再试"+statusCode, 1);
                }
            });
    }
    private void setLoginLogo(JSONObject response){
        // Both URLs stay empty strings unless msg is "1". If logoUrl is read but imgUrl is
        // missing, the exception gives code 2 while logoUrl is already set.
        String msg = "";
        int code = 1;
        String imgUrl = "";
        String logoUrl = "";
        try {
            if(response.getString("msg").equals("1")){
                logoUrl = response.getJSONObject("data").getString("logoUrl");
                imgUrl = response.getJSONObject("data").getString("imgUrl");
                msg = "success";
                code = 0;
            }else{
                msg = response.getString("msg");
                code = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = "ExceptionError";
            code = 2;
        }
        iLoginView.onLoginLogoResult(msg, code,logoUrl,imgUrl);
    }

    @Override
    public void getSendLogin(String phone, String pwd,String oBrandId,String clientid) {
        // Saved before the request so the success path can store it in the local user row.
        this.pwd = pwd;
        Map<String,String> map = new HashMap<>();
        map.put("phone",phone);
        map.put("pwd",pwd);
        map.put("oBrandId",oBrandId);
        map.put("clientid",clientid);
        SampleApplication.getInstance().getMyOkHttp().post().url("https://app.example/payment_union/FxUser/login.action").params(map).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSendRequest(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        iLoginView.onLoginResult("请求超时,请稍后再试", 1);
                    }
                });
    }

    private void setSendRequest(JSONObject response){
        String msg = "";
        int code = 1;
        try {
            // On success the method returns without calling the view. The view hears the outcome
            // only from setRuleInfo or from the rule request's failure handler.
            if(response.getString("msg").equals("1")){
                // If the user data fails to parse, the exception skips getRuleInfo and the view
                // receives code 2.
                setLoginSuccess(response.getString("data"));
                getRuleInfo();
                return;
            }else{
                msg = response.getString("msg");
                code = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = "ExceptionError";
            code = 2;
        }
        iLoginView.onLoginResult(msg, code);
    }
}
