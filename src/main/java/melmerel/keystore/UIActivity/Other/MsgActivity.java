/*
 * Hosts two message tabs over a ViewPager and keeps them in sync in both directions: selecting a
 * tab moves the pager, and swiping the pager selects the tab. The titles in mTitleArray feed both
 * the TabLayout and MsgPagerAdapter, so tab index i always matches page i. When no logged-in user
 * id is present, the activity is finished, although initView still runs for that call.
 */
package melmerel.keystore.UIActivity.Other;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import melmerel.keystore.Adapter.MsgPagerAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class MsgActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Tab titles in display order. The list's size sets the tab count here and, through the
     * adapter, the page count.
     */
    private ArrayList<String> mTitleArray=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);

        // finish() does not return from onCreate, so the setup below still runs before the
        // activity closes.
        if(!StringTool.isNotNull(UserLoginModel.getInstance().getId()))
            finish();
        initView();
    }

    private void initView(){
        mTitleArray.add("交易消息");
        mTitleArray.add("系统通知");
        initTabLayout();
        initTabViewPager();
        // Both tabs have been added by this point, so getTabAt(0) returns a tab rather than null.
        tabTitle.getTabAt(0).select();

        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
        tabTitle.setSelectedTabIndicatorColor(Color.parseColor(FinalStaticModel.appColor_0));
        // Unselected tab text is black, while selected text and the indicator use appColor_0,
        // which keeps the tabs in step with the gradient header.
        tabTitle.setTabTextColors(Color.parseColor("#000000"),Color.parseColor(FinalStaticModel.appColor_0));
    }


    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view){
        finish();
    }



    /**
     * 设置tabLayout的title
     */
    private void initTabLayout() {
        for (int i = 0; i < mTitleArray.size(); i++) {
            tabTitle.addTab(tabTitle.newTab().setText(mTitleArray.get(i)));
        }
        // The activity itself receives tab selections through the TabLayout.OnTabSelectedListener
        // methods below.
        tabTitle.setOnTabSelectedListener(this);
    }

    private void initTabViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        MsgPagerAdapter fragmentPagerAdapter = new MsgPagerAdapter(fragmentManager, mTitleArray);
        vpContent.setAdapter(fragmentPagerAdapter);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page-to-tab direction. Selecting the tab calls onTabSelected, which asks for the
                // page that is already current, so ViewPager does nothing and the loop ends.
                tabTitle.getTabAt(position).select();
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab-to-page direction. The tab position is used directly as the page index.
        vpContent.setCurrentItem(tab.getPosition());
    }

    /**
     * Only selection events drive the pager, so the unselect and reselect callbacks are left
     * empty.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
