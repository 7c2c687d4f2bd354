/*
 * Shows the customer-service screen: a WebView loading the brand's FAQ page and a contact button
 * whose target is fetched from the server. onCreate binds views, applies the theme colors,
 * configures and loads the WebView, then requests the service contact. setPhone stores the
 * returned url in phone. The button treats a value containing "http" as a web page opened in
 * WebActivity and any other non-empty value as a number passed to the dialer.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Other.WebActivity;

public class MyselfServiceActivity extends AppCompatActivity {

    @BindView(R.id.mWebView)
    WebView mWebView;
    /**
     * Null until the selectOnlineService reply arrives; it holds either a link or a phone number,
     * told apart by whether it contains "http".
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_service);
        // Binding must come before getstartIntent and bindViews, which both use mWebView.
        ButterKnife.bind(this);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.callservice).setBackgroundColor(Color.parseColor(FinalStaticModel.appColor_0));
        getstartIntent();
        bindViews();
        getPhone();
    }

    private void initView(){
        // Changes the button label only for a number; for a link or a missing value the layout's
        // text stays.
        if(StringTool.isNotNull(phone)&&phone.indexOf("http")==-1)((TextView)findViewById(R.id.telname)).setText("在线电话咨询");
    }

    //获取客服电话
    private void getPhone(){
        Map<String,String> params = new HashMap<>();
        // Uses the brand id from FinalStaticModel rather than the user model, so the contact
        // depends only on the brand.
        params.put("oBrandId",FinalStaticModel.oBrandId);
        SampleApplication
                .getInstance()
                .getMyOkHttp()
                .post()
                .url("https://api.service.example/payment_union/appDynamic/selectOnlineService.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setPhone(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(MyselfServiceActivity.this, "请求超时,请稍后再试！"+statusCode,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setPhone(JSONObject response) {
        try {
            if(response.getString("msg").equals("1")){
                // The contact is read from data.url; a missing data object or url key throws, and
                // phone stays null.
                phone = (response.getJSONObject("data")).getString("url");
                // The label is updated only after phone is set, since initView inspects it.
                initView();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //配置webview
    private void getstartIntent() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is on for the FAQ page, while file access is off and the built-in zoom
        // controls are disabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources when the activity is torn down.
        mWebView.destroy();
    }

    private void bindViews() {
        mWebView.loadUrl("https://api.service.example/payment_union/FxTest/selectProblem.action?oBrandId="+FinalStaticModel.oBrandId);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same WebView and returning true keeps navigation inside
                // this screen instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });

    }

    @OnClick({R.id.callservice,R.id.returndescend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.callservice:
                // Until the contact request succeeds, phone is null and the tap does nothing.
                if(StringTool.isNotNull(phone)){
                    if(phone.indexOf("http")>-1){
                        Intent mIntent = new Intent(this, WebActivity.class);
                        mIntent.putExtra("type",1);
                        mIntent.putExtra("url",phone);
                        startActivity(mIntent);
                    }else{
                        // ACTION_DIAL only opens the dialer with the "tel:" number filled in; the
                        // user places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" +phone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.returndescend:
                // returndescend closes this screen.
                this.finish();
                break;
        }
    }
}
