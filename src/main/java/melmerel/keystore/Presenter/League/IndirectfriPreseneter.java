/*
 * Loads the logged-in user's indirect friends from the same endpoint as the direct-friend screen,
 * with request type "1". The cached list keeps every received entry, and a displayed list is
 * filtered from it for search. initData sends the POST, and setSelectByParentId appends the reply
 * to both lists and reports a numeric status through onLoadResult. searchTextWatcher refills the
 * displayed list and calls refreshAdapter. The displayed list object is never reassigned, so an
 * adapter built on the getter's result sees every change.
 */
package melmerel.keystore.Presenter.League;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.IndirectfriListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IndirectfriModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.League.IndirectfriActivity;

public class IndirectfriPreseneter extends BaseActivityPresenter<IndirectfriActivity> {
    private IBusinessActivateView mView;
    protected Context mContext;
    /**
     * Passed as "count"; it stays 0 unless setPage is called before initData.
     */
    private int page = 0;
    private ArrayList<IndirectfriListModel> mIndirectfriListModel = new ArrayList<>();
    /**
     * Source of truth for filtering; entries are only ever added to it.
     */
    private ArrayList<IndirectfriListModel> cacheIndirectfriListModel = new ArrayList<>();
    public IndirectfriPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public ArrayList<IndirectfriListModel> getmIndirectfriListModel() {
        return mIndirectfriListModel;
    }

    public void initData(){
        getSelectByParentId();
    }

    public void searchTextWatcher(String s) {
        // Matching is by substring on either real name or phone, and a null field simply does not
        // match. Example: s "Li" keeps an entry named "Li Wei" whatever its phone; with an empty
        // or null search text (per StringTool.isNotNull) the displayed list equals the cache
        // again.
        mIndirectfriListModel.clear();
        if(StringTool.isNotNull(s)){
            for(int i = 0; i < cacheIndirectfriListModel.size(); i++){
                if((cacheIndirectfriListModel.get(i).getRealName() != null && cacheIndirectfriListModel.get(i).getRealName().indexOf(s) > -1) || (cacheIndirectfriListModel.get(i).getPhone() != null && cacheIndirectfriListModel.get(i).getPhone().indexOf(s) > -1)){
                    mIndirectfriListModel.add(cacheIndirectfriListModel.get(i));
                }
            }
        }else{
            mIndirectfriListModel.addAll(cacheIndirectfriListModel);
        }
        mView.refreshAdapter();
    }

    //间接好友
    private void getSelectByParentId() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId",UserLoginModel.getInstance().getId());
        params.put("count",String.valueOf(page));
        params.put("type","1");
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
     * Gson maps the whole reply into IndirectfriModel. Code 1 means the cache is non-empty, 2
     * means there are no entries or the server msg is not "1", 3 means failure, and 4 is added
     * when this particular reply carried an empty list. Example: a cache of 3 plus an empty reply
     * gives 1, then 4.
     */
    private void setSelectByParentId(JSONObject response) {
        try {
            Gson mGson = new Gson();
            IndirectfriModel mIndirectfriModel =  mGson.fromJson(response.toString(), IndirectfriModel.class);
            if(mIndirectfriModel.getMsg().equals("1")){
                if(mIndirectfriModel.getData() != null){
                    // Appending means repeated initData calls with the same page add the same
                    // entries again.
                    mIndirectfriListModel.addAll(mIndirectfriModel.getData());
                    cacheIndirectfriListModel.addAll(mIndirectfriModel.getData());
                    if(cacheIndirectfriListModel.size() > 0){
                        mView.onLoadResult("0", 1);
                    }else{
                        mView.onLoadResult("0", 2);
                    }
                    if(mIndirectfriModel.getData().size() == 0){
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
