/*
 * Presenter behind the card selection screen, which filters card channels by bank, topic, card
 * type and a name search. initData starts two independent POSTs. One fills mMakeCardSelectModel
 * with the filter options, each list getting a "-1" "no restriction" entry at its front. The other
 * fills a full cached channel list plus a displayed list filtered by bank. The setters only store
 * filter values, and updataBankList must be called afterwards to rebuild the displayed list from
 * the cache. Filter results reach the view through onUpdataLoadResult, and list results through
 * onLoadResult, where code 1 is non-empty, 2 is empty and 3 is an error.
 */
package melmerel.keystore.Presenter.MakeCard;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardSelectBankListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardSelectBankModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardSelectListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardSelectModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardSelectThemeModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Business.IBusinessBuyInfoView;
import melmerel.keystore.UIActivity.MakeCard.MakeCardSelectActivity;

public class MakeCardSelectPreseneter extends BaseActivityPresenter<MakeCardSelectActivity> {
    private IBusinessBuyInfoView mView;
    protected Context mContext;
    private List<MakeCardSelectBankListModel> mMakeCardSelectBankListModel=new ArrayList<>();
    /**
     * Full unfiltered channel list from the server. updataBankList rebuilds
     * mMakeCardSelectBankListModel from it, and the view reads that list through the getter as the
     * same instance.
     */
    private List<MakeCardSelectBankListModel> catchMakeCardSelectBankListModel=new ArrayList<>();
    private MakeCardSelectModel mMakeCardSelectModel;
    /**
     * Each filter id uses "-1" for no restriction, which is also the id of the placeholder entries
     * setCardList inserts.
     */
    private String selectBankId="-1";
    private String selectThemeId="-1";
    private String selectMoreId="-1";
    /**
     * Name filter; a value that StringTool.isNotNull rejects, including null, places no
     * restriction on names.
     */
    private String SearchStr;



    public MakeCardSelectPreseneter(IBusinessBuyInfoView mView,Context mContext) {
        this.mView = mView;
        this.mContext=mContext;
    }

    public List<MakeCardSelectBankListModel> getmMakeCardSelectBankListModel() {
        return mMakeCardSelectBankListModel;
    }

    public void setSelectBankId(String selectBankId) {
        this.selectBankId = selectBankId;
    }

    public void setSelectThemeId(String selectThemeId) {
        this.selectThemeId = selectThemeId;
    }

    public void setSelectMoreId(String selectMoreId) {
        this.selectMoreId = selectMoreId;
    }

    public MakeCardSelectModel getmMakeCardSelectModel() {
        return mMakeCardSelectModel;
    }

    public void setSearchStr(String searchStr) {
        SearchStr = searchStr;
    }

    @Override
    public void initData() {
        // The two requests may finish in either order. Each callback writes only its own fields,
        // and both read selectBankId, so a bank set before initData is applied by both.
        getCardList();
        getCardChannelBySearch();
    }

    /**
     * Keeps a cached item only if it passes all four filters. The type filter matches either
     * cardTypeId1 or cardTypeId2, and the search is a case-sensitive substring of the name. For
     * example, bank "-1", theme "7", more "-1" and an empty search keeps exactly the items whose
     * topicId is "7".
     */
    public void updataBankList(){
        mMakeCardSelectBankListModel.clear();
        for (int i = 0; i <catchMakeCardSelectBankListModel.size() ; i++) {
            if((selectBankId.equals("-1")||selectBankId.equals(catchMakeCardSelectBankListModel.get(i).getBankId()))
                    && (selectThemeId.equals("-1")||selectThemeId.equals(catchMakeCardSelectBankListModel.get(i).getTopicId()))
                    && (selectMoreId.equals("-1")||
                        selectMoreId.equals(catchMakeCardSelectBankListModel.get(i).getCardTypeId1())||
                            selectMoreId.equals(catchMakeCardSelectBankListModel.get(i).getCardTypeId2())
                            )
                    && (!StringTool.isNotNull(SearchStr)||catchMakeCardSelectBankListModel.get(i).getName().contains(SearchStr))
                    ){
                mMakeCardSelectBankListModel.add(catchMakeCardSelectBankListModel.get(i));
            }
        }
        // The text is always "0"; only the code tells the view whether anything matched.
        if(mMakeCardSelectBankListModel.size()>0){
            mView.onLoadResult("0",1);
        }else{
            mView.onLoadResult("0",2);
        }

    }


