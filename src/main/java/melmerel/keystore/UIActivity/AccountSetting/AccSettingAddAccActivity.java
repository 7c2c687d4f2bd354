/*
 * Login form for adding another account from the account manager. A tap on login checks that both
 * fields are non-empty and asks the presenter whether the phone is already logged in. Only then
 * does it start the login, passing the push SDK's client id; the presenter answers in
 * onLoginResult. On success the form returns state 1 with result code 1010 so the manager reloads
 * its list, and on failure it stays open and shows the error.
 */
package melmerel.keystore.UIActivity.AccountSetting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.AccountSetting.AccAddPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Login.ForgetPasswordActivity;
import melmerel.keystore.UIActivity.Login.RegisterActivity1;

public class AccSettingAddAccActivity extends BaseMVPActivity<AccAddPreseneter> implements IAccAddView {

    /**
     * Request codes for the screens this form can open; 1010 matches the manager's own request
     * code.
     */
    private static final int UserRegister = 1030;
    private static final int UserForgetpwd = 1020;
    private static final int UserLogin = 1010;

    @BindView(R.id.phone_text)
    EditText phoneText;
    @BindView(R.id.password_text)
    EditText passwordText;
    private AccAddPreseneter mPreseneter;
    private PromptDialog promptDialog;

    @Override
    protected AccAddPreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new AccAddPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_accsetting_addacc;
    }

    @Override
    public void onLoginResult(String result, int code) {
        if (code == 0) {
            promptDialog.showSuccess("登录成功");
            Intent intent = new Intent();
            intent.putExtra("state", 1);
            // The caller reads the state extra, not this result code, to decide whether to reload
            // its accounts.
            setResult(1010, intent);
            finish();
        } else {
            promptDialog.showError(result);
        }
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void initView() {
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false).round(3f).loadingDuration(1000);

        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.login).getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A state of 1 coming back from the forgot-password or register screen is passed on to the
        // manager as a successful login, the same way onLoginResult does.
        if (requestCode == UserForgetpwd || requestCode == UserRegister) {
            if (data.getIntExtra("state", 0) == 1) {
                Intent intent = new Intent();
                intent.putExtra("state", 1);
                setResult(1010, intent);
                finish();
            }
        }
    }

    @OnClick({R.id.returndescend, R.id.forgetpwd, R.id.goregister, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.forgetpwd://忘记密码
                startActivity(new Intent(AccSettingAddAccActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.goregister:
                startActivity(new Intent(this, RegisterActivity1.class));
                break;
            case R.id.login:
                // Both fields must be non-empty by StringTool; otherwise a toast asks the user to
                // check the input and nothing is sent.
                if (StringTool.isNotNull(phoneText.getText().toString()) && StringTool.isNotNull(passwordText.getText().toString())) {
                    // A phone that is already logged in on this device is refused here, so the
                    // same account is not added twice through this form.
                    if (!basepresenter.isLogin(phoneText.getText().toString())) {
                        promptDialog.showLoading("正在登录...");
                        // The loading dialog stays up until onLoginResult shows either success or
                        // the presenter's error.
                        basepresenter.getLogin(phoneText.getText().toString(), passwordText.getText().toString(), PushManager.getInstance().getClientid(this));
                    } else {
                        Toast.makeText(this, "您已经添加了这个账号的登录了,请勿重复登录！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请检查是否输入正确！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
