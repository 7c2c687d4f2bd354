/*
 * Shows a tab strip and a pager for the five months ending at the month held in the SelectMonth
 * singleton, with that month as the last tab. The inflated view is kept in mView, so later
 * onCreateView calls return it without rebuilding. Selecting a tab writes its title back to
 * SelectMonth and moves the pager. Swiping the pager selects the matching tab, which then takes
 * the same path.
 */
package melmerel.keystore.UIFragment.TeamActivate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import melmerel.keystore.Adapter.TeamActivateMonthAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.SelectMonth;
import melmerel.keystore.R;

public class TabhostTeamActivateMonth extends Fragment implements TabLayout.OnTabSelectedListener {

    private ArrayList<String> mTitleArray = new ArrayList<>();
    private TeamActivateMonthAdapter adapter;
    protected View mView;
    protected Context mContext;
    private int initNum = 0;
    private TabLayout tab_title;
    private ViewPager vp_content;
    private SelectMonth mSelectMonth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView == null){
            mContext = getActivity();
            mView = inflater.inflate(R.layout.tabhost_teamactivate_day, container, false);
            tab_title = (TabLayout) mView.findViewById(R.id.tab_title);
            tab_title.setTabTextColors(Color.parseColor("#000000"),Color.parseColor(FinalStaticModel.appColor_0));
            vp_content = (ViewPager) mView.findViewById(R.id.vp_content);
            mSelectMonth = SelectMonth.getInstance();
            // Titles are built only on the first creation, so mTitleArray is not filled twice.
            if(initNum == 0) {
                String selectMonth = mSelectMonth.getMonth();
                // getMonth must give at least seven characters, with the year in the first four
                // and the month in characters six and seven; otherwise substring or valueOf
                // throws.
                int year = Integer.valueOf(selectMonth.substring(0,4));
                int month = Integer.valueOf(selectMonth.substring(5,7));
                for(int i = 0;i < 5;i++) {
                    // Months are counted from zero here. For month 2 of year Y, i=0 gives
                    // tm=Y*12-3, so y=Y-1 and m=10. i=4 gives tm=Y*12+1, so y=Y and m=2.
                    int tm = (year*12+month)-(4-i)-1;
                    int y = tm/12;
                    int m = tm % 12 +1;
                    mTitleArray.add(y+"-"+(m<10?"0"+m:m));
                }
            }
            initTabLayout();
            initTabViewPager();
            // Tab 4 is the selected month itself; selecting it fires onTabSelected, which shows
            // the last page.
            tab_title.getTabAt(4).select();
        }
        initNum++;
        return mView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initTabLayout(){
        for (int i = 0; i < mTitleArray.size(); i++) {
            tab_title.addTab(tab_title.newTab().setText(mTitleArray.get(i)));
        }
        // The listener is set after the tabs are added, so adding them does not write to
        // SelectMonth.
        tab_title.setOnTabSelectedListener(this);
    }

    private void initTabViewPager(){
        adapter = new TeamActivateMonthAdapter(getActivity().getSupportFragmentManager(),mTitleArray);
        vp_content.setAdapter(adapter);
        vp_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                tab_title.getTabAt(position).select();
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
        // Tab and page positions line up because the adapter was given the same title list.
        mSelectMonth.setMonth(mTitleArray.get(tab.getPosition()));
        vp_content.setCurrentItem(tab.getPosition());
    }
}
