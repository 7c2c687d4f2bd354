/*
 * Shows one user's income split into brand tabs for a selected month; the user id and name come
 * from intent extras. initPresent reads the userId before building the presenter with it, and
 * onPrepare asks the presenter to load. onAllBrandResult adds one tab per presenter entry and a
 * ViewPager adapter over the same entries, with paired listeners keeping tab and page in step.
 * searchTime starts at the current month in yyyy-MM form and changes through a month-only picker
 * that rebuilds the pager adapter; getSearchTime and getUserId_2 return the current values.
 */
package melmerel.keystore.UIActivity.Income;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.Adapter.IncomeBrandDetailsAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Income.IncomeBrandDetailsPresenter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;

public class IncomeBrandDetailsActivity extends BaseMVPActivity<IncomeBrandDetailsPresenter> implements IIncomeBrandDetailsView, TabLayout.OnTabSelectedListener {

    @BindView(R.id.income_allprice)
    TextView incomeAllprice;
    @BindView(R.id.selecttime)
    TextView selectTime;

    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.title)
    TextView title;
    private PromptDialog promptDialog;
    private String searchTime;
    private String userId;


    @Override
    protected IncomeBrandDetailsPresenter initPresent() {
        // Read here rather than in initView because the presenter's constructor needs it. It is
        // null when the extra is missing.
        userId = getIntent().getStringExtra("userId");
        return new IncomeBrandDetailsPresenter(this, this, userId);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_income_brand_details;
    }


    public String getUserId_2() {
        return userId;
    }

    @Override
    protected void initView() {
        searchTime = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        selectTime.setText(searchTime);
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(100);

        // Java string concatenation turns a missing name extra into the text "null" before the
        // suffix.
        title.setText(getIntent().getStringExtra("name") + "的品牌收益详情");

        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        //tab设置
        tabTitle.setTabTextColors(Color.parseColor("#000000"), Color.parseColor(FinalStaticModel.appColor_0));

    }

    /**
     * 选择时间
     */
    private void pickDate() {
        try {
            final Calendar cal = Calendar.getInstance();
            final DatePickerDialog mDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DatePicker datePicker = mDialog.getDatePicker();
                    int year = datePicker.getYear();
                    String month = String.valueOf(datePicker.getMonth() + 1);
                    if (month.length() == 1) {
                        month = "0" + month;
                    }
                    // The month is built like the list screen's form, for example index 11 gives
                    // "12" and a result of year-12.
                    searchTime = year + "-" + month;
                    //刷新tab
                    vpContent.removeAllViewsInLayout();
                    mIncomeBrandAdapter = null;
                    initTabViewPager();
                    selectTime.setText(searchTime);
                }
            });
            mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only logs; searchTime stays as it was.
                    System.out.println("BUTTON_NEGATIVE~~");
                }
            });
            mDialog.show();
            //得到dialog view后对它进行查找设置
            DatePicker dp = TimeTool.findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
            if (dp != null) {
                TimeTool.findDatePickerColumn(dp, "day").setVisibility(View.GONE);//去除“日”这一列
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getSearchTime() {
        return searchTime;
    }

    @Override
    public void onAllBrandResult(String error, int type) {
        // On success the tabs and pager are built. This class shows no loading dialog, so there is
        // none to dismiss; only errors use promptDialog.
        if (type == 0) {
            initTabLayout();
            initTabViewPager();
        } else {
            promptDialog.showError(error);
        }

    }

    private void initTabLayout() {
        for (int i = 0; i < basepresenter.getTabLayoutData().size(); i++) {
            tabTitle.addTab(tabTitle.newTab().setText(basepresenter.getTabLayoutData().get(i).getPosName()));
        }
        // Set after the tabs are added, so the first tab's automatic selection does not reach
        // onTabSelected before the pager has an adapter.
        tabTitle.setOnTabSelectedListener(this);


    }

    private IncomeBrandDetailsAdapter mIncomeBrandAdapter;

    private void initTabViewPager() {
        // Created once; later calls only notify. Swiping selects the matching tab, and
        // onTabSelected moves the pager.
        if (mIncomeBrandAdapter == null) {
            mIncomeBrandAdapter = new IncomeBrandDetailsAdapter(getSupportFragmentManager(), basepresenter.getTabLayoutData());
            vpContent.setAdapter(mIncomeBrandAdapter);
            vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabTitle.getTabAt(position).select();
                }
            });
        } else {
            mIncomeBrandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab index equals page index because both come from the presenter's tab list in the same
        // order.
        vpContent.setCurrentItem(tab.getPosition());
    }


    @Override
    protected void onPrepare() {
        // Starts loading for the userId given to the presenter in initPresent.
        basepresenter.initData();
    }

    @OnClick({R.id.returndescend, R.id.selecttimell})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.selecttimell:
                pickDate();
                break;
        }
    }

    @Override
    public void onAllIncomePriceResult(String error, int type) {
        if (type == 0) {
            // On success the string parameter holds the total amount, which is formatted by
            // StringTool.priceChange; other types show it as an error.
            incomeAllprice.setText(StringTool.priceChange(error));
        } else {
            promptDialog.showError(error);
        }
    }


}
