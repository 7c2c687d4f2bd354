/*
 * Binds one stored user account per row of a BaseQuickAdapter list. It shows the name or a
 * placeholder, a masked phone number, a round avatar or the default image, and a selection marker
 * for the account whose login state is 1. Taps on the delete button and on the row are routed to
 * the host's child-click listener.
 */
package melmerel.keystore.Adapter;

import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.SQLLite.UserInfoModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class AccSettingAccMgrAdapter extends BaseQuickAdapter<UserInfoModel, BaseViewHolder> {

    public AccSettingAccMgrAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoModel item) {
        try {
            // Registering these views as child clicks delivers their taps to the adapter's
            // OnItemChildClickListener with the row position.
            helper.addOnClickListener(R.id.btn_delete);
            helper.addOnClickListener(R.id.ll_item);

            helper.setText(R.id.nametext, StringTool.isNotNull(item.getUserName()) ? item.getUserName() : "未实名");
            // Keeps the first three and the last four of eleven characters: "13812345678" becomes
            // "138*****5678". A phone shorter than 11 characters throws here, and the catch skips
            // the rest of this row.
            helper.setText(R.id.phone_text, item.getUserPhone().substring(0, 3) + "*****" + item.getUserPhone().substring(7, 11));

            if (item.getUserImg() != null){
                // CircleCrop crops the loaded image to a circle before it is placed in the head
                // image view.
                Glide.with(mContext).load(item.getUserImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((AppCompatImageView) helper.getView(R.id.headimg));
            }else{
                helper.setImageResource(R.id.headimg, R.drawable.activity_myself_default_headimg);
            }

            // Every value other than 1 hides the marker, so a recycled row never keeps a marker
            // from an earlier account.
            switch (item.getLoginState()){
                case 1:
                    helper.setVisible(R.id.selectbnt, true);
                    break;
                default:
                    helper.setVisible(R.id.selectbnt, false);
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
