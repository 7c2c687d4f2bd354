/*
 * Maps each tab position of the machine activation pager to a new page fragment. The shared base
 * class supplies the page count and the titles from the list passed in.
 */
package melmerel.keystore.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import melmerel.keystore.UIFragment.MachineActivate.TabhostActivateMachine;
import melmerel.keystore.UIFragment.MachineActivate.TabhostAllMachine;
import melmerel.keystore.UIFragment.MachineActivate.TabhostUnactivateMachine;
import melmerel.keystore.UIFragment.MachineActivate.TabhostUnonMachine;

/**
 * 我要激活 tabs in ActivateActivity's title order: 全部机器, 未达标, 未激活, 已激活.
 * The pages read their lists from ActivateActivity themselves.
 */
public class ActivatePagerAdapter extends TitlePagerAdapter {

    public ActivatePagerAdapter(FragmentManager fm, ArrayList<String> titleArray) {
        super(fm, titleArray);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 1 to 3 pick the filtered pages. Position 0 and any index above 3 fall to the
        // default branch and get the all-machines page, so a fifth title would repeat that page.
        switch (position) {
            case 1:
                return new TabhostUnonMachine();
            case 2:
                return new TabhostUnactivateMachine();
            case 3:
                return new TabhostActivateMachine();
            default:
                return new TabhostAllMachine();
        }
    }
}
