/*
 * Binds one transaction per row, showing its time and its price formatted by
 * StringTool.priceChange.
 */
package melmerel.keystore.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.BusinessInfoDetailsListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class BusinessInfoDetailsAdapter extends BaseQuickAdapter<BusinessInfoDetailsListModel, BaseViewHolder> {

    public BusinessInfoDetailsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessInfoDetailsListModel item) {
        try {
            helper.setText(R.id.timetext, item.getTransactionTime());
            // If formatting throws, the catch prints it and the time already set stays.
            helper.setText(R.id.moneytext, StringTool.priceChange(item.getTransactionPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
