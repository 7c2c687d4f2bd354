/*
 * Loads the current user's delivery addresses from the server into a list that the screen's
 * adapter reads through the getter. initData posts the user id. The whole JSON reply is parsed
 * with Gson, and when its msg is "1" the list contents are replaced with the data array. The view
 * then gets code 1 if at least one address came back or 2 if none did. A network failure or parse
 * error gives code 3 along with its message.
 */
package melmerel.keystore.Presenter.MySelf;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.DefaultAddressModel;
import melmerel.keystore.DataBase.DataModel.InterFace.SelectAddressModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.MySelf.MyAddressActivity;

public class MyAddressPreseneter extends BaseActivityPresenter<MyAddressActivity> {

    private IBusinessActivateView mView;
    protected Context mContext;

    public MyAddressPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    /**
     * The contents are replaced in place and the field is never reassigned, so a reference taken
     * from the getter stays current after each reload.
     */
    private List<DefaultAddressModel> mDefaultAddressModel = new ArrayList<>();

    public List<DefaultAddressModel> getmDefaultAddressModel() {
        return mDefaultAddressModel;
    }

    @Override
    public void initData() {
        getAddressList();
    }

    /**
     * 获取收货地址
     */
    private void getAddressList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.payment.example/payment_union/address/selectAddress.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAddressList(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setAddressList(JSONObject response) {
        try {
            Gson gson = new Gson();
            SelectAddressModel selectAddressModel = gson.fromJson(response.toString(), SelectAddressModel.class);
            if (selectAddressModel.getMsg().equals("1")) {
                // The list is cleared only after msg is confirmed as "1"; otherwise the previous
                // addresses stay in place.
                mDefaultAddressModel.clear();
                // A missing data array leaves getData() null, and addAll then throws; the catch
                // reports this as code 3.
                mDefaultAddressModel.addAll(selectAddressModel.getData());
                if (mDefaultAddressModel.size() > 0) {
                    // The message argument is null for both the success and the empty result.
                    mView.onLoadResult(null, 1);
                } else {
                    mView.onLoadResult(null, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
