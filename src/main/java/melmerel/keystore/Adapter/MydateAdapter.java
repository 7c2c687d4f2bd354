/*
 * Gives every tab of the pager a fresh copy of the same appointment list fragment, and the title
 * list sets how many tabs exist.
 */
package melmerel.keystore.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import melmerel.keystore.UIFragment.MyDate.TabhostMydateMakeCard;

/**
 * 我的预约 pages, one per title; every page is the appointment list fragment.
 */
public class MydateAdapter extends TitlePagerAdapter {

    public MydateAdapter(FragmentManager fm, List<String> titleArray) {
        super(fm, titleArray);
    }

    @Override
    public Fragment getItem(int position) {
        // The position is not passed on, so the pages differ only by their tab title.
        return new TabhostMydateMakeCard();
    }
}
