package melmerel.keystore.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import melmerel.keystore.UIFragment.MyDate.TabhostMydateMakeCard;

/**
 * 我的预约 pages, one per title; every page is the appointment list fragment.
 */
public class MydateAdapter extends FragmentPagerAdapter {

    private List<String> mTitleArray;

    public MydateAdapter(FragmentManager fm, List<String> titleArray) {
        super(fm);
        mTitleArray = titleArray;
    }

    @Override
    public Fragment getItem(int position) {
        return new TabhostMydateMakeCard();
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
