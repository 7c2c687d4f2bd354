/*
 * Lists level rules as text cards: the level number from getAppKey, a monthly volume ceiling from
 * getValue and a profit-share reward from getRemarks, each wrapped in fixed wording.
 */
package melmerel.keystore.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeLevelListModel;
import melmerel.keystore.R;

public class IncomeLevelTextAdapter extends BaseQuickAdapter<IncomeLevelListModel, BaseViewHolder> {


    public IncomeLevelTextAdapter(int layoutResId, List<IncomeLevelListModel> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, IncomeLevelListModel item) {
        try {
            // Positions 0 to 7 get the orange card background, and position 8 onward gets the blue
            // one.
            if (helper.getPosition() > 7) {
                helper.getView(R.id.bgll).setBackgroundResource(R.drawable.radiusbnt_full_blue);
            } else {
                helper.getView(R.id.bgll).setBackgroundResource(R.drawable.radiusbnt_full_orange);
            }
            helper.setText(R.id.levelnum, item.getAppKey());
            // Values are concatenated as given, so a null value appears as "null" inside the text.
            helper.setText(R.id.leveltext, "月交易量" + item.getValue() + "万以下");
            helper.setText(R.id.leveltext2, "分润奖励万" + item.getRemarks());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
