/*
 * Draws a level ladder in which row position p shows level p+1, and the user's level, set at
 * construction, decides each row's look. Rows below the user's level and the row at it use the
 * level2 background image, while rows above use the level3 images and colored text. The current
 * row also gets larger text and the volume label. Every image and the label color are tinted with
 * the primary app color.
 */
package melmerel.keystore.Adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeLevelListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;

public class IncomeLevelAdapter extends BaseQuickAdapter<IncomeLevelListModel, BaseViewHolder> {
    /**
     * One-based level compared against zero-based positions, hence the userLevel - 1 throughout.
     */
    private int userLevel;

    public IncomeLevelAdapter(int layoutResId, List<IncomeLevelListModel> data, int userLevel) {
        super(layoutResId, data);
        this.userLevel = userLevel;
    }


    @Override
    protected void convert(BaseViewHolder helper, IncomeLevelListModel item) {
        try {
            // Positions 10 to 99, labels 11 to 100, get text size 10 and all others get 12; the
            // current level overrides either with 16 below. Setting the size on every bind also
            // resets recycled holders.
            if (helper.getPosition() > 9 && helper.getPosition() < 100) {
                ((TextView) helper.getView(R.id.leveltext)).setTextSize(10);
            } else {
                ((TextView) helper.getView(R.id.leveltext)).setTextSize(12);
            }
            // With userLevel 3, positions 0 and 1 take this branch, position 2 is the current
            // level, and positions 3 onward fall to the last branch. With userLevel 1 no position
            // is below 0, so this branch never runs.
            if (helper.getPosition() < userLevel - 1) {
                helper.setImageResource(R.id.levelimg, R.drawable.activity_income_level2);
                ((AppCompatImageView) helper.getView(R.id.levelimg)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                helper.setImageResource(R.id.levelimg2, userLevel == 1 ? R.drawable.activity_income_level2_1 : R.drawable.activity_income_level1_1);
                ((AppCompatImageView) helper.getView(R.id.levelimg2)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                helper.setText(R.id.leveltext, String.valueOf(helper.getPosition() + 1));
                helper.setTextColor(R.id.leveltext, Color.WHITE);
            } else if (helper.getPosition() == userLevel - 1) {
                helper.setImageResource(R.id.levelimg, R.drawable.activity_income_level2);
                ((AppCompatImageView) helper.getView(R.id.levelimg)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                helper.setImageResource(R.id.levelimg2, R.drawable.activity_income_level2_1);
                ((AppCompatImageView) helper.getView(R.id.levelimg2)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                helper.setText(R.id.leveltext, String.valueOf(helper.getPosition() + 1));
                helper.setTextColor(R.id.leveltext, Color.WHITE);
                ((TextView) helper.getView(R.id.leveltext)).setTextSize(16);
            } else {
                helper.setImageResource(R.id.levelimg, R.drawable.activity_income_level3);
                ((AppCompatImageView) helper.getView(R.id.levelimg)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                helper.setImageResource(R.id.levelimg2, R.drawable.activity_income_level3_1);
                ((AppCompatImageView) helper.getView(R.id.levelimg2)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                helper.setText(R.id.leveltext, String.valueOf(helper.getPosition() + 1));
                helper.setTextColor(R.id.leveltext, Color.parseColor(FinalStaticModel.appColor_0));
            }
            // Only the current level's row shows its value with the 万 suffix; a value of 5 gives
            // "5万". Other rows are cleared so that reused holders lose the label.
            if (helper.getPosition() == userLevel - 1) {
                helper.setText(R.id.nownum, item.getValue() + "万");
            } else {
                helper.setText(R.id.nownum, "");
            }
            helper.setTextColor(R.id.nownum, Color.parseColor(FinalStaticModel.appColor_0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
