/*
 * Fills one list row per membership-level record with its name, remark, price and background
 * image. Glide loads the image straight into the row's view. Any exception in a row is printed,
 * and the rest of that row is left as it was.
 */
package melmerel.keystore.Adapter;

import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.SelectByoBrandIdListModel;
import melmerel.keystore.R;

public class VipLevelupAdapter extends BaseQuickAdapter<SelectByoBrandIdListModel,BaseViewHolder>{

    @SuppressWarnings("unchecked")
    public VipLevelupAdapter(int layoutId, List data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectByoBrandIdListModel item) {
        try {
            helper.setText(R.id.vipname,item.getRoleName());
            helper.setText(R.id.vipremark,item.getReserve());
            // Prefixes the price with the fullwidth currency sign and a space, so a price of "99"
            // shows as "￥ 99".
            helper.setText(R.id.vipprice,"\uffe5 " + item.getPrice());
            // Whatever getReserveTwo returns is handed to Glide as the image source for the row
            // background.
            Glide.with(mContext).load(item.getReserveTwo()).into((AppCompatImageView)helper.getView(R.id.bgimg));
        }catch (Exception e){e.printStackTrace();}
    }
}
