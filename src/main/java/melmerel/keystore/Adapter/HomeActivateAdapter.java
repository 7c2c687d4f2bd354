/*
 * Binds FindMerchantsListModel activity entries in one of four styles chosen by the type passed at
 * construction. Every style shows the title and a start~end time range. Style 0 highlights the
 * first row with an app-colored gradient and white text, while styles 1 to 3 load the merchant
 * image into the background view with Glide. Any other type leaves rows unbound.
 */
package melmerel.keystore.Adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.FindMerchantsListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;

public class HomeActivateAdapter extends BaseQuickAdapter<FindMerchantsListModel, BaseViewHolder> {
    /**
     * Style selector, fixed for the adapter's lifetime. Each style touches different view ids, so
     * the row layout passed in must contain them.
     */
    private int mType;

    public HomeActivateAdapter(int layoutResId, List<FindMerchantsListModel> data, int type) {
        super(layoutResId, data);
        this.mType = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FindMerchantsListModel item) {
        try {
            if (mType == 0) {
                helper.setText(R.id.title, item.getTitle());
                // The range is plain concatenation: start "09:00" and end "18:00" give
                // "09:00~18:00", and a null end prints as "null".
                helper.setText(R.id.timetext, item.getStartTime() + "~" + item.getEndTime());
                // Only adapter position 0 is highlighted. Both branches set every styled view,
                // because holders are reused between positions.
                if (helper.getPosition() == 0) {
                    // first item is highlighted with a left-to-right gradient of the app colors
                    int[] colors = {Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)};
                    GradientDrawable bgColor = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    helper.getView(R.id.ll_item).setBackground(bgColor);
                    helper.getView(R.id.bgimg).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.title, Color.WHITE);
                    helper.setTextColor(R.id.timetext, Color.WHITE);
                    helper.getView(R.id.ast1bg).setVisibility(View.VISIBLE);
                    ((AppCompatImageView) helper.getView(R.id.ast1bg)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                } else {
                    // The row layout's own background replaces the gradient set for position 0, so a
                    // recycled first row does not keep it.
                    helper.setBackgroundRes(R.id.ll_item, R.drawable.radiusbutton);
                    helper.getView(R.id.bgimg).setVisibility(View.GONE);
                    // Non-first rows restore dark gray text and hide both decorations that
                    // position 0 shows.
                    helper.setTextColor(R.id.title, mContext.getResources().getColor(R.color.colorDarkGray));
                    helper.setTextColor(R.id.timetext, mContext.getResources().getColor(R.color.colorDarkGray));
                    helper.getView(R.id.ast1bg).setVisibility(View.GONE);
                }
            } else if (mType == 1) {
                helper.setText(R.id.title, item.getTitle());
                helper.setText(R.id.timetext, item.getStartTime() + "~" + item.getEndTime());
                // Glide loads getMerchantImg straight into bgimg, with no placeholder or crop.
                Glide.with(mContext).load(item.getMerchantImg()).into((AppCompatImageView) helper.getView(R.id.bgimg));
            } else if (mType == 2) {
                // Styles 2 and 3 bind identically; the title goes to cnttext instead of title.
                helper.setText(R.id.timetext, item.getStartTime() + "~" + item.getEndTime());
                helper.setText(R.id.cnttext, item.getTitle());
                Glide.with(mContext).load(item.getMerchantImg()).into((AppCompatImageView) helper.getView(R.id.bgimg));
            } else if (mType == 3) {
                helper.setText(R.id.timetext, item.getStartTime() + "~" + item.getEndTime());
                helper.setText(R.id.cnttext, item.getTitle());
                Glide.with(mContext).load(item.getMerchantImg()).into((AppCompatImageView) helper.getView(R.id.bgimg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
