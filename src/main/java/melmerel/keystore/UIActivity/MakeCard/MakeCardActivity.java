/*
 * Shows a card-making home screen: a four-column grid of entries from the presenter's list, three
 * counts parsed from a JSON result, and buttons that open related screens. initPresent creates the
 * presenter once. onPrepare builds the adapter over the presenter's list and then calls initData,
 * whose outcome comes back through onLoadResult, so the adapter must exist before that call. The
 * grid height is set in whole rows of 88 dp: one or two rows after loading, and switched by
 * showmorell between all rows and two rows using the showMore flag. Tapping a grid entry opens
 * MakeCardSelectActivity with that entry's id as "bankId".
 */
package melmerel.keystore.UIActivity.MakeCard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardResultModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.MakeCard.MakeCardPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIFragment.Dialog.DialogWaitOpen;
import melmerel.keystore.UIFragment.Dialog.IDialogWaitOpen;

public class MakeCardActivity extends BaseMVPActivity<MakeCardPreseneter> implements IBusinessActivateView ,IDialogWaitOpen{

    /**
     * Cached so that repeated initPresent calls return the same presenter instance.
     */
    private MakeCardPreseneter mPreseneter;
    /**
     * Built in onPrepare over the list returned by getmMakeCardListModel; notifyDataSetChanged
     * redraws from that list.
     */
    private MakeCardAdapter mAdapter;
    /**
     * The first datemakecard tap creates this overlay and adds it to the makecard frame; later
     * taps only show it again, and iKonw hides it.
     */
    private DialogWaitOpen mDialogWaitOpen;
    /**
     * False means the grid is collapsed to two rows; each showmorell tap flips it.
     */
    private boolean showMore = false;

