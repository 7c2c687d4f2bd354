/*
 * Shows, for one profit rule, the list of team levels that a given user can be moved to, and sends
 * the chosen level back to the server. The first time the tab becomes visible, it reads profitType
 * and userId from its arguments and posts them to selectUserTeamLevel; setMsg fills the row list,
 * the user's current level and the parent's level cap. A row tap changes only the level held in
 * userLevelModel. The submit button then looks up the rule remark in the host activity and posts
 * userId, profitType, that remark and the level to updateUserTeamLevel. Both the host activity and
 * the rows use the callback and the shared userLevelModel.
 */
package melmerel.keystore.UIFragment.Home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.FriendsTelEditListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.FriendsTelEditModel;
import melmerel.keystore.DataBase.DataModel.InterFace.FriendsTelEditUserModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Home.FriendsTelEditActivity;

/**
 * 好友等级编辑 Tab
 */

public class TabhostFriendsTelEdit extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    // 自动刷新
    private SwipeRefreshLayout srl_appliances;
    // 集合
    private RecyclerView allMachineAppliances;

    // Item列表数据
    private List<FriendsTelEditListModel> mFriendsTelEditListModel = new ArrayList<>();
    /**
     * Built on mFriendsTelEditListModel itself, so setMsg refills that list in place and then
     * calls notifyDataSetChanged.
     */
    private DealMsgAdapter mAdapter;

    /**
     * Set in onAttach to the host activity; lazyLoad, setMsg and setUpdateUserTeamLevel call it
     * without a null check.
     */
    public FriendsTelEditCallback friendsTelEditCallback;
    /**
     * Once true, later visibility changes only re-sync the radio button and do not fetch again; a
     * pull-to-refresh still fetches.
     */
    private boolean isLoading = false;//是否已被加载过一次
    /**
     * Set true only long enough for lazyLoad to run; lazyLoad clears it after the first fetch.
     */
    private boolean isUIVisible = false;//是当前页面是否可见
    private PromptDialog promptDialog;
    protected Context mContext;
    protected View mView;

    /**
     * Read from the "profitType" argument, 0 if absent; sent with both requests and matched
     * against the activity's rule list on submit.
     */
    private int profitType;//收益规则
    private String userId;//当前编辑用户userid
    /**
     * Null until the first successful fetch; its level is the selected row and its reserve holds
     * the rule remark that is sent as "type".
     */
    private FriendsTelEditUserModel userLevelModel;//当前编辑用户信息
    /**
     * Rows whose sort is at or above this value are greyed out and cannot be chosen, e.g. with 3
     * only V1 and V2 are selectable.
     */
    private int parentLevels; //上级用户等级

    /**
     * Implemented by the host activity; updataRadioButton passes this tab's profit rule and the
     * user's stored remark, and updataTab runs after a successful level change.
     */
    public interface FriendsTelEditCallback {
        /**
         * @param fragmentNum 当前页面对应收益规则
         * @param profitValue 当前页面用户对应收益规则的分润值
         */
        void updataRadioButton(int fragmentNum, String profitValue);
        void updataTab();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.tabhost_allmachine, container, false);
        initView();
        return mView;
    }

    /**
     * The visibility hint drives the lazy load, so no request is made until the tab is first
     * shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * First visible call: reads the arguments and starts the fetch. Later visible calls: once data
     * has arrived, they only push this tab's rule and remark to the activity again, so its radio
     * buttons follow the current tab.
     */
    private void lazyLoad() {
        if (!isLoading && isUIVisible) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                profitType = bundle.getInt("profitType", 0);
                userId = bundle.getString("userId");
            }
            getMsg();
            isLoading = true;
            // Cleared so that a repeated hint cannot trigger a second initial load.
            isUIVisible = false;
        } else if(userLevelModel != null ) {
            // 刷新当前分润规则选中状态
            friendsTelEditCallback.updataRadioButton(profitType, userLevelModel.getReserve());
        }
    }

    /**
     * Fails at attach time if the host cannot receive callbacks, rather than failing later on a
     * null field.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof FriendsTelEditCallback) {
            friendsTelEditCallback = (FriendsTelEditCallback) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 提交
            case R.id.enter:
                promptDialog.showLoading("正在提交...");
                // 当前分润规则备注名
                ArrayList<IncomeRuleListModel> mIncomeRuleListModel = ((FriendsTelEditActivity) getActivity()).getmIncomeRuleListModel();
                for (int i = 0; i < mIncomeRuleListModel.size(); i++) {
                    if ( mIncomeRuleListModel.get(i).getProfitType() == profitType) {
                        if (StringTool.isNotNull(mIncomeRuleListModel.get(i).getRemarks())) {
                            // 存分润规则备注名
                            userLevelModel.setReserve(mIncomeRuleListModel.get(i).getRemarks());
                            updateUserTeamLevel();
                        } else {
                            promptDialog.showError("请先选中分润规则!");
                        }
                        break;
                    }
                }
                break;
        }
    }

    /**
     * 初始化View
     **/
    private void initView() {
        mView.findViewById(R.id.enter).setOnClickListener(this);

        // 自动刷新
        srl_appliances = (SwipeRefreshLayout) mView.findViewById(R.id.srl_appliances);
        srl_appliances.setOnRefreshListener(this);
        srl_appliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0),
                Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0));// 设置颜色
        //集合
        allMachineAppliances = (RecyclerView) mView.findViewById(R.id.allmachine_appliances);
        //布局管理器
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        allMachineAppliances.setLayoutManager(mStaggeredGridLayoutManager);

        // Touch is disabled while shown, so the user cannot act during a loading or result
        // message.
        promptDialog = new PromptDialog(getActivity());
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(1000);

        // 数据适配器
        mAdapter = new DealMsgAdapter(R.layout.item_friendsteledit, mFriendsTelEditListModel);
        // Only taps on the ll_item child arrive here; convert registers that child on every row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                switch (view.getId()) {
                    case R.id.ll_item:
                        // Compares the row's sort with the parent's level, using the same rule
                        // convert uses to grey rows out.
                        if (mFriendsTelEditListModel.get(pos).getSort() >= parentLevels) {
                            promptDialog.showError("不能高于上级用户等级");
                        } else {
                            // The selection is stored as position + 1, while convert marks the row
                            // whose sort equals the level, so both agree when row n has sort n +
                            // 1; e.g. tapping the second row stores 2 and marks V2.
                            if (userLevelModel.getLevel() != pos + 1) {
                                // 选中
                                userLevelModel.setLevel(pos + 1);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        });
        // When the view is rebuilt after data has already arrived, the loading overlay is hidden
        // at once, because setMsg will not run again.
        if (userLevelModel != null) {
            mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
        }
        allMachineAppliances.setAdapter(mAdapter);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // 获取接口
        getMsg();
    }

    /**
     * 修改用户团队等级
     */
    private void updateUserTeamLevel() {
        // The level sent is the one last chosen in the list, or the fetched level (1 if the server
        // gave 0).
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("profitType", String.valueOf(profitType));
        // The "type" parameter carries the rule remark that onClick stored in reserve.
        params.put("type", userLevelModel.getReserve());
        params.put("newLevel", String.valueOf(userLevelModel.getLevel()));
        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post().url("https://api.example/payment_union/FxUserLevel/updateUserTeamLevel.action")).params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUpdateUserTeamLevel(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Closes the "submitting" loader that onClick opened, since no success or
                        // error message will replace it.
                        promptDialog.dismiss();
                        Toast.makeText(mContext, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 处理修改等级的结果
     */
    private void setUpdateUserTeamLevel(JSONObject response) {
        try {
            // A "msg" of "1" means success; any other value is shown to the user as the error
            // text.
            if (response.getString("msg").equals("1")) {
                promptDialog.showSuccess("修改成功！");
                // Lets the host refresh its tabs after the change is saved.
                friendsTelEditCallback.updataTab();
            } else {
                promptDialog.showError(response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.showError(e.toString());
        }
    }

    /**
     * 获取用户等级列表
     */
    private void getMsg() {
        // Used both for the first lazy load and for pull-to-refresh; a failure only shows a toast
        // with the status code.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("profitType", String.valueOf(profitType));
        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp().post().url("https://api.example/payment_union/FxUserLevel/selectUserTeamLevel.action")).params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setMsg(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 获取好友编辑用户的参数
    private void setMsg(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                FriendsTelEditModel mFriendsTelEditModel = gson.fromJson(response.getString("data"), FriendsTelEditModel.class);
                // parentLevels arrives as a string and is parsed here; a non-numeric value throws
                // and lands in the catch below, so the list stays unchanged.
                parentLevels = Integer.valueOf(mFriendsTelEditModel.getParentLevels());

                userLevelModel = mFriendsTelEditModel.getUserLevel();
                // 默认1级
                if (userLevelModel.getLevel() == 0) {
                    userLevelModel.setLevel(1);
                }

                // 刷新分润规则选中状态
                friendsTelEditCallback.updataRadioButton(profitType, userLevelModel.getReserve());

                // Replaces the rows rather than appending, so a refresh does not duplicate them.
                mFriendsTelEditListModel.clear();
                mFriendsTelEditListModel.addAll(mFriendsTelEditModel.getDictionary());
                // 刷新数据
                mAdapter.notifyDataSetChanged();
                if (mFriendsTelEditListModel.size() > 0) {
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.GONE);
                } else {
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                }
                // Stops the pull-to-refresh spinner only on this success path.
                if (srl_appliances.isRefreshing()) {
                    srl_appliances.setRefreshing(false);
                }
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            } else {
                // When "msg" is not "1", its text is shown as the reason.
                Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ---------------------------------------- 数据适配器 ----------------------------------------
     **/
    public class DealMsgAdapter extends BaseQuickAdapter<FriendsTelEditListModel, BaseViewHolder> {

        /**
         * The data list passed in is the fragment's own row list, which setMsg updates.
         */
        public DealMsgAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendsTelEditListModel item) {
            try {
                // An empty or null name or remark shows as blank; the remark is shown with the
                // prefix 万.
                helper.setText(R.id.nametext, StringTool.isNotNull(item.getReserve()) ? item.getReserve() : "");
                helper.setText(R.id.fenrun, StringTool.isNotNull(item.getRemarks()) ? "万" + item.getRemarks() : "");
                helper.setText(R.id.level, "V" + item.getSort());
                // Grey #888888 marks levels at or above the parent's level, and dark #333333 marks
                // the selectable ones, matching the check in the item click listener.
                if (item.getSort() >= parentLevels) {
                    helper.setTextColor(R.id.nametext, Color.parseColor("#888888"));
                    helper.setTextColor(R.id.fenrun, Color.parseColor("#888888"));
                    helper.setTextColor(R.id.level, Color.parseColor("#888888"));
                } else {
                    helper.setTextColor(R.id.nametext, Color.parseColor("#333333"));
                    helper.setTextColor(R.id.fenrun, Color.parseColor("#333333"));
                    helper.setTextColor(R.id.level, Color.parseColor("#333333"));
                }
                // Shows the row whose sort equals the user's level as checked and every other row
                // as unchecked.
                if (item.getSort() == userLevelModel.getLevel()) {
                    helper.setImageResource(R.id.isselect, R.drawable.radiobutton_onselect);
                } else {
                    helper.setImageResource(R.id.isselect, R.drawable.radiobutton_offselect);
                }
                // Registers ll_item so that taps on it reach the OnItemChildClickListener set in
                // initView.
                helper.addOnClickListener(R.id.ll_item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
