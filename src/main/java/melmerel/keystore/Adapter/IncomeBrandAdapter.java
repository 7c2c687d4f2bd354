/*
 * Pages one TabhostIncomeBrand fragment per brand in the list, titled by getPosName and told its
 * brand through the "selectBrand" id argument. As a FragmentStatePagerAdapter it may destroy pages
 * that scroll away, keep only their saved state, and call getItem again when they return.
 */
package melmerel.keystore.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeBrandListModel;
import melmerel.keystore.UIFragment.Income.TabhostIncomeBrand;

public class IncomeBrandAdapter extends FragmentStatePagerAdapter {

    private List<IncomeBrandListModel> mIncomeBrandListModel;

    /**
     * Only delegates to the superclass and adds no behavior.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    public IncomeBrandAdapter(FragmentManager fm, List<IncomeBrandListModel> incomeBrandListModel) {
        super(fm);
        mIncomeBrandListModel = incomeBrandListModel;
    }


    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment, so per-brand data must come from the arguments, not
        // from the instance.
        TabhostIncomeBrand mTabhostIncomeBrand = new TabhostIncomeBrand();
        Bundle bundle = new Bundle();
        bundle.putInt("selectBrand", mIncomeBrandListModel.get(position).getId());
        mTabhostIncomeBrand.setArguments(bundle);
        return mTabhostIncomeBrand;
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
