/*
 * Shows the signed-in user's account details and lets the user replace the avatar or open the
 * nickname editor. Every displayed value comes from the shared UserLoginModel instance. The avatar
 * flow runs picker, then crop, then upload. onViewClicked opens the image picker with request code
 * 188. onActivityResult loads the cropped file as a bitmap and stores it Base64-encoded in
 * base64Bitmap. getChangeHeadimg posts that string, and on success setChangeHeadimg shows the
 * returned image and writes it back to the login model and the local user table.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataHelper.UserInfoHelper;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.SQLLite.UserInfoModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.DataTool.Base64Util;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;

public class MyselfSettingAccInfoActivity extends AppCompatActivity {

    /**
     * Process-wide login singleton: initView and onStart read every shown field from it, and
     * setChangeHeadimg writes the new picture into it.
     */
    private UserLoginModel mLoginUserModel;
    /**
     * Holds the encoded cropped avatar between the Glide bitmap callback and the upload; it must
     * be set before getChangeHeadimg runs, because the request sends it as imgdata.
     */
    private String base64Bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myselfsetting_accinfo);
        ButterKnife.bind(this);
        // Must be assigned before initView, which reads it on almost every line.
        mLoginUserModel = UserLoginModel.getInstance();
        initView();
    }

    @Override
    public void onStart() {
        // Re-reads the nickname each time the screen becomes visible, so a nickname changed in the
        // shared model while another screen was on top shows up on return.
        super.onStart();
        ((TextView) findViewById(R.id.nametext)).setText(mLoginUserModel.getNickName());
    }



    /**
     * Fills the header and labels once. The card number is masked as its first 4 characters plus
     * its characters 16 and 17, so "110101199001011234" shows "1101 **** **** **** 34". The
     * account number keeps its first and last 3 characters, so "13812345678" shows "138****678". A
     * card shorter than 18 characters throws here, and the catch then skips every later line.
     */
    private void initView(){
        try {
            // Each of the four views gets the same left-to-right gradient built from the two app
            // colours.
            findViewById(R.id.headbg).setBackground(new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}
            ));
            findViewById(R.id.leftbg).setBackground(new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}
            ));
            findViewById(R.id.leftbg2).setBackground(new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}
            ));
            findViewById(R.id.leftbg3).setBackground(new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}
            ));


            ((TextView) findViewById(R.id.realName)).setText(!StringTool.isNotNull(mLoginUserModel.getRealName()) ? "未实名" : mLoginUserModel.getRealName());

            ((TextView) findViewById(R.id.cardnum)).setText(!StringTool.isNotNull(mLoginUserModel.getCard()) ? "" : mLoginUserModel.getCard().substring(0,4) + " **** **** **** " + mLoginUserModel.getCard().substring(16,18));
            ((TextView) findViewById(R.id.alipayname)).setText(!StringTool.isNotNull(mLoginUserModel.getBlackAccountName()) ? "未实名" : mLoginUserModel.getBlackAccountName());
            ((TextView) findViewById(R.id.alipayphone)).setText(!StringTool.isNotNull(mLoginUserModel.getBlackNum()) ? "" : mLoginUserModel.getBlackNum().substring(0,3) + "****" + mLoginUserModel.getBlackNum().substring(mLoginUserModel.getBlackNum().length() - 3));
            ((TextView) findViewById(R.id.registTime)).setText(mLoginUserModel.getRegistTime());

            // With no stored picture URL, the layout's default image stays.
            if (mLoginUserModel.getUserPicture() != null) {
                Glide.with(this).load(mLoginUserModel.getUserPicture()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((AppCompatImageView) findViewById(R.id.shapecircle));
            }
        }catch (Exception e){
            // Any failure only logs, so fields set after the failing line stay at their layout
            // defaults.
            e.printStackTrace();
        }
    }

    /**
     *
     * 获取更换头像的返回
     *
     *
     * */
    private void getChangeHeadimg(){
        // Sends the user id and the Base64 image as form fields; tag(this) tags the request with
        // this activity.
        Map<String, String> params = new HashMap<>();
        params.put("userId",mLoginUserModel.getId());
        params.put("imgdata",base64Bitmap);
        ((PostBuilder)SampleApplication.getInstance().getMyOkHttp().post().url("https://api.example/payment_union/pic/upload.action")).params(params).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The JSON body goes to setChangeHeadimg, which decides from its msg field whether
                // the upload took effect.
                setChangeHeadimg(response);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only a toast with the status code appears; the avatar and the stored data stay
                // unchanged.
                Toast.makeText(MyselfSettingAccInfoActivity.this,"请求超时,请稍后再试！" + statusCode,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     *
     *
     *设置头像
     *
     *
     **/
    private void setChangeHeadimg(JSONObject response){
        try{
            // Only msg equal to "1" counts as success; any other value leaves everything as it
            // was, and a missing key throws into the catch.
            if(response.getString("msg").equals("1")){
                // The data field is the new image location, used for display, for the login model
                // and for the database row.
                Glide.with(this).load(response.getString("data")).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((AppCompatImageView) findViewById(R.id.shapecircle));
                // Updates the in-memory model first, so other screens see the new picture even if
                // the database step below fails.
                mLoginUserModel.setUserPicture(response.getString("data"));
                // Opens the local user table for the lookup and update that follow.
                UserInfoHelper mUserHelper = UserInfoHelper.getInstance(this, 2);
                mUserHelper.openReadLink();
                if(mUserHelper != null) {
                    // Rows are kept per phone (their userId column is a list index, not the user's id).
                    ArrayList<UserInfoModel> mPublicArray = mUserHelper.query("userPhone=" + mLoginUserModel.getPhone());
                    // Only the first row matching the phone is changed; an empty result throws
                    // IndexOutOfBoundsException into the catch, leaving the table untouched.
                    mPublicArray.get(0).setUserImg(response.getString("data"));
                    mUserHelper.update(mPublicArray.get(0),"userPhone=" + mLoginUserModel.getPhone());
                    // Skipped when any earlier step throws, so the link then stays open.
                    mUserHelper.closeLink();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            super.onActivityResult(requestCode, resultCode, data);
            // Cancelled or failed picks return a code other than RESULT_OK and do nothing.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // 188 is the request code passed to forResult in onViewClicked; the two must
                    // match.
                    case 188:
                        // 图片、视频、音频选择结果回调
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // Only the first selected item is used; an empty list does nothing.
                        if(selectList.size() > 0) {
                            // Only cropped results are uploaded; an uncropped pick is ignored.
                            if (selectList.get(0).isCut()) {//结果已经是处理过的
                                // Glide decodes the crop file off the main thread, and the upload
                                // starts only once the bitmap is ready.
                                Glide.with(MyselfSettingAccInfoActivity.this).asBitmap().load(selectList.get(0).getCutPath()).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                        // Encodes just before getChangeHeadimg, which reads
                                        // base64Bitmap.
                                        base64Bitmap = Base64Util.bitmapToBase64(resource);
                                        getChangeHeadimg();
                                    }
                                });
                            }
                        }
                        break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.headimgll, R.id.nametextll, R.id.returndescend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headimgll://修改头像
                // Opens the gallery for single-image picking, with the camera enabled,
                // compression, and a fixed 1:1 crop with a circular dim layer; the result comes
                // back to onActivityResult under code 188.
                PictureSelector.create(MyselfSettingAccInfoActivity.this).openGallery(PictureMimeType.ofImage()).imageSpanCount(4).selectionMode(1).previewImage(true).isCamera(true).compress(true).imageFormat(".png").isZoomAnim(true).sizeMultiplier(0.5f).enableCrop(true).withAspectRatio(1,1).freeStyleCropEnabled(false).circleDimmedLayer(true).showCropFrame(false).showCropGrid(false).minimumCompressSize(100).synOrAsy(true).rotateEnabled(false).scaleEnabled(true).isDragFrame(false).forResult(188);
                break;
            case R.id.nametextll://修改昵称
                // Opening the editor leaves this screen on the back stack, and onStart refreshes
                // the nickname on return.
                startActivity(new Intent(this,ChangeNickNameActivity.class));
                break;
            case R.id.returndescend:
                // Back button closes the screen.
                finish();
                break;
        }
    }


}
