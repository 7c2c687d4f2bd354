/*
 * Submits a loan-channel request for the logged-in user and reports the server's reply to a view.
 * The caller first stores the chosen channel with setId and the free-loan flag with setType, and
 * then calls getCreDitChannel. The flag picks one of two endpoints and adds price, bank card and
 * name only for the free variant. The reply goes to setCreDitChannel, which sends code 1 with the
 * data string on success and code 3 with a message otherwise.
 */
package melmerel.keystore.Presenter.Home.Loan;

import android.content.Context;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.Home.Loan.LoanSelectActivity;

public class LoanSelectPreseneter extends BaseActivityPresenter<LoanSelectActivity> {
    private IBusinessActivateView mView;
    /**
     * When true, this selects the free-loan endpoint and its extra parameters; it defaults to
     * false.
     */
    private boolean type;
    /**
     * This value is sent as oemChannelId; it starts as an empty string, so calling
     * getCreDitChannel before setId sends an empty id.
     */
    private String id="";
    protected Context mContext;
    public LoanSelectPreseneter(IBusinessActivateView mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }
    public boolean isType() {
        return type;
    }
    public void setType(boolean type) {
        this.type = type;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    @Override
    public void initData() {
    }
    /**
     * price, cardnum and name are read only when type is true and are ignored otherwise. For
     * example, with type false the request goes to loan/saveCreDitChannel.action carrying
     * oBrandId, userId, phone and oemChannelId.
     */
    public void getCreDitChannel(String phone,String price,String cardnum,String name) {
        String url="loan/saveCreDitChannel.action";
        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        params.put("userId", String.valueOf(UserLoginModel.getInstance().getId()));
        params.put("phone",phone);
        params.put("oemChannelId", id);
        if(type){//免费贷款时
            url="loan/saveCreDitChannelFree.action";
            params.put("price",price);
            params.put("bankCard",cardnum);
            params.put("name", name);
        }
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.example/payment_union/"+url)
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setCreDitChannel(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01"+statusCode,3);
                    }
                });
    }
    private void setCreDitChannel(JSONObject response) {
        try {
            // A msg of "1" marks success, and the view receives the raw data string as its
            // message. If msg or data is missing, getString throws and the catch reports code 3
            // with the exception text.
            if (response.getString("msg").equals("1")) {
                mView.onLoadResult(response.getString("data"),1);
            } else {
                mView.onLoadResult(response.getString("msg"),3);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(),3);
            return;
        }
    }
}
