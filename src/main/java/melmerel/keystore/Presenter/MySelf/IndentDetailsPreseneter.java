/*
 * Fetches the details of one machine order by its id and hands the data back to the screen.
 * setIndentId must be called before initData, because the id field is the only request parameter.
 * When the reply's msg is "1", the data string is parsed with Gson and its item list is appended
 * to the list that getmIndentDetailsListModel returns. The same data string then goes to
 * onLoadResult with code 1. Any other msg gives code 2, and a network failure or parse error gives
 * code 3. The status field is only held for the screen through its getter and setter.
 */
package melmerel.keystore.Presenter.MySelf;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.IndentDetailsListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IndentDetailsModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentCntModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.MySelf.IndentDetailsActivity;

public class IndentDetailsPreseneter extends BaseActivityPresenter<IndentDetailsActivity> {
    private IBusinessActivateView mView;
    protected Context mContext;

    public IndentDetailsPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    private ArrayList<MyIndentCntModel> getMyIndentCntModel = new ArrayList<>();

    private ArrayList<IndentDetailsListModel> mIndentDetailsListModel = new ArrayList<>();

    public ArrayList<MyIndentCntModel> getGetMyIndentCntModel() {
        return getMyIndentCntModel;
    }

    public ArrayList<IndentDetailsListModel> getmIndentDetailsListModel() {
        return mIndentDetailsListModel;
    }

    /**
     * Held for the screen through its getter and setter, and starts at 0. The request does not
     * send it.
     */
    private int indentStatus = 0;

    public void setIndentStatus(int indentStatus) {
        this.indentStatus = indentStatus;
    }

    private String indentId;

    public String getIndentId() {
        return indentId;
    }

    public int getIndentStatus() {
        return indentStatus;
    }

    public void setIndentId(String indentId) {
        this.indentId = indentId;
    }

    @Override
    public void initData() {
        getSelectByPosReceve();
    }

    /**
     * 查询机器订单详情
     */
    private void getSelectByPosReceve() {
        Map<String, String> params = new HashMap<>();
        // No user id is sent; the order id alone selects the record.
        params.put("id", this.indentId);

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.payment.example/payment_union/FxPosReceive/selectByPosReceve.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectByPosReceve(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setSelectByPosReceve(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                // The data field is read as a string and parsed a second time into the detail
                // model.
                IndentDetailsModel mIndentDetailsModel = gson.fromJson(response.getString("data"), IndentDetailsModel.class);
                // An empty item list adds nothing but still reports code 1 below, because success
                // depends only on msg.
                if (mIndentDetailsModel.getList().size() > 0) {
                    mIndentDetailsListModel.addAll(mIndentDetailsModel.getList());
                }
                // The view receives the unparsed data string rather than the model.
                mView.onLoadResult(response.getString("data"), 1);
            } else {
                mView.onLoadResult(null, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
