/*
 * Shows the details of a VIP role upgrade and lets the user pay for it from the account balance or
 * through Alipay inside a WebView. onPrepare copies the role id and price from the launching
 * intent into the presenter and asks it to load the description, which arrives through
 * onLoadResult. The upgrade button works in two taps: the first reveals the payment panel and sets
 * isPay, and the second pays with the chosen pay type. Balance payments report back through
 * onUpdateUserPriceResult and Alipay payments through alipayWebViewClient. Each success path opens
 * PayResultActivity with a list of label and value rows and finishes this screen.
 */
package melmerel.keystore.UIActivity.Vip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.DataBase.DataModel.InterFace.PayResultModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Vip.VipLevelupDetailsPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.PayResult.PayResultActivity;

public class VipLevelupDetailsActivity extends BaseMVPActivity<VipLevelupDetailsPreseneter> implements IVipLevelupDetailsView {

    /**
     * Kept so that initPresent returns the same presenter instance however often it is called.
     */
    private VipLevelupDetailsPreseneter mPreseneter;

    /**
     * Every navigation in this view goes through alipayWebViewClient, because
     * shouldOverrideUrlLoading always returns true.
     */
    @BindView(R.id.alipayweb)
    WebView mWebView;
    private PromptDialog promptDialog;
    /**
     * Read from the intent extra "title". It is shown in the header and reused as the upgrade type
     * row in every result list.
     */
    private String title;
    /**
     * False while the payment panel is hidden. The golevelup click sets it to true when it shows
     * the panel, and the activatebg click sets it back to false.
     */
    private boolean isPay = false;

    /**
     * 余额升级结果回传
     */
    @Override
    public void onUpdateUserPriceResult(String result, int code) {
        // Code 1 opens the result screen with payResultType 1, code 2 opens it with payResultType
        // 2 plus a failure reason row holding result, and any other code only shows result as an
        // error. Both time rows use the current time.
        if (code == 1) {
            Intent startIntent = new Intent(this, PayResultActivity.class);
            startIntent.putExtra("payResultTitle", "升级结果");
            startIntent.putExtra("payResultBnt", "");
            startIntent.putExtra("payResultType", 1);
            ArrayList<PayResultModel> mPayResultModel = new ArrayList<>();
            mPayResultModel.add(new PayResultModel("实付金额", basepresenter.getPrice()));
            mPayResultModel.add(new PayResultModel("支付方式", "余额"));
            mPayResultModel.add(new PayResultModel("升级种类", title));
            mPayResultModel.add(new PayResultModel("创建时间", TimeTool.getTimeOfNow()));
            mPayResultModel.add(new PayResultModel("付款时间", TimeTool.getTimeOfNow()));
            startIntent.putParcelableArrayListExtra("payResultList", mPayResultModel);
            startActivity(startIntent);
            finish();
        } else if (code == 2) {
            Intent startIntent = new Intent(this, PayResultActivity.class);
            startIntent.putExtra("payResultTitle", "升级结果");
            startIntent.putExtra("payResultBnt", "");
            startIntent.putExtra("payResultType", 2);
            ArrayList<PayResultModel> mPayResultModel = new ArrayList<>();
            mPayResultModel.add(new PayResultModel("实付金额", basepresenter.getPrice()));
            mPayResultModel.add(new PayResultModel("支付方式", "余额"));
            mPayResultModel.add(new PayResultModel("升级种类", title));
            mPayResultModel.add(new PayResultModel("创建时间", TimeTool.getTimeOfNow()));
            mPayResultModel.add(new PayResultModel("付款时间", TimeTool.getTimeOfNow()));
            mPayResultModel.add(new PayResultModel("失败原因", result));
            startIntent.putParcelableArrayListExtra("payResultList", mPayResultModel);
            startActivity(startIntent);
            finish();
        } else {
            promptDialog.showError(result);
        }

        // Runs for every code, closing the "正在支付..." loading dialog opened in onViewClicked.
        promptDialog.dismiss();
    }

