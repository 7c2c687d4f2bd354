/*
 * Loads one terminal's yearly transaction summary and a series of monthly chart points over HTTP,
 * and reports each outcome to the view. initData starts only the year-transaction request, which
 * posts psamId and searchTime, so setPsamId and setSearchTime must be called before it.
 * getSelectPsamDetails is started separately and fills dataList1 for the line chart. Each response
 * arrives in a JsonResponseHandler callback and goes to a private parser. The parsers report a
 * code to the view: 1 for data, 2 for a successful but empty list, 3 for a request or parse
 * failure; the view reads the lists through the getters.
 */
package melmerel.keystore.Presenter.Business;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.BusinessInfoDetailsListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.BusinessInfoDetailsModel;
import melmerel.keystore.DataBase.DataModel.InterFace.TeamActivateListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.TeamActivateModel;
import melmerel.keystore.DataTool.LineChartData;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Business.BusinessInfoDetailsActivity;
import melmerel.keystore.UIActivity.Business.IBusinessInfoDetailsView;

public class BusinessInfoDetailsPreseneter extends BaseActivityPresenter<BusinessInfoDetailsActivity> {

    protected Context mContext;
    private IBusinessInfoDetailsView mView;
    /**
     * Transaction rows from the last year query whose msg was "1"; each such response replaces the
     * whole content, and the view reads the same list object through
     * getmBusinessInfoDetailsListModel.
     */
    private ArrayList<BusinessInfoDetailsListModel> mBusinessInfoDetailsListModel = new ArrayList<>();
    /**
     * Chart points built from the details response, one per entry, in response order; the view
     * reads this same list through getDataList1.
     */
    private List<LineChartData> dataList1 = new ArrayList<>();
    private String psamId;
    private String searchTime;

    public BusinessInfoDetailsPreseneter(IBusinessInfoDetailsView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    public ArrayList<BusinessInfoDetailsListModel> getmBusinessInfoDetailsListModel() {
        return mBusinessInfoDetailsListModel;
    }

    public void setPsamId(String psamId) {
        this.psamId = psamId;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public List<LineChartData> getDataList1() {
        return dataList1;
    }

    @Override
    public void initData() {
        getSelectYearTransaction();
    }

    /**
     * Sends only psamId, so setPsamId must be called first; results go to onLineCharResult rather
     * than onLoadResult.
     */
    public void getSelectPsamDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("psamId", psamId);
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.example/payment_union/FxBillDetailController/selectPsamDetails.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectPsamDetails(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLineCharResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    /**
     * The whole response is mapped onto TeamActivateModel; when its data is null or empty, no view
     * callback is made.
     */
    private void setSelectPsamDetails(JSONObject response) {
        try {
            Gson gson = new Gson();
            TeamActivateModel mTeamActivateModel = gson.fromJson(response.toString(), TeamActivateModel.class);
            if (mTeamActivateModel.getData() != null && mTeamActivateModel.getData().size() > 0) {
                List<TeamActivateListModel> mTeamActivateListModel = mTeamActivateModel.getData();
                for (int i = 0; i < mTeamActivateListModel.size(); i++) {
                    LineChartData data = new LineChartData();
                    // The label is the entry's remarks with "月" appended, for example remarks "3"
                    // gives "3月".
                    data.setItem(mTeamActivateListModel.get(i).getRemarks() + "月");
                    // Reserve is parsed as a float, for example "120.5" gives 120.5f; text that
                    // does not parse throws and is reported with code 3, and any points added
                    // before it stay in the list.
                    data.setPoint(Float.valueOf(mTeamActivateListModel.get(i).getReserve()));
                    dataList1.add(data);
                }
                mView.onLineCharResult("success", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLineCharResult(e.toString(), 3);
        }
    }

    /**
     * Runs from initData and posts both psamId and searchTime, which are null if their setters
     * were not called.
     */
    private void getSelectYearTransaction() {
        Map<String, String> params = new HashMap<>();
        params.put("psamId", psamId);
        params.put("searchTime", searchTime);
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.example/payment_union/FxTransaction/selectYearTransaction.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectYearTransaction(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, "0", "0", 3);
                    }
                });
    }

    private void setSelectYearTransaction(JSONObject response) {
        try {
            // Only msg "1" is handled; any other msg produces no view callback, and a missing msg
            // key throws JSONException, which is reported with code 3.
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                // getString returns the data value as JSON text, which Gson then maps onto
                // BusinessInfoDetailsModel.
                BusinessInfoDetailsModel mBusinessInfoDetailsModel = gson.fromJson(response.getString("data"), BusinessInfoDetailsModel.class);
                // Cleared before refilling so rows from an earlier query do not pile up; a null
                // transaction list makes addAll throw, which is reported with code 3.
                mBusinessInfoDetailsListModel.clear();
                mBusinessInfoDetailsListModel.addAll(mBusinessInfoDetailsModel.getTransaction());
                if (mBusinessInfoDetailsListModel.size() > 0) {
                    // The overall and monthly totals are turned into strings and passed through
                    // StringTool.priceChange; they are sent with code 2 as well when the list is
                    // empty.
                    mView.onLoadResult("success",
                        StringTool.priceChange(mBusinessInfoDetailsModel.getAllPrice() + ""),
                        StringTool.priceChange(mBusinessInfoDetailsModel.getMonthPrice() + ""), 1);
                } else {
                    mView.onLoadResult("success",
                            StringTool.priceChange(mBusinessInfoDetailsModel.getAllPrice() + ""),
                            StringTool.priceChange(mBusinessInfoDetailsModel.getMonthPrice() + ""), 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Sends "0" for both amounts so the view still receives two amount strings on failure.
            mView.onLoadResult(e.toString(), "0", "0", 3);
        }
    }
}
