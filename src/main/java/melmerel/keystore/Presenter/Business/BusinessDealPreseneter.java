/*
 * Loads deal records, each carrying a transaction list, for the logged-in user and a searchTime.
 * It turns them into expandable list entries and filters them locally by name or phone.
 * setSearchTime should run before initData because its value goes into the request. A successful
 * reply fills three lists: cacheBusinessDealModel keeps the full result, mBusinessDealModel holds
 * what is currently shown, and mMultiItemEntity is the adapter data built by changeSubItem.
 * searchTextWatcher rebuilds the shown and adapter lists from the cache and asks the view to
 * refresh, without making another request.
 */
package melmerel.keystore.Presenter.Business;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.BusinessDealAllModel;
import melmerel.keystore.DataBase.DataModel.InterFace.BusinessDealModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Business.BusinessDealActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

public class BusinessDealPreseneter extends BaseActivityPresenter<BusinessDealActivity> {
    protected Context mContext = null;
    private IBusinessActivateView mView;
    /**
     * The subset currently shown. It holds the same objects as the cache, so sub items added
     * through one list are visible through the other.
     */
    private ArrayList<BusinessDealModel> mBusinessDealModel = new ArrayList<>();
    /**
     * The full last reply, which every search filters from; only a new successful load replaces
     * it.
     */
    private ArrayList<BusinessDealModel> cacheBusinessDealModel = new ArrayList<>();
    /**
     * The getter hands out this same instance, which is cleared and refilled in place, so an
     * adapter holding it sees new contents after refreshAdapter.
     */
    private ArrayList<MultiItemEntity> mMultiItemEntity = new ArrayList<>();
    private String searchTime;

    public BusinessDealPreseneter(IBusinessActivateView mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public ArrayList<MultiItemEntity> getmMultiItemEntity() {
        return mMultiItemEntity;
    }

    public ArrayList<BusinessDealModel> getmBusinessDealModel() {
        return mBusinessDealModel;
    }

    public ArrayList<BusinessDealModel> getCacheBusinessDealModel() {
        return cacheBusinessDealModel;
    }

    @Override
    public void initData() {
        getSelectPosInformation();
    }

    /**
     * Matching is a case-sensitive substring test on the ascription name or phone, e.g. "138"
     * keeps every record whose phone contains 138. A null name or phone never matches, and when
     * StringTool.isNotNull rejects str the full cache is restored.
     */
    public void searchTextWatcher(String str) {
        mBusinessDealModel.clear();
        if (StringTool.isNotNull(str)) {
            for (int i = 0; i < cacheBusinessDealModel.size(); i++) {
                if ((cacheBusinessDealModel.get(i).getAscriptionName() != null && cacheBusinessDealModel.get(i).getAscriptionName().indexOf(str) > -1)
                        || (cacheBusinessDealModel.get(i).getAscriptionPhone() != null && cacheBusinessDealModel.get(i).getAscriptionPhone().indexOf(str) > -1)) {
                    mBusinessDealModel.add(cacheBusinessDealModel.get(i));
                }
            }
        } else {
            mBusinessDealModel.addAll(cacheBusinessDealModel);
        }
        mMultiItemEntity.clear();
        // changeSubItem returns the list it was given, so this copies mBusinessDealModel's
        // references into the adapter list.
        mMultiItemEntity.addAll(changeSubItem(mBusinessDealModel));
        mView.refreshAdapter();
    }

    private void getSelectPosInformation() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        // null unless setSearchTime ran first.
        params.put("searchTime", searchTime);
        SampleApplication.getInstance()
                .getMyOkHttp()
                .post()
                .url("https://app.example/payment_union/FxTransaction/selectTranByUser.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectPosInformation(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setSelectPosInformation(JSONObject response) {
        try {
            Gson gson = new Gson();
            BusinessDealAllModel mBusinessDealAllModel = gson.fromJson(response.toString(), BusinessDealAllModel.class);
            if (mBusinessDealAllModel.getMsg().equals("1")) {
                mBusinessDealModel.clear();
                cacheBusinessDealModel.clear();
                mMultiItemEntity.clear();
                // A null data array makes addAll throw, which the catch below reports as code 3.
                mBusinessDealModel.addAll(mBusinessDealAllModel.getData());
                cacheBusinessDealModel.addAll(mBusinessDealAllModel.getData());
                mMultiItemEntity.addAll(changeSubItem(mBusinessDealModel));
                // An empty result still sends "success", but with code 2 so the view can show the
                // empty state.
                if (mBusinessDealModel.size() > 0) {
                    mView.onLoadResult("success", 1);
                } else {
                    mView.onLoadResult("success", 2);
                }
            } else {
                // A msg other than "1" gives code 3 with a fixed failure text, without the
                // server's msg.
                mView.onLoadResult("请求失败,请稍后再试！", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }

    // Attaches each deal's transactions as its expandable sub items
    private ArrayList<BusinessDealModel> changeSubItem(ArrayList<BusinessDealModel> getBusinessDealModel) {
        // Modifies the given records in place and returns the same list; after the first load,
        // filtering mostly passes it records that were already expanded.
        for (int i = 0; i < getBusinessDealModel.size(); i++) {
            // A search runs this again on the same merchants: their sales are already in.
            if (getBusinessDealModel.get(i).getSubItems() != null && !getBusinessDealModel.get(i).getSubItems().isEmpty()) continue;
            // Sub item j is transList element j inserted at index j, so sub items keep transList
            // order. A record with an empty transList gets no sub items and is checked again on
            // every pass.
            for (int j = 0; j < getBusinessDealModel.get(i).getTransList().size(); j++) {
                getBusinessDealModel.get(i).addSubItem(j, getBusinessDealModel.get(i).getTransList().get(j));
            }
        }
        return getBusinessDealModel;
    }
}
