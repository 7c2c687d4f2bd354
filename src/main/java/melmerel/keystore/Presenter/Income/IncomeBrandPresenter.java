/*
 * Drives the income screen: it loads the brand tabs, one page of team members and the logged-in
 * user's total income, and reports each of them to the view. initData sends three independent POST
 * requests, and the brand and income replies use the result codes 0, 1 and 2. Brands are parsed by
 * Gson into the list from getTabLayoutData. The team reply is a JSON array of strings, each split
 * on "---" into an IncomeTeamListModel appended to getAdapterData's list, and refreshAdapter runs
 * after the reply is handled. Calling getAllFri with the next page number loads more members into
 * the same list.
 */
package melmerel.keystore.Presenter.Income;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeBrandListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeBrandModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeTeamListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Income.IIncomeBrandView;
import melmerel.keystore.UIActivity.Income.IncomeBrandActivity;

public class IncomeBrandPresenter extends BaseActivityPresenter<IncomeBrandActivity> implements IIncomeBrandPresenter {
    /**
     * This reference is fetched once when the presenter is built; getAllIncomePrice and getAllFri
     * read the user id from it, while getAllBrand calls getInstance again.
     */
    private UserLoginModel mUserLoginModel = UserLoginModel.getInstance();
    private IIncomeBrandView mView;
    protected Context mContext;
    private List<IncomeBrandListModel> mIncomeBrandListModel;
    /**
     * Team rows accumulate here across getAllFri pages, and nothing in this class clears the list,
     * so reloading from page 1 without emptying it through getAdapterData repeats the rows.
     */
    private List<IncomeTeamListModel> mIncomeTeamListModel;
    private static final String TAG = "111111";

    public IncomeBrandPresenter(IIncomeBrandView mView, Context context) {
        this.mView = mView;
        this.mContext = context;
        mIncomeBrandListModel = new ArrayList<>();
        mIncomeTeamListModel = new ArrayList<>();
    }

    public List<IncomeTeamListModel> getAdapterData() {
        return mIncomeTeamListModel;
    }

    public List<IncomeBrandListModel> getTabLayoutData() {
        return mIncomeBrandListModel;
    }

    @Override
    public void initData() {
        getAllBrand();//获取所有品牌
        // Page numbers are passed as strings starting at "1", and getAllFri fixes the page size at
        // 15.
        getAllFri("1");//获取所有团队奖励
        getAllIncomePrice();//获取所有品牌的总收益
    }

    @Override
    public void getAllIncomePrice() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(mUserLoginModel.getId()));
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.example/payment_union/FxTransaction/selectAllPosBrand.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAllIncomePrice(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onAllIncomePriceResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u51b5", 1);
                    }
                });
    }

    private void setAllIncomePrice(JSONObject response) {
        String getLoadResult;
        int code;
        try {
            // Example: {"msg":"1","data":"300"} gives ("300", 0); a msg other than "1" is passed
            // on as the text with code 1; a reply without msg gives ("ExceptionError", 2).
            if (response.getString("msg").equals("1")) {
                getLoadResult = response.getString("data");
                code = 0;
            } else {
                getLoadResult = response.getString("msg");
                code = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            getLoadResult = "ExceptionError";
            code = 2;
        }
        mView.onAllIncomePriceResult(getLoadResult, code);
    }

    @Override
    public void getAllBrand() {
        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.example/payment_union/FxPosbrand/selectByobrandId.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAllBrand(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onAllBrandResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u51b5", 1);
                    }
                });
    }

    private void setAllBrand(JSONObject response) {
        String getLoadResult;
        int code;
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                IncomeBrandModel mIncomeBrandModel = gson.fromJson(response.toString(), IncomeBrandModel.class);
                mIncomeBrandListModel.addAll(mIncomeBrandModel.getData());
                getLoadResult = "success";
                code = 0;
            } else {
                getLoadResult = response.getString("msg");
                code = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            getLoadResult = "ExceptionError";
            code = 2;
        }
        mView.onAllBrandResult(getLoadResult, code);
    }

    @Override
    public void getAllFri(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(mUserLoginModel.getId()));
        params.put("page", page);
        params.put("size", "15");//每页数据
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.example/payment_union/FxNewTeamIncomeDetails/findLowInfo.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAllFri(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A network failure on a team page is reported through onAllBrandResult
                        // with code 1, the same callback the brand request uses.
                        mView.onAllBrandResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u51b5", 1);
                    }
                });
    }

    private void setAllFri(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                JSONArray getData = response.getJSONArray("data");
                // An empty array on any page calls nullDataAdapter, while rows already loaded from
                // earlier pages stay in the list.
                if (getData.length() > 0) {
                    // 每条记录形如 "userId---name---picture---level"
                    for (int i = 0; i < getData.length(); i++) {
                        // Example: "42---Name---pic.png---3" splits into four parts, giving userId
                        // 42, name Name, picture pic.png and level 3. Entries with fewer than four
                        // parts are skipped without notice, and parts after the fourth are
                        // ignored.
                        String[] tempData = getData.getString(i).split("---");
                        if (tempData.length > 3) {
                            IncomeTeamListModel tempIncomeTeamListModel = new IncomeTeamListModel();
                            tempIncomeTeamListModel.setUserId(tempData[0]);
                            tempIncomeTeamListModel.setName(tempData[1]);
                            tempIncomeTeamListModel.setPicture(tempData[2]);
                            tempIncomeTeamListModel.setLevel(tempData[3]);
                            mIncomeTeamListModel.add(tempIncomeTeamListModel);
                        }
                    }
                } else {
                    mView.nullDataAdapter();
                }
            } else {
                // A msg other than "1" goes to onAllBrandResult with code 1, the callback the
                // brand request also uses.
                mView.onAllBrandResult(response.getString("msg"), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parsing exception, such as data not being an array, calls nullDataAdapter; rows
            // appended before the exception stay in the list.
            mView.nullDataAdapter();
        }
        // This runs after every reply that reaches setAllFri: a parsed page, an empty page, an
        // error msg or an exception, so the adapter is refreshed once per team response, even
        // after nullDataAdapter. Network failures never reach setAllFri and so skip it.
        mView.refreshAdapter();
    }
}
