/*
 * Shows the income details of one user's team: onCreate reads the profit-type rule list from the
 * IncomeRuleModel instance, initView fills headers from the intent's "name" and "userId" extras
 * and the current month, and three POST requests then fill an overall total, the month's two
 * totals and a per-entry list. The requests all read the shared fields UserId, selectedBntId and
 * searchTime, so these must be set before any request is sent. Picking a different rule in the
 * right-hand drawer marks it selected and resends all three requests. Picking a month changes
 * searchTime and resends only the month and list requests.
 */
package melmerel.keystore.UIActivity.Income;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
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
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.Adapter.IncomeRuleAdapter;
import melmerel.keystore.Adapter.IncomeTeamDetailsAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeTeamDetailsModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.widget.TestDrawerLayout;

/**
 * Each request's onSuccess hands its JSON to a matching set* method. Every set* method changes
 * views only when "msg" equals "1", and it catches and prints any parse exception.
 */
public class IncomeTeamDetailsActivity extends AppCompatActivity {
    /**
     * Created lazily on the first non-empty list result and kept after that, because it wraps
     * mIncomeTeamDetailsModel itself.
     */
    private IncomeTeamDetailsAdapter mAdapter;
    private IncomeRuleAdapter mRuleAdapter;
    @BindView(R.id.income_team_appliances)
    RecyclerView incomeTeamAppliances;
    @BindView(R.id.incomerule_appliances)
    RecyclerView incomeRuleAppliances;
    /**
     * Shared with mRuleAdapter and written back to IncomeRuleModel. The isOnSelect flags in this
     * list mark the single chosen rule.
     */
    private ArrayList<IncomeRuleListModel> mIncomeRuleListModel;
    /**
     * Cleared and refilled in place rather than replaced, so mAdapter, which holds this same list,
     * only needs notifyDataSetChanged.
     */
    private List<IncomeTeamDetailsModel> mIncomeTeamDetailsModel = new ArrayList<>();
    /**
     * Month sent to the server as "yyyy-MM". initView sets it to the current month and the date
     * picker's positive button replaces it.
     */
    private String searchTime;
    @BindView(R.id.selecttime)
    TextView selectTime;
    /**
     * Profit type of the selected rule. It stays -1 if no rule is flagged as selected, and the
     * requests then send "-1".
     */
    private int selectedBntId = -1;
    /**
     * Read from the "userId" intent extra. getFindLowInfo sends it under the key "id" and the
     * other two requests send it as "userId".
     */
    private String UserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_team_details);
        ButterKnife.bind(this);
        // Loaded before initView, because initView scans this list to find the preselected profit
        // type.
        mIncomeRuleListModel = IncomeRuleModel.getInstance().getProfitPosTypes();
        initView();

        mRuleAdapter = new IncomeRuleAdapter(R.layout.item_incomerule, mIncomeRuleListModel);

        mRuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the rule that is already selected does nothing, which avoids a repeat of
                // the three requests.
                if (selectedBntId != mIncomeRuleListModel.get(position).getProfitType()) {
                    selectedBntId = mIncomeRuleListModel.get(position).getProfitType();

                    // Clears every flag before setting the tapped one, so exactly one rule is
                    // marked even if the stored list held several.
                    for (int i = 0; i < mIncomeRuleListModel.size(); i++) {
                        if (mIncomeRuleListModel.get(i).isOnSelect()) {
                            mIncomeRuleListModel.get(i).setOnSelect(false);
                        }
                    }

                    mIncomeRuleListModel.get(position).setOnSelect(true);

                    // Stores the new selection in the shared IncomeRuleModel instance as well as
                    // in this screen's list.
                    IncomeRuleModel.getInstance().setProfitPosTypes(mIncomeRuleListModel);

                    mRuleAdapter.notifyDataSetChanged();
                    // All three requests filter by profit type, so each one is resent before the
                    // drawer closes.
                    getSelectAllTran();
                    getMonthInfo();
                    getFindLowInfo();

                    ((TestDrawerLayout) findViewById(R.id.draw)).closeDrawer(Gravity.RIGHT);
                }
            }
        });

        incomeRuleAppliances.setAdapter(mRuleAdapter);
        // The first loads run only after initView has set UserId, searchTime and selectedBntId. If
        // initView throws, these values may still be null when the requests are sent.
        getSelectAllTran();
        getMonthInfo();
        getFindLowInfo();

    }

    private void initView() {
        try {
            // If several rules are flagged, the loop leaves the last flagged one as selectedBntId.
            if (mIncomeRuleListModel != null) {
                for (int i = 0; i < mIncomeRuleListModel.size(); i++) {
                    if (mIncomeRuleListModel.get(i).isOnSelect()) {
                        selectedBntId = mIncomeRuleListModel.get(i).getProfitType();
                    }
                }
            }


            // Color.parseColor throws on a malformed color string. The catch below then skips the
            // rest of this method, including UserId, searchTime and the layout managers.
            findViewById(R.id.headbg)
                    .setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(FinalStaticModel.appColor_0),
                                    Color.parseColor(FinalStaticModel.appColor_1)}));

            findViewById(R.id.leftbg)
                    .setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(FinalStaticModel.appColor_0),
                                    Color.parseColor(FinalStaticModel.appColor_1)}));
            findViewById(R.id.leftbg2)
                    .setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(FinalStaticModel.appColor_0),
                                    Color.parseColor(FinalStaticModel.appColor_1)}));
            findViewById(R.id.leftbg3)
                    .setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(FinalStaticModel.appColor_0),
                                    Color.parseColor(FinalStaticModel.appColor_1)}));
            ((TextView) findViewById(R.id.title))
                    .setText(getIntent().getStringExtra("name") + "收益详情");

            UserId = getIntent().getStringExtra("userId");
            // The two formats render the same current instant, once for requests ("yyyy-MM") and
            // once for display.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            SimpleDateFormat simpleChineseDateFormat = new SimpleDateFormat("yyyy年MM月");
            Date date = new Date(System.currentTimeMillis());
            // The two titles below take characters 5 to 7 of the display format, which are the two
            // month digits and the month suffix. For month 7 the text ends "07月", so only that
            // month part is kept.
            searchTime = simpleDateFormat.format(date);
            ((TextView) findViewById(R.id.billDetailsText))
                    .setText(simpleChineseDateFormat.format(date) + "收益明细");
            ((TextView) findViewById(R.id.billDetailsTitle))
                    .setText(simpleChineseDateFormat.format(date) + "收益详情");
            ((TextView) findViewById(R.id.teamdeal_title))
                    .setText(simpleChineseDateFormat.format(date).substring(5, 8) + "团队交易总额");
            ((TextView) findViewById(R.id.teamincome_title))
                    .setText(simpleChineseDateFormat.format(date).substring(5, 8) + "团队收益总额");
            // Shows the raw "yyyy-MM" value, while the picker later writes "yyyy - MM" with
            // spaces.
            selectTime.setText(searchTime);

            LinearLayoutManager managerRule = new LinearLayoutManager(this);
            managerRule.setOrientation(LinearLayoutManager.VERTICAL);
            incomeRuleAppliances.setLayoutManager(managerRule);

            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            incomeTeamAppliances.setLayoutManager(manager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSelectAllTran() {
        Map<String, String> params = new HashMap<>();

        // The overall total request sends no searchTime, which is why pickDate does not resend it.
        params.put("userId", UserId);
        params.put("profitType", String.valueOf(selectedBntId));

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/ZhTransaction/selectAllTran.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectAllTran(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(IncomeTeamDetailsActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setSelectAllTran(JSONObject response) {
        try {

            // Any other "msg" value leaves the previous total on screen.
            if (response.getString("msg").equals("1")) {
                (((TextView) (findViewById(R.id.allincome))))
                        .setText(StringTool.priceChange(response.getString("data")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMonthInfo() {
        Map<String, String> params = new HashMap<>();

        params.put("userId", UserId);
        params.put("profitType", String.valueOf(selectedBntId));
        params.put("searchTime", searchTime);

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/ZhNewTeamIncomeDetails/MonthInfo.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setMonthInfo(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(IncomeTeamDetailsActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setMonthInfo(JSONObject response) {
        try {
            // "data" must be an object holding both monthDetailsMoney and monthEarningsMoney. If
            // the second is missing, the first price is already shown when the exception is
            // caught.
            if (response.getString("msg").equals("1")) {
                (((TextView) (findViewById(R.id.teamdeal_price))))
                        .setText("￥" + StringTool.priceChange(response.getJSONObject("data").getString("monthDetailsMoney")));

                (((TextView) (findViewById(R.id.teamincome_price))))
                        .setText("￥" + StringTool.priceChange(response.getJSONObject("data").getString("monthEarningsMoney")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getFindLowInfo() {
        Map<String, String> params = new HashMap<>();

        params.put("id", UserId);
        // The profit type goes under "remarks" for this request, unlike the "profitType" key used
        // by the other two.
        params.put("remarks", String.valueOf(selectedBntId));
        params.put("searchTime", searchTime);

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/ZhNewTeamIncomeDetails/findPersonInfo.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setFindLowInfo(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Hides the loading overlay on failure so it does not stay visible. The
                        // month request's failure handler leaves it untouched.
                        findViewById(R.id.loadingll).setVisibility(View.GONE);
                        Toast.makeText(IncomeTeamDetailsActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setFindLowInfo(JSONObject response) {
        // Hidden before parsing, so the overlay also goes away when "msg" is not "1" or when
        // parsing throws.
        findViewById(R.id.loadingll).setVisibility(View.GONE);
        try {
            if (response.getString("msg").equals("1")) {
                mIncomeTeamDetailsModel.clear();
                // "info" arrives as a string that looks like an array of quoted entries, each with
                // three fields joined by "---".
                String getData = response.getJSONObject("data").getString("info");
                // Drops the first and last characters (the brackets) and splits at every comma.
                // For the string ["a---10---2"], the single piece is "a---10---2" in quotes. After
                // quotes are removed it splits into time "a", deal price "10" and income price
                // "2".
                String[] getDataList = getData.substring(1, getData.length() - 1).split(",");
                for (int i = 0; i < getDataList.length; i++) {
                    String[] tempData = getDataList[i].replace("\"", "").split("---");

                    // Entries with fewer than three fields are skipped. An "info" of "[]" yields
                    // one empty piece, which is skipped, so the list ends up empty.
                    if (tempData.length > 2) {
                        IncomeTeamDetailsModel tempIncomeTeamDetailsModel = new IncomeTeamDetailsModel();
                        tempIncomeTeamDetailsModel.setTime(tempData[0]);
                        tempIncomeTeamDetailsModel.setDealPrice(tempData[1]);
                        tempIncomeTeamDetailsModel.setIncomePrice(tempData[2]);

                        mIncomeTeamDetailsModel.add(tempIncomeTeamDetailsModel);
                    }
                }

                // With rows present, the empty-state image is hidden. Otherwise it is shown, and
                // any existing adapter is refreshed so the cleared list clears the screen.
                if (mIncomeTeamDetailsModel.size() > 0) {
                    if (mAdapter == null) {
                        mAdapter = new IncomeTeamDetailsAdapter(R.layout.item_income_team_details, mIncomeTeamDetailsModel);
                        incomeTeamAppliances.setAdapter(mAdapter);

                        findViewById(R.id.loadingll).setVisibility(View.GONE);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    findViewById(R.id.nulldataimg).setVisibility(View.GONE);
                    findViewById(R.id.loadingll).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.loadingll).setVisibility(View.GONE);
                    findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pickDate() {
        try {
            // The dialog opens on today's date, not on the month already in searchTime.
            Calendar cal = Calendar.getInstance();
            // The listener is null because the positive button below reads the picker directly.
            DatePickerDialog mDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                    null,
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));

            mDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    "完成",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DatePicker datePicker = mDialog.getDatePicker();
                            int year = datePicker.getYear();
                            // DatePicker months run from 0 to 11, so 1 is added. Single digits are
                            // zero-padded, so month index 2 becomes "03".
                            String month = String.valueOf(datePicker.getMonth() + 1);
                            if (month.length() == 1) {
                                month = "0" + month;
                            }
                            selectTime.setText(year + " - " + month);
                            // searchTime keeps the "yyyy-MM" form the server expects. The label
                            // above has spaces around the dash.
                            searchTime = year + "-" + month;
                            ((LinearLayout) findViewById(R.id.loadingll)).setVisibility(View.VISIBLE);
                            // Only the month-scoped requests are resent, because the overall total
                            // does not depend on searchTime.
                            getMonthInfo();
                            getFindLowInfo();

                            ((TextView) findViewById(R.id.billDetailsText))
                                    .setText(year + " 年 " + month + "月收益明细");
                            ((TextView) findViewById(R.id.billDetailsTitle))
                                    .setText(year + " 年 " + month + "月收益详情");
                            ((TextView) findViewById(R.id.teamdeal_title))
                                    .setText(month + "月团队交易总额");
                            ((TextView) findViewById(R.id.teamincome_title))
                                    .setText(month + "月团队收益总额");
                        }
                    });

            mDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    "取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only prints a log line; searchTime and the screen stay as
                            // they were.
                            System.out.println("BUTTON_NEGATIVE~~");
                        }
                    });

            // The day column is looked up after show(), in the dialog window's view tree.
            mDialog.show();

            // Hide the day column so only year and month can be chosen
            DatePicker dp = TimeTool.findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
            // If no DatePicker is found, the dialog still works and the chosen day is simply
            // ignored.
            if (dp != null) {
                TimeTool.findDatePickerColumn(dp, "day")
                        .setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife binds these three view ids to this one handler, which is wired up by
     * ButterKnife.bind in onCreate.
     */
    @OnClick({R.id.returndescend, R.id.selecttime, R.id.ruleselect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.selecttime:
                pickDate();
                break;
            case R.id.ruleselect:
                ((TestDrawerLayout) findViewById(R.id.draw)).openDrawer(Gravity.RIGHT);
                break;
        }
    }
}
