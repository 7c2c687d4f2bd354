/*
 * Fetches the popular dynamics for the logged-in user's brand and keeps them in a list the view
 * reads through the getter. initData posts the brand id asynchronously, and the success callback
 * checks msg before parsing. Unlike a whole-response parse, the data field is fetched as text and
 * parsed by Gson on its own into SelectPopularModel. Code 1 is reported only when at least one
 * item loaded. Code 2 covers a msg other than "1", data that StringTool rejects, or an empty list.
 * Code 3 covers network failure and any exception.
 */
package melmerel.keystore.Presenter.Home;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.SelectPopularListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.SelectPopularModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.Home.FriBusActivity;

public class FriBusPreseneter extends BaseActivityPresenter<FriBusActivity> {

    private IBusinessActivateView mView;
    protected Context mContext;

    /**
     * The list is cleared and refilled in place on each successful parse, so references taken
     * earlier through the getter stay current.
     */
    private ArrayList<SelectPopularListModel> mSelectPopularListModel = new ArrayList<>();

    public FriBusPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    public ArrayList<SelectPopularListModel> getmSelectPopularListModel() {
        return mSelectPopularListModel;
    }

    @Override
    public void initData() {
        getSelectPopular();
    }

    /**
     * 查询(人气动态,热点动态)
     **/
    private void getSelectPopular() {
        Map<String, String> params = new HashMap<>();
        //设置POST类型请求参数
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://fxapp.example/payment_union/appDynamic/selectPopular.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectPopular(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }

                });
    }

    private void setSelectPopular(JSONObject response) {
        try {
            // A reply without msg makes getString throw JSONException, which lands in the catch
            // and becomes code 3.
            if (response.getString("msg").equals("1")) {
                // Parsing is attempted only when StringTool accepts the data text; otherwise the
                // view gets code 2 without the list being touched.
                if(StringTool.isNotNull(response.getString("data"))){
                    Gson gson = new Gson();
                    SelectPopularModel mSelectPopularModel = gson.fromJson(response.getString("data"), SelectPopularModel.class);
                    mSelectPopularListModel.clear();
                    // A null appDynamics list makes addAll throw, so that case is reported as code
                    // 3, not 2.
                    mSelectPopularListModel.addAll(mSelectPopularModel.getAppDynamics());
                    // An empty list is reported with code 2, the same code as a failed msg, so the
                    // view cannot tell the two apart from the code alone; the message is null in
                    // both.
                    if (mSelectPopularListModel.size() > 0) {
                        mView.onLoadResult(null, 1);
                    } else {
                        mView.onLoadResult(null, 2);
                    }
                }else {
                    mView.onLoadResult(null, 2);
                }
            } else {
                mView.onLoadResult(null, 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }

}
