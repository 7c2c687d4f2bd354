package melmerel.keystore.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import melmerel.keystore.UIFragment.Msg.TabhostDealMsg;
import melmerel.keystore.UIFragment.Msg.TabhostSysMsg;

/**
 * 我的消息: page 0 交易消息, page 1 系统通知, titles from MsgActivity.
 */
public class MsgPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> mTitleArray;

    public MsgPagerAdapter(FragmentManager fm, ArrayList<String> titleArray) {
        super(fm);
        mTitleArray = titleArray;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new TabhostDealMsg() : new TabhostSysMsg();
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
