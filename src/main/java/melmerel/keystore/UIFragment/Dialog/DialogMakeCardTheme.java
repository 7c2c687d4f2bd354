/*
 * Mirrors the card-option panel, but for MakeCardSelectThemeModel items. It inflates
 * dialog_makecard into a FrameLayout and lays the themes out in a three-column grid that slides
 * down from above. A tap selects one theme in the caller's list and reports its id and name
 * through IDialogMakeCardTheme.selectTheme. The cancel view reports cancelSelectTheme. The
 * selection flags live on the shared model objects, so they persist between shows of the same
 * instance.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardSelectThemeModel;
import melmerel.keystore.R;

public class DialogMakeCardTheme extends FrameLayout implements View.OnClickListener {
    protected Context mContext;
    protected View mView;
    private static final String TAG = "DialogMakeCardTheme";

    private TranslateAnimation mShowAction;


    private RecyclerView makecardSelectAppliances;
    private MakeCardSelectThemeAdapter mAdapter;

    private List<MakeCardSelectThemeModel> mMakeCardSelectThemeModel;

    private IDialogMakeCardTheme mIDialogMakeCardTheme;

    /**
     * The layout is inflated before the view lookups in initView and initAdapter. The theme list
     * must not be null because its size is read right away.
     */
    public DialogMakeCardTheme(Context context, IDialogMakeCardTheme IDialogMakeCardTheme, List<MakeCardSelectThemeModel> makeCardSelectThemeModel) {
        super(context);
        mView = inflate(getContext(), R.layout.dialog_makecard, this);
        mIDialogMakeCardTheme = IDialogMakeCardTheme;
        mMakeCardSelectThemeModel = makeCardSelectThemeModel;
        initView();
        initAdapter();
    }

    private void initView() {
        makecardSelectAppliances = (RecyclerView) findViewById(R.id.makecardselect_appliances);

        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        makecardSelectAppliances.setLayoutManager(mStaggeredGridLayoutManager);
        makecardSelectAppliances.setNestedScrollingEnabled(false);
        mView.findViewById(R.id.cancelView).setOnClickListener(this);


        // The animation moves from minus one own-height on Y to zero over 300 ms, which gives a
        // drop-down entrance.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(300);


        // This plays the entrance once when the panel is built. AnimationVisible replays the same
        // animation each time the panel is shown again.
        findViewById(R.id.makecardselect_appliances).startAnimation(mShowAction);
    }

    private void initAdapter() {

        // With zero themes no adapter is set, so nothing is drawn and the click listener is never
        // installed.
        if (mMakeCardSelectThemeModel.size()>0){
            mAdapter = new MakeCardSelectThemeAdapter(R.layout.item_makecardselect, mMakeCardSelectThemeModel);

            makecardSelectAppliances.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the first flagged theme is cleared before the loop breaks, which
                    // assumes at most one theme was flagged. For example, if item 2 is selected
                    // and item 0 is tapped, item 2 goes false, item 0 goes true, and selectTheme
                    // receives item 0's id and name.
                    for (int i = 0; i < mMakeCardSelectThemeModel.size(); i++) {
                        if (mMakeCardSelectThemeModel.get(i).isOnSelect()) {
                            mMakeCardSelectThemeModel.get(i).setOnSelect(false);
                            break;
                        }
                    }
                    mMakeCardSelectThemeModel.get(position).setOnSelect(true);
                    mIDialogMakeCardTheme.selectTheme(mMakeCardSelectThemeModel.get(position).getId(),mMakeCardSelectThemeModel.get(position).getName());
                    // The whole grid is redrawn so that both the old and the new selection pick up
                    // their new colours.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * The animation starts before the view becomes visible, so the slide is seen on each reveal.
     */
    public void AnimationVisible() {
        findViewById(R.id.makecardselect_appliances).startAnimation(mShowAction);
        mView.setVisibility(View.VISIBLE);

    }

    /**
     * True only when the inflated root is VISIBLE. A GONE or INVISIBLE state both read as false.
     */
    public boolean isVISIBLE() {
        return mView.getVisibility() == View.VISIBLE;
    }

    public void AnimationGone() {
        mView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View viewid) {
        // Only cancelView has this class as its listener. The default case covers any other id
        // without effect.
        switch (viewid.getId()) {
            case R.id.cancelView:
                mIDialogMakeCardTheme.cancelSelectTheme();
                break;
            default:
                break;
        }
    }


    public class MakeCardSelectThemeAdapter extends BaseQuickAdapter<MakeCardSelectThemeModel, BaseViewHolder> {

        public MakeCardSelectThemeAdapter(@LayoutRes int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MakeCardSelectThemeModel item) {
            try {
                if (item.isOnSelect()) {
                    helper.setBackgroundRes(R.id.makecardselectbnt, R.drawable.radiusbnt_full_blue_s);
                    helper.setTextColor(R.id.makecardselectbnt, getResources().getColor(R.color.white));
                } else {
                    helper.setBackgroundRes(R.id.makecardselectbnt, R.drawable.radiusbnt_full_gray_s);
                    helper.setTextColor(R.id.makecardselectbnt, getResources().getColor(R.color.colorGray));
                }
                helper.setText(R.id.makecardselectbnt,item.getName());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
