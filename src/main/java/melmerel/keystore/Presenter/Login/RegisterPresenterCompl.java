/*
 * Presenter behind the registration, recommendation-code and password screens. Verification-code
 * requests, registration, password updates and recommendation-code lookups are sent as
 * asynchronous MyOkHttp POSTs. Each JSON reply is read by a private set method, where a "msg"
 * value of "1" means success, and the outcome goes to a view as a text plus a numeric code.
 * Password changes first check the old password against the logged-in user's row in the local
 * database, then go through the same request path as registration. Each constructor binds only one
 * of the two views, so an instance can only serve the callbacks of the view it was built with.
 */
package melmerel.keystore.Presenter.Login;

import android.content.Context;

import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataHelper.UserInfoHelper;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.SQLLite.UserInfoModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Login.IRegisterView1;
import melmerel.keystore.UIActivity.Login.IRegisterView2;

public class RegisterPresenterCompl implements IRegisterPresenter {
    /**
     * View for recommendation-code results; only the one-argument constructor sets it, so
     * getTJMCode needs an instance built that way.
     */
    private IRegisterView1 mIRegisterView1;
    /**
     * View for verification-code, registration and password results; only the two-argument
     * constructor sets it, together with mContext, which the local database helper needs.
     */
    private IRegisterView2 mIRegisterView2;
    protected Context mContext;

    public RegisterPresenterCompl(IRegisterView1 mIRegisterView1) {
        this.mIRegisterView1 = mIRegisterView1;
    }
    public RegisterPresenterCompl(IRegisterView2 mIRegisterView2,Context mContext) {
        this.mIRegisterView2 = mIRegisterView2;
        this.mContext=mContext;
    }

    @Override
    public void updataPwd(String newPwd) {
        // Finds the logged-in user's local row by phone, overwrites its password and writes it
        // back. Code 3 means success; code 2 covers both a missing row and any exception.
        try{
            UserLoginModel mLoginUserModel=UserLoginModel.getInstance();

            UserInfoHelper mUserHelper=UserInfoHelper.getInstance(mContext,2);
            mUserHelper.openWriteLink();

            ArrayList<UserInfoModel> mPublicArray = mUserHelper.query("userPhone=" + mLoginUserModel.getPhone());

            if (mPublicArray.size() > 0) {
                UserInfoModel tempUserInfoModel=mPublicArray.get(0);
                tempUserInfoModel.setUserPassword(newPwd);
                mUserHelper.update(tempUserInfoModel,"userPhone=" + mLoginUserModel.getPhone());
                mIRegisterView2.onRegisterResult("success",3);
            } else {
                mIRegisterView2.onRegisterResult("系统异常，请稍后再试",2);
            }
            mUserHelper.closeLink();
        }catch (Exception e){
            e.printStackTrace();
            mIRegisterView2.onRegisterResult("系统异常，请稍后再试",2);
        }
    }
    @Override
    public void getChangePwd(String oldPwd,String newPwd){
        // Checks oldPwd against the locally stored password before any network call, so a mismatch
        // returns code 1 without contacting the server.
        try{
            UserLoginModel mLoginUserModel=UserLoginModel.getInstance();

            UserInfoHelper mUserHelper=UserInfoHelper.getInstance(mContext,2);
            mUserHelper.openWriteLink();

            ArrayList<UserInfoModel> mPublicArray = mUserHelper.query("userPhone=" + mLoginUserModel.getPhone());

            if (mPublicArray.size() > 0) {
                if(mPublicArray.get(0).userPassword.equals(oldPwd)){
                    // Type 1 selects the password-update endpoint and leaves out parentId, and the
                    // empty oBrandId falls back to the default brand. The outcome reaches view 2
                    // later through setSendRegister, after this method has already closed the
                    // database link.
                    getSendRegister(mLoginUserModel.getPhone(),"110",newPwd,1,"","");
                }else{
                    mIRegisterView2.onRegisterResult("旧密码输入不正确",1);
                }
            } else {
                mIRegisterView2.onRegisterResult("系统异常，请稍后再试",2);
            }
            mUserHelper.closeLink();
        }catch (Exception e){
            e.printStackTrace();
            mIRegisterView2.onRegisterResult("系统异常，请稍后再试",2);
        }
    }

