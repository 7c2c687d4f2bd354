/*
 * Builds one tab per day of the month held in the shared SelectMonth, with a ViewPager of day
 * pages that follows the tabs. The month string is read as "yyyy-MM"; for the current month the
 * tabs stop at today's day, otherwise they cover the month length from TimeTool. Tabs and pages
 * select each other through onTabSelected and a page-change listener. After each setup a
 * short-lived thread waits half a second and posts a message that moves the pager to index
 * MonthOfDay.
 */
package melmerel.keystore.UIFragment.TeamActivate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import melmerel.keystore.Adapter.TeamActivateDayAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.SelectMonth;
import melmerel.keystore.R;
import melmerel.keystore.Tool.TimeTool;

public class TabhostTeamActivateDay extends Fragment implements  TabLayout.OnTabSelectedListener {
    protected View mView;
    //底部拉动滚动
    private ViewPager vp_content;
    private TeamActivateDayAdapter adapter;
    //头部切换
    private TabLayout tab_title;
    //选择月份
    private SelectMonth mSelectMonth;
    private int tabPosition;
    private ArrayList<String> mTitleArray = new ArrayList<>();
    protected Context mContext;

    /**
     * Counts onCreateView calls; day titles are built in the first branch only on the first call.
     */
    private int initNum = 0;
    /**
     * Number of day tabs built; also the pager index the delayed message moves to.
     */
    private int MonthOfDay = 0;//获取当时月有多少天

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across calls, so a later onCreateView reuses it and only rebuilds the
        // titles and tabs for the month now selected.
        if (mView == null) {
            mContext = getActivity();
            mView = inflater.inflate(R.layout.tabhost_teamactivate_day, container, false);
            tab_title = (TabLayout) mView.findViewById(R.id.tab_title);
            vp_content = (ViewPager) mView.findViewById(R.id.vp_content);
            tab_title.setTabTextColors(Color.parseColor("#000000"), Color.parseColor(FinalStaticModel.appColor_0));
            mSelectMonth = SelectMonth.getInstance();
            if (initNum == 0) {
                String selectTime = mSelectMonth.getMonth();
                // Characters 5 to 7 of "yyyy-MM" are the month and characters 0 to 4 the year.
                String selectMonth = selectTime.substring(5, 7);
                // Matching the current "yyyy-MM" limits the current month to the days up to today.
                if (selectTime.equals(new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis())))) {
                    MonthOfDay = Integer.valueOf(new SimpleDateFormat("dd").format(new Date(System.currentTimeMillis())));
                } else {
                    MonthOfDay = TimeTool.getMonthOfDay(Integer.valueOf(selectTime.substring(0, 4)), Integer.valueOf(selectMonth));
                }
                for (int i = 1; i < MonthOfDay + 1; i++) {
                    // Titles are the month, a dash and a two-digit day, so with 5 days they run
                    // from "MM-01" to "MM-05".
                    mTitleArray.add(selectMonth + "-" + ((i < 10) ? "0" + i : i));
                }
            }
            initTabLayout();
            initTabViewPager();
        } else {
            String selectTime = mSelectMonth.getMonth();
            String selectMonth = selectTime.substring(5, 7);
            mTitleArray.clear();
            if (selectTime.equals(new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis())))) {
                MonthOfDay = Integer.valueOf(new SimpleDateFormat("dd").format(new Date(System.currentTimeMillis())));
            } else {
                MonthOfDay = TimeTool.getMonthOfDay(Integer.valueOf(selectTime.substring(0, 4)), Integer.valueOf(selectMonth));
            }
            for (int i = 1; i < MonthOfDay + 1; i++) {
                mTitleArray.add(selectMonth + "-" + ((i < 10) ? "0" + i : i));
            }
            // The listener is removed before removeAllTabs so clearing tabs does not move the
            // pager; initTabLayout attaches it again after adding the new tabs.
            tab_title.setOnTabSelectedListener(null);
            tab_title.removeAllTabs();
            initTabLayout();
            initTabViewPager();
        }
        initNum++;
        return mView;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    private void initTabLayout() {
        for (int i = 0; i < mTitleArray.size(); i++) {
            tab_title.addTab(tab_title.newTab().setText(mTitleArray.get(i)));
        }
        tab_title.setOnTabSelectedListener(this);
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, which
     * is where the delayed message is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 32:
                    // MonthOfDay equals the number of titles, one past the last tab index.
                    vp_content.setCurrentItem(MonthOfDay);
                    break;
                default:
                    break;
            }
        }
    };

    private void initTabViewPager() {
        // Later calls only notify the existing adapter, after mTitleArray has been refilled in
        // place.
        if (adapter == null) {
            adapter = new TeamActivateDayAdapter(getActivity().getSupportFragmentManager(), mTitleArray);
            vp_content.setAdapter(adapter);
            vp_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab strip in step when the user swipes between pages.
                    tab_title.getTabAt(position).select();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        TabhostTeamActivateDay.test mth = new TabhostTeamActivateDay.test();
        mth.start();
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabPosition = tab.getPosition();
        vp_content.setCurrentItem(tabPosition);
    }

    /**
     * Sleeps 500 ms off the main thread, then sends the message from finally, so it is sent even
     * if the sleep is interrupted.
     */
    private class test extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                handler.sendEmptyMessage(32);
            }
        }
    }

}
