/*
 * Binds IncomeMyselfListModel bill rows with the detail text and a formatted price. The type given
 * at construction switches between two row formats.
 */
package melmerel.keystore.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeMyselfListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class IncomeMyselfAdapter extends BaseQuickAdapter<IncomeMyselfListModel, BaseViewHolder> {
    private int type;

    public IncomeMyselfAdapter(int layoutResId, List<IncomeMyselfListModel> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeMyselfListModel item) {
        try {
            helper.setText(R.id.nametext, item.getBillDetail());
            // Type 1 shows the StringTool.priceChange result without the ￥ sign and also fills the
            // date. Any other type prefixes ￥ and leaves timetext as the layout has it.
            helper.setText(R.id.price, (type == 1 ? "" : "￥") + StringTool.priceChange(item.getPrice()));
            if (type == 1) {
                helper.setText(R.id.timetext, item.getBillDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
