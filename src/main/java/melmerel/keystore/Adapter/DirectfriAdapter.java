/*
 * Binds each MachineTransferSelectfriListModel to one list row: name, phone, registration time,
 * card and the getBlackNum value go into text views, and the avatar comes from the URL in
 * getReserve. Each text field passes through StringTool.isNotNull first, so a missing value is
 * replaced by a placeholder or an empty string rather than written as given.
 */
package melmerel.keystore.Adapter;

import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.MachineTransferSelectfriListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class DirectfriAdapter extends BaseQuickAdapter<MachineTransferSelectfriListModel, BaseViewHolder> {

    public DirectfriAdapter(int layoutResId, List<MachineTransferSelectfriListModel> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MachineTransferSelectfriListModel item) {
        try {
            // Name and card share the same "未实名" fallback; the other text fields fall back to an
            // empty string.
            helper.setText(R.id.nametext, StringTool.isNotNull(item.getRealName()) ? item.getRealName() : "未实名");
            helper.setText(R.id.phone_text, StringTool.isNotNull(item.getPhone()) ? item.getPhone() : "");
            helper.setText(R.id.registTime, StringTool.isNotNull(item.getRegistTime()) ? item.getRegistTime() : "");
            helper.setText(R.id.teachername, StringTool.isNotNull(item.getCard()) ? item.getCard() : "未实名");
            helper.setText(R.id.teacherphone, StringTool.isNotNull(item.getBlackNum()) ? item.getBlackNum() : "");
            // A reserve URL is loaded by Glide with a circle crop; otherwise the bundled default
            // head image is set.
            if (StringTool.isNotNull(item.getReserve())) {
                Glide.with(mContext).load(item.getReserve()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((AppCompatImageView) helper.getView(R.id.headimg));
            } else {
                helper.setImageResource(R.id.headimg, R.drawable.activity_myself_default_headimg);
            }
        } catch (Exception e) {
            // Any exception while binding is only printed, leaving the row with whatever was set
            // before the failure.
            e.printStackTrace();
        }
    }
}
