/*
 * Supplies one TabhostFriendsTelEdit page per IncomeRuleListModel, with tab titles from getReserve
 * and the page count from the list size. Each page receives its rule's profit type and the shared
 * user id as arguments.
 */
package melmerel.keystore.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleListModel;
import melmerel.keystore.UIFragment.Home.TabhostFriendsTelEdit;

public class FriendsTelEditPageAdapter extends FragmentPagerAdapter {

    private ArrayList<IncomeRuleListModel> mIncomeRuleListModel;
    private String userId;

    public FriendsTelEditPageAdapter(FragmentManager fm, ArrayList<IncomeRuleListModel> incomeRuleListModel, String userId) {
        super(fm);
        mIncomeRuleListModel = incomeRuleListModel;
        this.userId = userId;
    }


    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on each call. FragmentPagerAdapter asks for one only when the
        // FragmentManager holds none for that position, so a page's arguments are fixed once it is
        // created.
        TabhostFriendsTelEdit mTabhostFriendsTelEdit = new TabhostFriendsTelEdit();
        Bundle bundle = new Bundle();
        bundle.putInt("profitType", mIncomeRuleListModel.get(position).getProfitType());
        bundle.putString("userId", userId);
        mTabhostFriendsTelEdit.setArguments(bundle);
        return mTabhostFriendsTelEdit;
    }

    @Override
    public int getCount() {
        return mIncomeRuleListModel.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mIncomeRuleListModel.get(position).getReserve();
    }
}
