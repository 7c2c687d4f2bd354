/*
 * Loads the logged-in user's direct friends (request type "2") from the server and lets the view
 * filter them by a search string. initData starts the POST, and the reply arrives in
 * setSelectByParentId. That method appends the entries to a cache list and to a displayed list,
 * then reports a status code to the view through onLoadResult. searchTextWatcher rebuilds the
 * displayed list from the cache and asks the view to redraw it. The displayed list is only cleared
 * and refilled, never replaced, so a reference taken from its getter stays current.
 */
package melmerel.keystore.Presenter.League;

import android.content.Context;

import com.google.gson.Gson;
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
import melmerel.keystore.UIActivity.League.DirectfriActivity;

public class DirectfriPreseneter extends BaseActivityPresenter<DirectfriActivity> {
    private IBusinessActivateView mView;
    protected Context mContext;
    /**
     * Sent as the "count" request parameter; it starts at 0 and changes only through setPage, so
     * the caller must set it before initData to ask for another page.
     */
    private int page = 0;
    private ArrayList<MachineTransferSelectfriListModel> mMachineTransferSelectfriListModel = new ArrayList<>();
    /**
     * Holds every entry received so far; searching filters from here, so clearing the displayed
     * list never loses data.
     */
    private ArrayList<MachineTransferSelectfriListModel> catchMachineTransferSelectfriListModel = new ArrayList<>();
    public DirectfriPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public ArrayList<MachineTransferSelectfriListModel> getmMachineTransferSelectfriListModel() {
        return mMachineTransferSelectfriListModel;
    }

    public void initData(){
        getSelectByParentId();
    }

    public void searchTextWatcher(String s) {
        // Keeps an entry when its real name or phone contains s as a case-sensitive substring; a
        // null field just fails its own test. When StringTool.isNotNull rejects s, the whole cache
        // is copied back. Example: s "138" keeps a friend whose phone is "13812345678" even if the
        // name does not match.
        mMachineTransferSelectfriListModel.clear();
        if(StringTool.isNotNull(s)){
            for(int i = 0; i < catchMachineTransferSelectfriListModel.size(); i++){
                if((catchMachineTransferSelectfriListModel.get(i).getRealName() != null && catchMachineTransferSelectfriListModel.get(i).getRealName().indexOf(s) > -1)||(catchMachineTransferSelectfriListModel.get(i).getPhone() != null && catchMachineTransferSelectfriListModel.get(i).getPhone().indexOf(s) > -1)){
                    mMachineTransferSelectfriListModel.add(catchMachineTransferSelectfriListModel.get(i));
                }
            }
        }else{
            mMachineTransferSelectfriListModel.addAll(catchMachineTransferSelectfriListModel);
        }
        mView.refreshAdapter();
    }

    //直属好友
    private void getSelectByParentId() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId",UserLoginModel.getInstance().getId());
        params.put("count",String.valueOf(page));
        params.put("type","2");
        SampleApplication.getInstance().getMyOkHttp().post().url("https://app.example/payment_union/FxTransaction/selectAll.action").params(params).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectByParentId(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！"+statusCode, 3);
                    }
                });
    }

    /**
     * Status codes sent to the view: 1 means the cache has entries; 2 means nothing to show or a
     * server msg other than "1"; 3 means a network failure or an exception; 4 means this reply had
     * no entries. Example: a first page with 5 entries reports 1; a later page with 0 entries
     * leaves the cache at 5, so it reports 1 and then 4.
     */
    private void setSelectByParentId(JSONObject response) {
        try {
            Gson mGson = new Gson();
            MachineTransferSelectfriModel machineTransferSelectfriModel =  mGson.fromJson(response.toString(), MachineTransferSelectfriModel.class);
            if(machineTransferSelectfriModel.getMsg().equals("1")){
                if(machineTransferSelectfriModel.getData() != null){
                    // Appends rather than replaces, so each successful reply adds to both lists.
                    mMachineTransferSelectfriListModel.addAll(machineTransferSelectfriModel.getData());
                    catchMachineTransferSelectfriListModel.addAll(machineTransferSelectfriModel.getData());
                    if(catchMachineTransferSelectfriListModel.size() > 0){
                        mView.onLoadResult("0", 1);
                    }else{
                        mView.onLoadResult("0", 2);
                    }
                    if(machineTransferSelectfriModel.getData().size() == 0){
                        mView.onLoadResult("0", 4);
                    }
                }else{
                    mView.onLoadResult("0", 2);
                }
            }else{
                mView.onLoadResult("0", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
