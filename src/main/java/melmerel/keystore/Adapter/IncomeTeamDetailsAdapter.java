/*
 * Fills one team-income detail row per item with its time, deal amount and income amount. The base
 * adapter calls convert for each row it binds.
 */
package melmerel.keystore.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeTeamDetailsModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class IncomeTeamDetailsAdapter extends BaseQuickAdapter<IncomeTeamDetailsModel, BaseViewHolder> {

    public IncomeTeamDetailsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeTeamDetailsModel item) {
        try {
            helper.setText(R.id.timetext, StringTool.isNotNull(item.getTime())?item.getTime():"");
            // Each amount is formatted with StringTool.priceChange only when present; a missing
            // amount shows a literal "0", while a missing time shows empty text. An exception
            // during binding is printed and leaves the row partly filled.
            helper.setText(R.id.dealprice, StringTool.isNotNull(item.getDealPrice())?StringTool.priceChange(item.getDealPrice()):"0");
            helper.setText(R.id.incomeprice, StringTool.isNotNull(item.getIncomePrice())?StringTool.priceChange(item.getIncomePrice()):"0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
