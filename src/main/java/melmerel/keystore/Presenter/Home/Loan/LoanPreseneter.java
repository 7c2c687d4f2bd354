/*
 * Loads the loan channels for the logged-in user's brand and reports the outcome to a view through
 * onLoadResult codes. initData sends a POST carrying oBrandId, and the success callback hands the
 * JSON to setCreDitChannel. That method parses the reply with Gson and appends the channels to the
 * list that getmLoanListModel exposes. It then signals 1 when the list has entries, 2 when it is
 * empty, and 3 for a server message, a network failure or a parsing exception.
 */
package melmerel.keystore.Presenter.Home.Loan;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.LoanListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.LoanModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.Home.Loan.LoanActivity;

public class LoanPreseneter extends BaseActivityPresenter<LoanActivity> {
    private IBusinessActivateView mView;
    /**
     * Only setCreDitChannel adds to this list and nothing in this class clears it, so each
     * successful load appends to whatever is already there.
     */
    private ArrayList<LoanListModel> mLoanListModel = new ArrayList<>();
    protected Context mContext;

    public LoanPreseneter(IBusinessActivateView mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    public ArrayList<LoanListModel> getmLoanListModel() {
        return mLoanListModel;
    }

    @Override
    public void initData() {
        getCreDitChannel();//获取贷款渠道中的所有三方
    }

    /**
     * 获取贷款渠道
     */
    private void getCreDitChannel() {
        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.example/payment_union/loan/selectCreDitChannel.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setCreDitChannel(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On a network failure the view gets code 3 with a fixed message followed
                        // by the HTTP status code; for example, status 500 produces that message
                        // ending in "500".
                        mView.onLoadResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01"+statusCode,3);
                    }
                });
    }

    private void setCreDitChannel(JSONObject response) {
        try {
            Gson gson = new Gson();
            LoanModel mLoanModel = gson.fromJson(response.toString(), LoanModel.class);
            // The server's msg field is the success flag: "1" means data holds channels, and any
            // other value is passed to the view as the error text with code 3. If parsing or this
            // check throws, the catch reports code 3 with the exception's text.
            if (mLoanModel.getMsg().equals("1")) {
                mLoanListModel.addAll(mLoanModel.getData());
                // This checks the whole accumulated list, not just this response, so channels from
                // an earlier load keep the result at 1 even when this response brings none.
                if (mLoanListModel.size() > 0) {
                    mView.onLoadResult("success",1);
                    return;
                } else {
                    //没有贷款渠道
                    mView.onLoadResult("0",2);
                    return;
                }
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
