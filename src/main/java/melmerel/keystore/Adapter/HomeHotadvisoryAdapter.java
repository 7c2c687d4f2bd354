/*
 * Binds SelectPopularListModel entries in one of four styles picked by the type given at
 * construction. getReserve fills the time line, getValue is the image URL, and content and remarks
 * fill the body and title depending on the style. Style 0 has no image and highlights the first
 * row with an app-colored gradient, white text and a tinted marker. Styles 1 to 3 load getValue
 * into bgimg through Glide, and any other type binds nothing.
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

import melmerel.keystore.DataBase.DataModel.InterFace.SelectPopularListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class HomeHotadvisoryAdapter extends BaseQuickAdapter<SelectPopularListModel, BaseViewHolder> {
    private int mType;

    public HomeHotadvisoryAdapter(int layoutResId, List<SelectPopularListModel> data, int type) {
        super(layoutResId, data);
        this.mType = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SelectPopularListModel item) {
        try {
            if (mType == 0) {
                helper.setText(R.id.cnttext, StringTool.isNotNull(item.getContent()) ? item.getContent() : "");
                // getReserve is written unchecked, unlike content and remarks, which fall back to
                // an empty string.
                helper.setText(R.id.timetext, item.getReserve());
                helper.setText(R.id.title, StringTool.isNotNull(item.getRemarks()) ? item.getRemarks() : "");
                // Only position 0 gets the gradient. The else branch resets the background, text
                // colors and marker visibility so a reused holder does not carry the highlight to
                // another row.
                if (helper.getPosition() == 0) {
                    // first item is highlighted with a left-to-right gradient of the app colors
                    int[] colors = {Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)};
                    GradientDrawable bgColor = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    helper.getView(R.id.ll_item).setBackground(bgColor);
                    helper.setTextColor(R.id.title, Color.parseColor("#ffffff"));
                    helper.setTextColor(R.id.timetext, Color.parseColor("#ffffff"));
                    helper.setTextColor(R.id.cnttext, Color.parseColor("#ffffff"));
                    // The marker is shown and tinted over its drawable with the primary app color
                    // via SRC_ATOP.
                    helper.getView(R.id.st1bg).setVisibility(View.VISIBLE);
                    ((AppCompatImageView) helper.getView(R.id.st1bg)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                } else {
                    helper.getView(R.id.ll_item).setBackgroundResource(R.drawable.radiusbutton);
                    helper.setTextColor(R.id.title, mContext.getResources().getColor(R.color.colorGray));
                    helper.setTextColor(R.id.timetext, mContext.getResources().getColor(R.color.colorGray));
                    helper.setTextColor(R.id.cnttext, mContext.getResources().getColor(R.color.colorGray));
                    helper.getView(R.id.st1bg).setVisibility(View.GONE);
                }
            } else if (mType == 1) {
                helper.setText(R.id.cnttext, StringTool.isNotNull(item.getContent()) ? item.getContent() : "");
                helper.setText(R.id.timetext, item.getReserve());
                helper.setText(R.id.title, StringTool.isNotNull(item.getRemarks()) ? item.getRemarks() : "");
                // Style 1 keeps the content and remarks split of style 0 but adds the background
                // image.
                Glide.with(mContext).load(item.getValue()).into((AppCompatImageView) helper.getView(R.id.bgimg));
            } else if (mType == 2) {
                // Styles 2 and 3 bind identically and drop content: remarks goes to cnttext, and
                // no title is set.
                helper.setText(R.id.timetext, item.getReserve());
                helper.setText(R.id.cnttext, StringTool.isNotNull(item.getRemarks()) ? item.getRemarks() : "");
                Glide.with(mContext).load(item.getValue()).into((AppCompatImageView) helper.getView(R.id.bgimg));
            } else if (mType == 3) {
                helper.setText(R.id.timetext, item.getReserve());
                helper.setText(R.id.cnttext, StringTool.isNotNull(item.getRemarks()) ? item.getRemarks() : "");
                Glide.with(mContext).load(item.getValue()).into((AppCompatImageView) helper.getView(R.id.bgimg));
            }
        } catch (Exception e) {
            // Exceptions are only printed; fields set before the failure stay bound.
            e.printStackTrace();
        }
    }
}
