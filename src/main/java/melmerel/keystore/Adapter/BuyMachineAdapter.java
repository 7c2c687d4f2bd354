/*
 * Binds one machine product per row for the purchase list. The row shows remarks as the name, the
 * price, an image loaded from remarksTwo, a sales count and the selected quantity. The increase,
 * decrease and image taps are child clicks. The host changes the item's selectNum and rebinds,
 * because the adapter itself never changes the count.
 */
package melmerel.keystore.Adapter;

import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.BuyMachineListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class BuyMachineAdapter extends BaseQuickAdapter<BuyMachineListModel, BaseViewHolder> {

    public BuyMachineAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyMachineListModel item) {
        try {
            helper.setText(R.id.machinename, item.getRemarks());
            helper.setText(R.id.machineprice, "￥" + item.getPrice());
            Glide.with(mContext).load(item.getRemarksTwo()).into((AppCompatImageView) helper.getView(R.id.machineicon));
            // An empty ext shows a fixed sales figure instead of the item's own.
            if (StringTool.isNotNull(item.getExt())){
                helper.setText(R.id.extnumb, "销量:" + item.getExt());
            }else{
                helper.setText(R.id.extnumb, "销量:999");
            }
            // The amount field always mirrors the item's selectNum as of this bind.
            helper.setText(R.id.etAmount, String.valueOf(item.getSelectNum()));
            helper.addOnClickListener(R.id.btnIncrease);
            helper.addOnClickListener(R.id.btnDecrease);
            helper.addOnClickListener(R.id.machineiconll);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
