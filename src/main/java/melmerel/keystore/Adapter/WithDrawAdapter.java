/*
 * Builds and fills the pages of a banner that shows four income categories, one per position.
 * createView inflates the page layout, stores its six text views in instance fields and tints the
 * page background with the app colour. onBind then writes one category's figures into those same
 * fields, so it needs createView to have run first. Otherwise the fields are null and the
 * exception is caught and printed. Each category has its own title, settlement label, available
 * amount, total, frozen amount and time.
 */
package melmerel.keystore.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ms.banner.holder.BannerViewHolder;

import melmerel.keystore.DataBase.DataModel.InterFace.WithDrawModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class WithDrawAdapter implements BannerViewHolder<WithDrawModel> {
    private static final String TAG = "WithDrawActivity";
    /**
     * These fields are shared state set by createView and read by onBind. They only ever point at
     * the labels of the most recently inflated view.
     */
    private TextView canWithDraw,freezeIncome,allIncome,withDrawState,withdrawTitle,freezeTime;


    @Override
    public View createView(Context context) {
        // With a null parent, layout params declared on the layout's root element are not applied
        // at inflate time.
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw,null);
        canWithDraw = view.findViewById(R.id.canwithdraw);
        freezeIncome = view.findViewById(R.id.freezeincome);
        allIncome = view.findViewById(R.id.allincome);
        withDrawState = view.findViewById(R.id.withdrawstate);
        withdrawTitle = view.findViewById(R.id.withdrawtitle);
        freezeTime = view.findViewById(R.id.freezetime);
        // Color.parseColor throws IllegalArgumentException on a badly formed colour string.
        // SRC_ATOP paints the colour only where the background drawable is already opaque, so its
        // shape is kept.
        view.findViewById(R.id.withdrawbg).getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
        return view;
    }

    @Override
    public void onBind(Context context, int position, WithDrawModel data) {
        // Position 0 is activation income, 1 is upgrade income, 2 is profit-share income and 3 is
        // card income. Positions above 3 leave the page with the layout's default text.
        switch (position){
            case 0:
                try {
                    withdrawTitle.setText("激活返现");
                    // A status of 0 shows the first settlement label. Any other value shows the
                    // second.
                    withDrawState.setText(data.getActiveStatus()==0?"秒结":"月结");
                    canWithDraw.setText(data.getActive());
                    allIncome.setText(StringTool.priceChange(data.getAllActive()));
                    // Only the profit-share page (position 2) shows a real frozen amount. This
                    // page always shows "0.00".
                    freezeIncome.setText("0.00");
                    freezeTime.setText(data.getActiveTime());
                }catch (Exception e){e.printStackTrace();}
                break;
            case 1:
                try {
                    withdrawTitle.setText("升级代理返现");
                    withDrawState.setText(data.getRecommendStatus()==0?"秒结":"月结");
                    canWithDraw.setText(data.getRecommend());
                    allIncome.setText(StringTool.priceChange(data.getAllRecommend()));
                    freezeIncome.setText("0.00");
                    freezeTime.setText(data.getRecommendTime());
                }catch (Exception e){e.printStackTrace();}
                break;
            case 2:
                try {
                    withdrawTitle.setText("分润返现");
                    withDrawState.setText(data.getProfitStatus()==0?"秒结":"月结");
                    canWithDraw.setText(data.getProfit());
                    allIncome.setText(StringTool.priceChange(data.getAllProfit()));
                    freezeIncome.setText(data.getDongjieProfit());
                    freezeTime.setText(data.getProfitTime());
                }catch (Exception e){e.printStackTrace();}
                break;
            case 3:
                try {
                    withdrawTitle.setText("办卡返现");
                    // The card page always uses the first settlement label and never sets
                    // freezeTime, so that label keeps the layout's text.
                    withDrawState.setText("秒结");
                    // Null amounts show "0.00" directly and are never passed to priceChange.
                    canWithDraw.setText(data.getBankProfit()==null?"0.00":StringTool.priceChange(data.getBankProfit()));
                    allIncome.setText(data.getAllBank()==null?"0.00":StringTool.priceChange(data.getAllBank()));
                    freezeIncome.setText("0.00");
                }catch (Exception e){e.printStackTrace();}
                break;
            default:
                break;
        }
    }
}
