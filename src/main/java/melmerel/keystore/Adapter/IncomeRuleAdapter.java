/*
 * Binds each income-rule item into a list row through the quick-adapter base class. convert fills
 * the name label from the reserve text and shows the select marker only for the item whose
 * onSelect flag is set.
 */
package melmerel.keystore.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class IncomeRuleAdapter extends BaseQuickAdapter<IncomeRuleListModel, BaseViewHolder> {

    public IncomeRuleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeRuleListModel item) {
        try {
            // The reserve text is cut before its first '(' when that bracket is past index 0, so
            // "Basic(v2)" shows "Basic". Text that starts with '(' or has no bracket is shown
            // whole. Empty reserve shows the unnamed placeholder.
            helper.setText(R.id.nametext,StringTool.isNotNull(item.getReserve())?(item.getReserve().indexOf("(")>0?item.getReserve().substring(0,item.getReserve().indexOf("(")):item.getReserve()):"未命名");
            // Both branches set visibility because rows are recycled, so a reused row must not
            // keep an old marker.
            if (item.isOnSelect()) {
                helper.setVisible(R.id.selectbnt,true);
            } else {
                helper.setVisible(R.id.selectbnt,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
