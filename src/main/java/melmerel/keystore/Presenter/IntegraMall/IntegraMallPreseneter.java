/*
 * Drives a points mall screen. initData fetches the user's accumulated points and fetches the item
 * list only when that succeeds, so the two requests run in that order. The item list is stored
 * twice, as a full copy and a shown copy, and searchTextWatcher rebuilds the shown copy from the
 * full one on each query. getSelectTypeDetails is a separate request for one item's details.
 * Results reach the view through onLoadResult or onDetailsResult, with status 1 for success, 2 for
 * a server refusal and 3 for an error text.
 */
package melmerel.keystore.Presenter.IntegraMall;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.BuyMachineListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.BuyMachineModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.BuyMachine.IBuyMachineView;
import melmerel.keystore.UIActivity.IntegralMall.IntegralMallActivity;

/**
 * description:ActivityPresenter
 */
public class IntegraMallPreseneter extends BaseActivityPresenter<IntegralMallActivity> {
    protected Context mContext;
    private IBuyMachineView mView;
    /**
     * Stays 0 until a successful points response carries a data value that StringTool.isNotNull
     * accepts. The view reads it through getUserIntegral.
     */
    private int userIntegral = 0;
    /**
     * The filtered list the view shows. Both lists hold the same element objects, so a change to
     * an element made through one list is seen through the other.
     */
    private ArrayList<BuyMachineListModel> mBuyMachineListModel = new ArrayList<>();
    private ArrayList<BuyMachineListModel> cacheBuyMachineListModel = new ArrayList<>();//缓存未进行搜索校验的原数据

    public IntegraMallPreseneter(IBuyMachineView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }


    public ArrayList<BuyMachineListModel> getmBuyMachineListModel() {
        return mBuyMachineListModel;
    }

    public ArrayList<BuyMachineListModel> getCacheBuyMachineListModel() {
        return cacheBuyMachineListModel;
    }

    public int getUserIntegral() {
        return userIntegral;
    }

    /**
     * Matching is a case-sensitive substring test on remarks, and entries with null remarks are
     * skipped; for example, cached remarks ["POS A", "pos b", null] with the query "POS" leave
     * only "POS A". Because the source is always the cache, narrowing and then widening the query
     * brings items back.
     */
    public void searchTextWatcher(String str) {
        mBuyMachineListModel.clear();
        if (StringTool.isNotNull(str)) {//搜索框不为空，执行搜索
            for (int i = 0; i < cacheBuyMachineListModel.size(); i++) {
                if (cacheBuyMachineListModel.get(i).getRemarks() != null
                        && cacheBuyMachineListModel.get(i).getRemarks().contains(str)) {
                    mBuyMachineListModel.add(cacheBuyMachineListModel.get(i));
                }
            }
        } else {//搜索框为空，添加所有数据
            // When StringTool.isNotNull rejects the query, the full cached list is shown again.
            mBuyMachineListModel.addAll(cacheBuyMachineListModel);
        }
        mView.refreshAdapter();
    }

    @Override
    public void initData() {//获取用户累计积分
        getUserCumulative();
    }

    private void getUserCumulative() {//获取用户累计积分
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/Cumulative/selectUserCumulative.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUserCumulative(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setUserCumulative(JSONObject result) {
        try {

            if (result.getString("msg").equals("1")) {
                // If data is rejected, userIntegral keeps its previous value but the item list is
                // still requested. A non-numeric data value makes getInt throw, so the catch
                // reports status 3 and the list is never fetched.
                if (StringTool.isNotNull(result.getString("data"))) {
                    userIntegral = result.getInt("data");
                }
                // The item list request is sent only from here, after the points have been read.
                getMachineList();
            } else {
                mView.onLoadResult(result.getString("msg"), 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }

    //获取积分列表
    private void getMachineList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        params.put("oBrandId", UserLoginModel.getInstance().getoBrandId() + "");
        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/Cumulative/selectCumulative.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setMachineList(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setMachineList(JSONObject result) {
        try {
            Gson mGson = new Gson();
            BuyMachineModel mBuyMachineModel = mGson.fromJson(result.toString(), BuyMachineModel.class);//解析后的数据
            // Both lists are replaced only when msg is "1" and data is present. Otherwise they
            // keep their earlier contents, which are empty on the first load.
            if (mBuyMachineModel.getMsg() != null && mBuyMachineModel.getMsg().equals("1")) {
                if (mBuyMachineModel.getData() != null) {
                    mBuyMachineListModel.clear();
                    cacheBuyMachineListModel.clear();
                    mBuyMachineListModel.addAll(mBuyMachineModel.getData());
                    cacheBuyMachineListModel.addAll(mBuyMachineModel.getData());
                }
            }
            // Status 1 is sent even when msg is not "1" or data is null, so the view refreshes
            // with whatever the lists hold.
            mView.onLoadResult(null, 1);
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }

    /**
     * Independent of the initData chain and can be called at any time. Its result reaches the view
     * only through onDetailsResult.
     */
    public void getSelectTypeDetails(String typeId) {//获取商品详情
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeId);
        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/posType/selectTypeDetails.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectTypeDetails(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onDetailsResult("请求超时,请稍后再试！" + statusCode, null, null, 3);
                    }
                });
    }

    private void setSelectTypeDetails(JSONObject result) {
        try {
            if (result.getString("msg").equals("1")) {
                // On success the view gets msg plus the remarks and reserve strings from data. A
                // missing data object or key throws JSONException, which is reported as status 3
                // with the exception text.
                mView.onDetailsResult(result.getString("msg"),
                        result.getJSONObject("data").getString("remarks"),
                        result.getJSONObject("data").getString("reserve"),
                        1);
            } else {
                mView.onDetailsResult(result.getString("msg"), null, null, 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mView.onDetailsResult(e.toString(), null, null, 3);
        }
    }
}
