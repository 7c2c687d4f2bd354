/*
 * Loads the users that the selectByParentId endpoint returns for the logged-in user and lets the
 * view filter them by name or phone. A successful load copies the same entries into two lists: the
 * displayed list, handed to the view by its getter, and a cache that searches read from.
 * searchTextWatcher rebuilds the displayed list from the cache and asks the view to refresh its
 * adapter. Load results reach the view through onLoadResult, with code 1 for success and 3 for any
 * failure.
 */
package melmerel.keystore.Presenter.Home;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.MachineTransferSelectfriListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MachineTransferSelectfriModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.Home.MachineTransferSelectfriActivity;

public class MachineTransferSelectfriPreseneter extends BaseActivityPresenter<MachineTransferSelectfriActivity>{

    /**
     * The displayed list. The getter returns this same instance, which is only cleared and
     * refilled, so an adapter bound to it stays in step.
     */
    private ArrayList<MachineTransferSelectfriListModel> mMachineTransferSelectfriListModel = new ArrayList<>();
    /**
     * The full loaded set. Only the load handler adds to it, so searches never shrink it.
     */
    private ArrayList<MachineTransferSelectfriListModel> cacheMachineTransferSelectfriListModel = new ArrayList<>();
    private IBusinessActivateView mView;
    protected Context mContext;

    public MachineTransferSelectfriPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    public ArrayList<MachineTransferSelectfriListModel> getmMachineTransferSelectfriListModel() {
        return mMachineTransferSelectfriListModel;
    }

    @Override

    public void initData() {
        getSelectByParentId();
    }

    // Filters the cached list by name or phone; an empty query restores the full list
    public void searchTextWatcher(String str) {
        // Cleared first, so each search starts over from the cache rather than narrowing the
        // previous result.
        mMachineTransferSelectfriListModel.clear();
        if (StringTool.isNotNull(str)) {
            for (int i = 0; i < cacheMachineTransferSelectfriListModel.size(); i++) {
                // && binds tighter than ||, so each null check guards only its own contains call.
                // A user with no real name but phone "5551234" still matches the query "123".
                // Matching is a plain, case-sensitive substring test.
                if (cacheMachineTransferSelectfriListModel.get(i).getRealName() != null &&
                        cacheMachineTransferSelectfriListModel.get(i).getRealName().contains(str) ||
                        cacheMachineTransferSelectfriListModel.get(i).getPhone() != null &&
                        cacheMachineTransferSelectfriListModel.get(i).getPhone().contains(str)) {
                    mMachineTransferSelectfriListModel.add(cacheMachineTransferSelectfriListModel.get(i));
                }
            }
        } else {
            mMachineTransferSelectfriListModel.addAll(cacheMachineTransferSelectfriListModel);
        }
        mView.refreshAdapter();
    }


    private void getSelectByParentId() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());


        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/user/selectByParentId.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectByParentId(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setSelectByParentId(JSONObject response){
        try {
            Gson gson = new Gson();
            MachineTransferSelectfriModel machineTransferSelectfriModel = gson.fromJson(response.toString(), MachineTransferSelectfriModel.class);

            // msg is read from the parsed model here, not from the raw JSON.
            if (machineTransferSelectfriModel.getMsg().equals("1")) {
                mMachineTransferSelectfriListModel.addAll(machineTransferSelectfriModel.getData());
                // Both lists receive the loaded entries, so the view shows the full set before any
                // search.
                cacheMachineTransferSelectfriListModel.addAll(machineTransferSelectfriModel.getData());
                mView.onLoadResult(null, 1);
            } else {
                // A msg other than "1" reports code 3 with a fixed message instead of the server's
                // text.
                mView.onLoadResult("请求失败,请稍后再试！", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error reports code 3, with the exception's text as the message.
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
