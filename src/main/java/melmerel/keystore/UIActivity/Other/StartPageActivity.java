/*
 * Runs the startup screen's chain of steps. It sets up patch checks, crash reporting and push
 * services, fetches the brand's theme colors, then tries an automatic login with the credentials
 * of the locally stored user whose loginState is 1. Each step is an asynchronous POST whose
 * success handler starts the next: colors, local database read on a worker thread, login, income
 * rules, advertising URL, and finally AdPageActivity. Failures from the database read onward go to
 * LoginErro, and having no stored user opens LoginActivity directly. Results are kept in
 * FinalStaticModel fields and in the UserLoginModel and IncomeRuleModel singletons.
 */
package melmerel.keystore.UIActivity.Other;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tordavex.sdk.TordaVex;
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
import melmerel.keystore.R;
import melmerel.keystore.Service.DemoIntentService;
import melmerel.keystore.Service.DemoPushService;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.APKVersionCodeUtils;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Login.LoginActivity;

public class StartPageActivity extends AppCompatActivity{



    /**
     * Preferences file "data"; isFristIn uses it to remember the last version name it saw.
     */
    private  SharedPreferences sp;



    private UserInfoHelper mUserHelper;
    /**
     * Rows matching loginState=1; only the first row is used.
     */
    private ArrayList<UserInfoModel> mPublicArray;
    /**
     * Phone and password of the stored user, written by the readSQLite worker thread and read by
     * tryUserLogin.
     */
    private String getUserNumb,getUserPwd;
    /**
     * Points at the UserLoginModel singleton once a login succeeds; getRuleInfo reads the user id
     * and brand id from it.
     */
    private UserLoginModel mUserLoginModel;
    private IncomeRuleModel mIncomeRuleModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startpage);

        TordaVex.with().fetchPatchUpdate(true);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Push services are initialised here, before any request, because tryUserLogin later sends
        // the push client id with the login.
        initView();

        // Starts the chain; both outcomes of this request lead into UserLogin, so a failed color
        // fetch does not stop the login.
        getSelectThirdColor();

    }

    private void getSelectThirdColor(){

        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", FinalStaticModel.oBrandId);
        SampleApplication.getInstance().getMyOkHttp().post().url("https://app.example/payment_union/appDynamic/selectThirdColor.action")
                .params(params).tag(this).
                enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectThirdColor(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(StartPageActivity.this,"请求超时,请稍后再试！"+statusCode,Toast.LENGTH_SHORT).show();
                        UserLogin();
                    }
                });
    }

    private void setSelectThirdColor(JSONObject response){

        try {
            // UserLogin runs before the colors are parsed, so a parse exception below does not
            // prevent the login from starting.
            UserLogin();
            if((response.getString("msg")).equals("1")&& StringTool.isNotNull(response.getString("data"))){
                // The value holds two colors separated by "/": for "A/B", appColor_0 becomes "A"
                // and appColor_1 becomes "B". With no "/", indexOf returns -1, substring(0, -1)
                // throws, the exception is printed, and both colors keep their previous values.
                FinalStaticModel.appColor_0=response.getJSONObject("data").getString("value").substring(0,response.getJSONObject("data").getString("value").indexOf("/"));
                FinalStaticModel.appColor_1=response.getJSONObject("data").getString("value").substring(response.getJSONObject("data").getString("value").indexOf("/")+1);
                }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Shows FristInActivity only when the stored version name is empty or differs from the
     * installed one, then stores the current name so it is shown once per version.
     */
    private void isFristIn(){
        sp=getSharedPreferences("data", Context.MODE_PRIVATE);
        String getgVe=sp.getString("version", "");
        // Same version as last run, so no intro screen.
        if(StringTool.isNotNull(getgVe)&&getgVe.equals(APKVersionCodeUtils.getVerName(this)))
            return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("version",APKVersionCodeUtils.getVerName(this));
        editor.apply();
        Intent intent=new Intent(this, FristInActivity.class);
        // Runs after LoginActivity was started in readSQLite, so this screen is launched second.
        startActivity(intent);
    }

    private void UserLogin(){
        // Opens the user database for reading; the link is closed in readSQLite once the query is
        // done.
        mUserHelper=UserInfoHelper.getInstance(this,2);
        mUserHelper.openReadLink();
        new readSQLite().start();
    }

    /**
     * Performs the database query off the main thread; the UI work it needs on failure is posted
     * back with runOnUiThread.
     */
    private class readSQLite extends Thread {
        @Override
        public void run() {
            try {

                if (mUserHelper == null) {
                    LoginErro();
                }

                mPublicArray = mUserHelper.query("loginState=1");

                mUserHelper.closeLink();

                // A stored logged-in user means an automatic login; otherwise the user is sent to
                // the login screen and this activity ends.
                if (mPublicArray.size() > 0) {
                    getUserNumb = mPublicArray.get(0).userPhone;
                    getUserPwd = mPublicArray.get(0).userPassword;
                    tryUserLogin();
                } else {
                    Intent intent = new Intent(StartPageActivity.this, LoginActivity.class);
                    startActivity(intent);

                    isFristIn();
                    finish();
                }
            } catch (Exception e) {
                // Any exception from the query or from starting activities is reported on the UI
                // thread, because LoginErro shows a toast and starts an activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginErro();
                    }
                });
                e.printStackTrace();
            }

        }
    }


    /**
     * Sends the stored phone and password with the brand id and push client id; only a parsed
     * success with msg "1" moves on to loading income rules.
     */
    private void tryUserLogin(){

        Map<String, String> params = new HashMap<>();
        params.put("phone", getUserNumb);
        params.put("pwd", getUserPwd);
        params.put("oBrandId", FinalStaticModel.oBrandId);
        params.put("clientid", PushManager.getInstance().getClientid(this));//推送id
        SampleApplication.getInstance().getMyOkHttp().post().url("https://app.example/payment_union/user/login.action")
                .params(params).tag(this).
                enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (verifyLoginResult(response))
                            getRuleInfo();
                        else
                            LoginErro();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                       LoginErro();}
                });

    }


    private void getRuleInfo(){

        Map<String, String> params = new HashMap<>();
        // mUserLoginModel was filled by verifyLoginResult just before this call.
        params.put("userId", String.valueOf(mUserLoginModel.getId()));
        params.put("oBrandId", String.valueOf(mUserLoginModel.getoBrandId()));
        SampleApplication.getInstance().getMyOkHttp().post().url("https://app.example/payment_union/test/selectListByoBrandId.action")
                .params(params).tag(this).
                enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setRuleInfo(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                      LoginErro();
                    }
                });
    }


    /**
     * On msg "1" parses the rule data and makes sure exactly one position type starts selected,
     * then stores the model in the IncomeRuleModel singleton and moves on to the advertisement.
     * Any other msg or any parse exception ends in LoginErro.
     */
    private void setRuleInfo(JSONObject response){
        try {
            if((response.getString("msg")).equals("1")){

                Gson gson = new Gson();
                mIncomeRuleModel = gson.fromJson(response.getString("data"), IncomeRuleModel.class);
                // When the server sends types, the first one is marked as the default selection.
                if(mIncomeRuleModel.getProfitPosTypes().size()>0){
                    mIncomeRuleModel.getProfitPosTypes().get(0).setOnSelect(true);
                }
                else{
                    ArrayList<IncomeRuleListModel> mIncomeRuleListModel=new ArrayList<>();
                    // With no types, a single entry labelled 全部 with id -1 is added and marked
                    // selected, so the list is never empty.
                    mIncomeRuleListModel.add(new IncomeRuleListModel(null,-1,null,null,null,"全部",true));
                    mIncomeRuleModel.setProfitPosTypes(mIncomeRuleListModel);
                }
                IncomeRuleModel.getInstance().setIncomeRuleModel(mIncomeRuleModel);
                getAdvertising();
            }
            else
                LoginErro();
        }catch (Exception e){
            LoginErro();
            e.printStackTrace();
        }
    }


    private void getAdvertising(){

        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", FinalStaticModel.oBrandId);
        SampleApplication.getInstance().getMyOkHttp().post().url("https://app.example/payment_union/appDynamic/selectByAdvertising.action")
                .params(params).tag(this).
                enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAdvertising(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        LoginErro();
                    }
                });

    }



    /**
     * Always moves on to AdPageActivity once the response can be read: adUrl stays "" unless msg
     * is "1", so a missing advertisement still ends this screen normally.
     */
    private void setAdvertising(JSONObject response){
        try {
            String adUrl="";
            if((response.getString("msg")).equals("1")){
                adUrl= response.getString("data");
            }
            Intent intent=new Intent(this,AdPageActivity.class);
            intent.putExtra("adUrl",adUrl);
            startActivity(intent);
            finish();
        }catch (Exception e){
            LoginErro();
            e.printStackTrace();
        }
    }


    /**
     * Returns true only for msg "1"; the parsed data is copied into the UserLoginModel singleton,
     * which mUserLoginModel then references. A missing key or malformed data throws, which is
     * caught and reported as false.
     */
    private boolean verifyLoginResult(JSONObject response){
        try {

            if((response.getString("msg")).equals("1")){
                Gson gson=new Gson();
                mUserLoginModel=UserLoginModel.getInstance();
                mUserLoginModel.setUserLoginModel(gson.fromJson(response.getString("data"), UserLoginModel.class));
                return true;
            }

            else
                return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }




    /**
     * Fallback for failures from the database read onward: tells the user the saved login failed,
     * possibly from the network, opens LoginActivity and closes this screen.
     */
    private void LoginErro(){
        Toast.makeText(this,"登录信息失效，可能是网络问题",Toast.LENGTH_SHORT).show();
        startActivity(new Intent(StartPageActivity.this, LoginActivity.class));
        finish();
    }



    /**
     * Registers the push service and the intent service that receives push messages, both against
     * the application context.
     */
    private void initView(){
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }




}
