/*
 * Lists friends that can be picked for a machine transfer, showing the real name (or the
 * not-verified placeholder) and a masked phone number.
 */
package melmerel.keystore.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.MachineTransferSelectfriListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class MachineTransferSelectfriAdapter extends BaseQuickAdapter<MachineTransferSelectfriListModel, BaseViewHolder> {

    public MachineTransferSelectfriAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MachineTransferSelectfriListModel item) {
        try {
            helper.setText(R.id.nametext, StringTool.isNotNull(item.getRealName())?item.getRealName():"未实名");
            // The phone keeps characters 0 to 2 and 7 to 10, so "12345678901" becomes
            // "123*****8901". A value shorter than 11 characters makes substring throw, and the
            // catch leaves the phone text as it was.
            helper.setText(R.id.phone_text, StringTool.isNotNull(item.getPhone())?item.getPhone().substring(0, 3) + "*****" + item.getPhone().substring(7, 11):"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
