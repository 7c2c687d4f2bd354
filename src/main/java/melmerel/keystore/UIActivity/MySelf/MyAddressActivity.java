/*
 * Lists the user's saved addresses and leads to adding or editing one. onPrepare binds
 * SelectAddressAdapter to the presenter's address list and starts the load. The presenter reports
 * through onLoadResult, which redraws the list and toggles the empty image. Because onRestart
 * reloads, changes made on the edit or add screens appear when the user comes back.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import melmerel.keystore.Adapter.SelectAddressAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.MySelf.MyAddressPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.BuyMachine.AddnewAddressActivity;

public class MyAddressActivity extends BaseMVPActivity<MyAddressPreseneter> implements IBusinessActivateView {

    private MyAddressPreseneter mPreseneter;
    private SelectAddressAdapter mAdapter;

    @BindView(R.id.selectaddress_appliances)
    RecyclerView selectAddressAppliances;

    @Override
    protected MyAddressPreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new MyAddressPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    public void onLoadResult(String result, int code) {
        // Codes 1 and 2 both redraw the list, and 2 also shows the empty image. Code 3 shows the
        // message text as a toast.
        if (code == 1) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        } else if (code == 2) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        } else if (code == 3) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        // The loading overlay is hidden after every result, whatever the code.
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_myaddress;
    }

    @Override
    protected void onPrepare() {
        mAdapter = new SelectAddressAdapter(R.layout.item_selectaddress, ((MyAddressPreseneter) basepresenter).getmDefaultAddressModel(), 2);
        // Tapping a child view in a row opens the edit screen. Its extras are that row's fields,
        // read from the presenter list at the tapped position, so the list must still hold that
        // row at tap time.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent startIntent = new Intent(MyAddressActivity.this, EditAddressActivity.class);
                startIntent.putExtra("address", ((MyAddressPreseneter) basepresenter).getmDefaultAddressModel().get(position).getAddress());
                startIntent.putExtra("phone", ((MyAddressPreseneter) basepresenter).getmDefaultAddressModel().get(position).getPhone());
                startIntent.putExtra("name", ((MyAddressPreseneter) basepresenter).getmDefaultAddressModel().get(position).getName());
                startIntent.putExtra("id", ((MyAddressPreseneter) basepresenter).getmDefaultAddressModel().get(position).getId());
                startIntent.putExtra("isDefault", ((MyAddressPreseneter) basepresenter).getmDefaultAddressModel().get(position).getDefaultAddress());
                startActivity(startIntent);
            }
        });
        selectAddressAppliances.setAdapter(mAdapter);
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        selectAddressAppliances.setLayoutManager(manager);

        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads whenever the activity returns to the front. The edit and add screens are started
        // with plain startActivity and return no result, so a reload is the only way their changes
        // reach this list.
        basepresenter.initData();
    }

    /**
     * Add opens the new-address screen; back closes this one.
     */
    @OnClick({R.id.returndescend, R.id.addnewaddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addnewaddress:
                startActivity(new Intent(this, AddnewAddressActivity.class));
                break;
            case R.id.returndescend:
                finish();
                break;
        }
    }
}
