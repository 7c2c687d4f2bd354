/*
 * Chooses one of the two message page fragments by tab position, with the titles and count coming
 * from the base class.
 */
package melmerel.keystore.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import melmerel.keystore.UIFragment.Msg.TabhostDealMsg;
import melmerel.keystore.UIFragment.Msg.TabhostSysMsg;

/**
 * 我的消息: page 0 交易消息, page 1 系统通知, titles from MsgActivity.
 */
public class MsgPagerAdapter extends TitlePagerAdapter {

    public MsgPagerAdapter(FragmentManager fm, ArrayList<String> titleArray) {
        super(fm, titleArray);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the system page, so extra titles would all show it.
        return position == 0 ? new TabhostDealMsg() : new TabhostSysMsg();
    }
}
