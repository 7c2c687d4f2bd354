/*
 * Shows a points-exchange catalogue whose data the presenter loads; when onLoadResult reports
 * success, the activity shows the user's points and builds one tab and one ViewPager page per
 * title, keeping the selected tab and the current page in step. Other code can reach the activity
 * through the public static instance to filter the presenter's list by price bounds, to enforce
 * one item kind per exchange, and to record selections while the points and money total is
 * recomputed. The gopay button checks the selected item against the user's points before opening
 * the enter screen with it. onPrepare uses promptDialog, which initView creates.
 */
package melmerel.keystore.UIActivity.IntegralMall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.Adapter.IntegralMallPageAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.BuyMachineListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.IntegraMall.IntegraMallPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.BuyMachine.IBuyMachineView;
import melmerel.keystore.UIActivity.Other.LocWebActivity;

public class IntegralMallActivity extends BaseMVPActivity<IntegraMallPreseneter> implements IBuyMachineView, TabLayout.OnTabSelectedListener {

    @BindView(R.id.searchbox)
    EditText searchBox;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Tab titles, also handed to the page adapter; a title's index is both its tab position and
     * its page position.
     */
    private ArrayList<String> mTitleArray = new ArrayList<>();
    private IntegraMallPreseneter mPreseneter;
    private PromptDialog promptDialog;
    /**
     * Set in initView and never cleared in this class, so it keeps pointing at the last created
     * activity.
     */
    public static IntegralMallActivity instance = null;

