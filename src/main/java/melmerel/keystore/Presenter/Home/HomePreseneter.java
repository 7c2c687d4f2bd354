/*
 * Loads the home screen's data from several POST endpoints, parses each JSON reply, and caches the
 * results in fields that the view reads through getters. initData zeroes a completion counter and
 * fires eight requests at once. Seven of them call canDoInitData from their result handler or
 * their failure callback, and the seventh call triggers the view's updataView. The discount
 * request, and the user-info request started by getInterFaceData, are not counted and push their
 * results straight into the view. Every handler acts only when the reply's msg field is "1";
 * otherwise the earlier cached data stays.
 */
package melmerel.keystore.Presenter.Home;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.BanMsgModel;
import melmerel.keystore.DataBase.DataModel.InterFace.FindMerchantsListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.FindMerchantsModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MenuAndRootingByObrandIdModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyCardStockListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.SelectPopularListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.SelectPopularModel;
import melmerel.keystore.DataBase.DataModel.InterFace.SystemNewsModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserInfoByIndexModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseFragmentPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Home.HomeActivity;
import melmerel.keystore.UIActivity.Home.IHomeView;

public class HomePreseneter  extends BaseFragmentPresenter<HomeActivity> implements IHomePreseneter {

    private IHomeView mView;
    protected Context mContext;

    private UserInfoByIndexModel userInfoByIndex;
    private MenuAndRootingByObrandIdModel listMenuAndRooting;
    private String AllincomeText;
    private int unReadMsg;
    /**
     * Number of counted requests that have finished in the current load. initData zeroes it and
     * canDoInitData raises it by one per finished request, whether it succeeded or failed.
     */
    private int doPostNum = 0;
    /**
     * Layout type for the popular-news list, taken from the first item's styleNum. It is 0 when
     * that list is empty or the style is missing.
     */
    private int mHomeHotadvisoryAdapterType = 0;
    /**
     * Layout type for the merchant list, copied from the first merchant's type. It keeps its last
     * value when a reply carries no merchants.
     */
    private int mHomeActivateAdapterType = 0;

    private List<SelectPopularListModel> mSelectPopularListModel = new ArrayList<>();//热门资讯model
    private List<FindMerchantsListModel> mFindMerchantsListModel = new ArrayList<>();//激活店铺展示Model

    private ArrayList<SystemNewsModel> mSystemNewsModel = new ArrayList<>();//系统跑马灯数据
    private String marqueeViewText = "";//主界面滚动消息
    /**
     * Default rank label, shown until setAllIncomeRequest receives a non-empty rank. It is only
     * ever overwritten and is never reset by a later load.
     */
    private String rankIng = "排名：暂未上榜";//排名