    /**
     * 信息回传
     */
    @Override
    public void onLoadResult(String result, int code) {
        // Code 1 renders result as rich text into htmlcnt, code 2 shows the empty-data image, and
        // code 3 shows result as a toast. Any other code changes nothing except the loader below.
        if (code == 1) {
            //介绍文字缓存
            RichText.initCacheDir(this);
            RichText.from(result).into(((TextView) findViewById(R.id.htmlcnt)));
        } else if (code == 2) {
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        } else if (code == 3) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        // The loading layout is hidden whatever the code was.
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    protected VipLevelupDetailsPreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new VipLevelupDetailsPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_viplevelup_details;
    }


    @Override
    protected void onPrepare() {

        //初始化升级角色id
        basepresenter.setRoleId(getIntent().getIntExtra("roleId", 0));
        // The price stays a string. It is shown with a yuan sign, parsed with Float.valueOf in the
        // balance check and placed unchanged into the Alipay URL. A missing roleId extra becomes
        // 0.
        basepresenter.setPrice(getIntent().getStringExtra("price"));

        //设置header背景
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0),
                        Color.parseColor(FinalStaticModel.appColor_1)}));

        //设置按钮填充色
        findViewById(R.id.golevelup).setBackgroundColor(Color.parseColor(FinalStaticModel.appColor_0));

        //判断是否已是此角色
        if (UserLoginModel.getInstance().getRoleId() == basepresenter.getRoleId()) {
            // Hides the upgrade button when the logged-in user already has this role, so no
            // payment can be started from this screen.
            findViewById(R.id.golevelup).setVisibility(View.GONE);
        }

        //显示升级所需费用
        ((TextView) findViewById(R.id.price)).setText("\uffe5" + basepresenter.getPrice());
        // Starts the description load, whose answer comes back through onLoadResult.
        basepresenter.initData();
    }

    @Override
    protected void initView() {

        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title);

        promptDialog = new PromptDialog(this);
        // The prompt dialog cannot be dismissed by touch and is used for loading, error and "余额不足"
        // messages.
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(1000);

        //初始化余额
        ((TextView) findViewById(R.id.mybalance)).setText(UserLoginModel.getInstance().getRemarks());

        //获取WebView的设置
        WebSettings settings = mWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // JavaScript and automatic window opening are enabled for the payment page, while file
        // access and password saving are disabled.
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        //垂直滚动条
        mWebView.setVerticalScrollbarOverlay(true);
        //设置HTTP跳转回调
        mWebView.setWebViewClient(new alipayWebViewClient());
    }


    /**
     * 支付宝WebView升级角色
     */
    private void alipayVipLevelUp() {
        //参数
        String url = "https://pay.example/payment_union/pay/"
                + "pay.action"
                + "?price=" + basepresenter.getPrice()
                + "&userId=" + UserLoginModel.getInstance().getId()
                + "&oBrandId=" + UserLoginModel.getInstance().getoBrandId()
                + "&roleId=" + basepresenter.getRoleId()
                + "&orderNumber=" + "O" + System.currentTimeMillis()
                + "&payType=" + 1;
        // The order number is "O" followed by the current milliseconds, so a clock value of
        // 1234567 gives "O1234567". payType is always 1 in this URL.
        mWebView.loadUrl(url);
        // The dialog closes as soon as the load starts, because the Alipay outcome arrives later
        // through onPageFinished rather than here.
        promptDialog.dismiss();
    }

    @OnClick({R.id.returndescend, R.id.activatebg, R.id.balancell, R.id.alipayll
            , R.id.golevelup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //关闭当前activity
            case R.id.returndescend:
                finish();
                break;
            // Tapping the dimmed background hides the panel and resets isPay, so the next
            // golevelup tap reopens the panel instead of paying.
            case R.id.activatebg:
                findViewById(R.id.activatebg).setVisibility(View.GONE);
                findViewById(R.id.vippayll).setVisibility(View.GONE);
                isPay = false;
                break;
            // Balance (the user's remarks string) and price are compared as floats. For example, a
            // balance of "50" and a price of "99.9" gives 50 < 99.9, so the error shows and the
            // pay type is left unchanged. Otherwise balance is selected with pay type 0.
            case R.id.balancell:
                //开启当前支付方式
                if (Float.valueOf(UserLoginModel.getInstance().getRemarks())
                        < Float.valueOf(basepresenter.getPrice())) {
                    promptDialog.showError("余额不足");
                } else {
                    findViewById(R.id.balanceimg).setVisibility(View.VISIBLE);
                    findViewById(R.id.alipayimg).setVisibility(View.GONE);
                    basepresenter.setPayType(0);
                }
                break;
            // Alipay can always be selected. It switches the check mark and sets pay type 1.
            case R.id.alipayll:
                findViewById(R.id.balanceimg).setVisibility(View.GONE);
                //开启当前支付方式
                findViewById(R.id.alipayimg).setVisibility(View.VISIBLE);
                basepresenter.setPayType(1);
                break;
            case R.id.golevelup:
                //判断是否O单
                if (UserLoginModel.getInstance().getoBrandId() == 1) {
                    promptDialog.showError("O单不能升级!");
                } else {
                    // isPay is true only after the panel has been shown, so payment needs a second
                    // tap. It uses whichever pay type was last set on the presenter.
                    if (isPay) {
                        //判断支付方式
                        promptDialog.showLoading("正在支付...");
                        // Pay type 0 asks the presenter for a balance upgrade, answered in
                        // onUpdateUserPriceResult. Any other value goes to the Alipay WebView.
                        if (basepresenter.getPayType() == 0) {
                            //余额
                            basepresenter.getUpdateUserPrice();
                        } else {
                            //支付宝
                            alipayVipLevelUp();
                        }
                    } else {
                        findViewById(R.id.activatebg).setVisibility(View.VISIBLE);
                        findViewById(R.id.vippayll).setVisibility(View.VISIBLE);
                        isPay = true;
                    }
                }
                break;
        }
    }

    /**
     * 支付宝支付页面回调
     */
    private class alipayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Any URL starting with "http" is offered to the Alipay SDK's payInterceptorWithUrl.
            // If the SDK takes it, the callback later receives the payment result.
            if (url.startsWith("http") || url.startsWith("https")) {
                PayTask task = new PayTask(VipLevelupDetailsActivity.this);
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        // 支付结果返回
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // runOnUiThread puts the WebView call on the main thread, where
                            // WebView methods must be called. An empty return URL loads nothing.
                            VipLevelupDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                });
                // URLs the SDK does not intercept are loaded in this same view.
                if (!isIntercepted) {
                    view.loadUrl(url);
                }
            }
            // Returning true stops the WebView's own navigation for every URL, so a URL not
            // starting with "http" is simply dropped.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When a finished page's URL contains the Alipay cashier address, the result screen
            // opens with payResultType 0 and the Alipay payment method, and this screen finishes.
            if (url.indexOf("https://mclient.alipay.com/cashier/mobilepay.htm") > -1) {
                Intent startIntent = new Intent(VipLevelupDetailsActivity.this, PayResultActivity.class);
                startIntent.putExtra("payResultTitle", "升级结果");
                startIntent.putExtra("payResultBnt", "");
                startIntent.putExtra("payResultType", 0);
                ArrayList<PayResultModel> mPayResultModel = new ArrayList<>();
                mPayResultModel.add(new PayResultModel("实付金额", basepresenter.getPrice()));
                mPayResultModel.add(new PayResultModel("支付方式", "支付宝"));
                mPayResultModel.add(new PayResultModel("升级种类", title));
                mPayResultModel.add(new PayResultModel("创建时间", TimeTool.getTimeOfNow()));
                mPayResultModel.add(new PayResultModel("付款时间", TimeTool.getTimeOfNow()));
                startIntent.putParcelableArrayListExtra("payResultList", mPayResultModel);
                startActivity(startIntent);
                finish();
            }
        }


    }

}
