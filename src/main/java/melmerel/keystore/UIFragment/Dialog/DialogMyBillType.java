/*
 * A FrameLayout panel that inflates dialog_makecard and shows MyBillTypeModel entries as a
 * single-column list sliding down from above. Each row shows a name and a marker that is visible
 * only on the selected entry. A tap moves the selection in the caller's list, reports the entry's
 * id and name through IDialogMakeCardBank.selectBank and redraws. The cancel view reports
 * cancelBank through cancelSelectBank. Because the caller keeps the list, it can edit the list in
 * place and then call notifyDataSetChanged here to redraw.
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

import melmerel.keystore.DataBase.DataModel.InterFace.MyBillTypeModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class DialogMyBillType extends FrameLayout implements View.OnClickListener {
    protected Context mContext;
    protected View mView;
    private TranslateAnimation mShowAction;




    private IDialogMakeCardBank mIDialogMakeCardBank;


    private RecyclerView makecardSelectAppliances;
    private MakeCardSelectAdapter mAdapter;

    private List<MyBillTypeModel> mMyBillTypeModel;


    /**
     * The layout must be inflated before initView and initAdapter run their findViewById lookups.
     */
    public DialogMyBillType(Context context, IDialogMakeCardBank IDialogMakeCardBank, List<MyBillTypeModel> myBillTypeModel) {
        super(context);
        mView = inflate(getContext(), R.layout.dialog_makecard, this);
        this.mIDialogMakeCardBank = IDialogMakeCardBank;
        this.mMyBillTypeModel = myBillTypeModel;
        initView();
        initAdapter();
    }

    private void initView() {
        makecardSelectAppliances = (RecyclerView) findViewById(R.id.makecardselect_appliances);

        // Using one span gives a plain vertical list, one bill type per row.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        makecardSelectAppliances.setLayoutManager(mStaggeredGridLayoutManager);
        makecardSelectAppliances.setNestedScrollingEnabled(false);
        mView.findViewById(R.id.cancelView).setOnClickListener(this);

        // The animation translates from one own-height above (-1) down to zero over 300 ms.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(300);

        // The entrance plays once at construction. AnimationVisible replays it for later reveals.
        findViewById(R.id.makecardselect_appliances).startAnimation(mShowAction);


    }

    private void initAdapter() {
        // The adapter is created even for an empty list, so items added later can be shown.
        if (mMyBillTypeModel != null){
            // A null list skips this block, so no adapter is set and the list shows nothing.
            mAdapter = new MakeCardSelectAdapter(R.layout.item_incomerule, mMyBillTypeModel);
            makecardSelectAppliances.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the first selected entry is cleared, so this relies on at most one
                    // entry being selected on entry. Tapping the selected row clears it, sets it
                    // again and reports it again.
                    for (int i = 0; i < mMyBillTypeModel.size(); i++) {
                        if (mMyBillTypeModel.get(i).isOnSelect()) {
                            mMyBillTypeModel.get(i).setOnSelect(false);
                            break;
                        }
                    }
                    mMyBillTypeModel.get(position).setOnSelect(true);
                    mIDialogMakeCardBank.selectBank(mMyBillTypeModel.get(position).getId(),mMyBillTypeModel.get(position).getName());
                    // The full refresh updates both rows whose marker visibility changed.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Refreshes the list after the caller has changed it in place.
     */
    public void notifyDataSetChanged() {
        // This needs a non-null list at construction, since mAdapter is created only in that case.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The slide restarts before each reveal. AnimationGone hides at once, without animation.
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
        // Only cancelView is wired to this listener, so other ids are ignored.
        switch (viewid.getId()) {
            case R.id.cancelView:
                mIDialogMakeCardBank.cancelSelectBank();
                break;
            default:
                break;
        }
    }

    public class MakeCardSelectAdapter extends BaseQuickAdapter<MyBillTypeModel, BaseViewHolder> {

        public MakeCardSelectAdapter(@LayoutRes int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyBillTypeModel item) {
            try {
                // The name is shown as given when StringTool.isNotNull accepts it; otherwise a
                // fixed placeholder label is shown.
                helper.setText(R.id.nametext,StringTool.isNotNull(item.getName())?item.getName():"未命名");
                // Selection is marked by showing or hiding selectbnt rather than by recolouring
                // the row. Both branches set it, so recycled rows do not keep a stale marker.
                if (item.isOnSelect()) {
                    helper.setVisible(R.id.selectbnt,true);
                } else {
                    helper.setVisible(R.id.selectbnt,false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
