/*
 * Loads the logged-in user's address list from the server and reports the outcome to a view
 * through numeric result codes. initData posts the user id asynchronously, and the success
 * callback parses the whole JSON reply with Gson. When msg is "1", the callback refills the list
 * that callers read through the getter. Code 1 means loaded, 2 carries the server's own msg text,
 * and 3 covers network failure or any exception during parsing.
 */
package melmerel.keystore.Presenter.BuyMachine;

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
import melmerel.keystore.UIActivity.BuyMachine.SelectAddressActivity;

public class SelectAddressPreseneter extends BaseActivityPresenter<SelectAddressActivity> {

    private IBusinessActivateView mView;
    protected Context mContext;
    /**
     * Only setAddressList fills this list, and it refills the same object, so a caller holding the
     * getter's result sees each new load in place.
     */
    private List<DefaultAddressModel> mDefaultAddressModel = new ArrayList<>();

    public SelectAddressPreseneter(IBusinessActivateView mView,Context mContext) {
        this.mView = mView;
        this.mContext=mContext;
    }

    public List<DefaultAddressModel> getmDefaultAddressModel() {
        return mDefaultAddressModel;
    }

    @Override
    public void initData() {
        getAddressList();
    }

    private void getAddressList(){
        Map<String, String> params = new HashMap<>();
        //设置POST类型请求参数
        params.put("userId", UserLoginModel.getInstance().getId());

        // The call is queued asynchronously, so initData returns before any result reaches the
        // view.
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://fxapp.example/payment_union/address/selectAddress.action")
                .params(params)
                .tag(this)

                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject  response) {
                        setAddressList(response);
                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！"+statusCode,3);
                    }

                });

    }
    private void setAddressList(JSONObject response){
        try{
            Gson gson  = new Gson() ;
            SelectAddressModel selectAddressModel = gson.fromJson(response.toString(), SelectAddressModel.class);
            // msg "1" is the success marker; a missing msg makes getMsg return null, and the
            // resulting NullPointerException is caught below and reported as code 3.
            if(selectAddressModel.getMsg().equals("1")){
                mDefaultAddressModel.clear();
                // Clearing first means a successful load replaces earlier addresses rather than
                // appending; a null data list makes addAll throw, which is reported as code 3.
                mDefaultAddressModel.addAll( selectAddressModel.getData() );
                mView.onLoadResult("success",1);
            }  else {
                // The raw JSON is read again here so the server's own message text reaches the
                // view with code 2.
                mView.onLoadResult(response.getString("msg"),2);
            }
        }catch (Exception e){
            e.printStackTrace();
            mView.onLoadResult(e.toString(),3);
        }

    }

}
