/*
 * Loads a user's cashback income for one screen. initData sends two independent asynchronous POST
 * requests: one for the detail and type breakdown, filtered by searchTime and oBrandId, and one
 * for per-month bill totals. Each response handler fills a list owned by this presenter and then
 * signals the view with a status code: 1 means data is ready, 2 means there is nothing to show,
 * and 3 carries an error text. The view reads the lists back through the getters, so it should
 * read them only after the matching callback. The two responses may arrive in either order.
 */
package melmerel.keystore.Presenter.Income;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeMyselfListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeMyselfModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyBillListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyBillModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataTool.LineChartData;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Income.IIncomeMyselfView;
import melmerel.keystore.UIActivity.Income.IncomeMyselfActivity;

/**
 * description:ActivityPresenter
 */
public class IncomeMyselfPreseneter extends BaseActivityPresenter<IncomeMyselfActivity> {
    protected Context mContext;
    private IIncomeMyselfView mView;
    private ArrayList<IncomeMyselfListModel> mIncomeMyselfListModel = new ArrayList<>();//返现明细
    private ArrayList<IncomeMyselfListModel> topIncomeMyselfListModel = new ArrayList<>();
    /**
     * Line chart points. setSelectPsamDetails appends to this list and nothing here clears it, so
     * a second call adds a second set of points after the first.
     */
    private List<LineChartData> dataList1 = new ArrayList<>();//折线图数据
    /**
     * Stays null until setSearchTime is called, and is sent as it is in the searchTime parameter
     * of getSelectDirectlyByUserId.
     */
    private String searchTime;

    public IncomeMyselfPreseneter(IIncomeMyselfView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }


    public ArrayList<IncomeMyselfListModel> getmIncomeMyselfListModel() {
        return mIncomeMyselfListModel;
    }

    public ArrayList<IncomeMyselfListModel> getTopIncomeMyselfListModel() {
        return topIncomeMyselfListModel;
    }

    public List<LineChartData> getDataList1() {
        return dataList1;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getSearchTime() {
        return searchTime;
    }


    @Override
    public void initData() {
        getSelectDirectlyByUserId();//获取用户所有下级返现明细
        getSelectPsamDetails();//获取用户最近几个月返现明细
    }

    //获取用户最近几个月返现明细
    private void getSelectPsamDetails(){
        Map<String,String> params= new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        ((PostBuilder)SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/FxBillDetailController/selectPersonBill.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectPsamDetails(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLineCharResult("请求超时,请稍后再试！"+statusCode,3);
                    }
                });
    }

    /**
     * Each bill entry becomes one point labelled with its bill date plus 月; for example, billDate
     * 5 and price 120.5 give the point ("5月", 120.5f). When data is null or empty, no view
     * callback is made at all, so the view gets neither 1 nor 3.
     */
    private void setSelectPsamDetails(JSONObject result){
        try {
            Gson mGson = new Gson();
            MyBillModel mMyBillModel = mGson.fromJson(result.toString(),MyBillModel.class);//解析后的数据
            if (mMyBillModel.getData()!=null && mMyBillModel.getData().size()>0){
                List<MyBillListModel> mMyBillListModel = mMyBillModel.getData();
                for (int i = 0; i < mMyBillListModel.size(); i++) {
                    LineChartData data = new LineChartData();
                    data.setItem(mMyBillListModel.get(i).getBillDate()+"月");
                    // If the price cannot be converted to a float, the exception is caught below
                    // and reported with status 3. Points added before it stay in the list.
                    data.setPoint(Float.valueOf(mMyBillListModel.get(i).getPrice()));
                    dataList1.add(data);
                }
                mView.onLineCharResult(null,1);
            }
        } catch (Exception e){
            e.printStackTrace();
            mView.onLineCharResult(e.toString(),3);
        }
    }

    //获取用户所有下级返现明细
    public void getSelectDirectlyByUserId(){
        Map<String,String> params= new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        // This method is public and is also called from initData, so the view can set a new
        // searchTime and call it again to reload. Its handler replaces the lists rather than
        // appending to them.
        params.put("searchTime", searchTime);
        params.put("oBrandId", UserLoginModel.getInstance().getoBrandId()+"");
        ((PostBuilder)SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/FxBillDetailController/selectDirectlyByUserId.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectDirectlyByUserId(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！"+statusCode,3);
                    }
                });
    }

    private void setSelectDirectlyByUserId(JSONObject result){
        try {
            // msg "1" marks success, and any other msg text is passed to the view with status 3. A
            // missing msg key throws and ends in the catch.
            if(result.getString("msg").equals("1")){
                Gson mGson = new Gson();
                IncomeMyselfModel mIncomeMyselfModel = mGson.fromJson(result.getString("data"),IncomeMyselfModel.class);//解析后的数据
                // The totals are sent before the lists are filled. If a list in the response is
                // null, addAll throws after the text was already shown, and the catch reports
                // status 2.
                mView.onLoadTextResult(String.valueOf(mIncomeMyselfModel.getDecimalAll()),String.valueOf(mIncomeMyselfModel.getDetailsMonth()));
                mIncomeMyselfListModel.clear();
                mIncomeMyselfListModel.addAll(mIncomeMyselfModel.getBillDetails());
                topIncomeMyselfListModel.clear();
                topIncomeMyselfListModel.addAll(mIncomeMyselfModel.getBillType());
                // The detail list and the type list are reported separately, through onLoadResult
                // and onLoadTopResult, each as 1 when non-empty and 2 when empty.
                if (mIncomeMyselfListModel.size()>0){
                    mView.onLoadResult(null,1);
                } else {
                    mView.onLoadResult(null,2);
                }
                if (topIncomeMyselfListModel.size()>0){
                    mView.onLoadTopResult(null,1);
                }else {
                    mView.onLoadTopResult(null,2);
                }
            } else {
                mView.onLoadResult(result.getString("msg"),3);
            }
        } catch (Exception e){
            e.printStackTrace();
            // Parse failures here are shown as the empty state (2) with no message, while the line
            // chart handler reports its failures as 3.
            mView.onLoadResult(null,2);
        }
    }
}
