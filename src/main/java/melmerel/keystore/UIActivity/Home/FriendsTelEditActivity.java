/*
 * Shows one contact's name and phone with a tab per income rule type, and lets the user mark each
 * type with one of two radio choices. initView copies the rule types from IncomeRuleModel, drops
 * the first one, and builds tabs and a ViewPager over the rest, passing the list and the contact
 * id to the page adapter. Tab and page selections are kept in step, and the current index is
 * recorded in onselectTab, which the radio clicks use to write remarks into that rule. Pages
 * report a stored value back through updataRadioButton, which saves it into the matching rule and
 * sets the buttons.
 */
package melmerel.keystore.UIActivity.Home;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import melmerel.keystore.Adapter.FriendsTelEditPageAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIFragment.Home.TabhostFriendsTelEdit;

public class FriendsTelEditActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, TabhostFriendsTelEdit.FriendsTelEditCallback {
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private ArrayList<IncomeRuleListModel> mIncomeRuleListModel = new ArrayList<>();
    private String userid;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendsteledit);
        ButterKnife.bind(this);
        // Leaves the screen when UserLoginModel holds no logged-in user id.
        if (!StringTool.isNotNull(UserLoginModel.getInstance().getId())) {
            finish();
        }
        initView();
    }

    /**
     * Returns the activity's own list, not a copy, so changes made through it reach the rules that
     * the radio buttons write to.
     */
    public ArrayList<IncomeRuleListModel> getmIncomeRuleListModel() {
        return mIncomeRuleListModel;
    }


    /**
     * 根据分成规则模型返回进行动态初始化选项卡
     */
    private void initView() {
        mIncomeRuleListModel.addAll(IncomeRuleModel.getInstance().getProfitPosTypes());
        ((TextView) findViewById(R.id.nametext)).setText(StringTool.isNotNull(getIntent().getStringExtra("name")) ? getIntent().getStringExtra("name") : "未实名");
        ((TextView) findViewById(R.id.phone_text)).setText(StringTool.isNotNull(getIntent().getStringExtra("phone")) ? getIntent().getStringExtra("phone") : "");
        // The first rule type is dropped before tabs are built. For example, three types give two
        // tabs, and one type or none leaves the screen without tabs.
        if (mIncomeRuleListModel.size() > 0) {
            mIncomeRuleListModel.remove(0);
        }
        if (mIncomeRuleListModel.size() > 0) {
            // A missing id extra becomes the string "0".
            userid = String.valueOf(getIntent().getIntExtra("id", 0));
            initTabLayout();
            initTabViewPager();
            // Selects the first tab so that the pager and onselectTab start at index 0.
            tabTitle.getTabAt(0).select();
            findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            // Unselected tab text is black, and the selected tab uses appColor_0.
            tabTitle.setTabTextColors(Color.parseColor("#000000"), Color.parseColor(FinalStaticModel.appColor_0));


        }
    }

    @Override
    public void updataTab() {

    }

    /**
     * Index of the selected tab; it is 0 until a tab is chosen, and radio clicks write to the rule
     * at this index.
     */
    private int onselectTab;

    /**
     * tablayout的内容
     */
    private void initTabLayout() {
        // Tab i shows the reserve text of rule i, so tab positions match list indexes and page
        // positions.
        for (int i = 0; i < mIncomeRuleListModel.size(); i++) {
            tabTitle.addTab(tabTitle.newTab().setText(mIncomeRuleListModel.get(i).getReserve()));
        }
        tabTitle.setOnTabSelectedListener(this);

    }

    private void initTabViewPager() {
        FriendsTelEditPageAdapter myagerAdapter = new FriendsTelEditPageAdapter(getSupportFragmentManager(), mIncomeRuleListModel, userid);
        vpContent.setAdapter(myagerAdapter);
        // Paging selects the matching tab, and onTabSelected moves the pager to it, which keeps
        // both at the same index.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabTitle.getTabAt(position).select();
            }
        });
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        onselectTab = tab.getPosition();
        vpContent.setCurrentItem(tab.getPosition());

    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick({R.id.reserve1, R.id.reserve2, R.id.returndescend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reserve1:
                // Each choice stores its code in the current rule's remarks and unchecks the other
                // button by hand, so only one shows as checked.
                mIncomeRuleListModel.get(onselectTab).setRemarks("1");
                ((RadioButton) findViewById(R.id.reserve2)).setChecked(false);
                break;
            case R.id.reserve2:
                mIncomeRuleListModel.get(onselectTab).setRemarks("2");
                ((RadioButton) findViewById(R.id.reserve1)).setChecked(false);
                break;
            case R.id.returndescend:
                finish();
                break;
        }
    }


    /**
     * 根据分成规则设置radiobutton
     *
     * @param reserve
     */
    @Override
    public void updataRadioButton(int profitType, String reserve) {
        // Only the first rule whose profitType matches is updated, and a reserve that fails
        // StringTool.isNotNull is stored as an empty string. If no rule matches, the list stays as
        // it is, but the buttons still follow reserve. For example, profitType 3 with reserve "2"
        // sets that rule's remarks to "2", checks reserve2 and unchecks reserve1. Any value other
        // than "1" or "2" unchecks both.
        for (int i = 0; i < mIncomeRuleListModel.size(); i++) {
            if (profitType == mIncomeRuleListModel.get(i).getProfitType()) {
                mIncomeRuleListModel.get(i).setRemarks(StringTool.isNotNull(reserve) ? reserve : "");
                break;
            }

        }
        if ("1".equals(reserve)) {
            ((RadioButton) findViewById(R.id.reserve1)).setChecked(true);
            ((RadioButton) findViewById(R.id.reserve2)).setChecked(false);
        } else if ("2".equals(reserve)) {
            ((RadioButton) findViewById(R.id.reserve2)).setChecked(true);
            ((RadioButton) findViewById(R.id.reserve1)).setChecked(false);
        } else {
            ((RadioButton) findViewById(R.id.reserve2)).setChecked(false);
            ((RadioButton) findViewById(R.id.reserve1)).setChecked(false);
        }
    }


}
