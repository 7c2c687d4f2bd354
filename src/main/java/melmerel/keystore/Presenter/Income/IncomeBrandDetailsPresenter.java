/*
 * Loads the brand list and the total income for a user id given at construction, and reports each
 * outcome to the view separately. initData fires two independent POST requests, so their replies
 * can arrive in either order. The brand reply is parsed with Gson into the list returned by
 * getTabLayoutData and announced through onAllBrandResult. The income reply's data string goes
 * straight to onAllIncomePriceResult. Both result methods use code 0 for success, 1 for a server
 * message or a network failure, and 2 for a parsing exception.
 */
package melmerel.keystore.Presenter.Income;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeBrandListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeBrandModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIActivity.Income.IIncomeBrandDetailsView;
import melmerel.keystore.UIActivity.Income.IncomeBrandDetailsActivity;

public class IncomeBrandDetailsPresenter extends BaseActivityPresenter<IncomeBrandDetailsActivity> implements IIncomeBrandDetailsPresenter {
    private IIncomeBrandDetailsView mView;
    protected Context mContext;
    private List<IncomeBrandListModel> mIncomeBrandListModel;
    /**
     * The id comes from the constructor, unlike IncomeBrandPresenter, which reads it from
     * UserLoginModel, so the income requested can belong to a user other than the logged-in one.
     */
    private String userId;

    public IncomeBrandDetailsPresenter(IIncomeBrandDetailsView mView, Context context, String userId) {
        this.mView = mView;
        this.mContext = context;
        this.userId = userId;
        this.mIncomeBrandListModel = new ArrayList<>();
    }

    public List<IncomeBrandListModel> getTabLayoutData() {
        return mIncomeBrandListModel;
    }

    /**
     * getAllBrand is sent before getAllIncomePrice, but only the send order is fixed; the brand
     * list may still be empty when the income result reaches the view.
     */
    @Override
    public void initData() {
        getAllBrand();
        getAllIncomePrice();
    }

    @Override
    public void getAllIncomePrice() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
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
                        // A network failure uses code 1, the same code as a server-side msg error,
                        // so only the message text tells the two apart.
                        mView.onAllIncomePriceResult("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u51b5", 1);
                    }
                });
    }

    private void setAllIncomePrice(JSONObject response) {
        // Both branches and the catch assign getLoadResult and code, so the view call after the
        // try runs exactly once per response. For example, {"msg":"1","data":"12.50"} yields
        // ("12.50", 0), {"msg":"no user"} yields ("no user", 1), and a reply without msg yields
        // ("ExceptionError", 2).
        String getLoadResult;
        int code;
        try {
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
                // The list is created in the constructor, so it is never null; this appends rather
                // than replaces, so calling getAllBrand again repeats the brands.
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

}
