/*
 * Shows the agreement page. On creation it paints the header gradient and posts the brand id to
 * the agreement endpoint. When the response's "msg" is "1", it either opens WebActivity with the
 * returned url and closes itself, or renders the returned HTML "content" into a TextView. Any
 * other "msg" is shown as a toast, and a failed request shows a toast with the status code.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Other.WebActivity;

public class AgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        initView();
        // Sent last, after the layout is bound and styled, so the response handler can find the
        // loading and content views.
        getSelectByAgreement();
    }

    private void initView(){
        // Gradient runs left to right from appColor_0 to appColor_1; Color.parseColor throws
        // IllegalArgumentException if either string is not a valid color.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)})
        );
    }

    private void getSelectByAgreement(){
        Map<String, String> params = new HashMap<>();
        params.put("oBrandId", FinalStaticModel.oBrandId);
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/appDynamic/selectByAgreement.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectByAgreement(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(AgreementActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setSelectByAgreement(JSONObject response){
        try{
            // "1" marks success. A missing "msg" or "data" key throws JSONException, which is
            // caught below, so the loading view stays visible.
            if(response.getString("msg").equals("1")){
                findViewById(R.id.loadingll).setVisibility(View.GONE);
                // A url that StringTool accepts takes priority, and the HTML "content" is only
                // used when the url is rejected.
                if(StringTool.isNotNull(response.getJSONObject("data").getString("url"))){
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("url",response.getJSONObject("data").getString("url"));
                    startActivity(intent);
                    // Finishing here means pressing back on the web page returns past this
                    // activity instead of to an empty screen.
                    finish();
                } else{
                    // The RichText cache directory is initialised before RichText.from renders the
                    // HTML.
                    RichText.initCacheDir(this);
                    RichText.from(response.getJSONObject("data").getString("content")).into((TextView) findViewById(R.id.htmlcnt));
                }
            } else {
                Toast.makeText(AgreementActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View v){
        finish();
    }
}
