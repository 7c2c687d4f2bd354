/*
 * Binds points-mall items, showing each row's name, icon and selected quantity. The price is
 * either a single points price or a choice between points-only and points-plus-cash. Child click
 * listeners are registered on the icon area, both price options and the increase/decrease buttons.
 * The screen owning the adapter receives those taps through the base adapter's child-click
 * callback and can change selectType or selectNum.
 */
package melmerel.keystore.Adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.BuyMachineListModel;
import melmerel.keystore.R;

public class IntegralMallAdapter extends BaseQuickAdapter<BuyMachineListModel,BaseViewHolder> {
    public IntegralMallAdapter(int layoutResId,List data){
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyMachineListModel item) {
        try {
            helper.setText(R.id.machinename, item.getRemarks());
            // remarksTwo is the icon source loaded by Glide.
            Glide.with(mContext).load(item.getRemarksTwo()).into((AppCompatImageView) helper.getView(R.id.machineicon));
            helper.setText(R.id.etAmount, String.valueOf(item.getSelectNum()));
            // A non-null remarksThree switches the row to two options, and the text is split at
            // its first '+'. For example, "500+20" shows "500" with the points label, then "+20"
            // with the yuan label, because the second substring keeps the plus sign. Without a
            // '+', indexOf returns -1, substring throws, and the row is left partly bound.
            if (item.getRemarksThree()!=null) {
                helper.getView(R.id.machineprice_select).setVisibility(View.VISIBLE);
                helper.setText(R.id.machineprice_select1, item.getPrice()+"积分");
                helper.setText(R.id.machineprice_select2, item.getRemarksThree().substring(0,item.getRemarksThree().indexOf("+"))+"积分"+item.getRemarksThree().substring(item.getRemarksThree().indexOf("+"))+"元");

                helper.getView(R.id.machineprice).setVisibility(View.GONE);
                // selectType 1 checks the points-plus-cash option; any other value checks the
                // points-only option.
                if (item.getSelectType() == 1) {
                    helper.setChecked(R.id.machineprice_select1, false);
                    helper.setChecked(R.id.machineprice_select2, true);
                } else {
                    helper.setChecked(R.id.machineprice_select1, true);
                    helper.setChecked(R.id.machineprice_select2, false);
                }
            } else {
                helper.setText(R.id.machineprice, item.getPrice() + "积分");

                // Both price views are toggled here too, so a recycled two-option row falls back
                // cleanly to a single price.
                helper.getView(R.id.machineprice).setVisibility(View.VISIBLE);
                helper.getView(R.id.machineprice_select).setVisibility(View.GONE);
            }

            helper.addOnClickListener(R.id.machineiconll);
            helper.addOnClickListener(R.id.machineprice_select1);
            helper.addOnClickListener(R.id.machineprice_select2);

            helper.addOnClickListener(R.id.btnIncrease);
            helper.addOnClickListener(R.id.btnDecrease);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
