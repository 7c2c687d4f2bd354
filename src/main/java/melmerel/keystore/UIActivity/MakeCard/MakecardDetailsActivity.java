/*
 * Collects an applicant's name, ID number and phone number for a card application and submits them
 * to the server. When a button is tapped, onViewClicked checks the fields and shows a loading
 * prompt, then getSaveUserCardData posts them. The post also carries the two channel ids read in
 * initView and the logged-in user's ids. setSaveUserCardData handles the reply, possibly opening a
 * returned URL in WebActivity, and closes this screen on success.
 */
package melmerel.keystore.UIActivity.MakeCard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Other.WebActivity;

/**
 * 选卡办卡详情界面
 */

public class MakecardDetailsActivity extends AppCompatActivity {
    /**
     * Both ids are read from the launching intent's "sbccId" and "scId" extras and sent unchanged
     * as stationBankCardChannelId and stationChannelId; without those extras they stay null.
     */
    private String sbccId;
    private String scId;
    //提示框
    private PromptDialog promptDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makecard_details);
        // Binding must follow setContentView so the views exist; it wires onViewClicked to the
        // next and returndescend buttons.
        ButterKnife.bind(this);
        initView();
    }
    private void initView(){
        sbccId = getIntent().getStringExtra("sbccId");
        scId = getIntent().getStringExtra("scId");
        ((TextView)findViewById(R.id.title)).setText(StringTool.isNotNull(getIntent().getStringExtra("name"))?getIntent().getStringExtra("name"):"");
        // 提示框
        promptDialog = new PromptDialog(this);
        //设置自定义属性
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(1000);
        // The header background is a left-to-right gradient between the two app colours;
        // Color.parseColor throws IllegalArgumentException if either value is not a valid colour
        // string.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
    }
    /**
     * 提交办卡用户信息
     *
     *  参数含义                 参数变量
     *  用户手机号              mobile
     *  站点外部卡列表id        stationChannelId
     *  站点外部卡绑定卡列表id  stationBankCardChannelId
     *  姓名                   name
     *  身份证号               idCard
     *  用户ID                 userId
     *  用户上级ID             parentId
     *  品牌id                 oBrandId
     * */
    private void getSaveUserCardData(){
        // Field values are read at send time, so they are the same text that passed the checks in
        // onViewClicked.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", ((EditText)findViewById(R.id.phone_text)).getText().toString());
        params.put("stationChannelId",scId);
        params.put("stationBankCardChannelId",sbccId);
        params.put("name", ((EditText)findViewById(R.id.nametext)).getText().toString());
        params.put("idCard", ((EditText)findViewById(R.id.cardnum)).getText().toString());
        params.put("userId", String.valueOf(UserLoginModel.getInstance().getId()));
        params.put("parentId", String.valueOf(UserLoginModel.getInstance().getParentId()));
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        // Success replies go to setSaveUserCardData; on failure the loading prompt shown in
        // onViewClicked is replaced by an error that ends with the HTTP status code.
        SampleApplication.getInstance().getMyOkHttp().post().url("https://api.cardapp.example/payment_union/creditCard/saveCardUserInfo.action").params(params).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                setSaveUserCardData(response);
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                promptDialog.showError("网络异常，请检查后再试"+statusCode);
            }
        });
    }

    private void setSaveUserCardData(JSONObject object) {
        try {
            // The server signals success with msg equal to "1"; any other msg text is shown as the
            // error. A missing key raises JSONException, which the catch only prints.
            if (object.getString("msg").equals("1")) {
                promptDialog.showSuccess("申请成功");
                // A non-empty "data" value is treated as a URL and opened in WebActivity with type
                // 1; with empty data the screen just closes.
                if (StringTool.isNotNull(object.getString("data"))){
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("url",object.getString("data"));
                    startActivity(intent);
                }
                // finish runs after startActivity, so going back from the web page skips this
                // form.
                finish();
            }else {
                promptDialog.showError(object.getString("msg"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.next, R.id.returndescend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //立即申请
            case R.id.next:
                // Checks run in order: name, ID number, then phone, which must be non-empty and
                // pass isChinaPhoneLegal. The first failure shows a toast and returns before any
                // request is made.
                if (!StringTool.isNotNull(((EditText)findViewById(R.id.nametext)).getText().toString())){
                    Toast.makeText(this,"请输入姓名！",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringTool.isNotNull(((EditText)findViewById(R.id.cardnum)).getText().toString())){
                    Toast.makeText(this,"请输入身份证号码！",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!(StringTool.isNotNull(((EditText)findViewById(R.id.phone_text)).getText().toString()) && StringTool.isChinaPhoneLegal(((EditText)findViewById(R.id.phone_text)).getText().toString()))){
                    Toast.makeText(this,"请输入正确手机号码！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading prompt stays up until showSuccess or showError in the response path
                // replaces it.
                promptDialog.showLoading("正在申请...");
                getSaveUserCardData();
                break;
            //返回
            case R.id.returndescend:
                finish();
                break;
        }
    }
}
