/*
 * A FrameLayout panel that inflates the shared dialog_makecard layout and shows the given
 * MakeCardSelectListModel items as a three-column grid of buttons that slides down into view.
 * Tapping an item moves the selection flag to that item in the caller's own list, reports its id
 * and name through IDialogMakeCardMore.selectMore and redraws the grid. Tapping the cancel view
 * reports cancelSelectMore instead. The list is shared with the caller and changed in place, so
 * the selection stays the same across repeated shows. The host reveals and hides the panel with
 * AnimationVisible and AnimationGone and can query isVISIBLE.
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

import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardSelectListModel;
import melmerel.keystore.R;

public class DialogMakeCardMore extends FrameLayout implements View.OnClickListener {
    protected Context mContext;
    protected View mView;
    private static final String TAG = "DialogMakeCardTheme";

    private TranslateAnimation mShowAction;


    private RecyclerView makecardSelectAppliances;
    private MakeCardSelectMoreAdapter mAdapter;

    private List<MakeCardSelectListModel> mMakeCardSelectListModel;

    private IDialogMakeCardMore mIDialogMakeCardMore;

    /**
     * Inflation must come first because initView and initAdapter both look up children of the
     * inflated layout. The list must be non-null because initAdapter calls size on it.
     */
    public DialogMakeCardMore(Context context, IDialogMakeCardMore IDialogMakeCardMore, List<MakeCardSelectListModel> makeCardSelectListModel) {
        super(context);
        mView = inflate(getContext(), R.layout.dialog_makecard, this);
        mIDialogMakeCardMore = IDialogMakeCardMore;
        mMakeCardSelectListModel = makeCardSelectListModel;
        initView();
        initAdapter();
    }

    private void initView() {
        makecardSelectAppliances = (RecyclerView) findViewById(R.id.makecardselect_appliances);

        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        makecardSelectAppliances.setLayoutManager(mStaggeredGridLayoutManager);
        makecardSelectAppliances.setNestedScrollingEnabled(false);
        mView.findViewById(R.id.cancelView).setOnClickListener(this);


        // The Y offset runs from -1 to 0 of the view's own height. The grid therefore starts one
        // full height above its resting place and slides down over 300 ms.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(300);


        // The first slide plays at construction. Later reveals reuse this same animation object.
        findViewById(R.id.makecardselect_appliances).startAnimation(mShowAction);
    }

    private void initAdapter() {

        // An empty list attaches no adapter, so the grid stays blank and no item click can ever
        // arrive.
        if (mMakeCardSelectListModel.size()>0){

            mAdapter = new MakeCardSelectMoreAdapter(R.layout.item_makecardselect, mMakeCardSelectListModel);

            makecardSelectAppliances.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The loop clears only the first selected item it finds, so at most one item
                    // stays selected only if that already held before the tap. Tapping the already
                    // selected item clears it and sets it again. It stays selected and the
                    // callback fires again.
                    for (int i = 0; i < mMakeCardSelectListModel.size(); i++) {
                        if (mMakeCardSelectListModel.get(i).isOnSelect()) {
                            mMakeCardSelectListModel.get(i).setOnSelect(false);
                            break;
                        }
                    }
                    mMakeCardSelectListModel.get(position).setOnSelect(true);
                    mIDialogMakeCardMore.selectMore(mMakeCardSelectListModel.get(position).getId(),mMakeCardSelectListModel.get(position).getName());
                    // A full refresh is used because two rows change: the old selection turns gray
                    // and the new one turns blue.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * The slide restarts before every reveal. Hiding in AnimationGone is immediate and has no
     * animation.
     */
    public void AnimationVisible() {
        findViewById(R.id.makecardselect_appliances).startAnimation(mShowAction);
        mView.setVisibility(View.VISIBLE);
    }

    public boolean isVISIBLE() {
        return mView.getVisibility() == View.VISIBLE;
    }

    public void AnimationGone() {
        mView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View viewid) {
        // The cancel view is the only view registered with this listener, so other ids fall
        // through and do nothing.
        switch (viewid.getId()) {
            case R.id.cancelView:
                mIDialogMakeCardMore.cancelSelectMore();
                break;
            default:
                break;
        }
    }


    public class MakeCardSelectMoreAdapter extends BaseQuickAdapter<MakeCardSelectListModel, BaseViewHolder> {

        public MakeCardSelectMoreAdapter(@LayoutRes int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MakeCardSelectListModel item) {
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