    @Override
    public void getTJMCode(String tjm,String oBrandId) {
        // Posts the code and brand. A parsed reply goes to setTJMCode; a transport failure gives
        // view 1 code 1 with an empty brand.
        Map<String, String> params = new HashMap<>();
        params.put("tjm", tjm);
        params.put("oBrandId", oBrandId);
        PostBuilder mPostBuilder= SampleApplication.getInstance().getMyOkHttp().post();
        ((PostBuilder) mPostBuilder.url("https://app.cardunion.example/payment_union/user/tgmyz.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setTJMCode(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mIRegisterView1.onSendTJMResult("请求超时,请稍后再试",1,"");
                    }
                });
    }



    @Override
    public void getSendRegister(String phone, String verificationCode, String pwd,int type,String parentId,String oBrandId) {
        // Type 1 posts to the password-update endpoint and any other value to registration; for
        // example, type 0 registers and also sends parentId.
        String sendUrl="user/toRegister.action";
        if(type==1){
            sendUrl="user/updatePwd.action";
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verificationCode", verificationCode);
        params.put("pwd", pwd);
        // Any oBrandId that StringTool.isNotNull rejects is replaced by the app-wide default
        // brand.
        params.put("oBrandId", StringTool.isNotNull(oBrandId)?oBrandId: FinalStaticModel.oBrandId);
        if(type==0){
            params.put("parentId", parentId);
        }
        PostBuilder mPostBuilder= SampleApplication.getInstance().getMyOkHttp().post();
        ((PostBuilder) mPostBuilder.url("https://register.cardunion.example:8080/payment_union/"+sendUrl))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSendRegister(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mIRegisterView2.onRegisterResult("请求超时,请稍后再试",1);
                    }
                });
    }

    /**
     * Maps the reply to a view-2 code. Msg "1" gives a fixed success text with code 0, any other
     * msg is shown as is with code 1, and a missing msg key throws, giving "ExceptionError" with
     * code 2.
     */
    private void setSendRegister(JSONObject response) {
        String result;
        int code = 0;
        try {
            if (response.getString("msg").equals("1")) {
                result="成功,请勿退出！正在登录...";
            } else {
                result=response.getString("msg");
                code = 1;
            }

        }
        catch (Exception e)

        {
            e.printStackTrace();
            result="ExceptionError";
            code = 2;
        }
        mIRegisterView2.onRegisterResult(result, code);
    }

    /**
     * Msg "1" with non-empty data returns the data object's id and its oBrandId with code 0. Msg
     * "1" with empty data returns "1" with code 1, and any other msg returns a not-found text with
     * code 1. A JSON error gives code 2 and leaves oBrandId empty.
     */
    private void setTJMCode(JSONObject response) {
        String result;
        String oBrandId="";
        int code = 0;
        try {
            if (response.getString("msg").equals("1")) {
                if(StringTool.isNotNull(response.getString("data"))){
                    result=response.getJSONObject("data").getString("id");
                    oBrandId=response.getJSONObject("data").getString("oBrandId");
                }else{
                    result=response.getString("msg");
                    code = 1;
                }
            } else {
                result="推荐码未找到,请重新检查！";
                code = 1;
            }

        }
        catch (Exception e)

        {
            e.printStackTrace();
            result="ExceptionError";
            code = 2;
        }
        mIRegisterView1.onSendTJMResult(result, code,oBrandId);
    }






//获取验证码
@Override
public void getVerificationCode(String phone, String oBrandId,int type) {
    // Type 1 requests a password-reset code and any other type a registration code. Both report
    // through onVerificationCodeResult on view 2.
    String sendUrl="user/registerYzm.action";
    if(type==1){
        sendUrl="user/sendPwdYzm.action";
    }
    Map<String, String> params = new HashMap<>();
    params.put("phone", phone);
    params.put("oBrandId", oBrandId);

    PostBuilder mPostBuilder = SampleApplication.getInstance().getMyOkHttp().post();
    ((PostBuilder) mPostBuilder.url("https://app.cardunion.example/payment_union/"+sendUrl))
            .params(params)
            .tag(this)
            .enqueue(new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    setSendVerificationCode(response);
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    mIRegisterView2.onVerificationCodeResult("请求超时,请稍后再试",1);
                }
            });
}

    private void setSendVerificationCode(JSONObject response) {

        // The defaults "1" and code 0 stand for success, so only a non-"1" msg (code 1) or a parse
        // error (code 2) changes them.
        String result = "1";
        int code = 0;
        try {
            if (!response.getString("msg").equals("1")) {
                result = response.getString("msg");
                code = 1;
            }
        }
        catch (Exception e)

        {
            e.printStackTrace();
            result = "ExceptionError";
            code = 2;
        }
        mIRegisterView2.onVerificationCodeResult(result, code);

    }



}