    @Override
    protected MakeCardPreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new MakeCardPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    public void onLoadResult(String result, int code) {
        // Code 1 means success; for any other code, result is treated as a message and shown in a
        // toast.
        if (code == 1) {
            mAdapter.notifyDataSetChanged();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ViewGroup.LayoutParams layoutParams = makeCardAppliances.getLayoutParams();
            // Converts 88 dp to pixels, e.g. density 2.0 gives 176 px per grid row.
            int cardHeight = (int) (88 * metrics.density);
            // Fewer than 5 entries fit in one row of four, so one row is used; otherwise two. E.g.
            // 3 entries at density 2.0 give 176 px and 9 entries give 352 px.
            layoutParams.height = cardHeight * (basepresenter.getmMakeCardListModel().size() < 5 ? 1 : 2);

            // The expand control appears only when there are more than the 8 entries that two rows
            // of four can hold; with exactly 8 it stays hidden.
            if (basepresenter.getmMakeCardListModel().size() > 8) {
                findViewById(R.id.showmorell).setVisibility(View.VISIBLE);
            }

            Gson gson = new Gson();
            // On success, result is JSON for a MakeCardResultModel. The third label is team minus
            // personal, e.g. 30 and 12 give 18.
            MakeCardResultModel makeCardResultModel = gson.fromJson(result, MakeCardResultModel.class);
            ((TextView) findViewById(R.id.allmakecardnum)).setText(String.valueOf(makeCardResultModel.getCardCountByTeam()));
            ((TextView) findViewById(R.id.selfmakecardnum)).setText(String.valueOf(makeCardResultModel.getCardCountByPersonal()));
            ((TextView) findViewById(R.id.teammakecardnum)).setText(String.valueOf(makeCardResultModel.getCardCountByTeam() - makeCardResultModel.getCardCountByPersonal()));

        } else {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        // The loading overlay is hidden on both success and failure.
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        // Redraws the grid after the presenter has changed its list.
        mAdapter.notifyDataSetChanged();
    }



    @Override
    protected int getLayout() {
        return R.layout.activity_makecard;
    }

    @Override
    protected void onPrepare() {
        // The adapter must be created before initData runs, so that onLoadResult has an adapter to
        // refresh.
        mAdapter = new MakeCardAdapter(R.layout.item_makecard, basepresenter.getmMakeCardListModel());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(MakeCardActivity.this, MakeCardSelectActivity.class);
                // Position i indexes the same presenter list that the adapter displays.
                intent.putExtra("bankId", basepresenter.getmMakeCardListModel().get(i).getId());
                startActivity(intent);
            }
        });
        makeCardAppliances.setAdapter(mAdapter);
        // Starts the load whose outcome arrives in onLoadResult.
        basepresenter.initData();
    }

    @Override
    protected void initView() {

        // The title extra is optional; when it is absent, the layout's own text stays.
        if (getIntent().getStringExtra("title") != null)
            ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));

        // The four icons are tinted with the primary app color; SRC_ATOP keeps each icon's shape
        // and replaces its color.
        AppCompatImageView datemakecardimg = (AppCompatImageView) findViewById(R.id.datemakecardimg);
        datemakecardimg.setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
        AppCompatImageView recommendmc = (AppCompatImageView) findViewById(R.id.recommendmc);
        recommendmc.setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
        AppCompatImageView countmc = (AppCompatImageView) findViewById(R.id.countmc);
        countmc.setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
        AppCompatImageView statemc = (AppCompatImageView) findViewById(R.id.statemc);
        statemc.setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);

        // Four columns; the row arithmetic in onLoadResult and showmorell depends on this count.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        makeCardAppliances.setLayoutManager(mStaggeredGridLayoutManager);
        makeCardAppliances.setNestedScrollingEnabled(false);//使recyclerview的滑动能够平滑

        // The header and both side panels share the same left-to-right gradient from appColor_0 to
        // appColor_1.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.leftbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.leftbg2).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

        ((TextView) findViewById(R.id.allcard)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));

    }


    @Override
    public void iKonw() {
        // The dialog calls this through IDialogWaitOpen; the dialog itself is only created by a
        // datemakecard tap.
        mDialogWaitOpen.AnimationGone();
    }

    /**
     * Binds each MakeCardListModel to item_makecard: its name as text, and its icon loaded by
     * Glide from getIconPath.
     */
    public class MakeCardAdapter extends BaseQuickAdapter<MakeCardListModel, BaseViewHolder> {

        public MakeCardAdapter(int layoutResId, List<MakeCardListModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MakeCardListModel makeCardListModel) {
            // Exceptions during binding are printed and swallowed, so one bad item leaves its cell
            // partly filled instead of stopping the list.
            try {
                baseViewHolder.setText(R.id.banname, makeCardListModel.getName());
                Glide.with(mContext).load(makeCardListModel.getIconPath()).into(((AppCompatImageView) baseViewHolder.getView(R.id.bankicon)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A single handler for every button bound here; most cases just start another screen with no
     * extras.
     */
    @OnClick({R.id.returndescend, R.id.allcard, R.id.fristmakecard, R.id.recommendmc, R.id.hotmakecard, R.id.highmakecard, R.id.statemc, R.id.countmc, R.id.datemakecard, R.id.showmorell})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:    //返回
                this.finish();
                break;
            case R.id.allcard:    //全部可制卡
                // No bankId extra is sent here, unlike item taps, so the selection screen opens
                // with no bank preset.
                Intent intent = new Intent(MakeCardActivity.this, MakeCardSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.fristmakecard:    //首次可制卡
                intent = new Intent(MakeCardActivity.this, FristMakeCardActivity.class);
                startActivity(intent);
                break;
            case R.id.recommendmc:    //推荐制卡
                intent = new Intent(MakeCardActivity.this, RecommendMakeCardActivity.class);
                startActivity(intent);
                break;
            case R.id.hotmakecard:    //最近热制
                intent = new Intent(MakeCardActivity.this, HotMakeCardActivity.class);
                startActivity(intent);
                break;
            case R.id.highmakecard:    //最高额可制卡
                intent = new Intent(MakeCardActivity.this, HighMakeCardActivity.class);
                startActivity(intent);
                break;
            case R.id.statemc: //审核中制卡
                startActivity(new Intent(this, StateMakeCardActivity.class));
                break;
            case R.id.countmc:    //制卡量统计
                intent = new Intent(MakeCardActivity.this, CountMakeCardActivity.class);
                startActivity(intent);
                break;
            case R.id.datemakecard://日期制卡
                // The first tap creates the dialog and attaches it to the makecard FrameLayout;
                // later taps call AnimationVisible on the existing instance.
                if (mDialogWaitOpen == null) {
                    mDialogWaitOpen = new DialogWaitOpen(this, this);
                    ((FrameLayout) findViewById(R.id.makecard)).addView(mDialogWaitOpen);
                } else {
                    mDialogWaitOpen.AnimationVisible();
                }
                if (mDialogWaitOpen == null) {
                    mDialogWaitOpen = new DialogWaitOpen(this, this);
                    ((FrameLayout) findViewById(R.id.makecard)).addView(mDialogWaitOpen);
                } else {
                    mDialogWaitOpen.AnimationVisible();
                }
                break;

            case R.id.showmorell:
                // The cast below requires the grid's parent to be a LinearLayout.
                if (!showMore) {
                    ((TextView) findViewById(R.id.showmore)).setText("收起更多");
                    ((AppCompatImageView) findViewById(R.id.morebnts)).setImageResource(R.drawable.activity_busdeal_bnts_moreup);
                    DisplayMetrics metrics2 = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics2);
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) makeCardAppliances.getLayoutParams();
                    int cardHeight = (int) (88 * metrics2.density);
                    // Expanding uses ceil(size / 4) rows, e.g. 10 entries give 10 / 4 = 2 with
                    // remainder 2, so 3 rows; 8 entries give exactly 2 rows.
                    params2.height = cardHeight * (basepresenter.getmMakeCardListModel().size() % 4 == 0 ? (basepresenter.getmMakeCardListModel().size() / 4) : (basepresenter.getmMakeCardListModel().size() / 4 + 1));
                    makeCardAppliances.setLayoutParams(params2);
                    showMore = true;
                } else {
                    ((TextView) findViewById(R.id.showmore)).setText("展开更多");
                    ((AppCompatImageView) findViewById(R.id.morebnts)).setImageResource(R.drawable.activity_busdeal_bnts_moredown);
                    DisplayMetrics metrics2 = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics2);
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) makeCardAppliances.getLayoutParams();
                    int cardHeight = (int) (88 * metrics2.density);
                    // Collapsing always returns to two rows, even when onLoadResult had set only
                    // one.
                    params2.height = cardHeight * 2;
                    makeCardAppliances.setLayoutParams(params2);
                    showMore = false;
                }
                break;

        }
    }


    /**
     * The entry grid, bound from the layout by ButterKnife and used by initView, onPrepare and the
     * size changes.
     */
    @BindView(R.id.makecard_appliances)
    RecyclerView makeCardAppliances;
}
