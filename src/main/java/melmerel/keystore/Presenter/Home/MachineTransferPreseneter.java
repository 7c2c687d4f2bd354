/*
 * Sends one device-transfer request. The caller first sets psamId and friId through the setters,
 * then getUpdateMachineTransfer posts them and reports the outcome to the view through
 * onLoadResult. Code 1 means success, code 2 carries the server's msg text, and code 3 carries a
 * timeout or exception message. initData does nothing, so no request runs until
 * getUpdateMachineTransfer is called.
 */
package melmerel.keystore.Presenter.Home;

import android.content.Context;

import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.Home.MachineTransferActivity;

public class MachineTransferPreseneter extends BaseActivityPresenter<MachineTransferActivity> {

    private IBusinessActivateView mView;
    protected Context mContext;

    private String psamId;
    private String friId;

    public MachineTransferPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    public void setPsamId(String psamId) {
        this.psamId = psamId;
    }

    public void setFriId(String friId) {
        this.friId = friId;
    }

    public String getPsamId() {
        return psamId;
    }

    public String getFriId() {
        return friId;
    }

    @Override
    public void initData() {

    }

    /**
     * Both ids must be set beforehand; friId is sent as transferId and psamId as id.
     */
    public void getUpdateMachineTransfer() {
        Map<String, String> params = new HashMap<>();
        params.put("transferId", friId);
        params.put("id", psamId);

        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/psam/updateMachineTransfer.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUpdateMachineTransfer(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A network failure reports code 3, with the status code appended to the
                        // message.
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setUpdateMachineTransfer(JSONObject response){
        try {
            if (response.getString("msg").equals("1")) {
                mView.onLoadResult(null, 1);
            } else {
                // Any msg other than "1" is passed back word for word as the message, with code 2.
                mView.onLoadResult(response.getString("msg"), 2);
            }
        }catch (Exception e) {
            e.printStackTrace();
            // A parse error also reports code 3, using the exception's text as the message.
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
