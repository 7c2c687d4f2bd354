/*
 * Shows promotional images fetched from the server alongside a QR code, and shares a screenshot of
 * that area to WeChat. The QR code encodes a registration link carrying the logged-in user's id
 * and brand id. onCreate registers the WeChat API and draws the QR code, then requests the image
 * list. setSharePicList stores the list, shows the first image and adds one thumbnail per entry
 * with view id 7000 plus its index, so onClick can map a tapped thumbnail back to the list. The
 * share button adds a DialogShare whose IDialogShare callbacks set shareType before
 * wechatImageShare captures and sends the screenshot.
 */
package melmerel.keystore.UIActivity.MakeCard;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.RecommendMakeCardListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.RecommendMakeCardModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIFragment.Dialog.DialogShare;
import melmerel.keystore.UIFragment.Dialog.IDialogShare;

/**
 * 推荐办卡界面
 * */

public class RecommendMakeCardActivity extends AppCompatActivity implements View.OnClickListener,IDialogShare {
    /**
     * Filled from each successful response; entry i holds the URL for the thumbnail whose view id
     * is 7000+i.
     */
    private List<RecommendMakeCardListModel> mRecommendMakeCardListModel = new ArrayList<>();
    //登录用户信息
    private UserLoginModel mLoginUserModel;
    //提示框
    private PromptDialog promptDialog;
    //微信对象
    private IWXAPI wxApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendmc);
        // Read before initView because both the QR link and the image request use this user's ids.
        mLoginUserModel = UserLoginModel.getInstance();
        initView();
        // Runs after initView so promptDialog and the views touched in the response handlers
        // already exist.
        getSharePicList();
    }

    private void initView(){
        //向微信平台注册应用
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        // Registers with the same id passed to createWXAPI; wxApi is later used by
        // wechatImageShare to send requests.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 提示框
        promptDialog = new PromptDialog(this);
        //设置自定义属性
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(1000);
        findViewById(R.id.returndescend).setOnClickListener(this);
        findViewById(R.id.trunon).setOnClickListener(this);
        findViewById(R.id.trunoff).setOnClickListener(this);
        findViewById(R.id.sharebnt).setOnClickListener(this);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
        try {
            // parent_id is the user's id and subordinate_brand the user's brand id, so
            // registrations from the scanned code carry this user as parent. A null bitmap leaves
            // the image view as it is.
            Bitmap qrCodeBitmap = BitmapUtils.create2DCode("https://register.cardapp.example:8080/payment_union/user/register.action?parent_id="+mLoginUserModel.getId()+"&subordinate_brand="+mLoginUserModel.getoBrandId());
            if (qrCodeBitmap != null){
                ((AppCompatImageView)findViewById(R.id.qrCode)).setImageBitmap(qrCodeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取分享图片列表
     *
     *  参数含义                            参数变量
     *  用户ID                              userId
     *  品牌ID                              oBrandId
     * */
    private void getSharePicList(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", mLoginUserModel.getId());
        // The brand id here comes from FinalStaticModel, while the QR link uses the brand id of
        // the logged-in user.
        params.put("oBrandId", FinalStaticModel.oBrandId);
        SampleApplication.getInstance().getMyOkHttp().post().url("https://api.cardapp.example/payment_union/FxTest/selectBankUrlIos.action").params(params).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                setSharePicList(response);
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Toast.makeText(RecommendMakeCardActivity.this,"请求超时,请稍后再试！",Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void setSharePicList(JSONObject object){
        try {
            // getString renders a JSON null as the text "null", so this check treats a null data
            // field as a failure.
            if (object.getString("msg").equals("1") && !object.getString("data").equals("null")){
                // Re-enables the two buttons that the failure branch below makes unclickable.
                findViewById(R.id.sharebnt).setClickable(true);
                findViewById(R.id.trunon).setClickable(true);
                Gson gson = new Gson();
                // The whole response is parsed into RecommendMakeCardModel and its data entries
                // are appended to the list; the first entry becomes the large image.
                RecommendMakeCardModel mRecommendMakeCardModel = gson.fromJson(object.toString(),RecommendMakeCardModel.class);
                mRecommendMakeCardListModel.addAll(mRecommendMakeCardModel.getData());
                //获取第一张图片使其显示
                setRealSharePic(mRecommendMakeCardModel.getData().get(0).getUrl());
                //获取当前屏幕密度
                DisplayMetrics dm = new DisplayMetrics();
                // Density converts the 80×120 dp thumbnail size to pixels; for example, density
                // 3.0 gives 240×360 px. topMargin 10 is in raw pixels.
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                LinearLayout ll = findViewById(R.id.picll);
                for (int i = 0;i < mRecommendMakeCardListModel.size();i++){
                    AppCompatImageView mAImage = new AppCompatImageView(this);
                    mAImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams((int)(80*dm.density), (int)(120*dm.density));
                    llParams.topMargin = 10;
                    mAImage.setLayoutParams(llParams);
                    // onClick subtracts 7000 from this id to find the entry; for example, id 7003
                    // selects index 3.
                    mAImage.setId(i+7000);
                    mAImage.setOnClickListener(this);
                    ll.addView(mAImage);
                    // The reply can arrive after the activity is destroyed, and Glide refuses to
                    // start a load for a destroyed activity.
                    if(!isDestroyed()) {
                        Glide.with(this).load(mRecommendMakeCardListModel.get(i).getUrl()).into(mAImage);
                    }
                }
            }else {
                // Shows the server's msg, hides the loading overlay and makes the share and open
                // buttons unclickable.
                Toast.makeText(this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                findViewById(R.id.loadingll).setVisibility(View.GONE);
                findViewById(R.id.sharebnt).setClickable(false);
                findViewById(R.id.trunon).setClickable(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 根据接口返回获取要获取要显示的图片
     * */
    private void setRealSharePic(String imgurl) {
        try {
            AppCompatImageView ivHead = findViewById(R.id.sharebg);
            //使用方法加载图片
            if(!isDestroyed()) {
                // onResourceReady hides the loading overlay once the image is ready. Both
                // callbacks return false so Glide still sets the drawable or handles the error
                // itself. On failure the overlay stays visible.
                Glide.with(RecommendMakeCardActivity.this).load(imgurl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        findViewById(R.id.loadingll).setVisibility(View.GONE);
                        return false;
                    }
                }).into(ivHead);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 当activity不工作的时候，执行垃圾回收机制
     * */
    @Override
    public void onStop() {
        super.onStop();
        System.gc();
    }
    @Override
    public void cancelShare() {
        // DialogShare is created on the first share tap, and only that dialog calls this back.
        mDialogShare.AnimationGone();
    }

    //分享的内容
    private Bitmap wechatShareBitmap;
    //当前分享动作的类型（朋友圈或联系人）
    private int shareType;
    /**
     * 微信图片分享
     * */
    private void wechatImageShare(){
        // The qrcnt area's drawing cache becomes the shared image. A 35×35 PNG copy is its
        // thumbnail, and shareType picks the target scene.
        try {
            //获取要分享的区域
            View view = findViewById(R.id.qrcnt);
            //开启绘图缓存
            view.setDrawingCacheEnabled(true);
            //重新缓存
            view.buildDrawingCache();
            //分享的内容为该区域的截图
            wechatShareBitmap = view.getDrawingCache();
            //初始化WXImageObject和WXMediaMessage对象
            WXImageObject imgObj = new WXImageObject(wechatShareBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            //设置缩略图
            Bitmap thumBmp = Bitmap.createScaledBitmap(wechatShareBitmap, 35, 35, true);//压缩图片
            // Passing true recycles the scaled copy after encoding; the full bitmap belongs to the
            // view's drawing cache and is not recycled here.
            msg.thumbData = bitmapToByteArray(thumBmp,true);
            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each share request its own transaction
            // string, so a response can be matched to its request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = shareType;
            //调用api接口发送数据到微信
            wxApi.sendReq(req);
            // The loading prompt is dismissed as soon as sendReq returns. Any exception while
            // capturing or sending is shown in a toast instead.
            promptDialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"程序错误！"+e.toString(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * bitmap转byte[]
     * */
    private byte[] bitmapToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect. The bitmap is recycled only
        // after its bytes are written to the stream.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void wechatShare() {
        promptDialog.showLoading("正在打开微信分享...");
        // Scene 0 is WeChat's chat session scene, so the image goes to a contact.
        shareType = 0;
        wechatImageShare();
    }

    @Override
    public void loopShare() {
        promptDialog.showLoading("正在打开微信分享...");
        // Scene 1 is WeChat's timeline scene, so the image is posted to the timeline.
        shareType = 1;
        wechatImageShare();
    }
    //分享图片窗口
    private DialogShare mDialogShare;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //开启页面
            case R.id.trunon:
                // The open and close cases mirror each other: they swap the two icons and show or
                // hide the selection strip and its backdrop.
                AppCompatImageView trunon = findViewById(R.id.trunon);
                AppCompatImageView trunoff = findViewById(R.id.trunoff);
                LinearLayout ll = findViewById(R.id.selectll);
                View bg = findViewById(R.id.selectbg);
                trunon.setVisibility(View.GONE);
                trunoff.setVisibility(View.VISIBLE);
                ll.setVisibility(View.VISIBLE);
                bg.setVisibility(View.VISIBLE);
                break;
            //关闭页面
            case R.id.trunoff:
                AppCompatImageView trunon1 = findViewById(R.id.trunon);
                AppCompatImageView trunoff1 = findViewById(R.id.trunoff);
                LinearLayout ll1 = findViewById(R.id.selectll);
                View bg1 = findViewById(R.id.selectbg);
                trunon1.setVisibility(View.VISIBLE);
                trunoff1.setVisibility(View.GONE);
                ll1.setVisibility(View.GONE);
                bg1.setVisibility(View.GONE);
                break;
            //分享图片
            case R.id.sharebnt:
                // The first tap creates the dialog and adds it to bgfl; later taps reuse it and
                // replay its show animation.
                if (mDialogShare == null){
                    mDialogShare = new DialogShare(this,this);
                    FrameLayout fl = findViewById(R.id.bgfl);
                    fl.addView(mDialogShare);
                }else {
                    mDialogShare.AnimationVisible();
                }
                break;
            //底部小图点击
            case 7000:
            case 7001:
            case 7002:
            case 7003:
            case 7004:
            case 7005:
            case 7006:
            case 7007:
            case 7008:
            case 7009:
            case 7010:
            case 7011:
            case 7012:
            case 7013:
            case 7014:
            case 7015:
            case 7016:
            case 7017:
            case 7018:
            case 7019:
                findViewById(R.id.loadingll).setVisibility(View.VISIBLE);
                setRealSharePic(mRecommendMakeCardListModel.get(v.getId()-7000).getUrl());
                break;
            //回退按钮
            case R.id.returndescend:
                finish();
                break;
        }
    }
}
