/*
 * Shows two tabs backed by a ViewPager: appointments for opening a card and for a loan. The titles
 * are built in onCreate. Both the tab strip and the adapter are then set up from that one list, so
 * positions line up. Choosing a tab moves the pager, and swiping the pager selects the matching
 * tab.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import melmerel.keystore.Adapter.MydateAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;

/**
 * 我的预约界面
 * */
public class MydateActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener{

    //=====================tab相关=================================
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    //========================变量存储=================================
    private ArrayList<String> mTitleArray = new ArrayList<>();

    //===========================生命周期=====================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydate);
        ButterKnife.bind(this);
        initView();

        // The titles must be added before initTabLayout and initTabViewPager, since both read this
        // list to decide how many tabs and pages exist.
        mTitleArray.add("预约办卡");
        mTitleArray.add("预约贷款");
        initTabLayout();
        initTabViewPager();
        // The first tab is already selected when added. This call therefore reselects it, and the
        // pager starts on its default first page.
        tabTitle.getTabAt(0).select();
    }

    //===========================初始化===============================
    private void initView() {
        // Paints the header with a left-to-right gradient between the two app colours.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    //===========================页面事件============================
    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view){
        this.finish();
    }

    //===========================tab动画相关===========================
    private void initTabLayout() {
        // The listener is attached only after the tabs are added, so adding them fires no
        // selection callbacks.
        for (int i = 0; i < mTitleArray.size(); i++) {
            tabTitle.addTab(tabTitle.newTab().setText(mTitleArray.get(i)));
        }
        //设置tab选择监听
        tabTitle.setOnTabSelectedListener(this);
    }

    /**
     * 初始化viewpager
     */
    private void initTabViewPager() {
        // The adapter gets the same title list, so page positions match tab positions.
        MydateAdapter mAdapter = new MydateAdapter(getSupportFragmentManager(),mTitleArray);
        vpContent.setAdapter(mAdapter);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes between pages.
                tabTitle.getTabAt(position).select();
            }
        });

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the chosen tab's page; a tap and a swipe both end up here.
        vpContent.setCurrentItem(tab.getPosition());
    }
}
