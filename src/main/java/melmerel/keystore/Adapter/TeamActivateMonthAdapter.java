/*
 * Builds one team activation fragment per title and passes the whole title to it as "selectMonth".
 * The page count and the tab titles come straight from the same list.
 */
package melmerel.keystore.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import melmerel.keystore.UIFragment.TeamActivate.TabhostTeamActivate;

/**
 * One team activation page per month; titles are "yyyy-MM" and each page gets its month as "selectMonth".
 */
public class TeamActivateMonthAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept by reference, so the pager reads its current contents each time it
     * asks for the count or a title.
     */
    private List<String> mTitleArray;

    public TeamActivateMonthAdapter(FragmentManager fm, List<String> titleArray) {
        super(fm);
        mTitleArray = titleArray;
    }

    /**
     * Without a getItemPosition override, pages that already exist are kept when the pager is
     * notified of a change. A page's month argument is therefore fixed once the page is made.
     */
    @Override
    public Fragment getItem(int position) {
        TabhostTeamActivate mTabhostTeamActivate = new TabhostTeamActivate();
        Bundle bundle = new Bundle();
        bundle.putString("selectMonth", mTitleArray.get(position));
        mTabhostTeamActivate.setArguments(bundle);
        return mTabhostTeamActivate;
    }

    @Override
    public int getCount() {
        return mTitleArray.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleArray.get(position);
    }
}
