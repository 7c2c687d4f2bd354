/*
 * Shows a user's referral and team summary figures, fetched from the server for whichever profit
 * type is selected in a right-side drawer list. onCreateView builds the view, restores the
 * selected type from the shared IncomeRuleModel list, and then either redraws the cached figures
 * or posts a request. getSelectByPos posts the request, setSelectByPos stores the returned strings
 * in fields, and updataView writes them into text views. doPostNum acts as a flag: 1 means the
 * fields hold a stored response, so rebuilding the view after a fragment switch skips the request
 * unless the logged-in phone has changed. Taps on the summary tiles open detail screens, passing
 * some of the cached figures as extras.
 */
package melmerel.keystore.UIActivity.League;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

import melmerel.keystore.Adapter.IncomeRuleAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Business.BusinessActivateActivity;
import melmerel.keystore.UIActivity.Business.BusinessDealActivity;
import melmerel.keystore.UIActivity.Income.IncomeTeamActivity;
import melmerel.keystore.widget.TestDrawerLayout;

public class LeagueActivity extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    //Json返回数据
    private String result1;
    /**
     * Today's direct and indirect counts, read from data keys result1 and result2; updataView
     * parses both as integers and adds them for the combined daily total.
     */
    private String newDirectFriNum;
    private String newIndirectFriNum;
    /**
     * Read from count1 and count3 and shown as they are.
     */
    private String newTeamFriNum;
    private String newBusFriNum;
    /**
     * Overall totals from result4 and result3; their integer sum is shown as the overall friend
     * count, and each one is also passed to a detail screen.
     */
    private String allDirectFriNum;
    private String allIndirectFriNum;
    /**
     * Read from count5 and shown as a price through StringTool.priceChange.
     */
    private String allTeamPriceNum;
    /**
     * Starts at "0" so the team activation screen receives a value before any response arrives;
     * replaced by count2 on success.
     */
    private String allActivateNum = "0";

    /**
     * Supplies the id that is posted as parentId.
     */
    private UserLoginModel mLoginUserModel;
    /**
     * The list object returned by the shared IncomeRuleModel; each item's onSelect flag marks the
     * chosen profit type, and the click handler writes the list back to the model.
     */
    private ArrayList<IncomeRuleListModel> mIncomeRuleListModel;

    private IncomeRuleAdapter mRuleAdapter;

    private PromptDialog promptDialog;
    /**
     * Phone of the user whose figures were last loaded, compared in onCreateView to detect a
     * change of user.
     */
    private String userPhone;

    //绑定UI
    private Unbinder unbinder;
    protected Context mContext;
    protected View mView;
    @BindView(R.id.league_appliances)
    RecyclerView leagueAppliances;
    @BindView(R.id.srl_appliances)
    SwipeRefreshLayout srlAppliances;

    /**
     * The profitType posted with each request; it stays -1 until initView finds a flagged item or
     * an item is clicked.
     */
    private int selectedBntId = -1;
    /**
     * Set to 1 once setSelectByPos has read every key of a response; reset to 0 by LoadData and by
     * a change of user.
     */
    private int doPostNum = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity, used later for intents and the layout manager.
        mContext = getActivity();
        mView = inflater.inflate(R.layout.activity_league, container, false);
        // Binding comes before initView because initView uses srlAppliances, leagueAppliances and
        // mView.
        unbinder = ButterKnife.bind(this, mView);
        mLoginUserModel = UserLoginModel.getInstance();


        // May be null; initView checks for that before reading the flags.
        mIncomeRuleListModel = IncomeRuleModel.getInstance().getProfitPosTypes();

        // initView also creates promptDialog, which the click handler and the load below both use.
        initView();

        //选择规则Adapter
        mRuleAdapter = new IncomeRuleAdapter(R.layout.item_incomerule, mIncomeRuleListModel);
        mRuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the type that is already selected does nothing, so no duplicate request
                // is posted.
                if (selectedBntId != mIncomeRuleListModel.get(position).getProfitType()) {

                    selectedBntId = mIncomeRuleListModel.get(position).getProfitType();
                    // Every flag is cleared before the clicked item is set, so only one item stays
                    // marked; e.g. with A flagged and B clicked, A is cleared, B is marked and B's
                    // profit type is posted.
                    for (int i = 0; i < mIncomeRuleListModel.size(); i++) {
                        if (mIncomeRuleListModel.get(i).isOnSelect()) {
                            mIncomeRuleListModel.get(i).setOnSelect(false);
                        }
                    }
                    mIncomeRuleListModel.get(position).setOnSelect(true);
                    // Writing the list back keeps the choice, so initView restores it the next
                    // time the view is built.
                    IncomeRuleModel.getInstance().setProfitPosTypes(mIncomeRuleListModel);

                    mRuleAdapter.notifyDataSetChanged();
                    ((TestDrawerLayout) mView.findViewById(R.id.draw)).closeDrawer(Gravity.RIGHT);
                    promptDialog.showLoading("正在加载");
                    // Calls getSelectByPos directly, so doPostNum is not reset here.
                    getSelectByPos();
                }
            }
        });

        leagueAppliances.setAdapter(mRuleAdapter);

        //判断用户是否切换
        if (userPhone != null && !userPhone.equals(UserLoginModel.getInstance().getPhone())) {
            // A different phone means the cached figures belong to another user, so a fresh
            // request is forced.
            doPostNum = 0;
        }
        // Recorded for the comparison above the next time the view is created.
        userPhone = UserLoginModel.getInstance().getPhone();

        //针对Fragment切换提供的，不用重新请求服务器，优化了网络加载耗时
        if (doPostNum == 1) {
            // The fields still hold the last stored response, so they are redrawn without a
            // request.
            updataView();
        } else {
            promptDialog.showLoading("正在加载");
            LoadData();
        }


        return mView;

    }


    @Override
    public void onRefresh() {
        // The swipe spinner started by the gesture is stopped later by updataView or by the
        // failure paths.
        promptDialog.showLoading("正在加载");
        LoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    private void LoadData() {
        // Cleared first so that the cache flag only becomes 1 again once this request's response
        // has been stored.
        doPostNum = 0;
        getSelectByPos();
    }

    /**
     * Closes the rule drawer whenever the fragment stops, so it is not still open when the user
     * returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((TestDrawerLayout) mView.findViewById(R.id.draw)).closeDrawer(Gravity.RIGHT);
    }

    private void initView() {
        // Any exception ends the rest of this setup and is only printed to the stack trace.
        try {
            if (mIncomeRuleListModel != null) {
                // If several items are flagged, the last one found decides selectedBntId.
                for (int i = 0; i < mIncomeRuleListModel.size(); i++) {
                    if (mIncomeRuleListModel.get(i).isOnSelect()) {
                        selectedBntId = mIncomeRuleListModel.get(i).getProfitType();
                    }
                }
            }


            srlAppliances.setOnRefreshListener(this);
            // The refresh spinner alternates between the app's two theme colours.
            srlAppliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0));

            promptDialog = new PromptDialog(getActivity());
            promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(100);


            LinearLayoutManager managerRule = new LinearLayoutManager(mContext);
            managerRule.setOrientation(LinearLayoutManager.VERTICAL);
            leagueAppliances.setLayoutManager(managerRule);

            // SRC_ATOP keeps the drawable's shape but paints it in appColor_0.
            mView.findViewById(R.id.allnewfrinumbg).getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
            // Each header area gets its own left-to-right gradient from appColor_0 to appColor_1.
            mView.findViewById(R.id.leagueheadbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            mView.findViewById(R.id.leagueteamtips).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            mView.findViewById(R.id.leagueteamtips2).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            mView.findViewById(R.id.leftbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

            ((TextView)mView.findViewById(R.id.newdirectfrinum)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
            ((TextView)mView.findViewById(R.id.newindirectfrinum)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts parentId and the selected profitType. The swipe spinner is stopped by updataView on
     * success, and by the handler on failure or a non-success message.
     */
    private void getSelectByPos() {

        Map<String, String> params = new HashMap<String, String>();
        // parentId is the logged-in user's id.
        params.put("parentId", mLoginUserModel.getId());
        // Sent as text, e.g. "-1" when no profit type has been chosen yet.
        params.put("profitType", String.valueOf(selectedBntId));


        ((PostBuilder) SampleApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://api.league.example/payment_union/FxTransaction/selectByPos.action"))
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // setSelectByPos checks the msg field before using any data.
                        setSelectByPos(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The status code is appended to the error text; srlAppliances is checked
                        // for null because the response can arrive after onDestroyView has unbound
                        // the views.
                        promptDialog.showError("网络异常" + statusCode);
                        if (srlAppliances != null) {
                            srlAppliances.setRefreshing(false);
                        }

                    }
                });
    }

    private void setSelectByPos(JSONObject response) {
        try {
            // "1" in msg means success; anything else shows an error and stops the spinner, and
            // the old figures stay on screen.
            if (response.getString("msg").equals("1")) {

                // JSONObject.getString throws when a key is absent; the catch below then prints
                // the error, and only the fields read before that key are updated.
                allDirectFriNum = response.getJSONObject("data").getString("result4");
                allIndirectFriNum = response.getJSONObject("data").getString("result3");
                newDirectFriNum = response.getJSONObject("data").getString("result1");
                newIndirectFriNum = response.getJSONObject("data").getString("result2");
                newTeamFriNum = response.getJSONObject("data").getString("count1");
                newBusFriNum = response.getJSONObject("data").getString("count3");
                // count6 goes into result1, which is shown as the business total price and passed
                // to BusinessDealActivity.
                result1 = response.getJSONObject("data").getString("count6");
                allTeamPriceNum = response.getJSONObject("data").getString("count5");
                allActivateNum = response.getJSONObject("data").getString("count2");


                // Set only after every key has been read, so the flag stands for a complete set of
                // figures.
                doPostNum = 1;
                updataView();

                // Dismissed after the figures are drawn, which ends the loading prompt shown
                // before the request.
                promptDialog.dismiss();
            } else {
                promptDialog.showError("数据请求异常");
                if (srlAppliances != null) {
                    srlAppliances.setRefreshing(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two of the labels are integer sums: e.g. new counts "3" and "2" give a daily total of 5, and
     * totals "40" and "12" give 52. The price labels get a ￥ prefix after StringTool.priceChange.
     */
    private void updataView() {
        // Stops the spinner when the redraw follows a pull-to-refresh.
        if (srlAppliances.isRefreshing()) {
            srlAppliances.setRefreshing(false);
        }

        ((TextView) mView.findViewById(R.id.allbuspricenum)).setText("￥" + StringTool.priceChange(result1));
        ((TextView) mView.findViewById(R.id.allteampricenum)).setText("￥" + StringTool.priceChange(allTeamPriceNum));
        ((TextView) mView.findViewById(R.id.allnewfrinum)).setText("今日新增 " + String.valueOf(Integer.valueOf(newIndirectFriNum) + Integer.valueOf(newDirectFriNum)) + " 人");

        ((TextView) mView.findViewById(R.id.newdirectfrinum)).setText("今日新增 " + newDirectFriNum);
        ((TextView) mView.findViewById(R.id.newindirectfrinum)).setText("今日新增 " + newIndirectFriNum);

        ((TextView) mView.findViewById(R.id.newteamfrinum)).setText(newTeamFriNum);
        ((TextView) mView.findViewById(R.id.newbusfrinum)).setText(newBusFriNum);

        ((TextView) mView.findViewById(R.id.allfrinum)).setText(String.valueOf(Integer.valueOf(allIndirectFriNum) + Integer.valueOf(allDirectFriNum)));

        ((TextView) mView.findViewById(R.id.alldirectfrinum)).setText(allDirectFriNum);
        ((TextView) mView.findViewById(R.id.allindirectfrinum)).setText(allIndirectFriNum);

    }


    /**
     * One handler serves all seven tiles; the switch picks the target screen by view id.
     */
    @OnClick({R.id.directfri, R.id.indirectfri, R.id.ruleselect, R.id.teamactivate, R.id.teamdeal, R.id.businessactivate, R.id.busdeal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.directfri:
                Intent i0 = new Intent(mContext, IndirectfriActivity.class);
                i0.putExtra("allfrinum", allDirectFriNum);
                i0.putExtra("newfrinum", newDirectFriNum);
                startActivity(i0);
                break;
            case R.id.indirectfri:
                Intent i1 = new Intent(mContext, DirectfriActivity.class);
                i1.putExtra("allfrinum", allIndirectFriNum);
                i1.putExtra("newfrinum", newIndirectFriNum);
                startActivity(i1);
                break;
            // Opens the drawer that holds the profit-type list.
            case R.id.ruleselect:
                ((TestDrawerLayout) mView.findViewById(R.id.draw)).openDrawer(Gravity.RIGHT);
                break;
            case R.id.teamactivate:
                Intent i2 = new Intent(mContext, TeamActivateActivity.class);
                // Passes "0" when no response has been stored yet.
                i2.putExtra("allactivate", allActivateNum);
                startActivity(i2);
                break;
            case R.id.teamdeal:
                Intent i5 = new Intent(mContext, IncomeTeamActivity.class);
                startActivity(i5);
                break;
            case R.id.businessactivate:
                Intent i3 = new Intent(mContext, BusinessActivateActivity.class);
                startActivity(i3);
                break;
            case R.id.busdeal:
                Intent i4 = new Intent(mContext, BusinessDealActivity.class);
                // result1 holds the count6 business total.
                i4.putExtra("allprice", result1);
                startActivity(i4);
                break;
        }

    }
}
