/*
 * Shows a list of indirect friends. Each row gets the real name, phone and registration time, plus
 * an avatar loaded from the reserve field when that field has a value.
 */
package melmerel.keystore.Adapter;

import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.IndirectfriListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class IndirectfriAdapter extends BaseQuickAdapter<IndirectfriListModel, BaseViewHolder> {

    public IndirectfriAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndirectfriListModel item) {
        try {
            // Rows without a real name show the not-verified placeholder text.
            helper.setText(R.id.nametext, StringTool.isNotNull(item.getRealName())?item.getRealName():"未实名");
            helper.setText(R.id.phone_text, item.getPhone());
            helper.setText(R.id.timetext, item.getRegistTime());
            // A non-empty reserve value is used as the image source, and Glide loads it into the
            // head view cropped to a circle. Otherwise the bundled default head drawable is shown,
            // so a recycled row does not keep another friend's avatar.
            if (StringTool.isNotNull(item.getReserve())) {
                Glide.with(mContext).load(item.getReserve()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((AppCompatImageView) helper.getView(R.id.headimg));
            } else {
                helper.setImageResource(R.id.headimg, R.drawable.activity_myself_default_headimg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
