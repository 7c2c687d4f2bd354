/*
 * Lists the level-up roles and opens a details screen for the one tapped. The presenter owns the
 * list. onPrepare gives that list to a VipLevelupAdapter and attaches the adapter before asking
 * the presenter to load, so the onLoadResult and refreshAdapter callbacks always have an adapter
 * to redraw. A tap puts the row's id, role name and price into extras, which
 * VipLevelupDetailsActivity reads back under the same keys.
 */
package melmerel.keystore.UIActivity.Vip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import melmerel.keystore.Adapter.VipLevelupAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Vip.VipLevelupPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

public class VipLevelupActivity extends BaseMVPActivity<VipLevelupPreseneter> implements IBusinessActivateView {

    private VipLevelupAdapter mAdapter;
    private VipLevelupPreseneter mPreseneter;

    @BindView(R.id.viplevelup_appliances)
    RecyclerView vipLevelupAppliances;

    @Override
    protected VipLevelupPreseneter initPresent() {
        // Creates the presenter on the first call only and returns that same instance afterwards.
        if (mPreseneter == null) {
            mPreseneter = new VipLevelupPreseneter(this, this);
        }
        return mPreseneter;
    }

    /**
     * 回传结果
     */
    @Override
    public void onLoadResult(String result, int code) {
        // Status 1 means rows were loaded, so the empty-state image is hidden. Status 2 means the
        // list is empty, so the image is shown. Status 3 is an error: its message is toasted and
        // the list is left alone.
        if (code == 1) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        } else if (code == 2) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        } else if (code == 3) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        // The loading overlay is hidden for every code, unknown ones included, so no outcome
        // leaves the spinner on screen.
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    /**
     * 刷新
     */
    @Override
    public void refreshAdapter() {
        // Only redraws the rows; it does not reload or replace the list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_viplevelup;
    }

    @Override
    protected void onPrepare() {

        // The adapter is built and attached before initData below, because load results call
        // mAdapter.notifyDataSetChanged.
        mAdapter = new VipLevelupAdapter(R.layout.item_viplevelup, basepresenter.getmSelectByoBrandIdListModel());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent startIntent = new Intent(VipLevelupActivity.this, VipLevelupDetailsActivity.class);
                // position indexes the same presenter list the adapter was given, so the extras
                // describe the tapped row. The keys roleId, title and price must match the ones
                // VipLevelupDetailsActivity reads.
                startIntent.putExtra("roleId", basepresenter.getmSelectByoBrandIdListModel().get(position).getId());
                startIntent.putExtra("title", basepresenter.getmSelectByoBrandIdListModel().get(position).getRoleName());
                startIntent.putExtra("price", basepresenter.getmSelectByoBrandIdListModel().get(position).getPrice());
                startActivity(startIntent);
            }
        });
        vipLevelupAppliances.setAdapter(mAdapter);

        basepresenter.initData();
    }

    @Override
    protected void initView() {

        // The title extra is optional; without it the layout's own title text stays.
        if (getIntent().getStringExtra("title") != null) {
            ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        }


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        vipLevelupAppliances.setLayoutManager(manager);

        //设置header背景
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0),
                        Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view) {
        finish();
    }
}
