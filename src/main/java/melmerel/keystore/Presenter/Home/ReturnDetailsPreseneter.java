/*
 * Fetches all return records for a given psamId and the logged-in user and keeps them for the
 * view. getSelectAllByMoney posts userId and psamId, and the success callback passes the JSON to
 * setSelectAllByMoney. That method parses it with Gson, appends the records to the list exposed by
 * getmReturnDetailsListModel and signals code 1 with a null message. Network failures and parsing
 * exceptions reach the view as code 3.
 */
package melmerel.keystore.Presenter.Home;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.ReturnDetailsListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.ReturnDetailsModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.Home.ReturnDetailsActivity;

public class ReturnDetailsPreseneter extends BaseActivityPresenter<ReturnDetailsActivity> {
    private IBusinessActivateView mView;
    private List<ReturnDetailsListModel> mReturnDetailsListModel = new ArrayList<>();
    protected Context mContext;

    public ReturnDetailsPreseneter(IBusinessActivateView mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    public List<ReturnDetailsListModel> getmReturnDetailsListModel() {
        return mReturnDetailsListModel;
    }

    @Override
    public void initData() {
    }

    public void getSelectAllByMoney(String pasmId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        // The argument is named pasmId but is sent under the key psamId.
        params.put("psamId", pasmId);
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.example/payment_union/FxPsam/selectAllReturn.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectAllByMoney(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01" + statusCode, 3);
                    }
                });
    }


    private void setSelectAllByMoney(JSONObject response) {
        try {
            Gson gson = new Gson();
            ReturnDetailsModel mReturnDetailsModel = gson.fromJson(response.toString(), ReturnDetailsModel.class);
            // Records are added only when msg equals "1" and the string form of data is not the
            // empty array "[]". When either condition fails, no exception is thrown and the view
            // receives no onLoadResult call for this response.
            if (mReturnDetailsModel.getMsg().equals("1") && !"[]".equals(response.getString("data"))) {
                mReturnDetailsListModel.addAll(mReturnDetailsModel.getData());
                // The message is null on success; the records are read through
                // getmReturnDetailsListModel, which keeps accumulating across calls because
                // nothing here clears it.
                mView.onLoadResult(null, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
