/*
 * Lets the logged-in user change their nickname. The enter button rejects empty input; otherwise
 * it posts the UserLoginModel id and the typed name to the update endpoint. On a "msg" of "1", the
 * name is written into the shared UserLoginModel and the screen closes; any other value shows a
 * generic error. mLoginUserModel is set in onCreate and must exist before the request, because the
 * request reads its id.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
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

public class ChangeNickNameActivity extends AppCompatActivity {

    @BindView(R.id.nametext)
    TextView nameText;

    private PromptDialog promptDialog;
    private UserLoginModel mLoginUserModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changenickname);
        ButterKnife.bind(this);
        // Singleton shared with the rest of the app, so the nickname set on success is visible
        // elsewhere.
        mLoginUserModel = UserLoginModel.getInstance();
        initView();
    }

    private void initView(){
        promptDialog = new PromptDialog(this);

        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)})
        );

        // SRC_ATOP tints the button's existing background drawable with appColor_0 and keeps its
        // shape and transparency.
        findViewById(R.id.enter).getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
    }

    @OnClick({R.id.returndescend, R.id.enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.enter:
                // Only zero length is rejected; a name of a single space, length 1, passes and is
                // sent.
                if(nameText.getText() != null && nameText.getText().toString().length() > 0){
                    getChangeNickName();
                } else {
                    promptDialog.showError("请正确输入昵称");
                }
                break;
        }
    }

    private void getChangeNickName(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", mLoginUserModel.getId());
        // The name sent is the field's text at click time.
        params.put("nickName", nameText.getText().toString());

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://app.example/payment_union/user/update.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setChangeNickName(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(ChangeNickNameActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setChangeNickName(JSONObject response){
        try{
            if(response.getString("msg").equals("1")){
                // The stored name is read from the field again when the response arrives, not
                // taken from the value put into params.
                mLoginUserModel.setNickName(nameText.getText().toString());
                finish();
            } else {
                // Unlike AgreementActivity, the server's "msg" text is not shown; every non-"1"
                // value gives the same message.
                promptDialog.showError("修改失败,请稍后再试");
            }
        } catch (Exception e){
            // Parse errors are only logged, and the activity stays open with no feedback.
            e.printStackTrace();
        }
    }
}
