/*
 * Binds one activated machine per row. It shows reservel as the name, or a placeholder when empty,
 * along with the activation time, the psam code and the remarks as the second line.
 */
package melmerel.keystore.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.BusinessInfoListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class BusinessActivateAdapter extends BaseQuickAdapter<BusinessInfoListModel, BaseViewHolder> {

    public BusinessActivateAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessInfoListModel item) {
        // An exception while binding is printed, and the fields not yet set on that row are left
        // as they were.
        try {
            helper.setText(R.id.nametext, StringTool.isNotNull(item.getReservel()) ? item.getReservel() : "未实名");
            helper.setText(R.id.activeTime, item.getActiveTime());
            helper.setText(R.id.psamCode, item.getPsamCode());
            helper.setText(R.id.phone_text, StringTool.isNotNull(item.getRemarks()) ? item.getRemarks() : "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
