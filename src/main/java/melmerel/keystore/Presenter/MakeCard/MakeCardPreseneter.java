/*
 * Loads card data for the logged-in user with one POST that initData starts. A successful reply is
 * parsed with Gson, and its bank list is added to a list the view reads through the getter. The
 * view then gets code 1 with the raw data JSON, or code 3 with a message on any failure.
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
import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardResultModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.MakeCard.MakeCardActivity;

public class MakeCardPreseneter extends BaseActivityPresenter<MakeCardActivity> {
    private IBusinessActivateView mView;
    protected Context mContext;
    /**
     * Filled only by setCardList and handed to the view as the same list instance. Each successful
     * load appends to whatever the list already holds.
     */
    private List<MakeCardListModel> mMakeCardListModel=new ArrayList<>();

    public MakeCardPreseneter(IBusinessActivateView mView,Context mContext) {
        this.mView = mView;
        this.mContext=mContext;
    }

    public List<MakeCardListModel> getmMakeCardListModel() {
        return mMakeCardListModel;
    }

    @Override
    public void initData() {
        getCardList();
    }

    private void getCardList(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        PostBuilder mPostBuilder= SampleApplication.getInstance().getMyOkHttp().post();
        ((PostBuilder) mPostBuilder.url("https://app.cardunion.example/payment_union/creditCard/getCardCount.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setCardList(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Code 3 covers transport and server failures alike; the HTTP status code
                        // is appended to the message.
                        mView.onLoadResult("请求超时,请稍后再试！"+statusCode,3);
                    }
                });
    }

    /**
     * Msg "1" deserializes the data text and appends its bank list before reporting code 1. A
     * non-"1" msg, or any exception such as a null bank list from Gson, reports code 3.
     */
    private void setCardList(JSONObject response){
        try{
            if(response.getString("msg").equals("1")){
                Gson gson = new Gson();
                MakeCardResultModel makeCardResultModel =gson.fromJson(response.getString("data"),MakeCardResultModel.class);
                mMakeCardListModel.addAll(makeCardResultModel.getAllCardBank());
                mView.onLoadResult(response.getString("data"),1);
            }else{
                mView.onLoadResult("请求失败,请稍后再试！"+response.getString("msg"),3);
            }
        }catch (Exception e){
            e.printStackTrace();
            mView.onLoadResult(e.toString(),3);
        }
    }

}
