/*
 * Fetches the logged-in user's card stock records and keeps them in a list for the activity to
 * read. initData posts the user id, and the callback parses the reply with Gson into
 * MyCardStockModel. The view is then told whether rows arrived (code 1), none arrived (code 2 with
 * "0") or parsing failed (code 3).
 */
package melmerel.keystore.Presenter.MySelf;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.MyCardStockListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyCardStockModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.MySelf.MyCardStockActivity;

public class MyCardStockPreseneter extends BaseActivityPresenter<MyCardStockActivity> {
    private IBusinessActivateView mView;
    protected Context mContext;

    private ArrayList<MyCardStockListModel> mMyCardStockListModel = new ArrayList<>();

    public MyCardStockPreseneter(IBusinessActivateView mView, Context mContext){
        this.mView = mView;
        this.mContext = mContext;
    }

    /**
     * Returns the same list the callback fills, so the activity should read it after onLoadResult
     * reports code 1.
     */
    public ArrayList<MyCardStockListModel> getmMyCardStockListModel() {
        return mMyCardStockListModel;
    }

    @Override
    public void initData(){
        getSelectDisCountIsNoDel();
    }

    private void getSelectDisCountIsNoDel(){
        String url = "https://api.example/payment_union/FxUserDisCount/selectDisCountIsNoDel.action";
        Map<String,String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        SampleApplication.getInstance().getMyOkHttp().post().url(url).params(params).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectDisCountIsNoDel(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A network failure gives a fixed message with the status code appended,
                        // as result code 3.
                        mView.onLoadResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01" + statusCode, 3);
                    }
                });
    }

    private void setSelectDisCountIsNoDel(JSONObject response){
        try {
            Gson gson = new Gson();
            MyCardStockModel mIndentDetailsModel = gson.fromJson(response.toString(),MyCardStockModel.class);
            // When msg is anything other than "1", the view gets no callback at all; a null msg
            // throws and ends in the catch with code 3.
            if (mIndentDetailsModel.getMsg().equals("1")){
                // Null data and an empty list are both reported as the empty case: "0" with code
                // 2.
                if (mIndentDetailsModel.getData() != null && mIndentDetailsModel.getData().size()>0){
                    // Rows are appended, so calling initData again adds the same records a second
                    // time.
                    mMyCardStockListModel.addAll(mIndentDetailsModel.getData());
                    if (mMyCardStockListModel.size() > 0){
                        mView.onLoadResult(null,1);
                    }else {
                        mView.onLoadResult("0",2);
                    }
                }else {
                    mView.onLoadResult("0",2);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            mView.onLoadResult(e.toString(),3);
        }
    }
}
