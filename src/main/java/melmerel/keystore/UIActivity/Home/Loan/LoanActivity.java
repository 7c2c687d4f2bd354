/*
 * Loan channel list screen on BaseMVPActivity. initView sets the title from the "title" extra, the
 * list layout and the header gradient; onPrepare attaches an adapter to the presenter's own list,
 * then initData loads it. The presenter fills that shared list and reports through onLoadResult,
 * which refreshes the rows and switches the empty image and loading view. A tap reads the item
 * from the same list by position and opens LoanSelectActivity.
 */
package melmerel.keystore.UIActivity.Home.Loan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.LoanListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Home.Loan.LoanPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

/**
 * 我要贷款: lists the loan channels; tapping one opens LoanSelectActivity with its id, name and type.
 */
public class LoanActivity extends BaseMVPActivity<LoanPreseneter> implements IBusinessActivateView {

    @BindView(R.id.loan_appliances)
    RecyclerView loanAppliances;
    @BindView(R.id.title)
    TextView title;

    /**
     * Created in onPrepare before initData runs, so presenter callbacks find it already set.
     */
    private LoanAdapter mAdapter;
    /**
     * Cached so that repeated initPresent calls return the same presenter; it is the same object
     * as basepresenter.
     */
    private LoanPreseneter mPreseneter;

    @Override
    protected LoanPreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new LoanPreseneter(this, this);
        }
        return mPreseneter;
    }

    /**
     * Code 1 means data, 2 means no channel, 3 means error (message toasted).
     */
    @Override
    public void onLoadResult(String result, int code) {
        if (code == 1) {
            // The adapter was given the presenter's list, so refreshing is enough once the
            // presenter has changed it.
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        } else if (code == 2) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        } else if (code == 3) {
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
            // The presenter's message is toasted as it is.
            Toast.makeText(LoanActivity.this, result, Toast.LENGTH_SHORT).show();
        }
        // Every code, including any not handled above, hides the loading view.
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        // Only refreshes the rows; the empty image keeps its last state.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_loan;
    }

    @Override
    protected void initView() {
        // The title view keeps its layout text when no "title" extra is given.
        if (getIntent().getStringExtra("title") != null) {
            title.setText(getIntent().getStringExtra("title"));
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        loanAppliances.setLayoutManager(manager);
        // The header gradient runs left to right from appColor_0 to appColor_1; both must parse as
        // colours or parseColor throws.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @Override
    protected void onPrepare() {
        // The adapter receives the list returned by getmLoanListModel, so while the presenter
        // keeps filling that same list, notifyDataSetChanged is all a refresh needs.
        mAdapter = new LoanAdapter(R.layout.item_loan, basepresenter.getmLoanListModel());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the presenter's list directly, the same list the adapter
                // shows.
                LoanListModel item = basepresenter.getmLoanListModel().get(position);
                Intent intent = new Intent(LoanActivity.this, LoanSelectActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("name", item.getName());
                // isType gives a boolean, so the extra is stored as a boolean and must be read
                // back as one.
                intent.putExtra("type", item.isType());
                startActivity(intent);
            }
        });
        loanAppliances.setAdapter(mAdapter);
        // Loading starts only after the adapter is attached, so the first result has an adapter to
        // refresh.
        basepresenter.initData();
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view) {
        finish();
    }

    /**
     * A non-static inner class, so each adapter holds a reference to the activity.
     */
    public class LoanAdapter extends BaseQuickAdapter<LoanListModel, BaseViewHolder> {

        public LoanAdapter(int layoutResId, List<LoanListModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoanListModel item) {
            helper.setText(R.id.nametext, item.getName());
            // A null description shows as empty text; the name is set as it is.
            helper.setText(R.id.cnttext, item.getDescription() == null ? "" : item.getDescription());
            // Glide loads the icon asynchronously into the recycled image view, replacing any
            // earlier request on that view.
            Glide.with(mContext).load(item.getIconPath()).into((AppCompatImageView) helper.getView(R.id.bankicon));
        }
    }
}
