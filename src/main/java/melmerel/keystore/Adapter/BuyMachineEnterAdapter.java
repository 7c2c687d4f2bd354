/*
 * Binds the confirmation list of chosen machines. It shows each item's name, image, unit price and
 * quantity, and a subtotal computed from price and selectNum.
 */
package melmerel.keystore.Adapter;

import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.BuyMachineListModel;
import melmerel.keystore.R;

public class BuyMachineEnterAdapter extends BaseQuickAdapter<BuyMachineListModel, BaseViewHolder> {

    public BuyMachineEnterAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyMachineListModel item) {
        try {
            // The price string is parsed as a float and multiplied by the quantity: "99.5" times 3
            // shows 298.5, and "99" times 2 shows 198.0. A non-numeric price throws, and the catch
            // leaves the rest of the row unbound.
            helper.setText(R.id.allprice, "商品小计:￥" + (Float.valueOf(item.getPrice()) * item.getSelectNum()));
            helper.setText(R.id.allnumber, "共" + item.getSelectNum() + "台机器");
            helper.setText(R.id.number, "×" + item.getSelectNum());
            Glide.with(mContext).load(item.getRemarksTwo()).into((AppCompatImageView) helper.getView(R.id.icon));
            helper.setText(R.id.price, "￥" + item.getPrice());
            helper.setText(R.id.nametext, item.getRemarks());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
