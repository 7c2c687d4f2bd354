/*
 * Lists saved delivery addresses, showing the receiver name, phone and address with an edit button
 * on each row. A type flag fixed at construction decides whether each row also shows a clickable
 * select radio.
 */
package melmerel.keystore.Adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.DefaultAddressModel;
import melmerel.keystore.R;

public class SelectAddressAdapter extends BaseQuickAdapter<DefaultAddressModel, BaseViewHolder> {

    /**
     * Only 1 shows the select radio and registers its click; any other value hides it.
     */
    private int mType;
    public SelectAddressAdapter(int layoutResId, List data,int type) {
        super(layoutResId, data);
        this.mType = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, DefaultAddressModel item) {
        try {
            helper.setText(R.id.addressname, "收货人: "+item.getName());
            helper.setText(R.id.addressphone, item.getPhone());
            helper.setText(R.id.addresstext, "收货地址: "+item.getAddress());
            // Edit taps, and select taps in type 1, reach the owning screen through the base
            // adapter's child-click callback.
            helper.addOnClickListener(R.id.editaddress);
            if (mType == 1) {
                helper.addOnClickListener(R.id.selectradio);
                helper.getView(R.id.selectradio).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.selectradio).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
