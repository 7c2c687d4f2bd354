package melmerel.keystore.Adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.BusinessInfoListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

/**
 * Binds one merchant machine per row. The row shows remarks as the name and reservel as the phone,
 * and a call button tinted with the app colour. It also shows the activation time, psam code, a
 * total formatted from outTime, and a deals link that shows the activeStatus count. The call and
 * deals views are child clicks handled by the host.
 */
public class BusinessInfoAdapter extends BaseQuickAdapter<BusinessInfoListModel, BaseViewHolder> {

    public BusinessInfoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessInfoListModel item) {
        try {
            helper.setText(R.id.nametext, StringTool.isNotNull(item.getRemarks()) ? item.getRemarks() : "未实名");
            helper.setText(R.id.phone_text, StringTool.isNotNull(item.getReservel()) ? item.getReservel() : "");
            // Only a null reservel hides the call button. An empty one still shows it, beside an
            // empty phone text.
            if (item.getReservel() == null){
                helper.getView(R.id.call).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.call).setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.call);
                ((AppCompatImageView) helper.getView(R.id.call)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
            }
            helper.setText(R.id.activeTime, "激活时间: " + (StringTool.isNotNull(item.getActiveTime()) ? item.getActiveTime() : ""));
            helper.setText(R.id.psamCode, "机器编码: " + item.getPsamCode());
            // An empty outTime shows "￥0" without calling priceChange.
            helper.setText(R.id.allprice, "￥" + (StringTool.isNotNull(item.getOutTime()) ? StringTool.priceChange(item.getOutTime()) : "0"));
            helper.setTextColor(R.id.dealdetails, Color.parseColor(FinalStaticModel.appColor_0));
            // activeStatus is shown as the count inside the deals link text.
            helper.setText(R.id.dealdetails, "交易数 " + item.getActiveStatus() + " >>");
            helper.addOnClickListener(R.id.dealdetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
