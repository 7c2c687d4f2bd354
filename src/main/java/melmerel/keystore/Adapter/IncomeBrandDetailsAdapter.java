/*
 * Pages one TabhostIncomeBrandDetails fragment per brand: the title comes from getPosName and the
 * brand id goes in as the "selectBrand" argument. FragmentStatePagerAdapter may discard off-screen
 * pages and rebuild them through getItem with their saved state.
 */
package melmerel.keystore.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeBrandListModel;
import melmerel.keystore.UIFragment.Income.TabhostIncomeBrandDetails;

public class IncomeBrandDetailsAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> getFm = new ArrayList<>();
    /**
     * Held by reference; its size sets the page count, and each index maps one-to-one to a page
     * and its title.
     */
    private List<IncomeBrandListModel> mIncomeBrandListModel;

    public IncomeBrandDetailsAdapter(FragmentManager fm, List<IncomeBrandListModel> mIncomeBrandListModel) {
        super(fm);
        this.mIncomeBrandListModel = mIncomeBrandListModel;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }


    @Override
    public Fragment getItem(int position) {
        TabhostIncomeBrandDetails mTabhostIncomeBrandDetails = new TabhostIncomeBrandDetails();
        Bundle bundle = new Bundle();
        // getId of the entry at this position is the only argument the page receives.
        bundle.putInt("selectBrand", mIncomeBrandListModel.get(position).getId());
        mTabhostIncomeBrandDetails.setArguments(bundle);
        return mTabhostIncomeBrandDetails;
    }


    @Override
    public int getCount() {
        return mIncomeBrandListModel.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mIncomeBrandListModel.get(position).getPosName();
    }
}
