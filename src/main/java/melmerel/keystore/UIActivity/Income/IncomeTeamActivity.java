/*
 * Shows a team income screen with four parts: a drawer list of profit rules, month and
 * previous-day totals for the selected rule, an overall transaction total and a paged list of team
 * members. onCreate reads the rule list from the IncomeRuleModel singleton and lets initView work
 * out the selected rule and the current month. It then sends three separate POST requests, and
 * each JSON reply goes to a matching set method that fills views when msg equals "1" or shows msg
 * in a toast otherwise. Choosing another rule fetches the month and transaction figures again,
 * picking a month fetches only the month figures, and scrolling the member list pulls more pages
 * until an empty page arrives. selectedBntId, searchTime, page and isLoadOver are the state these
 * requests read and update.
 */
package melmerel.keystore.UIActivity.Income;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import melmerel.keystore.Adapter.IncomeRuleAdapter;
import melmerel.keystore.Adapter.TeamFriAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeTeamListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.widget.TestDrawerLayout;

public class IncomeTeamActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.income_team_appliances)
    RecyclerView incomeTeamAppliances;
    @BindView(R.id.srl_appliances)
    SwipeRefreshLayout srl_appliances;
    @BindView(R.id.incomerule_appliances)
    RecyclerView incomeRuleAppliances;
    @BindView(R.id.selecttime)
    TextView selectTime;

    private IncomeRuleAdapter mRuleAdapter;
    /**
     * List returned by IncomeRuleModel and also handed to the rule adapter; after each selection
     * change it is written back with setProfitPosTypes.
     */
    private ArrayList<IncomeRuleListModel> mIncomeRuleListModel;
    /**
     * Collects members from every loaded page; TeamFriAdapter is built on this list, so new pages
     * appear by appending here and calling notifyDataSetChanged, and item click positions index
     * into it.
     */
    private ArrayList<IncomeTeamListModel> mIncomeTeamListModel = new ArrayList<>();
    private TeamFriAdapter mAdapter;
    private UserLoginModel mLoginUserModel;
    /**
     * profitType of the selected rule, sent with the month and transaction requests; it stays -1
     * and is sent as "-1" when no rule is flagged as selected.
     */
    private int selectedBntId = -1;
    /**
     * Month being queried, in yyyy-MM form; initView sets it to the current month and the date
     * picker changes it.
     */
    private String searchTime;

    private Handler mHandler = new Handler();
    /**
     * Page number for findLowInfo; it starts at 1 and goes up by one before each load-more
     * request.
     */
    private int page = 1;
    /**
     * Set when a page comes back empty; after that the load-more callback stops asking for pages.
     */
    private boolean isLoadOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_team);
        ButterKnife.bind(this);
        // Must be set before any request is sent, because each request reads the user id from it.
        mLoginUserModel = UserLoginModel.getInstance();
        //获取初始数据
        mIncomeRuleListModel = IncomeRuleModel.getInstance().getProfitPosTypes();
        //初始化视图
        initView();
        //设置规则的选择
        mRuleAdapter = new IncomeRuleAdapter(R.layout.item_incomerule, mIncomeRuleListModel);
        // initView runs before this and sets selectedBntId from the stored flags, so the rule
        // already flagged counts as the current choice.
        mRuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the rule that is already selected does nothing, so it sends no duplicate
                // requests.
                if (selectedBntId != mIncomeRuleListModel.get(position).getProfitType()) {
                    //切换选择规则
                    selectedBntId = mIncomeRuleListModel.get(position).getProfitType();
                    // Every flag is cleared, not just the old one, so exactly one rule is flagged
                    // after the tap.
                    for (int i = 0; i < mIncomeRuleListModel.size(); i++) {
                        if (mIncomeRuleListModel.get(i).isOnSelect()) {
                            mIncomeRuleListModel.get(i).setOnSelect(false);
                        }
                    }
                    mIncomeRuleListModel.get(position).setOnSelect(true);
                    // Writes the changed list back to the singleton, so the new selection is still
                    // flagged the next time the list is read.
                    IncomeRuleModel.getInstance().setProfitPosTypes(mIncomeRuleListModel);
                    mRuleAdapter.notifyDataSetChanged();
                    //获取当月数据
                    getMonthInfo();
                    // The member list is not reloaded here, because findLowInfo sends no
                    // profitType.
                    getSelectAllTran();
                    //关闭侧滑菜单
                    ((TestDrawerLayout) findViewById(R.id.draw)).closeDrawer(5);
                }
            }
        });
        incomeRuleAppliances.setAdapter(mRuleAdapter);
        // These requests send the searchTime and selectedBntId that initView has just set; the
        // member request uses neither value.
        getMonthInfo();
        getSelectAllTran();
        getFindLowInfo();
    }

    /**
     * Pull-to-refresh does not fetch again; after two seconds mRefresh only stops the spinner,
     * redraws the members already loaded and scrolls to the top.
     */
    @Override
    public void onRefresh() {
        //刷新团队界面
        mHandler.postDelayed(mRefresh, 2000);
    }

    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            srl_appliances.setRefreshing(false);
            // mAdapter stays null until the first member page with usable entries arrives.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            incomeTeamAppliances.scrollToPosition(0);
        }
    };

    //初始化界面
    private void initView() {
        // Any exception is printed, and the setup steps after the failing one are skipped.
        try {
            //获取当前选中的规则
            if (mIncomeRuleListModel != null) {
                // The loop has no break, so if several rules are flagged the last one wins.
                for (int i = 0; i < mIncomeRuleListModel.size(); i++) {
                    if (mIncomeRuleListModel.get(i).isOnSelect()) {
                        selectedBntId = mIncomeRuleListModel.get(i).getProfitType();
                    }
                }
            }
            //设置标题栏渐变
            findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            //设置信息栏渐变
            findViewById(R.id.leftbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            findViewById(R.id.leftbg2).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            findViewById(R.id.leftbg3).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            //处理当前时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            // This pattern gives text like yyyy年07月: characters 0-3 are the year, 4 is 年, 5-6 are
            // the month and 7 is 月, so substring(5, 8) below keeps just "07月".
            SimpleDateFormat simpleChineseDateFormat = new SimpleDateFormat("yyyy年MM月");
            Date date = new Date(System.currentTimeMillis());
            // searchTime uses the hyphen form, which getMonthInfo sends as its searchTime
            // parameter.
            searchTime = simpleDateFormat.format(date);
            ((TextView) findViewById(R.id.billDetailsText)).setText(simpleChineseDateFormat.format(date) + "收益明细");
            ((TextView) findViewById(R.id.billDetailsTitle)).setText(simpleChineseDateFormat.format(date) + "收益详情");
            ((TextView) findViewById(R.id.teamdeal_title)).setText(simpleChineseDateFormat.format(date).substring(5, 8) + "团队交易总额");
            ((TextView) findViewById(R.id.teamincome_title)).setText(simpleChineseDateFormat.format(date).substring(5, 8) + "团队收益总额");
            selectTime.setText(searchTime);
            //设置规则的叠加
            LinearLayoutManager managerRule = new LinearLayoutManager(this);
            managerRule.setOrientation(LinearLayoutManager.VERTICAL);
            incomeRuleAppliances.setLayoutManager(managerRule);
            //设置团队的流式
            srl_appliances.setOnRefreshListener(this);
            srl_appliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0),
                    Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0));
            StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(StaggeredGridLayoutManager.VERTICAL, StaggeredGridLayoutManager.VERTICAL);
            incomeTeamAppliances.setLayoutManager(mStaggeredGridLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取团队交易总额的版块
    private void getSelectAllTran() {
        // Sends only userId and profitType, so this total does not change with the chosen month.
        Map<String, String> params = new HashMap<>();
        params.put("userId", mLoginUserModel.getId());
        params.put("profitType", String.valueOf(selectedBntId));
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/ZhTransaction/selectAllTran.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectAllTran(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The failure toast adds the HTTP status code to the fixed message.
                        Toast.makeText(IncomeTeamActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setSelectAllTran(JSONObject response) {
        try {
            // msg "1" means success; any other msg is shown to the user as the error text.
            if (response.getString("msg").equals("1")) {
                //交易金额
                ((TextView) findViewById(R.id.allincome)).setText(StringTool.isNotNull(response.getString("data")) ?
                        StringTool.priceChange(response.getString("data")) : "0.00");
            } else {
                Toast.makeText(IncomeTeamActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A missing key or a malformed reply throws here and is only printed, so the views
            // keep their old text.
            e.printStackTrace();
        }
    }

    //获取当前月的信息
    private void getMonthInfo() {
        // Called at start, after a rule change and after a month is picked; it is the only request
        // that sends searchTime.
        Map<String, String> params = new HashMap<>();
        params.put("userId", mLoginUserModel.getId());
        params.put("profitType", String.valueOf(selectedBntId));
        params.put("searchTime", searchTime);
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/FxNewTeamIncomeDetails/MonthInfoNew.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setMonthInfo(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(IncomeTeamActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * data must be an object with four money strings: month and previous-day figures for both
     * turnover and earnings. If one is missing, the throw leaves that view and the views after it
     * unchanged.
     */
    private void setMonthInfo(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                //团队额度
                ((TextView) findViewById(R.id.teamdeal_price)).setText("￥" + StringTool
                        .priceChange(response.getJSONObject("data").getString("monthDetailsMoney")));
                //团队收益
                ((TextView) findViewById(R.id.teamincome_price)).setText("￥" + StringTool
                        .priceChange(response.getJSONObject("data").getString("monthEarningsMoney")));
                //昨日团队总额
                ((TextView) findViewById(R.id.yesterday_teamdeal_price)).setText("￥" + StringTool
                        .priceChange(response.getJSONObject("data").getString("dayDetailsMoney")));
                //昨日团队收益
                ((TextView) findViewById(R.id.yesterday_teamincome_price)).setText("￥" + StringTool
                        .priceChange(response.getJSONObject("data").getString("dayEarningsMoney")));
            } else {
                Toast.makeText(IncomeTeamActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取团队的人物信息
    private void getFindLowInfo() {
        // Uses page with a fixed size of 15; it sends no profitType or searchTime, so the member
        // list is the same for every rule and month.
        Map<String, String> params = new HashMap<>();
        params.put("userId", mLoginUserModel.getId());
        params.put("page", String.valueOf(page));
        params.put("size", "15");
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/FxNewTeamIncomeDetails/findLowInfo.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setFindLowInfo(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(IncomeTeamActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setFindLowInfo(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                JSONArray getData = response.getJSONArray("data");
                if (getData.length() > 0) {
                    for (int i = 0; i < getData.length(); i++) {
                        // Each entry is one string with fields joined by ---; "a---b---c---d"
                        // gives userId a, name b, picture c and level d, and entries with fewer
                        // than four parts are skipped.
                        String[] tempData = getData.getString(i).split("---");
                        if (tempData.length > 3) {
                            IncomeTeamListModel tempIncomeTeamListModel = new IncomeTeamListModel();
                            tempIncomeTeamListModel.setUserId(tempData[0]);
                            tempIncomeTeamListModel.setName(tempData[1]);
                            tempIncomeTeamListModel.setPicture(tempData[2]);
                            tempIncomeTeamListModel.setLevel(tempData[3]);
                            mIncomeTeamListModel.add(tempIncomeTeamListModel);
                        }
                    }
                    // If every entry on the first page was skipped, neither branch runs and the
                    // loading view stays visible.
                    if (mIncomeTeamListModel.size() > 0) {
                        // The adapter is created only for the first page that adds members; later
                        // pages just notify it, because it already holds this same list.
                        if (mAdapter == null) {
                            mAdapter = new TeamFriAdapter(R.layout.item_income_team, mIncomeTeamListModel);
                            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    // Waits one second. Unless the end has been reached, it marks
                                    // the current load finished, moves page forward and requests
                                    // the next page, whose reply comes back through this method.
                                    incomeTeamAppliances.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isLoadOver) {
                                                mAdapter.loadMoreComplete();
                                                page++;
                                                getFindLowInfo();
                                            }
                                        }
                                    }, 1000);
                                }
                            }, incomeTeamAppliances);
                            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    //打开成员详情
                                    Intent startIntent = new Intent(IncomeTeamActivity.this, IncomeTeamDetailsActivity.class);
                                    // position indexes mIncomeTeamListModel directly, which works
                                    // because the adapter shows that same list.
                                    startIntent.putExtra("name", mIncomeTeamListModel.get(position).getName());
                                    startIntent.putExtra("userId", mIncomeTeamListModel.get(position).getUserId());
                                    IncomeTeamActivity.this.startActivity(startIntent);
                                }
                            });
                            incomeTeamAppliances.setAdapter(mAdapter);
                            findViewById(R.id.loadingll).setVisibility(View.GONE);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        findViewById(R.id.nulldataimg).setVisibility(View.GONE);
                        findViewById(R.id.loadingll).setVisibility(View.GONE);
                    }
                } else {
                    // An empty page ends paging. With an adapter, its footer switches to the end
                    // state; without one, the first page was empty and the empty-data image
                    // replaces the loading view.
                    isLoadOver = true;
                    if (mAdapter != null) {
                        mAdapter.loadMoreEnd();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //展示数据为空图片
                        findViewById(R.id.loadingll).setVisibility(View.GONE);
                        findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Toast.makeText(IncomeTeamActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //时间选择
    private void pickDate() {
        try {
            Calendar cal = Calendar.getInstance();
            // The date-set listener is null, so only the custom positive button below reads the
            // picker; the dialog opens on today's date.
            final DatePickerDialog mDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DatePicker datePicker = mDialog.getDatePicker();
                    int year = datePicker.getYear();
                    // DatePicker months are zero-based, so 0 becomes "1" and is padded to "01",
                    // while 11 becomes "12" and stays unchanged.
                    String month = String.valueOf((datePicker.getMonth() + 1));
                    if (month.length() == 1) {
                        month = "0" + month;
                    }
                    selectTime.setText(year + " - " + month);
                    // Only getMonthInfo runs again, because the transaction total and the member
                    // list do not use searchTime.
                    searchTime = year + "-" + month;
                    getMonthInfo();
                    ((TextView) findViewById(R.id.billDetailsText)).setText(year + " 年 " + month + "月收益明细");
                    ((TextView) findViewById(R.id.billDetailsTitle)).setText(year + " 年 " + month + "月收益详情");
                    ((TextView) findViewById(R.id.teamdeal_title)).setText(month + "月团队交易总额");
                    ((TextView) findViewById(R.id.teamincome_title)).setText(month + "月团队收益总额");
                }
            });
            mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.out.println("BUTTON_NEGATIVE~~");
                }
            });
            // The dialog is shown before the search below, because its content views are built
            // when it is first shown.
            mDialog.show();
            //隐藏日期的选择，只保留年月
            DatePicker dp = TimeTool.findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
            // dp is null when no DatePicker is found in the decor view; the day column then stays
            // visible.
            if (dp != null) {
                TimeTool.findDatePickerColumn(dp, "day").setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back finishes the activity, the rule button opens the drawer that a rule choice closes, and
     * the month text opens the month picker.
     */
    @OnClick({R.id.returndescend, R.id.ruleselect, R.id.selecttime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.ruleselect:
                ((TestDrawerLayout) findViewById(R.id.draw)).openDrawer(5);
                break;
            case R.id.selecttime:
                pickDate();
                break;
        }
    }
}
