/*
 * Edits or deletes one of the user's delivery addresses on the server for an edit screen. Saving
 * takes two POSTs in order: getUpdateAddress sends the phone, name and address read from the view,
 * and only when that reply's msg is "1" does getChangeDefault send the default flag to the same
 * endpoint. Deleting takes a single POST. The screen sets the address id and default flag in
 * fields before calling either action. Every outcome is reported through ondeleteAddressResult:
 * code 1 for success, 2 for a refusal in the last step, and 3 for network failures, parse errors
 * or a refused first save step.
 */
package melmerel.keystore.Presenter.MySelf;

import android.content.Context;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.MySelf.EditAddressActivity;
import melmerel.keystore.UIActivity.MySelf.IEditAddressView;

public class EditAddressPreseneter extends BaseActivityPresenter<EditAddressActivity> {
    private IEditAddressView mView;
    protected Context mContext;

    public EditAddressPreseneter(IEditAddressView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    /**
     * Stays 0 until setAddressId is called. Every request here sends it as the id parameter.
     */
    private int addressId;

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    /**
     * Sent as its decimal string (for example 1 becomes "1"), and only in the second save step.
     */
    private int isDefault;

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public void initData() {
    }

    /**
     * 修改地址
     */
    public void getUpdateAddress() {
        // Builds the first save request. The address is the picker text and the typed detail
        // joined with a hyphen, so "Area" and "Room 5" give "Area-Room 5".
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        //地址Id
        params.put("id", String.valueOf(addressId));
        //手机号
        params.put("phone", mView.getAddressphone());
        //姓名
        params.put("name", mView.getAddressname());
        //地址
        params.put("address", mView.getAddressTextView() + "-" + mView.getAddressEditText());

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.payment.example/payment_union/address/updateAddress.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUpdateAddress(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.ondeleteAddressResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setUpdateAddress(JSONObject response) {
        try {
            // Only a success here chains on to the default-flag request. A refusal is reported
            // with code 3 rather than 2, and the server's msg text is passed as the message.
            if (response.getString("msg").equals("1")) {
                //修改成功，再更新默认地址
                getChangeDefault();
            } else {
                mView.ondeleteAddressResult(response.getString("msg"), 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.ondeleteAddressResult(e.toString(), 3);
        }
    }

    /**
     * 修改默认地址
     */
    private void getChangeDefault() {
        // Second save step. It carries only the user id, the address id and defaultAddress; the
        // phone, name and address from the first step are not sent again.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        //地址Id
        params.put("id", String.valueOf(addressId));
        //是否默认地址
        params.put("defaultAddress", String.valueOf(isDefault));

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.payment.example/payment_union/address/updateAddress.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setChangeDefault(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.ondeleteAddressResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setChangeDefault(JSONObject response) {
        try {
            // This is the only path that reports the whole two-step save as done, with "保存成功" and
            // code 1.
            if (response.getString("msg").equals("1")) {
                mView.ondeleteAddressResult("保存成功", 1);
            } else {
                mView.ondeleteAddressResult(response.getString("msg"), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.ondeleteAddressResult(e.toString(), 3);
        }
    }

    /**
     * 删除收货地址
     */
    public void getdeleteAddress() {
        // Deletes the address held in addressId. No view fields are read.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        //地址Id
        params.put("id", String.valueOf(addressId));

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.payment.example/payment_union/address/deleteAddress.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setdeleteAddress(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.ondeleteAddressResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setdeleteAddress(JSONObject response) {
        try {
            // Code 1 means the address was deleted. Any other msg is passed to the view with code
            // 2.
            if (response.getString("msg").equals("1")) {
                mView.ondeleteAddressResult("删除成功", 1);
            } else {
                mView.ondeleteAddressResult(response.getString("msg"), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.ondeleteAddressResult(e.toString(), 3);
        }
    }
}
