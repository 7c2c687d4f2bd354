/*
 * Builds one team activation fragment per title and passes it the last two characters of that
 * title as its day. It extends the state pager adapter directly and reports every page as changed.
 * As a result, the pager discards and recreates all pages whenever it is told its data set
 * changed.
 */
package melmerel.keystore.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import melmerel.keystore.UIFragment.TeamActivate.TabhostTeamActivate;

/**
 * One team activation page per day; titles are "MM-dd" and each page gets the day as "selectDay".
 */
public class TeamActivateDayAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept by reference, not copied, so later edits to it show up in the
     * count and titles.
     */
    private List<String> mTitleArray;

    public TeamActivateDayAdapter(FragmentManager fm, List<String> titleArray) {
        super(fm);
        mTitleArray = titleArray;
    }

    @Override
    public Fragment getItem(int position) {
        TabhostTeamActivate mTabhostTeamActivate = new TabhostTeamActivate();
        Bundle bundle = new Bundle();
        String title = mTitleArray.get(position);
        // For a title "03-15" this keeps "15". A title shorter than two characters makes substring
        // throw.
        bundle.putString("selectDay", title.substring(title.length() - 2));
        mTabhostTeamActivate.setArguments(bundle);
        return mTabhostTeamActivate;
    }

    @Override
    public int getItemPosition(Object object) {
        // The titles are rebuilt when the month changes, so every page is made again.
        return POSITION_NONE;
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