    private void getCardList(){
        PostBuilder mPostBuilder= SampleApplication.getInstance().getMyOkHttp().post();
        mPostBuilder.url("https://app.cardunion.example/payment_union/creditCard/getAllSearchTag.action")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setCardList(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onUpdataLoadResult("请求超时,请稍后再试！"+statusCode,3);
                    }
                });
    }

    private void setCardList(JSONObject response){
        try{
            if(response.getString("msg").equals("1")){
                Gson gson = new Gson();
                // Replaces any earlier filter model with the one parsed from this reply.
                mMakeCardSelectModel =gson.fromJson(response.getString("data"),MakeCardSelectModel.class);


                boolean hasSelect=false;
                // Marks the preselected bank and reports its name with code 1. When no bank is
                // preselected, or none matches, a successful reply makes no view callback.
                if(!selectBankId.equals("-1")) {
                    for (int i = 0; i < mMakeCardSelectModel.getAllCardBank().size(); i++) {
                        if (selectBankId.equals(mMakeCardSelectModel.getAllCardBank().get(i).getId())) {
                            mMakeCardSelectModel.getAllCardBank().get(i).setOnSelect(true);
                            hasSelect=true;
                            mView.onUpdataLoadResult(mMakeCardSelectModel.getAllCardBank().get(i).getName(),1);
                            break;
                        }
                    }
                }

                // The placeholders are inserted after the search, so bank indexes above refer to
                // server entries. The bank placeholder is selected only when no real bank was
                // marked, while the topic and tag placeholders are always selected.
                mMakeCardSelectModel.getAllCardBank().add(0,new MakeCardListModel("-1","不限","","不限","","","不限","","500","",!hasSelect));
                mMakeCardSelectModel.getAllCardTopic().add(0,new MakeCardSelectThemeModel("-1","","","不限","","","",true));
                mMakeCardSelectModel.getAllCardTagInfo().add(0,new MakeCardSelectListModel("-1","","","不限","","","",true));

            }else{
                mView.onUpdataLoadResult(response.getString("msg"),3);
            }
        }catch (Exception e){
            e.printStackTrace();
            mView.onUpdataLoadResult(e.toString(),3);
        }
    }

    private void getCardChannelBySearch(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        PostBuilder mPostBuilder= SampleApplication.getInstance().getMyOkHttp().post();
        ((PostBuilder) mPostBuilder.url("https://app.cardunion.example/payment_union/creditCard/getCardChannelBySearchNew.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setCardChannelBySearch(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！"+statusCode,3);
                    }
                });
    }


    private void setCardChannelBySearch(JSONObject response){
        try{
            Gson gson = new Gson();
            // Parses the whole reply, msg included, into one model rather than just the data
            // field.
            MakeCardSelectBankModel mMakeCardSelectBankModel =gson.fromJson(response.toString(),MakeCardSelectBankModel.class);
            if(mMakeCardSelectBankModel.getMsg().equals("1")) {
                // Appends to the cache without clearing it, so a second load keeps the earlier
                // items too.
                catchMakeCardSelectBankListModel.addAll(mMakeCardSelectBankModel.getData());
                if(catchMakeCardSelectBankListModel.size()>0){
                    // This first fill applies only the bank filter; theme, type and search are
                    // applied only once updataBankList runs.
                    if(!selectBankId.equals("-1")){
                        for (int i = 0; i < catchMakeCardSelectBankListModel.size(); i++) {
                            if(selectBankId.equals(catchMakeCardSelectBankListModel.get(i).getBankId())){
                                mMakeCardSelectBankListModel.add(catchMakeCardSelectBankListModel.get(i));
                            }
                        }
                    }else{
                        mMakeCardSelectBankListModel.addAll(catchMakeCardSelectBankListModel);
                    }

                    if(mMakeCardSelectBankListModel.size()==0){
                        mView.onLoadResult("0",2);
                    }else {
                        mView.onLoadResult("0",1);
                    }
                }else{
                    mView.onLoadResult("0",2);
                }
            }else{
                // A non-"1" msg reports the server text with code 3. Parse errors and a null data
                // list land in the catch branch, which also uses code 3.
                mView.onLoadResult(response.getString("msg"),3);
            }
        }catch (Exception e){
            e.printStackTrace();
            mView.onLoadResult(e.toString(),3);
        }
    }

}
