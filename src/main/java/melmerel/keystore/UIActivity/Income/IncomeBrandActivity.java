/*
 * Shows income split into brand tabs for a selected month, above a paged list whose rows open a
 * per-user detail screen. onPrepare shows a loading dialog, binds the list adapter to the
 * presenter's list data and asks the presenter to load. onAllBrandResult then adds one tab per
 * presenter tab entry and builds a ViewPager adapter over the same entries, with paired listeners
 * keeping tab and page in step. searchTime starts at the current month in yyyy-MM form and is
 * replaced through a month-only date picker, which rebuilds the pager adapter. The field type
 * stops further page requests once nullDataAdapter runs.
 */
package melmerel.keystore.UIActivity.Income;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.Adapter.IncomeBrandAdapter;
import melmerel.keystore.Adapter.TeamFriAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Income.IncomeBrandPresenter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;

public class IncomeBrandActivity extends BaseMVPActivity<IncomeBrandPresenter> implements IIncomeBrandView, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.income_allprice)
    TextView incomeAllprice;
    @BindView(R.id.income_brand_appliances)
    RecyclerView incomeBrandAppliances;
    @BindView(R.id.srl_appliances)
    SwipeRefreshLayout srlAppliances;
    @BindView(R.id.selecttime)
    TextView selectTime;

    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private TeamFriAdapter mAdapter;
    /**
     * Page number for getAllFri. It starts at 1 and is raised before each load-more request, so
     * the first request made here asks for page 2.
     */
    private int page = 1;
    private Handler mHandler = new Handler();
    private PromptDialog promptDialog;
    private String searchTime;
    /**
     * 0 while more pages may follow. nullDataAdapter sets it to 1, after which load-more does
     * nothing. The parameter named type in the result callbacks hides this field.
     */
    private int type = 0;


    @Override
    protected IncomeBrandPresenter initPresent() {
        return new IncomeBrandPresenter(this, this);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_income_brand;
    }


    /**
     * Stops the refresh spinner, redraws the list with the data it already holds and scrolls to
     * the top. It requests no new data.
     */
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            srlAppliances.setRefreshing(false);
            mAdapter.notifyDataSetChanged();
            incomeBrandAppliances.scrollToPosition(0);
        }
    };


    @Override
    public void onRefresh() {
        // Pull-to-refresh waits 2000 ms and then runs mRefresh; the presenter is not asked to
        // reload.
        mHandler.postDelayed(mRefresh, 2000);
    }

    @Override
    protected void initView() {
        // The yyyy-MM pattern zero-pads the month, so the seventh month is written as 07. pickDate
        // builds the same form by hand.
        searchTime = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        selectTime.setText(searchTime);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(100);


        srlAppliances.setOnRefreshListener(this);
        srlAppliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0),
                Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0));
        //tab设置
        tabTitle.setTabTextColors(Color.parseColor("#000000"), Color.parseColor(FinalStaticModel.appColor_0));
        //recyclerView
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, 1);
        incomeBrandAppliances.setLayoutManager(mStaggeredGridLayoutManager);
    }

    @Override
    public void nullDataAdapter() {
        // If rows are already shown, the load-more footer is ended; with no rows at all, the
        // empty-data image is shown instead. Both cases set type to 1, so later scrolls request
        // nothing.
        if (basepresenter.getAdapterData().size() > 0) {
            mAdapter.loadMoreEnd();
        } else {
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        }
        type = 1;

    }

    private IncomeBrandAdapter mIncomeBrandAdapter;

    /**
     * 选择时间
     */
    private void pickDate() {
        try {
            final Calendar cal = Calendar.getInstance();
            // The picker opens on today's date, but only the year and month are read back.
            final DatePickerDialog mDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DatePicker datePicker = mDialog.getDatePicker();
                    int year = datePicker.getYear();
                    // getMonth is zero-based, so 1 is added and a single digit is padded. For
                    // example, index 2 becomes "3", then "03", giving year-03.
                    String month = String.valueOf(datePicker.getMonth() + 1);
                    if (month.length() == 1) {
                        month = "0" + month;
                    }
                    searchTime = year + "-" + month;
                    //刷新tab
                    vpContent.removeAllViewsInLayout();
                    mIncomeBrandAdapter = null;
                    initTabViewPager();
                    // Moves back to the first tab after the month changes, when any tab exists.
                    TabLayout.Tab firstTab = tabTitle.getTabAt(0);
                    if (firstTab != null) {
                        firstTab.select();
                    }
                    selectTime.setText(searchTime);
                }
            });
            mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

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
        // A type of 0 means success: tabs and pager are built and the loading dialog from
        // onPrepare is dismissed. Otherwise the error text is shown through the dialog.
        if (type == 0) {
            initTabLayout();
            initTabViewPager();
            promptDialog.dismiss();
        } else {
            promptDialog.showError(error);
        }

    }

    /**
     * Appends one tab per presenter entry without removing existing tabs.
     */
    private void initTabLayout() {
        for (int i = 0; i < basepresenter.getTabLayoutData().size(); i++) {
            tabTitle.addTab(tabTitle.newTab().setText(basepresenter.getTabLayoutData().get(i).getPosName()));
        }
        // The listener is set after the tabs are added. The first added tab's automatic selection
        // therefore does not reach onTabSelected before the pager has an adapter.
        tabTitle.setOnTabSelectedListener(this);

    }

    private void initTabViewPager() {
        // The adapter is built only when none exists; later calls only notify it. The page
        // listener selects the matching tab when the user swipes, and onTabSelected does the
        // reverse.
        if (mIncomeBrandAdapter == null) {
            mIncomeBrandAdapter = new IncomeBrandAdapter(getSupportFragmentManager(), basepresenter.getTabLayoutData());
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
        // Tab index equals page index because both come from the same presenter list in the same
        // order.
        vpContent.setCurrentItem(tab.getPosition());
    }


    @Override
    protected void onPrepare() {

        // Uses promptDialog, so initView must already have run.
        promptDialog.showLoading("加载中...");
        // The adapter is given the presenter's list, and refreshAdapter and mRefresh redraw it
        // with notifyDataSetChanged.
        mAdapter = new TeamFriAdapter(R.layout.item_income_team, basepresenter.getAdapterData());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a 1000 ms delay, and only while type is 0, the footer is closed, page is
                // advanced and that page is requested.
                incomeBrandAppliances.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 0) {
                            mAdapter.loadMoreComplete();
                            page++;
                            basepresenter.getAllFri(String.valueOf(page));
                        }

                    }
                }, 1000);

            }
        }, incomeBrandAppliances);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the clicked row's name and userId as the "name" and "userId" extras that
                // IncomeBrandDetailsActivity reads.
                Intent startIntent=new Intent(IncomeBrandActivity.this,IncomeBrandDetailsActivity.class);
                startIntent.putExtra("name",basepresenter.getAdapterData().get(position).getName());
                startIntent.putExtra("userId",basepresenter.getAdapterData().get(position).getUserId());
                startActivity(startIntent);
            }
        });
        incomeBrandAppliances.setAdapter(mAdapter);

        // Starts loading. Results come back through the callbacks implemented below.
        basepresenter.initData();
    }

    @Override
    public void refreshAdapter() {
        // Hides the loading placeholder on the first refresh, then redraws the list.
        if (findViewById(R.id.loadingll).getVisibility() == View.VISIBLE) {
            findViewById(R.id.loadingll).setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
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
            // StringTool.priceChange.
            incomeAllprice.setText(StringTool.priceChange(error));
        } else {
            promptDialog.showError(error);
        }

    }


}
