/*
 * Runs the identity-verification screen by posting form fields to a remote service and reporting
 * each outcome to the view as a message plus a numeric status. A response counts as successful
 * only when its "msg" field equals "1"; otherwise that msg text is shown to the user. The ID-card
 * path is a chain of calls: selfCardRealName checks the card number, the check's callback calls
 * getVerifiedbank to submit the stored fields, and a successful submit calls getUserInfo. The
 * Alipay path submits in one request. The fields carry values between these asynchronous steps,
 * and getUserInfo reads userId from them, so one of the two entry methods must run before it.
 */
package melmerel.keystore.Presenter.RealName;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.RealName.IRealNameView;

public class RealNamePresenter implements IRealNamePresenter{
    private IRealNameView mIRealNameView;
    /**
     * These fields hold the arguments of selfCardRealName so that getVerifiedbank, which runs
     * later from a network callback, can send them; getUserInfo also reads userId from here.
     */
    private String userId,realName,card,phone,verificationCode,type;

    public RealNamePresenter(IRealNameView mIRealNameView) {
        this.mIRealNameView = mIRealNameView;
    }

    /**
     * Reloads the user record for the stored userId; it is called after every submit attempt,
     * whether the submit succeeded or failed.
     */
    public void getUserInfo(){
        Map<String, String> params = new HashMap<>();
        params.put("id",userId);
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
                        mIRealNameView.onRealNameResult("请求超时，请稍后再试",2);
                    }
                });
    }

    /**
     * On msg "1", Gson parses "data" into a temporary UserLoginModel, and only the four fields
     * below are copied onto the shared singleton, so its other fields keep their old values. When
     * msg is not "1", that message goes to the view with status 1. An exception, such as a missing
     * key, is only printed, and the view gets no result.
     */
    private void setUserInfo(JSONObject response){
        try {
            if(response.getString("msg").equals("1")){
                Gson gson = new Gson();
                UserLoginModel getUserLoginModel = gson.fromJson(response.getString("data"), UserLoginModel.class);

                UserLoginModel.getInstance().setBlackNum(getUserLoginModel.getBlackNum());
                UserLoginModel.getInstance().setBlackAccountName(getUserLoginModel.getBlackAccountName());
                UserLoginModel.getInstance().setCard(getUserLoginModel.getCard());
                UserLoginModel.getInstance().setRealName(getUserLoginModel.getRealName());
            }else {
                mIRealNameView.onRealNameResult(response.getString("msg"),1);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Requests a verification code for the phone and sends the brand id from the logged-in user
     * singleton with it.
     */
    @Override
    public void sendYZM(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/user/sendyzm.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSendYZM(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mIRealNameView.onVerificationCodeResult("网络请求失败，请稍后再试",2);
                    }
                });
    }

    /**
     * Reports status 0 on msg "1", status 1 with the server's text otherwise, and status 2 if the
     * response cannot be read.
     */
    private void setSendYZM(JSONObject response){
        try {
            if(response.getString("msg").equals("1")){
                mIRealNameView.onVerificationCodeResult("验证码发送成功",0);
            }else {
                mIRealNameView.onVerificationCodeResult(response.getString("msg"),1);
            }
        }catch (Exception e){
            e.printStackTrace();
            mIRealNameView.onVerificationCodeResult("系统异常，请稍后再试",2);
        }
    }


    /**
     * Stores all six arguments before the first request, because the second request is built later
     * from the fields, not from these parameters.
     */
    @Override
    public void selfCardRealName(String userId, String realName, String card, String phone, String verificationCode, String type) {
        this.userId = userId;
        this.realName = realName;
        this.card = card;
        this.phone = phone;
        this.verificationCode = verificationCode;
        this.type = type;

        Map<String, String> params = new HashMap<>();
        // Only the card number is sent here; the name, phone and code are sent by the follow-up
        // request.
        params.put("idCard",card);
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/user/IDCard.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        selfCardRealNameResult(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mIRealNameView.onRealNameResult("请求超时,请稍后再试",1);
                    }
                });
    }

    /**
     * Moves to the submit step only on msg "1". An exception here is only printed, so the view
     * gets no result and the chain stops.
     */
    private void  selfCardRealNameResult(JSONObject response){
        try {
            if(response.getString("msg").equals("1")){
                getVerifiedbank();
            }else {
                mIRealNameView.onRealNameResult(response.getString("msg"),1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Submits the values that selfCardRealName stored to the same update endpoint that the Alipay
     * path uses, with realName and card as the identity fields.
     */
    private void getVerifiedbank(){
        Map<String, String> params = new HashMap<>();
        params.put("userId",userId);
        params.put("realName",realName);
        params.put("card",card);
        params.put("phone",phone);
        params.put("code",verificationCode);
        params.put("type",type);
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/FxUser/updateIDCard.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setVerifiedbank(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mIRealNameView.onRealNameResult("请求超时,请稍后再试",1);
                        // The user record is reloaded even after a failed submit, so the singleton
                        // picks up whatever state the server now holds.
                        getUserInfo();
                    }
                });
    }

    private void setVerifiedbank(JSONObject response){
        try {
            if(response.getString("msg").equals("1")){
                // getUserInfo only queues its request, so the view hears of success before the
                // singleton is refreshed.
                getUserInfo();
                mIRealNameView.onRealNameResult("身份认证成功",0);
            }else {
                mIRealNameView.onRealNameResult(response.getString("msg"),1);
            }
        }catch (Exception e){
            e.printStackTrace();
            mIRealNameView.onRealNameResult("系统异常，请稍后再试",2);
        }
    }

    /**
     * Uses the same endpoint as getVerifiedbank but sends the account name and number in place of
     * realName and card, and skips the ID-card check.
     */
    @Override
    public void alipayRealName(String userID, String alipayName, String alipayZH, String phone, String verificationCode, String type) {
        // getUserInfo() reads the user id from the field
        this.userId = userID;
        Map<String, String> params = new HashMap<>();
        params.put("userId",userID);
        params.put("blackAccountName",alipayName);
        params.put("blackNumber",alipayZH);
        params.put("phone",phone);
        params.put("code",verificationCode);
        params.put("type",type);
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/FxUser/updateIDCard.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAlipayRealName(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mIRealNameView.onRealNameResult("请求超时,请稍后再试",1);
                        getUserInfo();
                    }
                });
    }

    /**
     * Handles the result the same way as setVerifiedbank: on msg "1" it starts a refresh and
     * reports success at once, and it reports status 1 or 2 otherwise.
     */
    private void setAlipayRealName(JSONObject response){
        try {
            if(response.getString("msg").equals("1")){
                getUserInfo();
                mIRealNameView.onRealNameResult("身份认证成功",0);
            }else {
                mIRealNameView.onRealNameResult(response.getString("msg"),1);
            }
        }catch (Exception e){
            e.printStackTrace();
            mIRealNameView.onRealNameResult("系统异常，请稍后再试",2);
        }
    }
}
