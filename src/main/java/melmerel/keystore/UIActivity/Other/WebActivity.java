/*
 * Shows either a web address or a block of HTML from the intent in a WebView, under a header title
 * and a "more" panel. load() turns the stored url and type into loadUrl or loadDataWithBaseURL.
 * The WebViewClient keeps http(s) links inside the WebView and hands every other scheme to an
 * outside app; the WebChromeClient fills in the header when no title was passed. The panel is one
 * DialogWebMore view, added on first use and then shown or hidden. Its callbacks hide it first,
 * then act on currentUrl() or load().
 */
package melmerel.keystore.UIActivity.Other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIFragment.Dialog.DialogWebMore;
import melmerel.keystore.UIFragment.Dialog.IDialogWebMore;

/**
 * H5 page. Extras: "url"; "type" 1 (default) loads it as an address, 0 shows it as HTML content;
 * optional "title", otherwise the page's own title is shown. "more" opens DialogWebMore.
 */
public class WebActivity extends AppCompatActivity implements IDialogWebMore {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.title)
    TextView titleText;

    /**
     * Holds either an address or raw HTML, depending on type. It is kept so that refresh can load
     * it again when the WebView is not on an http page.
     */
    private String url;
    private int type;
    private DialogWebMore mDialogWebMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

        url = getIntent().getStringExtra("url");
        // Any value other than 0 is treated as an address.
        type = getIntent().getIntExtra("type", 1);
        final String title = getIntent().getStringExtra("title");
        if (StringTool.isNotNull(title))
            titleText.setText(title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // The "http" prefix also matches https. Returning false lets the WebView load the
                // link itself.
                if (link.startsWith("http")) {
                    return false;
                }
                // tel:, alipays:, weixin: ... go to the app that handles them
                try {
                    // With no app for the scheme, startActivity throws; the exception is only
                    // logged. True is still returned, so the WebView never tries to load that
                    // scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the final local read from the extras. A page title replaces the header
                // only when that extra was null or empty.
                if (!StringTool.isNotNull(title) && pageTitle != null)
                    titleText.setText(pageTitle);
            }
        });
        load();
    }

    private void load() {
        // With no url extra nothing is loaded and the page stays blank.
        if (url == null)
            return;
        if (type == 0) {
            // The HTML gets a null base URL. currentUrl and refresh test getUrl for an http prefix
            // and otherwise fall back to the stored url.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }

    @OnClick({R.id.returndescend, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.more:
                // The panel is created on the first tap and added to the root FrameLayout. Later
                // taps only animate the same view back in, so there is never more than one panel.
                if (mDialogWebMore == null) {
                    mDialogWebMore = new DialogWebMore(this, this);
                    ((FrameLayout) findViewById(R.id.main)).addView(mDialogWebMore);
                } else {
                    mDialogWebMore.AnimationVisible();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible panel, then walks back through the WebView history, and only
        // then leaves the screen.
        if (mDialogWebMore != null && mDialogWebMore.getVisibility() == View.VISIBLE) {
            cancel();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private String currentUrl() {
        // Prefers the WebView's current address when it is http(s), so a page reached by following
        // links is what gets opened or copied; otherwise it uses the url extra.
        return webView.getUrl() != null && webView.getUrl().startsWith("http") ? webView.getUrl() : url;
    }

    @Override
    public void openother() {
        cancel();
        // HTML content with no page address has nothing to hand on, so the panel just closes.
        if (type == 0 && webView.getUrl() == null)
            return;
        try {
            // Any exception, such as no app for the address, ends in a toast instead of a crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl())));
        } catch (Exception e) {
            Toast.makeText(this, "没有可以打开此链接的应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void linkcopy() {
        cancel();
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("url", currentUrl()));
        Toast.makeText(this, "链接已复制", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refresh() {
        cancel();
        // An http page is reloaded in place; otherwise the stored address or HTML is loaded again
        // from the start.
        if (webView.getUrl() != null && webView.getUrl().startsWith("http"))
            webView.reload();
        else
            load();
    }

    @Override
    public void cancel() {
        // Does nothing before the panel has first been created.
        if (mDialogWebMore != null)
            mDialogWebMore.AnimationGone();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
