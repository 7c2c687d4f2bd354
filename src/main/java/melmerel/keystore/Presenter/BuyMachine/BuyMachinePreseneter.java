/*
 * Backs the machine-purchase list screen. initData fires two independent requests: one stores a
 * count in freeCount, the other loads the machine type list, and each result reaches the view
 * through its own callback. The loaded types are kept twice, as a full cache and as the displayed
 * list. searchTextWatcher rebuilds the displayed list from the cache on each call and then asks
 * the view to redraw. getSelectTypeDetails fetches the text for one type on demand.
 */
package melmerel.keystore.Presenter.BuyMachine;

import android.content.Context;

import com.google.gson.Gson;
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
import melmerel.keystore.UIActivity.BuyMachine.BuyMachineActivity;
import melmerel.keystore.UIActivity.BuyMachine.IBuyMachineView;

@SuppressWarnings("ALL")
public class BuyMachinePreseneter extends BaseActivityPresenter<BuyMachineActivity> {

    private IBuyMachineView mView;
    protected Context mContext;
    /**
     * Filled from getActiveCount's data and stays 0 until that reply succeeds.
     */
    private int freeCount = 0;
    /**
     * Displayed list; it is cleared and refilled in place, so a reference taken through the getter
     * stays current.
     */
    private ArrayList<BuyMachineListModel> mBuyMachineListModel = new ArrayList<>();
    /**
     * Full list as loaded; filtering never changes it.
     */
    private ArrayList<BuyMachineListModel> cacheBuyMachineListModel = new ArrayList<>();

    public ArrayList<BuyMachineListModel> getmBuyMachineListModel() {
        return mBuyMachineListModel;
    }

    public ArrayList<BuyMachineListModel> getCacheBuyMachineListModel() {
        return cacheBuyMachineListModel;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public BuyMachinePreseneter(IBuyMachineView mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    //对输入框进行检索
    public void searchTextWatcher(String str) {
        // Clearing first makes each call filter the full cache rather than the previous result.
        // For example, cached remarks [ab, bc, cd] with input "b" leave [ab, bc]; input that
        // StringTool.isNotNull rejects restores all three.
        mBuyMachineListModel.clear();
        if (StringTool.isNotNull(str)) {
            for (int i = 0; i < cacheBuyMachineListModel.size(); i++) {
                // Case-sensitive substring match on remarks; items whose remarks are null never
                // match a search.
                if (cacheBuyMachineListModel.get(i).getRemarks() != null && cacheBuyMachineListModel.get(i).getRemarks().contains(str)) {
                    mBuyMachineListModel.add(cacheBuyMachineListModel.get(i));
                }
            }
        } else {
            mBuyMachineListModel.addAll(cacheBuyMachineListModel);
        }
        mView.refreshAdapter();
    }

    @Override
    public void initData() {
        // Both requests are enqueued without waiting for each other, so their callbacks can arrive
        // in either order.
        getActiveCount();
        getMachineList();
    }

    private void getActiveCount() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/psam/getActiveCount.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setActiveCount(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onFreeResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setActiveCount(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                // getInt throws when data is absent or not numeric, and the catch reports that as
                // code 3.
                freeCount = response.getInt("data");
                mView.onFreeResult("", 1);
            } else {
                mView.onFreeResult(response.getString("msg"), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onFreeResult(e.toString(), 3);
        }
    }

    private void getMachineList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/posType/posTypeList.action")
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

    private void setMachineList(JSONObject response) {
        try {
            Gson gson = new Gson();
            // The whole reply is mapped to BuyMachineModel; a null msg is handled like any other
            // non-"1" reply.
            BuyMachineModel mBuyMachineModel = gson.fromJson(response.toString(), BuyMachineModel.class);
            if (mBuyMachineModel.getMsg() != null && mBuyMachineModel.getMsg().equals("1")) {
                // Both lists receive the same item objects, so filtered entries are the cached
                // instances themselves.
                mBuyMachineListModel.addAll(mBuyMachineModel.getData());
                cacheBuyMachineListModel.addAll(mBuyMachineModel.getData());
                mView.onLoadResult("success", 1);
            } else {
                mView.onLoadResult("success", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }

    //获取设备详情
    public void getSelectTypeDetails(String typeId) {
        // Fetches the details of one type. On msg "1" the view gets data.remarks and data.reserve
        // with code 1; otherwise it gets the msg with code 2.
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeId);
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/posType/selectTypeDetails.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectTypeDetails(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onDetailsResult("请求超时,请稍后再试！" + statusCode, "", "", 3);
                    }
                });
    }

    //数据处理
    private void setSelectTypeDetails(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                // A missing data object or a missing key throws, and the catch below reports it
                // through onLoadResult with code 3.
                mView.onDetailsResult("success", response.getJSONObject("data").getString("remarks"), response.getJSONObject("data").getString("reserve"), 1);
            } else {
                mView.onDetailsResult(response.getString("msg"), "", "", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }

}
