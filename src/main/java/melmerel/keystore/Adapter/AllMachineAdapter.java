/*
 * Binds one machine per row. The row shows its reserve and psam code, and a term-status label
 * whose background depends on the status text. An activation-state label sets its own text colour
 * and decides which action buttons appear. Each visible action button is registered as a child
 * click, so the host handles transfer, reset, activate, return details, delete and row taps.
 */
package melmerel.keystore.Adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.AllMachineListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class AllMachineAdapter extends BaseQuickAdapter<AllMachineListModel, BaseViewHolder> {

    public AllMachineAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllMachineListModel item) {
        try {

            helper.addOnClickListener(R.id.btn_delete);
            helper.addOnClickListener(R.id.ll_item);

            // stt is reused: first for the term-status text, then overwritten with the activation
            // label that is set at the end.
            String stt = "";
            helper.setText(R.id.reserve, item.getReserve());
            helper.setText(R.id.psamCode, item.getPsamCode());
            stt = StringTool.isNotNull(item.getTermStatus()) ? item.getTermStatus() : "";
            helper.setText(R.id.termStatus, stt);

            // Comparing from the literal lets a null status fall through to the third background
            // without throwing.
            if ("已到期".equals(item.getTermStatus())){
                helper.setBackgroundRes(R.id.termStatus, R.drawable.activity_activateday_g);
            }else if("已激活".equals(item.getTermStatus())){
                helper.setBackgroundRes(R.id.termStatus, R.drawable.activity_activateday_o);
            }else{
                helper.setBackgroundRes(R.id.termStatus, R.drawable.activity_activateday_b);
            }

            // Each branch sets the visibility of all four action views, so a recycled row never
            // keeps buttons from an earlier machine. Status 1 shows transfer, and also return
            // details when type is not empty. Status 2 shows only reset. Any other value shows
            // activate and transfer.
            switch (item.getActiveStatus()){
                case 1:
                    stt = "已激活";
                    helper.setTextColor(R.id.state, Color.parseColor("#569cff"));
                    if (StringTool.isNotNull(item.getType())){
                        helper.getView(R.id.returndetails).setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.returndetails);
                    }else{
                        helper.getView(R.id.returndetails).setVisibility(View.GONE);
                    }
                    helper.getView(R.id.transfer).setVisibility(View.VISIBLE);
                    helper.getView(R.id.reset).setVisibility(View.GONE);
                    helper.getView(R.id.activate).setVisibility(View.GONE);
                    helper.addOnClickListener(R.id.transfer);
                    break;
                case 2:
                    stt = "未达标";
                    helper.setTextColor(R.id.state, Color.parseColor("#FDAC39"));
                    helper.getView(R.id.reset).setVisibility(View.VISIBLE);
                    helper.getView(R.id.transfer).setVisibility(View.GONE);
                    helper.getView(R.id.activate).setVisibility(View.GONE);
                    helper.getView(R.id.returndetails).setVisibility(View.GONE);
                    helper.addOnClickListener(R.id.reset);
                    break;
                default:
                    stt = "未激活";
                    helper.setTextColor(R.id.state, Color.parseColor("#569cff"));
                    helper.getView(R.id.reset).setVisibility(View.GONE);
                    helper.getView(R.id.activate).setVisibility(View.VISIBLE);
                    helper.getView(R.id.returndetails).setVisibility(View.GONE);
                    helper.getView(R.id.transfer).setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.activate);
                    helper.addOnClickListener(R.id.transfer);
                    break;
            }

            // The state text is set after the switch, so it always shows the label chosen there.
            helper.setText(R.id.state, stt);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