    @Override
    protected IntegraMallPreseneter initPresent() {
        // Created on first call only, so later calls return the same presenter.
        if (mPreseneter == null) {
            mPreseneter = new IntegraMallPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integralmall;
    }

    @Override
    protected void onPrepare() {
        // The loading dialog stays up until onLoadResult either dismisses it or replaces it with
        // an error.
        promptDialog.showLoading("加载中...");
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        instance = this;
        if (getIntent().getStringExtra("title") != null) {
            ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        }
        tabTitle = findViewById(R.id.tab_title);
        vpContent = findViewById(R.id.vp_content);
        // Five titles are added here and only here, so getTabAt(0) in refreshAdapter always finds
        // a tab.
        mTitleArray.add("全部");
        mTitleArray.add("1-99");
        mTitleArray.add("100-499");
        mTitleArray.add("500-2999");
        mTitleArray.add("3000以上");
        searchBox.addTextChangedListener(searchWatcher);
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(50);
        // Header background fades left to right from appColor_0 to appColor_1.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.gopay).setBackgroundColor(Color.parseColor(FinalStaticModel.appColor_0));
    }

    @Override
    public void onFreeResult(String result, int code) {

    }

    @Override
    public void onDetailsResult(String result, String title, String cnt, int code) {
        // Code 1 means success; any other code shows the result text as an error.
        if (code == 1) {
            promptDialog.dismiss();
            Intent mintent = new Intent(this, LocWebActivity.class);
            mintent.putExtra("title", title);
            mintent.putExtra("cnt", cnt);
            startActivity(mintent);
        } else {
            promptDialog.showError(result);
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Sends the whole current text on every keystroke, not just the changed part; any
            // exception is only logged.
            try {
                if (searchBox.getText() != null)
                    basepresenter.searchTextWatcher(searchBox.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onLoadResult(String result, int code) {
        if (code == 1) {

            ((TextView) findViewById(R.id.myintegral)).setText(String.valueOf(basepresenter.getUserIntegral()));
            // Tabs and pages are built only after data arrives, because the pages read the
            // presenter's lists.
            initTabLayout();
            initTabViewPager();
            promptDialog.dismiss();
        } else {
            promptDialog.showError(result);
        }
    }

    private void initTabLayout() {
        for (int i = 0; i < mTitleArray.size(); i++) {
            tabTitle.addTab(tabTitle.newTab().setText(mTitleArray.get(i)));
        }
        tabTitle.setOnTabSelectedListener(this);
    }

    private void initTabViewPager() {
        IntegralMallPageAdapter adapter = new IntegralMallPageAdapter(getSupportFragmentManager(), mTitleArray);
        vpContent.setAdapter(adapter);
        // Swiping selects the matching tab, which calls onTabSelected and sets the pager to the
        // page it is already on.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabTitle.getTabAt(position).select();
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        vpContent.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    // Only one kind of item may be selected per exchange
    public boolean canSelectMore(int typeid) {
        // Scans the cached list and rejects typeid if any other item has a count above zero.
        // Example: item 5 has 2 selected, so canSelectMore(7) is false and canSelectMore(5) is
        // true. An empty cache gives true.
        for (int i = 0; i < basepresenter.getCacheBuyMachineListModel().size(); i++) {
            if (basepresenter.getCacheBuyMachineListModel().get(i).getSelectNum() > 0) {
                if (basepresenter.getCacheBuyMachineListModel().get(i).getId() != typeid) {
                    promptDialog.showError("单次只能兑换一种物品");
                    return false;
                }
            }
        }
        return true;
    }

    public void updataBuyMachinePostModel(int id, int num, int type) {
        // Both totals are rebuilt from scratch over the whole cache on every call, so they never
        // drift from the stored counts.
        float allprice = 0, allmoney = 0;
        for (int i = 0; i < basepresenter.getCacheBuyMachineListModel().size(); i++) {
            // The matching item is updated before its own totals are added, so its new count and
            // type count in the same pass.
            if (basepresenter.getCacheBuyMachineListModel().get(i).getId() == id) {
                basepresenter.getCacheBuyMachineListModel().get(i).setSelectNum(num);
                basepresenter.getCacheBuyMachineListModel().get(i).setSelectType(type);
            }
            // Type 0 adds price times count. Type 1 splits remarksThree at "+"; with "200+15" and
            // count 2 it adds 400 points and 30 money. Other types add nothing. A remarksThree
            // without "+" makes substring throw.
            if (basepresenter.getCacheBuyMachineListModel().get(i).getSelectType() == 0) {
                allprice += Float.valueOf(basepresenter.getCacheBuyMachineListModel().get(i).getPrice()) *
                        basepresenter.getCacheBuyMachineListModel().get(i).getSelectNum();
            } else if (basepresenter.getCacheBuyMachineListModel().get(i).getSelectType() == 1) {
                // remarksThree holds "points+money"
                allprice += Float.valueOf(basepresenter.getCacheBuyMachineListModel().get(i).getRemarksThree().substring(0, basepresenter.getCacheBuyMachineListModel().get(i).getRemarksThree().indexOf("+"))) *
                        basepresenter.getCacheBuyMachineListModel().get(i).getSelectNum();
                // The money part follows the "+"; the label shows it only when the money total is
                // above zero.
                allmoney += Float.valueOf(basepresenter.getCacheBuyMachineListModel().get(i).getRemarksThree().substring(basepresenter.getCacheBuyMachineListModel().get(i).getRemarksThree().indexOf("+") + 1)) *
                        basepresenter.getCacheBuyMachineListModel().get(i).getSelectNum();
            }
        }
        ((TextView) findViewById(R.id.allprice)).setText(allprice + "积分" + (allmoney > 0 ? ("+" + allmoney + "元") : ""));
    }

    public List<BuyMachineListModel> getBuyMachineListModelBySize(int mini, int max) {
        List<BuyMachineListModel> list;
        // A mini of -1 returns the presenter's own list rather than a filtered copy. A max of -1
        // leaves the range open above. Both bounds are inclusive: price "100" falls in 100 to 499
        // but not in 1 to 99.
        if (mini == -1) {
            list = basepresenter.getmBuyMachineListModel();
        } else {
            list = new ArrayList<>();
            for (int i = 0; i < basepresenter.getmBuyMachineListModel().size(); i++) {
                if (max == -1) {
                    if (Float.valueOf(basepresenter.getmBuyMachineListModel().get(i).getPrice()) >= mini) {
                        list.add(basepresenter.getmBuyMachineListModel().get(i));
                    }
                } else {
                    if (Float.valueOf(basepresenter.getmBuyMachineListModel().get(i).getPrice()) <= max &&
                            Float.valueOf(basepresenter.getmBuyMachineListModel().get(i).getPrice()) >= mini) {
                        list.add(basepresenter.getmBuyMachineListModel().get(i));
                    }
                }
            }
        }
        return list;
    }

    @OnClick({R.id.returndescend, R.id.gopay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.gopay:
                try {
                    // Only the first item with a count above zero is checked and sent;
                    // canSelectMore is what keeps selections to one kind.
                    for (int i = 0; i < basepresenter.getCacheBuyMachineListModel().size(); i++) {
                        if (basepresenter.getCacheBuyMachineListModel().get(i).getSelectNum() > 0) {
                            if (basepresenter.getCacheBuyMachineListModel().get(i).getSelectType() == 1) {
                                // The points part is parsed with Integer.valueOf, so a value such
                                // as "12.5" throws NumberFormatException, which the catch below
                                // logs, and nothing opens.
                                if (basepresenter.getCacheBuyMachineListModel().get(i).getSelectNum() *
                                        Integer.valueOf(basepresenter.getCacheBuyMachineListModel().get(i).getRemarksThree().
                                                substring(0, basepresenter.getCacheBuyMachineListModel().get(i).getRemarksThree().indexOf("+"))) >
                                        basepresenter.getUserIntegral()) {
                                    promptDialog.showError("您的积分不足！");
                                    return;
                                }
                            } else {
                                // Plain points items compare price times quantity against the
                                // user's points; the price is parsed as a float, like the total.
                                if (Float.valueOf(basepresenter.getCacheBuyMachineListModel().get(i)
                                        .getPrice()) * basepresenter.getCacheBuyMachineListModel().get(i)
                                        .getSelectNum() > basepresenter.getUserIntegral()) {
                                    promptDialog.showError("您的积分不足！");
                                    return;
                                }
                            }
                            // The model is cast to Parcelable to go in the extra; a model that
                            // does not implement it throws ClassCastException, which is caught
                            // below.
                            Intent mIntent = new Intent(this, IntegralMallEnterActivity.class);
                            mIntent.putExtra("machineList", (Parcelable) basepresenter.getCacheBuyMachineListModel().get(i));
                            startActivity(mIntent);
                            return;
                        }
                    }
                    // Reached only when no cached item has a count above zero.
                    promptDialog.showError("请先选择兑换物品！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getSelectTypeDetails(String typeid) {
        // The loading dialog is closed or turned into an error by onDetailsResult.
        promptDialog.showLoading("机器详情获取中...");
        basepresenter.getSelectTypeDetails(typeid);
    }

    @Override
    public void refreshAdapter() {
        // Tabs and pages are rebuilt from mTitleArray, and then the first tab is selected so that
        // tab and page start together at position 0.
        tabTitle.removeAllTabs();
        initTabLayout();
        vpContent.removeAllViewsInLayout();
        initTabViewPager();
        tabTitle.getTabAt(0).select();
    }
}
