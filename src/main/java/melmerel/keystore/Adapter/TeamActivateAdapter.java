/*
 * Shows team activation records, using the PSAM code as the title, the reserve text as the amount
 * and a masked outTime value in the phone field.
 */
package melmerel.keystore.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.TeamActivateListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class TeamActivateAdapter extends BaseQuickAdapter<TeamActivateListModel, BaseViewHolder> {

    public TeamActivateAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamActivateListModel item) {
        try {
            // An empty PSAM code shows the not-verified placeholder, and an empty reserve shows
            // "0".
            helper.setText(R.id.nametext, StringTool.isNotNull(item.getPsamCode())?item.getPsamCode():"未实名");
            helper.setText(R.id.price, StringTool.isNotNull(item.getReserve())?item.getReserve():"0");
            // Keeps the first three and last three characters with six stars between, so
            // "ABCDEFGHIJ" becomes "ABC******HIJ". A value shorter than three characters makes
            // substring throw, and the row is left partly bound.
            helper.setText(R.id.phone_text, StringTool.isNotNull(item.getOutTime())?item.getOutTime().substring(0, 3) + "******" + item.getOutTime().substring(item.getOutTime().length() - 3):"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
