/*
 * Base for the tab pagers: it keeps the caller's title list and takes both the page count and each
 * tab title from it. Subclasses only create the fragment for each position.
 */
package melmerel.keystore.Adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages with one title each: the subclasses give each page's fragment.
 */
public abstract class TitlePagerAdapter extends FragmentPagerAdapter {

    protected List<String> mTitleArray;

    public TitlePagerAdapter(FragmentManager fm, List<String> titleArray) {
        super(fm);
        mTitleArray = titleArray;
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
