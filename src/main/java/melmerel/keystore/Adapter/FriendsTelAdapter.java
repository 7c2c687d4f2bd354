/*
 * Binds FriendsTelListModel rows for a contact list: name, verification icon, round avatar, a
 * tinted call button, an optional edit button and a membership badge. canEdit is fixed at
 * construction and decides for every row whether the edit button shows and reports clicks. Call
 * and edit taps are registered as child clicks, so the hosting screen handles them through the
 * adapter's child-click listener. The badge text and its background both come from getReserve.
 */
package melmerel.keystore.Adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.FriendsTelListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class FriendsTelAdapter extends BaseQuickAdapter<FriendsTelListModel, BaseViewHolder> {
    private boolean canEdit;

    public FriendsTelAdapter(int layoutResId, List<FriendsTelListModel> data, boolean canEdit) {
        super(layoutResId, data);
        this.canEdit = canEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsTelListModel item) {
        try {

            helper.setText(R.id.nametext, StringTool.isNotNull(item.getRealName()) ? item.getRealName() : "未实名");
            if (item.getRealName() == null) {
                helper.setImageResource(R.id.realnameimg, R.drawable.activity_myself_unapprove);
            } else {
                helper.setImageResource(R.id.realnameimg, R.drawable.activity_myself_approve);
            }
            // getReserveTwo holds the avatar URL; a null value falls back to the default head
            // image.
            if (item.getReserveTwo() != null) {
                Glide.with(mContext).load(item.getReserveTwo()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((AppCompatImageView) helper.getView(R.id.headimg));
            } else {
                helper.setImageResource(R.id.headimg, R.drawable.activity_myself_default_headimg);
            }
            ((AppCompatImageView) helper.getView(R.id.call)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
            // Registering the id makes taps on the call icon reach the adapter's child-click
            // listener instead of the row click.
            helper.addOnClickListener(R.id.call);
            if (canEdit) {
                helper.setVisible(R.id.edit, true);
                helper.addOnClickListener(R.id.edit);
            } else {
                helper.setVisible(R.id.edit, false);
            }
            helper.setText(R.id.levelname, item.getReserve());
            // Three exact badge names pick the bronze, silver and gold backgrounds, and any other
            // text gets the default background. A null reserve makes the switch throw, which the
            // catch below only logs.
            switch (item.getReserve()) {
                case "铜牌会员":
                    helper.setBackgroundRes(R.id.viplevel, R.drawable.gradualchange_fullradius_bronze);
                    break;
                case "银牌会员":
                    helper.setBackgroundRes(R.id.viplevel, R.drawable.gradualchange_fullradius_silver);
                    break;
                case "金牌会员":
                    helper.setBackgroundRes(R.id.viplevel, R.drawable.gradualchange_fullradius_gold);
                    break;
                default:
                    helper.setBackgroundRes(R.id.viplevel, R.drawable.gradualchange_fullradius_withdraw);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
