/*
 * Lets the user pick one bank from a list, drawn as buttons in a three-column vertical staggered
 * grid that slides down from above over 300 ms. A tap moves the selection flag onto the tapped
 * model object, reports that item's id and name through IDialogMakeCardBank.selectBank and redraws
 * the grid so each cell restyles from its flag. The cancel view only notifies cancelSelectBank;
 * the panel is shown and hidden through AnimationVisible and AnimationGone.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardListModel;
import melmerel.keystore.R;

public class DialogMakeCardBank extends FrameLayout implements View.OnClickListener {

    protected Context mContext;

    /**
     * Field initializers run before the constructor body, so the layout exists when initView looks
     * up the grid; inflate returns this FrameLayout, so mView's visibility is the panel's.
     */
    protected View mView =
            inflate(getContext(), R.layout.dialog_makecard, this);

    private IDialogMakeCardBank mIDialogMakeCardBank;

    private MakeCardSelectAdapter mAdapter;

    private List<MakeCardListModel> mMakeCardListModel;

    private RecyclerView makecardSelectAppliances;

    private TranslateAnimation mShowAction;

    public DialogMakeCardBank(final Context context, final IDialogMakeCardBank IDialogMakeCardBank, List<MakeCardListModel> MakeCardListModel) {
        super(context);
        this.mIDialogMakeCardBank = IDialogMakeCardBank;
        this.mMakeCardListModel = MakeCardListModel;
        initView();
        // Order matters: initAdapter sets the adapter on the RecyclerView found by initView.
        initAdapter();
    }

    private void initView() {
        makecardSelectAppliances = (RecyclerView) findViewById(R.id.makecardselect_appliances);
        StaggeredGridLayoutManager mStaggeredGridLayoutManager =
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        makecardSelectAppliances.setLayoutManager(mStaggeredGridLayoutManager);
        makecardSelectAppliances.setNestedScrollingEnabled(false);
        mView.findViewById(R.id.cancelView).setOnClickListener(this);
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.f, Animation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(300);
        findViewById(R.id.makecardselect_appliances).startAnimation(mShowAction);

    }


    private void initAdapter() {
        // An empty list attaches no adapter and no click listener, leaving an empty grid.
        if (mMakeCardListModel.size() > 0) {
            mAdapter = new MakeCardSelectAdapter(R.layout.item_makecardselect, mMakeCardListModel);
            makecardSelectAppliances.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Unselects only the first selected item found before selecting the tapped
                    // position, so single selection holds if at most one item starts selected;
                    // with bank 1 selected, tapping bank 3 clears 1 and sets 3 before reporting
                    // bank 3's id and name.
                    for (int i = 0; i < mMakeCardListModel.size(); i++) {
                        if (mMakeCardListModel.get(i).isOnSelect()) {
                            mMakeCardListModel.get(i).setOnSelect(false);
                            break;
                        }
                    }
                    mMakeCardListModel.get(position).setOnSelect(true);
                    mIDialogMakeCardBank.selectBank(mMakeCardListModel.get(position).getId(),
                            mMakeCardListModel.get(position).getName());
                    // Redraws every cell so the old selection loses its blue style.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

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
        switch (viewid.getId()) {
            case R.id.cancelView:
                mIDialogMakeCardBank.cancelSelectBank();
                break;
        }
    }

    public class MakeCardSelectAdapter extends BaseQuickAdapter<MakeCardListModel, BaseViewHolder> {
        public MakeCardSelectAdapter(int layoutResId, List<MakeCardListModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MakeCardListModel item) {
            try {
                // Unlike the role list, the selected blue background is not tinted with the app
                // colour; text is white when selected and gray otherwise, and the label is the
                // bank name. Exceptions are printed and the cell is left as styled so far.
                if (item.isOnSelect()) {
                    helper.setBackgroundRes(R.id.makecardselectbnt, R.drawable.radiusbnt_full_blue_s);
                    helper.setTextColor(R.id.makecardselectbnt, getResources().getColor(R.color.white));
                } else {
                    helper.setBackgroundRes(R.id.makecardselectbnt, R.drawable.radiusbnt_full_gray_s);
                    helper.setTextColor(R.id.makecardselectbnt, getResources().getColor(R.color.colorGray));
                }
                helper.setText(R.id.makecardselectbnt, item.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
