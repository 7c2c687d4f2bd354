/*
 * Lists the return targets of one machine. onPrepare hands the presenter's model list to a
 * BaseQuickAdapter on the RecyclerView, then asks the presenter to fetch by the "pasmId" extra.
 * The presenter answers through onLoadResult or refreshAdapter, which only redraw the adapter.
 * Rows therefore appear only if the presenter fills that same list, and the adapter must exist
 * before the request goes out.
 */
package melmerel.keystore.UIActivity.Home;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.ReturnDetailsListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Home.ReturnDetailsPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

/**
 * 返现详情 of one machine (extra "pasmId", from ActivateActivity): its return targets.
 */
public class ReturnDetailsActivity extends BaseMVPActivity<ReturnDetailsPreseneter> implements IBusinessActivateView {

    @BindView(R.id.returndetails_appliances)
    RecyclerView returnDetailsAppliances;

    private ReturnDetailsAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_returndetails;
    }

    @Override
    protected void initView() {
        returnDetailsAppliances.setLayoutManager(new LinearLayoutManager(this));
        // The header background is a left-to-right gradient between the two app colours;
        // Color.parseColor throws if either string is not a valid colour.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @Override
    protected ReturnDetailsPreseneter initPresent() {
        return new ReturnDetailsPreseneter(this, this);
    }

    @Override
    protected void onPrepare() {
        // The adapter gets whatever list the presenter holds. Later callbacks only call
        // notifyDataSetChanged, so the presenter has to fill this list object rather than replace
        // it.
        mAdapter = new ReturnDetailsAdapter(R.layout.item_returndetails, basepresenter.getmReturnDetailsListModel());
        returnDetailsAppliances.setAdapter(mAdapter);
        // The request is sent after setAdapter, so a callback always finds mAdapter set. A missing
        // extra is passed on as null.
        basepresenter.getSelectAllByMoney(getIntent().getStringExtra("pasmId"));
    }

    @Override
    public void onLoadResult(String result, int code) {
        // 1: data arrived; 3: error message. An empty answer sends nothing, so the empty image
        // stays as it starts.
        if (code == 1) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        } else if (code == 3) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshAdapter() {
        // This redraws the rows without touching the empty image; only a code 1 load hides it.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view) {
        finish();
    }

    /**
     * Static, so the adapter holds no reference to the activity. The raw List in the constructor
     * means the element type is not checked.
     */
    public static class ReturnDetailsAdapter extends BaseQuickAdapter<ReturnDetailsListModel, BaseViewHolder> {

        public ReturnDetailsAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReturnDetailsListModel item) {
            // A null date or remark shows as an empty text. The count goes through String.valueOf
            // so that it is set as text.
            helper.setText(R.id.targetdate, item.getTargetDate() == null ? "" : item.getTargetDate());
            helper.setText(R.id.targetcount, String.valueOf(item.getTargetCount()));
            helper.setText(R.id.remarks, item.getRemarks() == null ? "" : item.getRemarks());
        }
    }
}
