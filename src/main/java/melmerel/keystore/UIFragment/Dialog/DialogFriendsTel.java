/*
 * Lets the user pick one role from a list, drawn as buttons in a three-column vertical staggered
 * grid that slides down from above when shown. A tap moves the selection flag onto that model
 * object, reports its position through IDialogFriendsTel.selectRole and redraws the grid, and the
 * adapter styles each cell from that flag. The list is held by reference, so the flags live in the
 * caller's model objects. The cancel view only notifies cancelSelectMore; showing and hiding go
 * through AnimationVisible and AnimationGone.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.SelectByoBrandIdListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;

public class DialogFriendsTel extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "DialogMakeCardTheme";

    protected Context mContext;

    /**
     * Inflated during field initialization, so initView can find its children; the returned view
     * is this FrameLayout.
     */
    protected View mView =
            inflate(getContext(), R.layout.dialog_makecard, this);

    private IDialogFriendsTel mIDialogFriendsTel;

    private MakeCardSelectMoreAdapter mAdapter;

    private List<SelectByoBrandIdListModel> mSelectByoBrandIdListModel;

    private RecyclerView makecardSelectAppliances;

    private TranslateAnimation mShowAction;

    public DialogFriendsTel(final Context context, final IDialogFriendsTel IDialogFriendsTel, List<SelectByoBrandIdListModel> SelectByoBrandIdListModel) {
        super(context);
        this.mIDialogFriendsTel = IDialogFriendsTel;
        this.mSelectByoBrandIdListModel = SelectByoBrandIdListModel;
        // initView must run first: initAdapter sets the adapter on the RecyclerView that initView
        // looks up.
        initView();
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
        // Only the grid is animated, not the cancel area, so the grid alone slides down from one
        // of its own heights above over 300 ms.
        findViewById(R.id.makecardselect_appliances).startAnimation(mShowAction);

    }


    private void initAdapter() {
        // With an empty list no adapter or click listener is attached, so the grid stays blank.
        if (mSelectByoBrandIdListModel.size() > 0) {
            mAdapter = new MakeCardSelectMoreAdapter(R.layout.item_makecardselect, mSelectByoBrandIdListModel);
            makecardSelectAppliances.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clears the first item found selected, then marks the tapped one, which keeps
                    // at most one selected as long as the list starts with no more than one. With
                    // item 0 selected and a tap on item 2, item 0 is cleared and item 2 set;
                    // tapping the already selected item clears and resets it.
                    for (int i = 0; i < mSelectByoBrandIdListModel.size(); i++) {
                        if (mSelectByoBrandIdListModel.get(i).isOnSelect()) {
                            mSelectByoBrandIdListModel.get(i).setOnSelect(false);
                            break;
                        }
                    }
                    mSelectByoBrandIdListModel.get(position).setOnSelect(true);
                    mIDialogFriendsTel.selectRole(position);
                    // A full redraw is needed because both the old and the new selected cell
                    // change style.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void AnimationVisible() {
        findViewById(R.id.makecardselect_appliances).startAnimation(mShowAction);
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * Reports mView's visibility, which is this panel's own, so callers can tell whether it is
     * showing.
     */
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
                mIDialogFriendsTel.cancelSelectMore();
                break;
        }
    }

    public class MakeCardSelectMoreAdapter extends BaseQuickAdapter<SelectByoBrandIdListModel, BaseViewHolder> {
        public MakeCardSelectMoreAdapter(int layoutResId, List<SelectByoBrandIdListModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectByoBrandIdListModel item) {
            try {
                // Selected cells get the blue drawable tinted with the app colour and white text,
                // others the gray drawable and gray text; any exception, such as an invalid colour
                // string, is printed and leaves the cell partly styled.
                if (item.isOnSelect()) {
                    helper.setBackgroundRes(R.id.makecardselectbnt, R.drawable.radiusbnt_full_blue_s);
                    helper.getView(R.id.makecardselectbnt).getBackground()
                            .setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                    helper.setTextColor(R.id.makecardselectbnt, getResources().getColor(R.color.white));
                } else {
                    helper.setBackgroundRes(R.id.makecardselectbnt, R.drawable.radiusbnt_full_gray_s);
                    helper.setTextColor(R.id.makecardselectbnt, getResources().getColor(R.color.colorGray));
                }
                helper.setText(R.id.makecardselectbnt, item.getRoleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
