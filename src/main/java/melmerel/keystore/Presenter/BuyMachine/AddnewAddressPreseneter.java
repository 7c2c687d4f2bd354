/*
 * Sends a new address for the logged-in user to the server and reports the result to the view as
 * code 1 (accepted), 2 (server returned another msg) or 3 (request or parse failure). initData
 * does nothing, so the request starts only when the view calls getAddAddress with its form values.
 */
package melmerel.keystore.Presenter.BuyMachine;

import android.content.Context;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.BuyMachine.AddnewAddressActivity;

public class AddnewAddressPreseneter extends BaseActivityPresenter<AddnewAddressActivity> {

    protected Context mContext;
    private IBusinessActivateView mView;

    public AddnewAddressPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    @Override
    public void initData() {
    }

    /**
     * isDefault is sent as its decimal text, and the two address parts are joined with "-", for
     * example "North District" and "Room 5" give "North District-Room 5"; the user id comes from
     * the UserLoginModel singleton.
     */
    public void getAddAddress(int isDefault, String addressphone, String addressname, String  addressText, String addressEditText) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        params.put("defaultAddress", String.valueOf(isDefault));
        params.put("phone", addressphone);
        params.put("name", addressname);
        params.put("address", addressText+"-"+addressEditText);
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.example/payment_union/address/addAddress.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Because the argument is a JSONObject, this call resolves to the private
                        // overload that parses the reply, not to the public request method.
                        getAddAddress(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void getAddAddress(JSONObject response) {
        try {
            // Any msg other than "1" is passed to the view unchanged as the message with code 2; a
            // missing msg key throws JSONException, which is reported with code 3.
            if (response.getString("msg").equals("1")) {
                mView.onLoadResult("success", 1);
            } else {
                mView.onLoadResult(response.getString("msg"), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
