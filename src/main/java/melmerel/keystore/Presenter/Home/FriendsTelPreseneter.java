/*
 * Lists the users below the logged-in user and the role options used to filter them, with local
 * search by real name. initData sends two independent asynchronous requests: one for the user
 * list, one for the brand's roles. The user list is downloaded into a cache and copied into the
 * displayed list, which search then narrows without another request. Filters are set through
 * setSelectRole and setRoleId and take effect only when getSelectAllByUserId is called again.
 */
package melmerel.keystore.Presenter.Home;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.FriendsTelListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.FriendsTelModel;
import melmerel.keystore.DataBase.DataModel.InterFace.SelectByoBrandIdListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.SelectByoBrandIdModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.Home.FriendsTelActivity;

public class FriendsTelPreseneter extends BaseActivityPresenter<FriendsTelActivity> {

    private IBusinessActivateView mView;
    protected Context mContext;

    /**
     * The list the view shows; after a search it holds only the matching entries from the cache.
     */
    private ArrayList<FriendsTelListModel> mFriendsTelListModel = new ArrayList<>();
    /**
     * The full last-downloaded user list, replaced only by setSelectAllByUserId; search always
     * filters from here, so narrowing never loses data.
     */
    private ArrayList<FriendsTelListModel> cacheFriendsTelListModel = new ArrayList<>();
    /**
     * Role filter options: three fixed entries followed by whatever roles the server returns.
     */
    private List<SelectByoBrandIdListModel> mSelectByoBrandIdListModel = new ArrayList<>();

    /**
     * Sent as the "card" parameter of the user-list request; 0 by default until the view sets it.
     */
    private int selectRole = 0;
    private String roleId = "";
    private String teacherPhone;

    public FriendsTelPreseneter(IBusinessActivateView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    public ArrayList<FriendsTelListModel> getmFriendsTelListModel() {
        return mFriendsTelListModel;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public List<SelectByoBrandIdListModel> getmSelectByoBrandIdListModel() {
        return mSelectByoBrandIdListModel;
    }

    public void setSelectRole(int selectRole) {
        this.selectRole = selectRole;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setTeacherPhone(String teacherPhone) {
        this.teacherPhone = teacherPhone;
    }

    @Override
    public void initData() {
        // The two requests are not ordered, and either may finish first. Each reports to the view
        // separately, so the view can receive a code 3 from one and a code 1 from the other.
        getSelectAllByUserId();
        getSelectByoBrandId();
    }

    /**
     * Matching is a plain contains on the real name, and entries whose real name is null are
     * skipped. For example, with the cache holding 张三 and 李四, searching 三 leaves only 张三. When
     * StringTool rejects the text, the full cache is restored. The view is refreshed in either
     * case.
     */
    public void searchTextWatcher(String str) {
        mFriendsTelListModel.clear();
        if (StringTool.isNotNull(str)) {
            for (int i = 0; i < cacheFriendsTelListModel.size(); i++) {
                if (cacheFriendsTelListModel.get(i).getRealName() != null && cacheFriendsTelListModel.get(i).getRealName().contains(str)) {
                    mFriendsTelListModel.add(cacheFriendsTelListModel.get(i));
                }
            }
        } else {
            mFriendsTelListModel.addAll(cacheFriendsTelListModel);
        }
        mView.refreshAdapter();
    }

    /**
     * 所有角色查询
     **/
    private void getSelectByoBrandId() {
        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://fxapp.example/payment_union/FxRole/selectByoBrandId.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectByoBrandId(response);
                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }

                });
    }

    private void setSelectByoBrandId(JSONObject response) {
        try {
            Gson gson = new Gson();
            SelectByoBrandIdModel selectByoBrandIdModel = gson.fromJson(response.toString(), SelectByoBrandIdModel.class);
            if (selectByoBrandIdModel.getMsg().equals("1")) {
                // The fixed options come first, and only the first is constructed with true;
                // server roles are appended after them.
                mSelectByoBrandIdListModel.add(new SelectByoBrandIdListModel("全部", 0, true));
                mSelectByoBrandIdListModel.add(new SelectByoBrandIdListModel("已实名", 1, false));
                mSelectByoBrandIdListModel.add(new SelectByoBrandIdListModel("未实名", -1, false));
                // With null data only the three fixed options remain. On success nothing is
                // reported to the view, and a non-"1" msg is ignored silently; only an exception
                // reaches it, as code 3.
                if (selectByoBrandIdModel.getData() != null) {
                    mSelectByoBrandIdListModel.addAll(selectByoBrandIdModel.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }

    /**
     * 获取用户下级所有数据
     **/
    public void getSelectAllByUserId() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        params.put("card", String.valueOf(selectRole));
        params.put("roleId", roleId);
        SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://fxapp.example/payment_union/FxUser/selectAllByUserId.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectAllByUserId(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onLoadResult("请求超时,请稍后再试！" + statusCode, 3);
                    }

                });
    }

    private void setSelectAllByUserId(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                // The data field is fetched as text and parsed separately by Gson; parentUser is
                // read from the same object below.
                FriendsTelModel friendsTelModel = gson.fromJson(response.getString("data"), FriendsTelModel.class);
                mFriendsTelListModel.clear();
                cacheFriendsTelListModel.clear();
                // Both lists receive the same elements, so any earlier search filter is dropped
                // when new data arrives.
                mFriendsTelListModel.addAll(friendsTelModel.getUserList());
                cacheFriendsTelListModel.addAll(friendsTelModel.getUserList());
                if (mFriendsTelListModel.size() > 0) {
                    // On success the view receives the parentUser text from data rather than a
                    // message, with code 1 when users exist and 2 when the list is empty; a
                    // missing parentUser throws and becomes code 3.
                    mView.onLoadResult(response.getJSONObject("data").getString("parentUser"), 1);
                } else {
                    mView.onLoadResult(response.getJSONObject("data").getString("parentUser"), 2);
                }

            } else {
                // A msg other than "1" is treated as a failure with code 3 and a fixed message,
                // not as an empty result.
                mView.onLoadResult("获取数据失败,请稍后再试！", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onLoadResult(e.toString(), 3);
        }
    }
}
