/*
 * Loads the current user's card status list for a chosen month from the server and lets the screen
 * filter it locally by name or phone. The month must be set through setMonth before initData
 * starts the POST request. The JSON reply is parsed with Gson into two lists: a full copy kept as
 * the filter source, and the displayed list that the getter returns. Results reach the view as
 * onLoadResult codes: 1 for a non-empty list, 2 for an empty list or a reply whose msg is not "1",
 * and 3 for a request failure or parse error.
 */
package melmerel.keystore.Presenter.MakeCard;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.FStateMakeCardModel;
import melmerel.keystore.DataBase.DataModel.InterFace.StateMakeCardModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.MakeCard.StateMakeCardActivity;

public class StateMakeCardPreseneter extends BaseActivityPresenter<StateMakeCardActivity> {
    private IBusinessActivateView mView;
    protected Context mContext;

    public StateMakeCardPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    private String month;

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Full server result. Only setCardUserList writes it, and searchTextWatcher reads it to
     * rebuild the displayed list.
     */
    private ArrayList<StateMakeCardModel> cachemStateMakeCardModel = new ArrayList<>();
    /**
     * Displayed list. The getter hands out this same instance, so the adapter sees every clear and
     * refill done here before refreshAdapter is called.
     */
    private ArrayList<StateMakeCardModel> mStateMakeCardModel = new ArrayList<>();

    public ArrayList<StateMakeCardModel> getmStateMakeCardModel() {
        return mStateMakeCardModel;
    }

    @Override
    public void initData() {
        getCardUserList();
    }

    public void searchTextWatcher(String str) {

        // The list is rebuilt from the cached copy on every call, so successive filters never
        // stack on each other.
        mStateMakeCardModel.clear();
        if (StringTool.isNotNull(str)) {
            //有搜索条件
            for (int i = 0; i < cachemStateMakeCardModel.size(); i++) {
                // A row matches when its name contains the text, and the phone is checked only
                // otherwise, so a row matching both is added once. Example: the text "138" keeps a
                // row with phone "13800000000" even if its name has no "138".
                if (cachemStateMakeCardModel.get(i).getName() != null && cachemStateMakeCardModel.get(i).getName().indexOf(str) > -1) {
                    mStateMakeCardModel.add(cachemStateMakeCardModel.get(i));
                } else if (cachemStateMakeCardModel.get(i).getTel() != null &&
                        cachemStateMakeCardModel.get(i).getTel().indexOf(str) > -1) {
                    mStateMakeCardModel.add(cachemStateMakeCardModel.get(i));
                }
            }
        } else {
            // When StringTool.isNotNull reports no search text, the full cached list is shown
            // again.
            mStateMakeCardModel.addAll(cachemStateMakeCardModel);
        }
        mView.refreshAdapter();
    }

    /**
     * 获取用户信用卡信息
     */
    private void getCardUserList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        // The month is sent as given, so setMonth has to run before initData for the query to
        // carry a month.
        params.put("month", this.month);

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.payment.example/payment_union/creditCard/queryUserStatus.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setCardUserList(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setCardUserList(JSONObject response) {
        try {
            Gson gson = new Gson();
            FStateMakeCardModel tempBaseRequestModel = gson.fromJson(response.toString(), FStateMakeCardModel.class);
            // Both lists are emptied before msg is checked, so a rejected or empty reply leaves
            // the screen with no rows.
            cachemStateMakeCardModel.clear();
            mStateMakeCardModel.clear();
            // If msg is missing from the reply, getMsg() returns null and the equals call throws;
            // the catch then reports code 3.
            if (tempBaseRequestModel.getMsg().equals("1") &&  tempBaseRequestModel.getData()!=null) {
                cachemStateMakeCardModel.addAll(tempBaseRequestModel.getData());
                mStateMakeCardModel.addAll(tempBaseRequestModel.getData());
                if (cachemStateMakeCardModel.size() > 0) {
                    mView.onLoadResult("0", 1);
                }else{
                    mView.onLoadResult("0", 2);
                }

            } else {
                mView.onLoadResult("0", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
