/*
 * Builds the invite-friends screen and shares a snapshot of it on WeChat. The screen shows the
 * user's referral code, name, phone and a QR code for a registration link, laid over a background
 * picked from server-supplied templates. onCreate fills the static views, then requests the
 * template list. The response fills mRecommendMakeCardListModel, loads the first template as the
 * share background and adds one clickable thumbnail per template, whose view id encodes its list
 * index. The share dialog calls back through IDialogShare, which sets shareType and captures the
 * qrcnt view as the image to send.
 */
package melmerel.keystore.UIActivity.Home;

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
import android.widget.TextView;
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
import melmerel.keystore.DataBase.DataModel.InterFace.SelectInvitingLogoModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIFragment.Dialog.DialogShare;
import melmerel.keystore.UIFragment.Dialog.IDialogShare;

/**
 * 邀请好友页面
 */
public class InviteFriendsActivity extends AppCompatActivity implements View.OnClickListener, IDialogShare {
    private static final String TAG = "InviteFriendsActivity";
    private UserLoginModel mLoginUserModel;        //用户信息
    /**
     * Templates in the order the server returned them; each thumbnail's view id is 7000 plus its
     * index in this list.
     */
    private List<RecommendMakeCardListModel> mRecommendMakeCardListModel = new ArrayList<>();         //推荐拼图模板
    private IWXAPI wxApi;
    private PromptDialog promptDialog;
    /**
     * Scene for the next share, set by wechatShare or loopShare right before wechatImageShare
     * reads it.
     */
    private int shareType;
    /**
     * Drawing-cache bitmap of the qrcnt view, captured at share time.
     */
    private Bitmap wechatShareBitmap;
    /**
     * Share dialog, created on the first sharebnt tap and reused afterwards; cancelShare relies on
     * it already existing.
     */
    private DialogShare mDialogShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriends);
        mLoginUserModel = UserLoginModel.getInstance();
        // initView runs before the request: it creates wxApi and promptDialog for the share
        // callbacks and attaches the click listeners.
        initView();
        getSharePicList();
    }



    /**
     * 初始化view
     */
    private void initView() {
        // Uses the title from the intent when one is given; otherwise the layout's own title text
        // stays.
        if (getIntent().getStringExtra("title") != null)
            ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false).
                round(3).loadingDuration(1000);
        findViewById(R.id.returndescend).setOnClickListener(this);
        findViewById(R.id.trunon).setOnClickListener(this);
        findViewById(R.id.trunoff).setOnClickListener(this);
        findViewById(R.id.sharebnt).setOnClickListener(this);
        ((TextView) findViewById(R.id.invitecode)).setText("推荐码：" + mLoginUserModel.getReserveTwo());
        ((TextView) findViewById(R.id.invitename)).setText("推荐人：" +
                (StringTool.isNotNull(mLoginUserModel.getNickName()) ? mLoginUserModel.getNickName() : ""));
        ((TextView) findViewById(R.id.invitephone)).setText("手机号码：" +
                mLoginUserModel.getPhone());
        // Header background is a left-to-right gradient between the two app colour strings.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        try {
            // The QR code encodes a registration link carrying this user's id as the parent id and
            // the user's brand id; on a WriterException or a null bitmap, the image view keeps its
            // layout content.
            Bitmap bitmap = BitmapUtils.create2DCode("https://register.example:8080/payment_union/user/register.action?parent_id="
                    + mLoginUserModel.getId() + "&subordinate_brand=" + mLoginUserModel.getoBrandId());
            if (bitmap != null) {
                ((AppCompatImageView) findViewById(R.id.qrCode)).setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取推荐拼图模板背景图
     */
    private void getSharePicList() {
        // The request body pairs the user id with the app's fixed brand id.
        Map<String, String> params = new HashMap<>();
        params.put("userId", mLoginUserModel.getId());
        params.put("oBrandId", FinalStaticModel.oBrandId);
        // The request is tagged with this activity; a response goes to setSharePicList, and a
        // failure only shows a toast with the status code.
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/test/selectInvitingLogo.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSharePicList(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(InviteFriendsActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 更新拼图模板背景图view
     */
    private void setSharePicList(JSONObject response) {
        try {
            // Success needs msg equal to "1" and data that is not the text "null"; anything else
            // hides the loading overlay and makes sharebnt and trunon unclickable, so neither
            // sharing nor the template list can be opened without a background.
            if (response.get("msg").equals("1") && !response.get("data").equals("null")) {               //有图
                findViewById(R.id.sharebnt).setClickable(true);
                findViewById(R.id.trunon).setClickable(true);
                Gson gson = new Gson();
                SelectInvitingLogoModel mSelectInvitingLogoModel = gson.fromJson(response.get("data").toString(),
                        SelectInvitingLogoModel.class);
                // Templates are kept so a thumbnail tap can look up its image address by index.
                mRecommendMakeCardListModel.addAll(mSelectInvitingLogoModel.getList());
                // The first template becomes the initial share background; the loading overlay
                // clears once Glide reports that image ready.
                setRealSharePic(mSelectInvitingLogoModel.getList().get(0).getUrl());
                DisplayMetrics metrics =new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                LinearLayout picll = findViewById(R.id.picll);
                for (int i = 0; i < mRecommendMakeCardListModel.size(); i++) {                             //拼图更多图
                    AppCompatImageView otherPic = new AppCompatImageView(this);
                    otherPic.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Each thumbnail is 80 by 120 density-independent pixels scaled by screen
                    // density, so 160 by 240 px at density 2.0; the top margin of 10 is in raw
                    // pixels.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (80 * metrics.density), (int) (120 * metrics.density));
                    lp.topMargin = 10;
                    otherPic.setLayoutParams(lp);
                    // Id 7000 + i lets onClick map a tap back to list index i; the third
                    // thumbnail, for example, gets id 7002.
                    otherPic.setId(i + 7000);
                    otherPic.setOnClickListener(this);
                    picll.addView(otherPic);
                    // Glide.with rejects a destroyed activity, and this response can arrive after
                    // the screen has closed.
                    if (!isDestroyed())
                        Glide.with(this)
                                .load(mRecommendMakeCardListModel.get(i).getUrl())
                                .into(otherPic);
                }

            } else {                                                                //没图
                findViewById(R.id.loadingll).setVisibility(View.GONE);
                findViewById(R.id.sharebnt).setClickable(false);
                findViewById(R.id.trunon).setClickable(false);
            }
        } catch (Exception e) {
            // Any parse or lookup failure is only logged, leaving the views as they stood at the
            // failing step.
            e.printStackTrace();
        }
    }


    /**
     * 设置真正的分享图
     */
    private void setRealSharePic(String imgurl) {
        try {
            // Called for the first template and again on each thumbnail tap; the loadingll overlay
            // stays visible until onResourceReady hides it.
            AppCompatImageView sharebg = (AppCompatImageView) findViewById(R.id.sharebg);
            if (!isDestroyed())
                Glide.with(this)
                        .load(imgurl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure itself; loadingll
                                // stays shown, since only the success path hides it.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ((LinearLayout) findViewById(R.id.loadingll)).setVisibility(View.GONE);
                                // Returning false lets Glide still put the image into sharebg
                                // after the overlay is hidden.
                                return false;
                            }
                        })
                        .into(sharebg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Requests a garbage collection each time the screen stops; the VM may ignore the request.
        System.gc();
    }


    /**
     * 微信图片分享
     * shareType,0分享微信消息，1分享微信朋友圈
     */
    private void wechatImageShare() {
        try {
            // The shared image is whatever qrcnt currently draws: the chosen background with the
            // referral text and the QR code.
            View view = findViewById(R.id.qrcnt);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            // The cached bitmap becomes the full-size image of the message.
            wechatShareBitmap = view.getDrawingCache();
            WXImageObject imgObj = new WXImageObject(wechatShareBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The thumbnail is a separate 35 by 35 copy; bitmapToByteArray encodes it as PNG and
            // recycles it, leaving the full snapshot untouched.
            Bitmap thumBitmap = Bitmap.createScaledBitmap(wechatShareBitmap, 35, 35, true);
            msg.thumbData = bitmapToByteArray(thumBitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // wechatShare or loopShare set the scene just before this call.
            req.scene = shareType;
            wxApi.sendReq(req);
            // The loading dialog shown by the callbacks closes as soon as the request is handed to
            // WeChat.
            promptDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while capturing or sending is shown as a toast with the exception text.
            Toast.makeText(this, "程序错误！" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //Bitmap转PNG字节数组
    private byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens only after compress has read the pixels; callers passing true must
            // not use the bitmap afterwards.
            bitmap.recycle();
        }
        // The bytes are taken before close; closing a ByteArrayOutputStream has no effect, so the
        // catch only logs.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.trunon:                                   //选择分享打开模板列表
                // trunon and trunoff swap visibility so only one toggle shows at a time, and the
                // template list and its backdrop open together.
                findViewById(R.id.trunon).setVisibility(View.GONE);
                findViewById(R.id.trunoff).setVisibility(View.VISIBLE);
                findViewById(R.id.selectll).setVisibility(View.VISIBLE);
                findViewById(R.id.selectbg).setVisibility(View.VISIBLE);
                break;
            case R.id.trunoff:                                  //选择分享关闭模板列表
                findViewById(R.id.trunon).setVisibility(View.VISIBLE);
                findViewById(R.id.trunoff).setVisibility(View.GONE);
                findViewById(R.id.selectll).setVisibility(View.GONE);
                findViewById(R.id.selectbg).setVisibility(View.GONE);
                break;
            case R.id.sharebnt:                                 //点击分享按钮，显示分享view
                // Created and attached to bgfl on the first tap only; later taps just replay its
                // show animation.
                if (mDialogShare == null) {
                    mDialogShare = new DialogShare(this, this);
                    ((FrameLayout) findViewById(R.id.bgfl)).addView(mDialogShare);
                } else {
                    mDialogShare.AnimationVisible();
                }
                break;
            // These cases cover thumbnail ids 7000 to 7019, so only the first 20 templates react
            // to taps; the id minus 7000 is the list index, so 7004 loads template 4.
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
                // The overlay is shown here and hidden again when the new background is ready.
                findViewById(R.id.loadingll).setVisibility(View.VISIBLE);
                setRealSharePic(mRecommendMakeCardListModel.get(v.getId() - 7000).getUrl());
                break;
        }
    }

    @Override
    public void wechatShare() {
        promptDialog.showLoading("正在打开微信分享...");
        // WXSceneSession sends to a single chat; it is set before the capture because
        // wechatImageShare reads shareType.
        shareType = SendMessageToWX.Req.WXSceneSession;
        wechatImageShare();
    }

    @Override
    public void loopShare() {
        promptDialog.showLoading("正在打开微信分享...");
        // WXSceneTimeline posts to Moments, following the same order as wechatShare.
        shareType = SendMessageToWX.Req.WXSceneTimeline;
        wechatImageShare();
    }


    @Override
    public void cancelShare() {
        // Only the dialog calls this, so mDialogShare has already been created by then.
        mDialogShare.AnimationGone();
    }
}
