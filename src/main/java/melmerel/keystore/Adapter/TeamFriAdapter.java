/*
 * Binds one team-member record to each list row. The name falls back to a fixed label when it is
 * empty, and the level badge is tinted by whether the level is above 8. The avatar is loaded
 * round-cropped from a URL, or a default image is shown when the picture string has no "http". Any
 * exception in a row is printed, and the rest of that row's steps are skipped.
 */
package melmerel.keystore.Adapter;

import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.IncomeTeamListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class TeamFriAdapter extends BaseQuickAdapter<IncomeTeamListModel,BaseViewHolder>{

    @SuppressWarnings("unchecked")
    public TeamFriAdapter(int layoutId, List data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeTeamListModel item) {
        try {
            helper.setText(R.id.nametext,StringTool.isNotNull(item.getName())?item.getName():"未实名");
            helper.setText(R.id.levelnum,StringTool.isNotNull(item.getLevel())?item.getLevel():"1");
            // The level is parsed as an integer, so "9" gives the blue background and "8" the
            // orange one. A value that won't parse throws, and the catch below skips the avatar
            // step.
            if(Integer.valueOf(item.getLevel())>8){//等级大于8时使用蓝色背景
                helper.setBackgroundRes(R.id.levelnumll, R.drawable.radiusbnt_full_blue);//其实就是传入bg
            }else{
                helper.setBackgroundRes(R.id.levelnumll, R.drawable.radiusbnt_full_orange);//其实就是传入bg
            }
            if (item.getPicture().indexOf("http")>-1){
                Glide.with(mContext).load(item.getPicture().replace("\\/","/")).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((AppCompatImageView) helper.getView(R.id.headimg));
            }else{
                helper.setImageResource(R.id.headimg,R.drawable.activity_myself_default_headimg);
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
