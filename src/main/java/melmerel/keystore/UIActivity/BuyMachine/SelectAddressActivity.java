/*
 * Lets the user pick an address from a list held by the presenter and return it to the calling
 * screen, or open screens that edit or add an address. The adapter is built on the list returned
 * by the presenter's getmDefaultAddressModel, so the presenter fills that list and the view only
 * redraws it through onLoadResult or refreshAdapter. Data is loaded when the screen is prepared
 * and again on every restart, so edits and additions made in other screens show up on return.
 */
package melmerel.keystore.UIActivity.BuyMachine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import melmerel.keystore.Adapter.SelectAddressAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.BuyMachine.SelectAddressPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.MySelf.EditAddressActivity;

public class SelectAddressActivity extends BaseMVPActivity<SelectAddressPreseneter> implements IBusinessActivateView {

    @BindView(R.id.selectaddress_appliances)
    RecyclerView selectAddressAppliances;

    private SelectAddressAdapter mAdapter;
    private SelectAddressPreseneter mPreseneter;

    /**
     * Builds the presenter on the first call only and returns that same instance afterwards,
     * passing this activity for both constructor arguments.
     */
    @Override
    protected SelectAddressPreseneter initPresent() {
        if (mPreseneter == null)
            mPreseneter = new SelectAddressPreseneter(this, this);
        return mPreseneter;
    }


    /**
     * Code 1 only redraws the list; any other code also redraws it and shows result as a toast.
     * The loading view is hidden in both cases.
     */
    @Override
    public void onLoadResult(String result, int code) {
        if (code == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_selectaddress;
    }

    @Override
    protected void onPrepare() {
        // Every click handler below reads the presenter's list by the adapter position, so that
        // position must match an index in the list the adapter was given.
        mAdapter = new SelectAddressAdapter(R.layout.item_selectaddress, basepresenter.getmDefaultAddressModel(), 1);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.selectradio) {
                    // Return the chosen address to the calling activity
                    Intent intent = new Intent();
                    intent.putExtra("address", basepresenter.getmDefaultAddressModel().get(position).getAddress());
                    intent.putExtra("phone", basepresenter.getmDefaultAddressModel().get(position).getPhone());
                    intent.putExtra("name", basepresenter.getmDefaultAddressModel().get(position).getName());
                    intent.putExtra("id", basepresenter.getmDefaultAddressModel().get(position).getId());
                    // The caller gets result code 1010 with address, phone, name and id in the
                    // extras, and must check for that code to tell a choice from a plain exit.
                    setResult(1010, intent);
                    finish();
                } else if (view.getId() == R.id.editaddress) {
                    // Sends the same fields plus the default flag; whatever the edit screen
                    // changes is picked up by onRestart when this screen returns.
                    Intent intent = new Intent(SelectAddressActivity.this, EditAddressActivity.class);
                    intent.putExtra("address", basepresenter.getmDefaultAddressModel().get(position).getAddress());
                    intent.putExtra("phone", basepresenter.getmDefaultAddressModel().get(position).getPhone());
                    intent.putExtra("name", basepresenter.getmDefaultAddressModel().get(position).getName());
                    intent.putExtra("id", basepresenter.getmDefaultAddressModel().get(position).getId());
                    intent.putExtra("isDefault", basepresenter.getmDefaultAddressModel().get(position).getDefaultAddress());
                    startActivity(intent);
                }
            }
        });
        selectAddressAppliances.setAdapter(mAdapter);
        // Loading starts only after the adapter is created and attached, so a result from this
        // load finds mAdapter already set.
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        LinearLayoutManager m = new LinearLayoutManager(this);
        m.setOrientation(LinearLayoutManager.VERTICAL);
        selectAddressAppliances.setLayoutManager(m);
        // Color.parseColor throws IllegalArgumentException if either app color string is not a
        // valid color.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.addnewaddress).setBackgroundColor(Color.parseColor(FinalStaticModel.appColor_0));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        basepresenter.initData();
    }

    @OnClick({R.id.addnewaddress, R.id.returndescend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addnewaddress:
                startActivity(new Intent(SelectAddressActivity.this, AddnewAddressActivity.class));
                break;
            // Finishing without setResult gives the caller RESULT_CANCELED and no address extras.
            case R.id.returndescend:
                finish();
                break;
        }
    }
}
