/*
 * Backs the withdrawal screen with two independent flows, each reported to the view through its
 * own callback. initData fetches the withdrawable profit and passes the data string to
 * onLoadResult. getUserByOnline starts a chain of three requests, each launched only from the
 * previous one's success callback: a login check, a request for a one-time code, and the
 * withdrawal itself. The withdrawal reads the amount and the selected type from the view at the
 * moment it is sent. Every step of that chain reports through onWithDrawResult, and a network or
 * parsing failure anywhere gives code 3.
 */
package melmerel.keystore.Presenter.MySelf;

import android.content.Context;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.InterFace.WithDrawModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.MySelf.WithDraw.IWithDrawView;
import melmerel.keystore.UIActivity.MySelf.WithDraw.WithDrawActivity;

public class WithDrawPreseneter extends BaseActivityPresenter<WithDrawActivity> {
    private IWithDrawView mView;
    protected Context mContext;
    /**
     * Set only by setTxCode and sent as the code parameter by getzfbtx, so it holds a value only
     * after the code request has succeeded.
     */
    private String txCode;

    private WithDrawModel mWithDrawModel;

    public WithDrawPreseneter(IWithDrawView mView,Context mContext){
        this.mView = mView;
        this.mContext = mContext;
    }

    public WithDrawModel getmWithDrawModel() {
        return mWithDrawModel;
    }

    public void setmWithDrawModel(WithDrawModel mWithDrawModel) {
        this.mWithDrawModel = mWithDrawModel;
    }

    @Override
    public void initData(){
        getProfitByTx();
    }

    private void getProfitByTx(){
        String url = "https://api.example/payment_union/FxProfit/zhGetProfitByTx.action";
        Map<String,String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        SampleApplication.getInstance().getMyOkHttp().post().url(url).params(params).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setProfitByTx(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01" + statusCode, 3);
                    }
                });
    }

    private void setProfitByTx(JSONObject response){
        try {
            // getString throws if msg or data is missing, which lands in the catch with code 3.
            if (response.getString("msg").equals("1")){
                mView.onLoadResult(response.getString("data"),1);
            }else {
                // On a non-"1" reply the server's msg text itself is passed with code 2, not a
                // fixed message.
                mView.onLoadResult(response.getString("msg"),2);
            }
        }catch (Exception e){
            e.printStackTrace();
            mView.onLoadResult(e.toString(),3);
        }
    }


    /**
     * Entry point for a withdrawal: it sends the user id and clientid to check the login state,
     * and the rest of the chain runs only from the callbacks.
     */
    public void getUserByOnline(){
        String url = "https://api.example/payment_union/user/getUserByOnline.action";
        Map<String,String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        params.put("clientid", String.valueOf(UserLoginModel.getInstance().getClientid()));
        SampleApplication.getInstance().getMyOkHttp().post().url(url).params(params).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUserByOnline(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onWithDrawResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01" + statusCode, 3);
                    }
                });
    }

    private void setUserByOnline(JSONObject response){
        try {
            if (response.getString("msg").equals("1")){
                getTxCode();
            }else {
                // Any msg other than "1" stops the chain here with a fixed message and code 2, so
                // no code is requested and no withdrawal is sent.
                mView.onWithDrawResult("\u767b\u5f55\u5f02\u5e38,\u8bf7\u91cd\u65b0\u767b\u5f55\uff01",2);
            }
        }catch (Exception e){
            e.printStackTrace();
            mView.onWithDrawResult(e.toString(),3);
        }
    }

    private void getTxCode(){
        String url = "https://api.example/payment_union/pay/txCode.action";
        Map<String,String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        SampleApplication.getInstance().getMyOkHttp().post().url(url).params(params).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setTxCode(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onWithDrawResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01" + statusCode, 3);
                    }
                });
    }

    private void setTxCode(JSONObject response){
        try {
            if (response.getString("msg").equals("1")){
                txCode = response.getString("data");
                // getzfbtx is started only from here, so the code it sends is the one just stored.
                getzfbtx();
            }else {
                // Here a refusal passes the server's msg with code 3, whereas setUserByOnline uses
                // code 2 for its refusal.
                mView.onWithDrawResult(response.getString("msg"),3);
            }
        }catch (Exception e){
            e.printStackTrace();
            mView.onWithDrawResult(e.toString(),3);
        }
    }

    private void getzfbtx(){
        String url = "https://pay.example:8080/payment_union/pay/zfbtx.action";
        Map<String,String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        // price and type are read from the view when this last request is built, not when
        // getUserByOnline was called.
        params.put("price", mView.getPriceText());
        params.put("type", String.valueOf(mView.getOnSelect()));
        params.put("code",txCode);
        params.put("clientid", String.valueOf(UserLoginModel.getInstance().getClientid()));
        SampleApplication.getInstance().getMyOkHttp().post().url(url).params(params).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setzfbtx(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onWithDrawResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01" + statusCode, 3);
                    }
                });
    }

    private void setzfbtx(JSONObject response){
        try {
            // Whatever msg the server returns is forwarded with code 1, so the view must tell
            // acceptance from refusal by the text; only a missing msg gives code 3.
            mView.onWithDrawResult(response.getString("msg"),1);
        }catch (Exception e){
            e.printStackTrace();
            mView.onWithDrawResult(e.toString(),3);
        }
    }
}
