/*
 * Renders an income ranking list. Each row's position decides whether it shows a medal image or a
 * plain rank number. Every row also shows the item's remarks as the name, its reserve text in the
 * phone label and its price formatted by StringTool.priceChange.
 */
package melmerel.keystore.Adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeTopListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class IncomeTopAdapter extends BaseQuickAdapter<IncomeTopListModel, BaseViewHolder> {

    public IncomeTopAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeTopListModel item) {
        try {
            // Positions 0 to 2 get one of three top-rank drawables and hide the number text. Every
            // later row hides the image and shows its position plus one, so position 3 displays
            // "4".
            if (helper.getPosition() < 3) {
                if (helper.getPosition() == 0) {
                    helper.setImageResource(R.id.topimg, R.drawable.activity_incometop_top1);
                } else if (helper.getPosition() == 1) {
                    helper.setImageResource(R.id.topimg, R.drawable.activity_incometop_top2);
                } else if (helper.getPosition() == 2) {
                    helper.setImageResource(R.id.topimg, R.drawable.activity_incometop_top3);
                }
                // Both views are toggled in every branch because rows are recycled. A row reused
                // from position 1 at position 10 would otherwise keep its medal visible.
                helper.getView(R.id.topimg).setVisibility(View.VISIBLE);
                helper.getView(R.id.topnumb).setVisibility(View.GONE);
            } else {
                helper.setText(R.id.topnumb,String.valueOf(helper.getPosition()+1));
                helper.getView(R.id.topimg).setVisibility(View.GONE);
                helper.getView(R.id.topnumb).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.nametext, item.getRemarks());
            helper.setText(R.id.phone_text, item.getReserve());
            helper.setText(R.id.topprice, StringTool.priceChange(item.getPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
