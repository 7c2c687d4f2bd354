/*
 * Loads this month's brand transaction data and the profit ranking for the logged-in user.
 * initData fires two independent asynchronous POST requests. The first passes the response's data
 * string straight to onAllBrandResult. The second parses the ranking into mIncomeTopListModel and
 * reports the user's 1-based place in it through onAllIncomePriceResult. Status 1 means success
 * and 3 carries an error text; a response whose msg is not "1" produces no callback.
 */
package melmerel.keystore.Presenter.Income;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeTopListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeTopModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Income.IIncomeBrandView;
import melmerel.keystore.UIActivity.Income.IncomeTopActivity;

/**
 * description:ActivityPresenter
 */
public class IncomeTopPreseneter extends BaseActivityPresenter<IncomeTopActivity> {
    protected Context mContext;
    private IIncomeBrandView mView;
    /**
     * Ranking entries. setFindProfit appends to this list and nothing here clears it, so a
     * repeated request grows the list and getMyTop scans all of it.
     */
    private ArrayList<IncomeTopListModel> mIncomeTopListModel = new ArrayList<>();


    public IncomeTopPreseneter(IIncomeBrandView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }


    public ArrayList<IncomeTopListModel> getmIncomeTopListModel() {
        return mIncomeTopListModel;
    }




    @Override
    public void initData() {
        getSelectByMonthTrans();//本月品牌交易额
        getFindProfit();//本月所有
    }

    //本月品牌交易额
    private void getSelectByMonthTrans(){
        Map<String,String> params= new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/billDetailController/selectByMonthTrans.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectByMonthTrans(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onAllBrandResult("请求超时,请稍后再试！"+statusCode,3);
                    }
                });
    }

    private void setSelectByMonthTrans(JSONObject result){
        try {
            if(result.getString("msg").equals("1")){
                // The data is forwarded as a raw string; nothing in this class parses it.
                mView.onAllBrandResult(result.getString("data"),1);
            }
        } catch (Exception e){
            e.printStackTrace();
            mView.onAllBrandResult(e.toString(),3);
        }
    }

    private void getFindProfit(){
        Map<String,String> params= new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        params.put("oBrandId", UserLoginModel.getInstance().getoBrandId()+"");
        ((PostBuilder)SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/FxBillDetailController/findProfit.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setFindProfit(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onAllIncomePriceResult("请求超时,请稍后再试！"+statusCode,3);
                    }
                });
    }

    /**
     * Returns the 1-based position of the logged-in user's id in the list, or 暂无 when the id is
     * absent. Every entry is checked and the last match wins; for example, ids [a, me, b] give
     * "2". A null userId in an entry throws, which setFindProfit catches and reports with status
     * 3.
     */
    private String getMyTop(ArrayList<IncomeTopListModel> mIncomeTopListModel){
        String topText="暂无";
        for (int i = 0; i < mIncomeTopListModel.size(); i++) {
            if (mIncomeTopListModel.get(i).getUserId().equals(UserLoginModel.getInstance().getId())){
                topText = String.valueOf(i+1);
            }
        }
        return topText;
    }

    private void setFindProfit(JSONObject result){
        try {
            if(result.getString("msg").equals("1")){
                Gson mGson = new Gson();
                IncomeTopModel incomeTopModel =mGson.fromJson(result.getString("data"),IncomeTopModel.class);
                // Entries are added in the order getRanking returns them, and that order decides
                // the rank shown. A null ranking makes addAll throw, which ends in the catch.
                mIncomeTopListModel.addAll(incomeTopModel.getRanking());
                mView.onAllIncomePriceResult(getMyTop(mIncomeTopListModel),1);
            }
        } catch (Exception e){
            e.printStackTrace();
            mView.onAllIncomePriceResult(e.toString(),3);
        }
    }
}
