/*
 * Shows the details of one merchant activity passed in through the intent, and lets the user share
 * a link to it on WeChat. onCreate binds the clicks, registers the WeChat API, prepares the
 * loading dialog and fills the views from the parcelled model. The click handler then either
 * toggles the share panel or sets the share scene before calling wechatLinkShare. wechatLinkShare
 * reads that scene and the same model to build and send the request.
 */
package melmerel.keystore.UIActivity.Home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.DataBase.DataModel.InterFace.FindMerchantsListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.BitmapTool;

/**
 * 主页-活动详情
 */
public class HomeActivateActivity extends AppCompatActivity {
    /**
     * WeChat API handle, created and registered once in onCreate; wechatLinkShare sends its
     * request through it.
     */
    private IWXAPI wxApi;
    private PromptDialog promptDialog;
    /**
     * Scene for the next share, written by the click handler right before wechatLinkShare reads
     * it.
     */
    private int shareType;
    private FindMerchantsListModel mFindMerchantsListModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeactivate);
        // Binding must come after setContentView so the ids in the @OnClick annotation resolve to
        // inflated views.
        ButterKnife.bind(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false).
                round(3).loadingDuration(1000);
        // Model parcelled by the caller under the "details" key; when it is absent, the text and
        // image views keep their layout defaults.
        mFindMerchantsListModel = getIntent().getParcelableExtra("details");
        // Header background is a left-to-right gradient between the two app colour strings;
        // Color.parseColor throws on a malformed colour string.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

        // setView shortens the header title: a title longer than 8 characters shows its first 6
        // plus "...", so a 10-character title becomes 6 characters and the ellipsis, while a 7- or
        // 8-character title stays whole; the content title always shows it in full.
        if (mFindMerchantsListModel != null)
            setView();
    }

    /**
     * 根据详情数据model设置对应的view
     */
    private void setView() {
        ((TextView) findViewById(R.id.title)).setText(mFindMerchantsListModel.getTitle().length() > 8
                ? mFindMerchantsListModel.getTitle().substring(0, 6) + "..." : mFindMerchantsListModel.getTitle());
        ((TextView) findViewById(R.id.cnttitle)).setText(mFindMerchantsListModel.getTitle());
        ((TextView) findViewById(R.id.timetext)).setText("活动时间:" + mFindMerchantsListModel.getStartTime() + "~" + mFindMerchantsListModel.getEndTime());
        ((TextView) findViewById(R.id.addresstext)).setText("活动地点:" + mFindMerchantsListModel.getAddress());
        ((TextView) findViewById(R.id.attending)).setText("活动公司:" + mFindMerchantsListModel.getAttending());
        ((TextView) findViewById(R.id.cnttext)).setText(mFindMerchantsListModel.getMetting());
        // The banner is loaded asynchronously by Glide from the model's image address, after all
        // text fields are already filled.
        Glide.with(this).load(mFindMerchantsListModel.getMerchantImg())
                .into((AppCompatImageView) findViewById(R.id.bgimg));
    }

    /**
     * 微信链接分享
     */
    private void wechatLinkShare() {
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared page address carries both the activity id and the logged-in user's id as
        // query parameters, so both travel with the link.
        webpage.webpageUrl = "https://app.example/payment_union/merchants/findMerchantsById.action?id=" + mFindMerchantsListModel.getId()
                + "&uid=" + UserLoginModel.getInstance().getId();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "邀您加入" + getString(R.string.app_name);
        msg.description = "加入" + getString(R.string.app_name) + "，玩转POS分销";
        // The thumbnail is decoded from the launcher icon resource and converted by BitmapTool
        // into the byte array that thumbData holds.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_svg);
        msg.thumbData = BitmapTool.bitmapToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The click handler set the scene just before this call: WXSceneSession sends to a chat
        // and WXSceneTimeline posts to Moments.
        req.scene = shareType;
        wxApi.sendReq(req);
        // sendReq hands the request to WeChat without waiting for a reply, so the loading dialog
        // shown by the click handler is closed straight away.
        promptDialog.dismiss();
    }

    @OnClick({R.id.cancelshare, R.id.returndescend,
            R.id.sharebnt,
            R.id.wechatfri, R.id.wechatloop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelshare:
                // Hides the share panel that the sharebnt case makes visible.
                findViewById(R.id.sharell).setVisibility(View.GONE);
                break;
            case R.id.returndescend:
                finish();
                break;
            case R.id.sharebnt:         //点击分享按钮，显示分享view
                findViewById(R.id.sharell).setVisibility(View.VISIBLE);
                break;
            case R.id.wechatfri:
                promptDialog.showLoading("正在打开微信分享...");
                // Each share button sets the scene first, because wechatLinkShare reads shareType
                // rather than taking it as a parameter.
                shareType = SendMessageToWX.Req.WXSceneSession;
                wechatLinkShare();
                break;
            case R.id.wechatloop:
                promptDialog.showLoading("正在打开微信分享...");
                shareType = SendMessageToWX.Req.WXSceneTimeline;
                wechatLinkShare();
                break;
        }
    }
}
