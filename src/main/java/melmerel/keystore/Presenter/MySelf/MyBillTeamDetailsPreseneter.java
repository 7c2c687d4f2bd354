/*
 * Loads the profit-return detail rows for one bill and splits them between the logged-in user and
 * everyone else. initData posts billId, so setBillId has to run first, and the asynchronous
 * callback hands the JSON to setSelectPosInformation. That method parses it with Gson, moves the
 * user's own row into teamDeal and allIncome, and sums the remaining rows into allUsed. The view
 * learns the outcome through onLoadResult, and the getters expose the fields only after that
 * callback.
 */
package melmerel.keystore.Presenter.MySelf;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.MyBillTeamDetailsListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyBillTeamDetailsModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.MySelf.MyBillTeamDetailsActivity;

public class MyBillTeamDetailsPreseneter extends BaseActivityPresenter<MyBillTeamDetailsActivity> {
    private IBusinessActivateView mView;
    protected Context mContext;

    /**
     * Sent as the only request parameter, so it stays null in the request unless setBillId was
     * called before initData.
     */
    private String billId;
    private String teamDeal = "0"; //团队交易量
    private String allIncome = "0";  //总收入
    /**
     * Holds the sum of getPrice over every row that does not belong to the logged-in user; in the
     * code shown it is only ever added to.
     */
    private float allUsed = 0;  //下方用户总收益
    private List<MyBillTeamDetailsListModel> mBusinessInfoListModel = new ArrayList<>();

    public MyBillTeamDetailsPreseneter(IBusinessActivateView mView, Context mContext){
        this.mView = mView;
        this.mContext = mContext;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getAllIncome() {
        return allIncome;
    }

    public float getAllUsed() {
        return allUsed;
    }

    public String getTeamDeal() {
        return teamDeal;
    }

    public List<MyBillTeamDetailsListModel> getmBusinessInfoListModel() {
        return mBusinessInfoListModel;
    }

    @Override
    public void initData(){
        getSelectPosInformation();
    }

    private void getSelectPosInformation(){
        String url = "https://api.example/payment_union/FxBillDetailController/selectProfitReturnDetail.action";
        Map<String,String> params = new HashMap<>();
        params.put("billId",billId);
        SampleApplication.getInstance().getMyOkHttp().post().url(url).params(params).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectPosInformation(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A network failure reports a fixed message with the status code appended,
                        // using result code 3.
                        mView.onLoadResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01" + statusCode, 3);
                    }
                });
    }

    private void setSelectPosInformation(JSONObject response){
        try {
            Gson gson = new Gson();
            MyBillTeamDetailsModel myBillTeamDetailsModel = gson.fromJson(response.toString(),MyBillTeamDetailsModel.class);

            // If msg isn't "1" or data is null, nothing is parsed, yet the view still receives
            // code 1 below with the fields unchanged.
            if("1".equals(myBillTeamDetailsModel.getMsg())) {
                if(myBillTeamDetailsModel.getData() != null) {
                    // Rows are appended to what the list already holds, so another initData call
                    // adds them again and adds to allUsed again.
                    mBusinessInfoListModel.addAll(myBillTeamDetailsModel.getData());
                    if (mBusinessInfoListModel.size()>0){
                        // Example: for [self(price 5), B(price 2.5), C(price 1)], index 0 matches
                        // and is removed, then i steps back to 0 so B is read next; the result is
                        // allIncome "5.0", allUsed 3.5 and a list [B, C].
                        for (int i = 0;i<mBusinessInfoListModel.size();i++){
                            // A row with a null user id throws here, which ends in the catch below
                            // with code 3; if several rows match, the last one sets teamDeal and
                            // allIncome.
                            if (mBusinessInfoListModel.get(i).getUserId().equals(UserLoginModel.getInstance().getId())){
                                teamDeal = mBusinessInfoListModel.get(i).getTransactionPrice();
                                allIncome = String.valueOf(mBusinessInfoListModel.get(i).getPrice());
                                // Removing a row shifts the later rows left, so i-- makes the next
                                // pass read the same index again instead of skipping a row.
                                mBusinessInfoListModel.remove(i);
                                i--;
                            }else {
                                allUsed += mBusinessInfoListModel.get(i).getPrice();
                            }
                        }
                    }
                }
            }
            mView.onLoadResult(null,1);
        }catch (Exception e){
            e.printStackTrace();
            mView.onLoadResult(e.toString(),3);
        }
    }
}
