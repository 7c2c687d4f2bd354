/*
 * Turns each tab position of the order pager into a new fragment for one order state. The count
 * and titles come from the list handed to the base class.
 */
package melmerel.keystore.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import melmerel.keystore.UIFragment.MyIndent.TabhostMyIndentAll;
import melmerel.keystore.UIFragment.MyIndent.TabhostMyIndentSended;
import melmerel.keystore.UIFragment.MyIndent.TabhostMyIndentWaitPay;
import melmerel.keystore.UIFragment.MyIndent.TabhostMyIndentWaitSend;

/**
 * Pages of the order screen, in the order of its titles: all, wait pay, wait send, sended. The
 * pages read their lists from MyIndentActivity themselves.
 */
public class MyIndentsAdapter extends TitlePagerAdapter {

    public MyIndentsAdapter(FragmentManager fm, ArrayList<String> titleArray) {
        super(fm, titleArray);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 and any index above 3 reach the default branch and show the all-orders page.
        // The title list must keep this order for the tabs to match their pages.
        switch (position) {
            case 1:
                return new TabhostMyIndentWaitPay();
            case 2:
                return new TabhostMyIndentWaitSend();
            case 3:
                return new TabhostMyIndentSended();
            default:
                return new TabhostMyIndentAll();
        }
    }
}
