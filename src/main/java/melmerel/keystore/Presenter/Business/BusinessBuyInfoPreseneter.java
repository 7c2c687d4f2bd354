/*
 * Loads the input fields required for one business, holds the user's answers and uploads them.
 * setBusId and setBusTitel should run before initData: busId goes into the request, and both
 * values are copied into each CustomerInfo built when the reply arrives. Fetched fields are split
 * by type into a picture list (type "1") and a text list (type "2") for the view, while every
 * field, of any type, also becomes a CustomerInfo entry. submitData checks those entries,
 * serialises them with Gson and posts them. The load outcome goes to onLoadResult and the upload
 * outcome to onUpdataLoadResult, each with 1 for success, 2 for a server msg other than "1", and 3
 * for failures or exceptions.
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

import melmerel.keystore.DataBase.DataModel.InterFace.BusinessbuyInfoListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.BusinessbuyInfoModel;
import melmerel.keystore.DataBase.DataModel.InterFace.CustomerInfo;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.Business.BusinessbuyInfoActivity;
import melmerel.keystore.UIActivity.Business.IBusinessBuyInfoView;

public class BusinessBuyInfoPreseneter extends BaseActivityPresenter<BusinessbuyInfoActivity> {
    protected Context mContext = null;
    private IBusinessBuyInfoView mView;
    /**
     * Type "2" fields for the text inputs; type "1" fields go to mBILPicModel instead.
     */
    private List<BusinessbuyInfoListModel> mBILTextModel = new ArrayList<>();
    private List<BusinessbuyInfoListModel> mBILPicModel = new ArrayList<>();
    /**
     * One entry per fetched field regardless of type. submitData reads getIsValue from these
     * entries, so the user's input must be stored here to pass its check.
     */
    private List<CustomerInfo> mCustomerListInfo = new ArrayList<>();
    /**
     * Sent as cusId, and stays 0 if setBusId is never called.
     */
    private int busId;
    private String busTitel;

    public BusinessBuyInfoPreseneter(IBusinessBuyInfoView mView, Context context) {
        this.mView = mView;
        this.mContext = context;
    }

    public void setBusTitel(String busTitel) {
        this.busTitel = busTitel;
    }

    public String getBusTitel() {
        return busTitel;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    public List<BusinessbuyInfoListModel> getmBILTextModel() {
        return mBILTextModel;
    }

    public List<BusinessbuyInfoListModel> getmBILPicModel() {
        return mBILPicModel;
    }

    public List<CustomerInfo> getmCustomerListInfo() {
        return mCustomerListInfo;
    }

    @Override
    public void initData() {
        getFindCustomerKey();
    }

    private void getFindCustomerKey() {
        Map<String, String> params = new HashMap<>();
        params.put("cusId", String.valueOf(busId));
        SampleApplication.getInstance()
                .getMyOkHttp()
                .post()
                .url("https://app.example/payment_union/customer/findCustomerKey.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setFindCustomerKey(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setFindCustomerKey(JSONObject response) {
        try {
            // msg is read straight from the JSON before any parsing, so a reply without msg throws
            // a JSONException and is reported as code 3.
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                BusinessbuyInfoModel mBusinessbuyInfoModel = gson.fromJson(response.toString(), BusinessbuyInfoModel.class);
                // An empty or missing data array skips updataBIL but still reports code 1
                // "success", leaving all three lists empty.
                if (mBusinessbuyInfoModel.getData() != null && mBusinessbuyInfoModel.getData().size() > 0) {
                    updataBIL(mBusinessbuyInfoModel.getData());
                }
                mView.onLoadResult("success", 1);
            } else {
                // For a msg other than "1", the server's msg itself is passed on with code 2.
                mView.onLoadResult(response.getString("msg"), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }

    public void submitData() {
        try {
            // Every field needs a value before the customer info is uploaded
            for (int i = 0; i < mCustomerListInfo.size(); i++) {
                // Entries are checked in list order, and the first one that fails
                // StringTool.isNotNull stops the submit, so only one missing field is reported at
                // a time.
                if (!StringTool.isNotNull(mCustomerListInfo.get(i).getIsValue())) {
                    // Type "1" fields get the upload prompt and type "2" fields the input prompt,
                    // each followed by the field's isKey name.
                    if (mCustomerListInfo.get(i).getType().equals("1")) {
                        mView.promptDialogShowError("请先上传" + mCustomerListInfo.get(i).getIsKey());
                        return;
                    } else if (mCustomerListInfo.get(i).getType().equals("2")) {
                        mView.promptDialogShowError("请先输入" + mCustomerListInfo.get(i).getIsKey());
                        return;
                    }
                    // A field of any other type also blocks the submit, but no message is shown.
                    return;
                }
            }
            // Reached only when every entry passes. The whole list, including the ids and the
            // user, business and time values set in updataBIL, goes as one JSON string under the
            // "key" parameter.
            String json = new Gson().toJson(mCustomerListInfo);
            getSaveCustomerInfo(json);
        } catch (Exception e) {
            // Errors raised before the request are only printed; the view gets no callback for
            // them.
            e.printStackTrace();
        }
    }

    private void getSaveCustomerInfo(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("key", json);
        SampleApplication.getInstance()
                .getMyOkHttp()
                .post()
                .url("https://app.example/payment_union/customer/saveCustomerInfos.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSaveCustomerInfo(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Upload failures go to onUpdataLoadResult rather than onLoadResult, so a
                        // failed save is reported separately from a failed load.
                        mView.onUpdataLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setSaveCustomerInfo(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                mView.onUpdataLoadResult("success", 1);
            } else {
                mView.onUpdataLoadResult(response.getString("msg"), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onUpdataLoadResult(e.toString(), 3);
        }
    }

    /**
     * Appends without clearing, so a repeated initData duplicates entries in all three lists.
     */
    private void updataBIL(List<BusinessbuyInfoListModel> mBusinessbuyInfoListModel) {
        // The timestamp is taken once before the loop, so every entry in this batch shares the
        // same creation time.
        String CreatTime = TimeTool.getTimeOfNow();
        for (int i = 0; i < mBusinessbuyInfoListModel.size(); i++) {
            // Fields of any other type skip both display lists but still get a CustomerInfo entry
            // below, and submitData then stops at such an entry if its value fails the check.
            if (mBusinessbuyInfoListModel.get(i).getType().equals("1")) {
                mBILPicModel.add(mBusinessbuyInfoListModel.get(i));
            } else if (mBusinessbuyInfoListModel.get(i).getType().equals("2")) {
                mBILTextModel.add(mBusinessbuyInfoListModel.get(i));
            }
            CustomerInfo mCustomerInfo = new CustomerInfo(
                    mBusinessbuyInfoListModel.get(i).getId(),
                    UserLoginModel.getInstance().getId(),
                    busId,
                    busTitel,
                    mBusinessbuyInfoListModel.get(i).getIsKey(),
                    null,
                    mBusinessbuyInfoListModel.get(i).getSort(),
                    mBusinessbuyInfoListModel.get(i).getType(),
                    mBusinessbuyInfoListModel.get(i).getObrandId(),
                    CreatTime, null);
            mCustomerListInfo.add(mCustomerInfo);
        }
    }
}