    public HomePreseneter(IHomeView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    public ArrayList<SystemNewsModel> getmSystemNewsModel() {
        return mSystemNewsModel;
    }

    public String getMarqueeViewText() {
        return marqueeViewText;
    }

    public UserInfoByIndexModel getUserInfoByIndex() {
        return userInfoByIndex;
    }

    public String getRankIng() {
        return rankIng;
    }

    public MenuAndRootingByObrandIdModel getListMenuAndRooting() {
        return listMenuAndRooting;
    }

    public String getAllincomeText() {
        return AllincomeText;
    }

    public int getUnReadMsg() {
        return unReadMsg;
    }

    /**
     * Returns the live list object, which the handlers clear and refill in place rather than
     * replace, so a reference kept by the view sees each new load; the system-news and merchant
     * lists behave the same way.
     */
    public List<SelectPopularListModel> getmSelectPopularListModel() {
        return mSelectPopularListModel;
    }

    public List<FindMerchantsListModel> getmFindMerchantsListModel() {
        return mFindMerchantsListModel;
    }

    public int getmHomeHotadvisoryAdapterType() {
        return mHomeHotadvisoryAdapterType;
    }

    public int getmHomeActivateAdapterType() {
        return mHomeActivateAdapterType;
    }

    public int getDoPostNum() {
        return doPostNum;
    }

    /**
     * Lets the caller overwrite the counter. Any value other than 0 set before the counted replies
     * arrive shifts or skips the point where the count equals 7.
     */
    public void setDoPostNum(int doPostNum) {
        this.doPostNum = doPostNum;
    }

    @Override
    public void getInterFaceData() {
        // Only the user-info request runs here. It never touches doPostNum, so it has no effect on
        // when updataView is called.
        getUserInfo();
    }

    @Override
    public void initData() {
        // Must be zeroed before the requests go out. A repeat load starting from 7 would count 8,
        // 9 and so on, never meet the equality check again, and so never refresh the view.
        doPostNum = 0;
        getBanMsgData();
        getMarqueeTextData();
        getMenuBannerRequest();
        getAllIncomeRequest();
        getFindNewCount();
        getSelectPopular();
        getFindMerchants();
        // Not counted, because neither callback of this request calls canDoInitData; this is why
        // the target in canDoInitData is seven, not eight.
        getSelectUserDisCountByUserId();

    }

    // The view is refreshed once all seven counted requests have completed
    private void canDoInitData() {
        doPostNum ++;
        // Uses equality, so updataView fires once per load, at exactly the seventh call. Any
        // further increment passes the target without refreshing again.
        if (doPostNum == 7){
            mView.updataView();
        }
    }

    public void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        // Every request identifies the user by the logged-in singleton's id. Where the brand id is
        // sent, it is converted with String.valueOf.
        params.put("id", UserLoginModel.getInstance().getId());

        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/user/findById.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUserInfo(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A failure here only shows a toast with the status code appended; nothing
                        // is cached or passed to the view.
                        Toast.makeText(mContext, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    private void setUserInfo(JSONObject response){
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                // Parses the "data" member into a fresh UserLoginModel instead of updating the
                // singleton. Only its remarks value reaches the view, through updataPriceText.
                UserLoginModel getUserLoginModel = gson.fromJson(response.getString("data"),
                        UserLoginModel.class);

                mView.updataPriceText(getUserLoginModel.getRemarks());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user's discount entries. It is part of initData's batch but outside its count.
     */
    private void getSelectUserDisCountByUserId() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());

        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/userDisCount/selectUserDisCountByUserId.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectUserDisCountByUserId(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "网络请求超时,请检查网络状况" + statusCode, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    private void setSelectUserDisCountByUserId(JSONObject response){
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                // Unlike most handlers, this one maps the whole reply onto MyCardStockListModel,
                // not just its "data" member.
                MyCardStockListModel mMyCardStockListModel = gson.fromJson(response.toString(), MyCardStockListModel.class);

                // The parsed model goes straight to the view; it is neither cached in a field nor
                // counted toward the seven.
                mView.addRedenvelope(mMyCardStockListModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFindMerchants() {
        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));

        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/merchants/findMerchants.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setFindMerchants(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "网络请求超时,请检查网络状况" + statusCode, Toast.LENGTH_SHORT)
                                .show();
                        // Failures still count, so one failed request does not stop the load from
                        // reaching seven. The same pattern repeats in the onFailure of each
                        // counted request.
                        canDoInitData();
                    }
                });
    }

    private void setFindMerchants(JSONObject response){
        try {
            // When the "data" member's text is exactly "[]", there are no merchants, and the list
            // and adapter type keep their previous contents.
            if (response.getString("msg").equals("1") && !response.getString("data").equals("[]")) {
                Gson gson = new Gson();
                FindMerchantsModel mFindMerchantsModel = gson.fromJson(response.toString(), FindMerchantsModel.class);
                mFindMerchantsListModel.clear();
                // The list is cleared and refilled in place, so the instance handed out by the
                // getter stays the one in use.
                mFindMerchantsListModel.addAll(mFindMerchantsModel.getData());

                mHomeActivateAdapterType = mFindMerchantsListModel.get(0).getType();
            }
            // Counted whether or not msg was "1", so a rejected reply still completes its share of
            // the load.
            canDoInitData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSelectPopular() {
        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));

        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/appDynamic/selectPopular.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectPopular(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "网络请求超时,请检查网络状况" + statusCode, Toast.LENGTH_SHORT)
                                .show();
                        canDoInitData();
                    }
                });
    }

    private void setSelectPopular(JSONObject response){ //热门咨询
        try {
            if (response.getString("msg").equals("1") && StringTool.isNotNull(response.getString("data"))) {
                Gson gson = new Gson();
                // Here the "data" member is parsed on its own, and its appDynamics list becomes
                // the cached popular list.
                SelectPopularModel mSelectPopularModel = gson.fromJson(response.getString("data"), SelectPopularModel.class);
                mSelectPopularListModel.clear();
                mSelectPopularListModel.addAll(mSelectPopularModel.getAppDynamics());
                // The first item's style string becomes the adapter type. A first styleNum of "2"
                // gives 2, while an empty list or a style that StringTool.isNotNull rejects gives
                // 0.
                mHomeHotadvisoryAdapterType = !mSelectPopularListModel.isEmpty() && StringTool.isNotNull(mSelectPopularListModel.get(0).getStyleNum()) ? Integer.valueOf(mSelectPopularListModel.get(0).getStyleNum()) : 0;
            }
            canDoInitData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBanMsgData(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        params.put("type", "1");
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));

        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/FxNews/findNewsById.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setBanMsgData(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "网络请求超时,请检查网络状况" + statusCode, Toast.LENGTH_SHORT)
                                .show();
                        canDoInitData();
                    }
                });
    }

    private void setBanMsgData(JSONObject response) { //系统跑马灯数据
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                // The whole reply is mapped onto BanMsgModel, and its data list replaces the
                // cached system news used for the ticker.
                BanMsgModel mBanMsgModel = gson.fromJson(response.toString(), BanMsgModel.class);
                mSystemNewsModel.clear();
                mSystemNewsModel.addAll(mBanMsgModel.getData());
            }
            canDoInitData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMarqueeTextData(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());

        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/user/findUserInfoByIndex.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        MarqueeText(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "网络请求超时,请检查网络状况" + statusCode, Toast.LENGTH_SHORT)
                                .show();
                        canDoInitData();
                    }
                });
    }

    /**
     * Stores the parsed index info for getUserInfoByIndex and builds the scrolling text from its
     * news list.
     */
    private void MarqueeText(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                userInfoByIndex = gson.fromJson(response.getString("data"), UserInfoByIndexModel.class);
                // A non-empty news list first clears the text so that the loop below rebuilds it
                // from scratch. An empty list leaves the fixed "no new messages" placeholder
                // instead.
                if (userInfoByIndex.getNewsList().size() > 0){
                    marqueeViewText = "";
                } else {
                    marqueeViewText = "    暂   无   新   消   息   ";
                }
                for (int i = 0; i < userInfoByIndex.getNewsList().size(); i++) {
                    // Items are joined with no separator: news ["A", "B"] gives "AB".
                    marqueeViewText += userInfoByIndex.getNewsList().get(i);
                }
            }
            canDoInitData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMenuBannerRequest(){
        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        params.put("userId", UserLoginModel.getInstance().getId());

        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/appDynamic/findMenuAndRootingByObrandId.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setMenuBannerRequest(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "网络请求超时,请检查网络状况" + statusCode, Toast.LENGTH_SHORT)
                                .show();
                        canDoInitData();
                    }
                });
    }

    private void setMenuBannerRequest(JSONObject response) { // 轮播图
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                // Stored as parsed. When msg is not "1", the previous menu and banner model stays,
                // and it is null before the first successful load.
                listMenuAndRooting = gson.fromJson(response.getString("data"),
                        MenuAndRootingByObrandIdModel.class);
            }
            canDoInitData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAllIncomeRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        params.put("userId", UserLoginModel.getInstance().getId());

        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/profit/findProfitByUserId.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAllIncomeRequest(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "网络请求超时,请检查网络状况" + statusCode, Toast.LENGTH_SHORT)
                                .show();
                        canDoInitData();
                    }
                });
    }

    private void setAllIncomeRequest(JSONObject response) { //总利润
        try {
            if (response.getString("msg").equals("1")) {
                // profitAmount is stored as text, exactly as the server sends it.
                AllincomeText = response.getJSONObject("data").getString("profitAmount");
                if (StringTool.isNotNull(response.getJSONObject("data").getString("rankIng"))){
                    // A non-empty rank is prefixed with the rank label, so rankIng "5" becomes
                    // "排名：5". An empty rank leaves the current label unchanged.
                    rankIng = "排名：" + response.getJSONObject("data").getString("rankIng");
                }
            }
            canDoInitData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFindNewCount() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        params.put("remakes", "0");

        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/ZhNews/findNewCount.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Calls the one-argument overload of getFindNewCount, which parses the
                        // reply, not the request method of the same name.
                        getFindNewCount(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "网络请求超时,请检查网络状况" + statusCode, Toast.LENGTH_SHORT)
                                .show();
                        canDoInitData();
                    }
                });
    }

    private void getFindNewCount(JSONObject response) { //未读消息数
        try {
            if (response.getString("msg").equals("1")) {
                // The "data" text is read as the unread count, so "3" sets unReadMsg to 3.
                unReadMsg = Integer.valueOf(response.getString("data"));
            }
            canDoInitData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
