/*
 * Shows the team activation total passed in by the caller, along with two tabs, day and month,
 * each hosting a fragment in a FragmentTabHost. onCreate binds the return button, writes the
 * total, stores the current month in the shared SelectMonth singleton and then builds the tabs.
 * Both tabs receive the same bundle, whose tag names this screen. The tab indicators are custom
 * views that are recoloured on every tab change: the selected one in the theme colour, the others
 * grey on white. Activity results go on to the fragment of the current tab.
 */
package melmerel.keystore.UIActivity.League;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.SelectMonth;
import melmerel.keystore.R;
import melmerel.keystore.UIFragment.TeamActivate.TabhostTeamActivateDay;
import melmerel.keystore.UIFragment.TeamActivate.TabhostTeamActivateMonth;

public class TeamActivateActivity extends AppCompatActivity {

    private static final String TAG = "TeamActivateActivity";
    private FragmentTabHost mTabHost;
    private SelectMonth mSelectMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamactivate);
        ButterKnife.bind(this);
        // initView runs first, so SelectMonth already holds the current month when the tab
        // fragments are added.
        initView();
        setTabhostData();
    }

    private void initView() {
        ((TextView)findViewById(R.id.allactivate)).setText(getIntent().getStringExtra("allactivate"));

        mSelectMonth = SelectMonth.getInstance();
        // Formatted as a four-digit year, a dash and a two-digit month.
        mSelectMonth.setSelectMonth(new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis())));
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));

    }
    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view){
        finish();
    }
    /**
     * Matches each indicator's index against the current tab, then sets its text colour and its
     * background tint.
     */
    private void upDateTab(FragmentTabHost tabhost)
    {
        for (int i=0;i<tabhost.getTabWidget().getChildCount();i++) {
            TextView tv = (TextView)tabhost.getTabWidget().getChildAt(i).findViewById(R.id.tv_item_tabbar);
            if (tabhost.getCurrentTab() == i) {//选中

                tv.setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
                // SRC_ATOP repaints the background drawable in the theme colour while keeping its
                // shape.
                tv.getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
            } else {
                tv.setTextColor(this.getResources().getColor(R.color.colorGray));
                tv.getBackground().setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
    private void setTabhostData(){

        Bundle bundle = new Bundle();
        // Both fragments get this same bundle.
        bundle.putString("tag","TeamActivateActivity");


        mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        // setup has to come before addTab; realtabcontent is the container the fragments are
        // placed in.
        mTabHost.setup(this,
                getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.addTab(getTabView(R.string.menu_team_frist,R.drawable.botmn_teamactivate),
                TabhostTeamActivateDay.class,bundle);
        mTabHost.addTab(getTabView(R.string.menu_team_second,R.drawable.botmn_teamactivate),
                TabhostTeamActivateMonth.class,bundle);

        // 0 turns off the dividers between the tabs.
        mTabHost.getTabWidget().setShowDividers(0);//去除分隔线

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                upDateTab(mTabHost);

            }
        });
        // Colours the indicators once at the start, since the listener only fires when the tab
        // changes.
        upDateTab(mTabHost);
    }
    /**
     * Lets other code switch tabs by index: 0 is the day tab and 1 is the month tab.
     */
    public void setTab(int tab){
        mTabHost.setCurrentTab(tab);
    }
    /**
     * The label text also becomes the tab tag, and FragmentTabHost uses that tag for the tab's
     * fragment, which onActivityResult relies on.
     */
    private TabHost.TabSpec getTabView(int textId,int imgId) {
        String text = getResources().getString(textId);
        Drawable drawable = getResources().getDrawable(imgId);
        View item_tabbar = getLayoutInflater().inflate(
                R.layout.item_tabbar2, null);
        TextView tv_item = (TextView) item_tabbar
                .findViewById(R.id.tv_item_tabbar);

        tv_item.setText(text);
        tv_item.setTextSize(16);
        tv_item.setTextColor(getResources().getColor(R.color.colorGray));
        tv_item.setBackground(drawable);
        // The first tab is the one shown at the start, so its indicator is tinted right away.
        if(textId == R.string.menu_team_frist){
            tv_item.getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
        }
        TabHost.TabSpec spec = mTabHost.newTabSpec(text)
                .setIndicator(item_tabbar);
        return spec;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looked up by the current tab's tag, which is its label text.
        Fragment addnewsfm = getSupportFragmentManager()
                .findFragmentByTag(mTabHost.getCurrentTabTag());
        addnewsfm.onActivityResult(requestCode, resultCode, data);
    }
}
