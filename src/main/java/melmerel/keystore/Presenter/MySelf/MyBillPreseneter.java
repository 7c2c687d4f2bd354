/*
 * Loads the user's bills for a chosen time from the server, builds a set of bill-type tabs from
 * them, and filters the shown bills by the selected tab. setSearchTime must run before initData,
 * because the time field is sent as the request's time parameter. A successful reply fills both a
 * full copy and a displayed list. searchTextWatcher rebuilds the displayed list from the full copy
 * and then calls refreshAdapter. Load results go to onLoadResult with code 1 when bills came back,
 * 2 when none did, and 3 for network or parse errors.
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

import melmerel.keystore.DataBase.DataModel.InterFace.MyBillListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyBillModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyBillTypeModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.MySelf.MyBillActivity;

public class MyBillPreseneter extends BaseActivityPresenter<MyBillActivity> {
    private IBusinessActivateView mView;
    protected Context mContext;

    public MyBillPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    /**
     * Displayed bills, filtered by searchTextWatcher. The getter returns this same instance.
     */
    private List<MyBillListModel> mMyBillListModel = new ArrayList<>();
    /**
     * Full bill list from the last successful load, used as the source for filtering.
     */
    private List<MyBillListModel> catchMyBillListModel = new ArrayList<>();
    /**
     * Tab list: "全部" first, then one entry for each distinct bill detail text.
     */
    private List<MyBillTypeModel> mMyBillTypeModel = new ArrayList<>();

    public List<MyBillTypeModel> getmMyBillTypeModel() {
        return mMyBillTypeModel;
    }

    public List<MyBillListModel> getmMyBillListModel() {
        return mMyBillListModel;
    }

    private String searchTime;

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    @Override
    public void initData() {
        getFindBillByUserId();
    }

    public void searchTextWatcher(String str) {
        mMyBillListModel.clear();
        // Any label other than "全部" filters on the bill detail text; "全部" restores the whole list.
        if (!"全部".equals(str)) {
            //有搜索条件
            for (int i = 0; i < catchMyBillListModel.size(); i++) {
                // Matching is by substring, so the label "Fee" also keeps a bill whose detail is
                // "Fee refund".
                if (catchMyBillListModel.get(i).getBillDetail() != null && catchMyBillListModel.get(i).getBillDetail().contains(str)) {
                    mMyBillListModel.add(catchMyBillListModel.get(i));
                }
            }
        } else {
            mMyBillListModel.addAll(catchMyBillListModel);
        }
        mView.refreshAdapter();
    }


    /**
     * 获取账单列表
     */
    private void getFindBillByUserId() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserLoginModel.getInstance().getId()));
        params.put("time", this.searchTime);

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.payment.example/payment_union/FxBillDetailController/findBillByUserId.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setFindBillByUserId(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setFindBillByUserId(JSONObject response) {
        try {
            // The lists and tabs are rebuilt only when msg is "1"; any other msg leaves them as
            // they were.
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                MyBillModel mMyBillModel = gson.fromJson(response.toString(), MyBillModel.class);
                mMyBillListModel.clear();
                catchMyBillListModel.clear();
                mMyBillListModel.addAll(mMyBillModel.getData());
                catchMyBillListModel.addAll(mMyBillModel.getData());

                mMyBillTypeModel.clear();
                // The "全部" tab always comes first, with id "0", and it is the only tab created in
                // the selected state.
                mMyBillTypeModel.add(new MyBillTypeModel("0", "全部", true));
                if (mMyBillListModel.size() > 0) {
                    //枚举目前的账单
                    String catchTypeName = "";
                    // A detail becomes a tab only if its text is not already found inside the
                    // joined text of earlier tabs. Each new tab's id is the tab count just before
                    // it is added. Example: the details "A", "B", "A" give the tabs 全部 (0), A (1)
                    // and B (2), and the third bill adds nothing.
                    for (int i = 0; i < mMyBillListModel.size(); i++) {
                        if (mMyBillListModel.get(i).getBillDetail() != null &&
                                !catchTypeName.contains(mMyBillListModel.get(i).getBillDetail())) {
                            //标签不存在则进行记录
                            mMyBillTypeModel.add(new MyBillTypeModel(String.valueOf(mMyBillTypeModel.size()),
                                    mMyBillListModel.get(i).getBillDetail(), false));
                            catchTypeName += mMyBillListModel.get(i).getBillDetail();
                        }
                    }
                    // The message "0" is passed for both the success and the empty result.
                    mView.onLoadResult("0", 1);
                } else {
                    mView.onLoadResult("0", 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
