/*
 * Builds one shop page per title and hands each page its own title as its argument.
 */
package melmerel.keystore.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import melmerel.keystore.UIFragment.IntegralMall.TabhostIntegralMall;

/**
 * One shop page per points range; each page gets its range label ("全部", "1-99", "3000以上")
 * as the "size" argument and filters the items by it.
 */
public class IntegralMallPageAdapter extends TitlePagerAdapter {

    public IntegralMallPageAdapter(FragmentManager fm, ArrayList<String> titleArray) {
        super(fm, titleArray);
    }

    @Override
    public Fragment getItem(int position) {
        TabhostIntegralMall mTabhostIntegralMall = new TabhostIntegralMall();
        Bundle bundle = new Bundle();
        // The title at this position is stored under "size". The tab labels and the page filters
        // therefore come from one list, and renaming a title changes what that page filters by.
        bundle.putString("size", mTitleArray.get(position));
        mTabhostIntegralMall.setArguments(bundle);
        return mTabhostIntegralMall;
    }
}
