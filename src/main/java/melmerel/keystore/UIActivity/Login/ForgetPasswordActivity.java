/*
 * Password-reset screen: the user requests a verification code for an 11-character phone number,
 * then submits the code with a new password through the register presenter. A successful reset
 * (code 0 in onRegisterResult) logs in at once with the same phone and password, the brand id and
 * the push client id. A successful login closes any open LoginActivity and opens MainActivity.
 * TimeCount shows a 60-second countdown on the code button once a send succeeds, and a failure at
 * any step shows the returned message.
 */
package melmerel.keystore.UIActivity.Login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.DataBase.DataHelper.UserInfoHelper;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Login.ILoginPresenter;
import melmerel.keystore.Presenter.Login.IRegisterPresenter;
import melmerel.keystore.Presenter.Login.LoginPresenterCompl;
import melmerel.keystore.Presenter.Login.RegisterPresenterCompl;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.MainActivity;

public class ForgetPasswordActivity extends AppCompatActivity implements IRegisterView2, ILoginView {
    @BindView(R.id.phone_text)
    EditText phoneText;
    @BindView(R.id.getVerificationCode)
    Button getVerificationCode;
    @BindView(R.id.VerificationCode)
    EditText VerificationCode;
    @BindView(R.id.password_text)
    EditText passwordText;

    private UserInfoHelper mUserHelper;//数据库的操作类
    private ILoginPresenter mILoginPresenter;
    private IRegisterPresenter mIRegisterPresenter;
    private TimeCount countDown;
    private PromptDialog promptDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mUserHelper = UserInfoHelper.getInstance(ForgetPasswordActivity.this, 2);
        mILoginPresenter = new LoginPresenterCompl(mUserHelper, ForgetPasswordActivity.this);
        mIRegisterPresenter = new RegisterPresenterCompl(ForgetPasswordActivity.this, ForgetPasswordActivity.this);
        // 60,000 ms in total with a tick every 1,000 ms; started in onVerificationCodeResult only
        // after a code has been sent.
        countDown = new TimeCount(60000, 1000);
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(1000);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)})
        );
        findViewById(R.id.getVerificationCode).setBackgroundColor(Color.parseColor(FinalStaticModel.appColor_0));
        findViewById(R.id.register).getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);

    }
    @Override
    public void onLoginLogoResult(String result, int code, String smUrl, String bcUrl) {}
    @Override
    public void onLoginResult(String result, int code) {
        if (code == 0){
            promptDialog.showSuccess("登录成功");
            // LoginActivity.instance is the last LoginActivity created; finishing it keeps the
            // login screen from reappearing when the user backs out of the main screen.
            if (LoginActivity.instance != null){
                LoginActivity.instance.finish();
            }
            Intent intent = new Intent(ForgetPasswordActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            promptDialog.showError(result);
        }
    }
    @Override
    public void onRegisterResult(String result, int code) {
        if (code == 0){
            // Keeps a loading prompt up while the follow-up login runs; its outcome arrives in
            // onLoginResult.
            promptDialog.showLoading("修改密码成功,请勿退出！正在登录...");
            // Logs in with the phone and password still in the fields, so the password just set is
            // reused as the login password.
            mILoginPresenter.getSendLogin(phoneText.getText().toString(),passwordText.getText().toString(),FinalStaticModel.oBrandId,PushManager.getInstance().getClientid(ForgetPasswordActivity.this));
        }else {
            promptDialog.showError(result);
        }
    }

    @Override
    public void onVerificationCodeResult(String result, int code) {
        if (code == 0){
            // Hides the sending prompt and starts the countdown only after a successful send; a
            // failed send leaves the button usable.
            promptDialog.dismiss();
            countDown.start();
        }else {
            promptDialog.showError(result);
        }
    }

    @OnClick({R.id.returndescend, R.id.getVerificationCode, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.getVerificationCode:
                // Accepts exactly 11 characters; the content itself is not checked, so any 11
                // characters pass.
                if (phoneText.getText() == null || phoneText.getText().toString().length() != 11) {//验证手机号
                    Toast.makeText(this, "请先输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                } else {
                    promptDialog.showLoading("正在发送验证码...");
                    mIRegisterPresenter.getVerificationCode(phoneText.getText().toString(),FinalStaticModel.oBrandId,1);
                }
                break;
            case R.id.register:
                if (phoneText.getText() == null || phoneText.getText().toString().length() != 11) {//验证手机号
                    Toast.makeText(this, "请检查以上输入是否正确！", Toast.LENGTH_SHORT).show();
                } else if (VerificationCode.getText() == null || VerificationCode.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请检查以上输入是否正确！", Toast.LENGTH_SHORT).show();
                } else if (passwordText.getText() == null || passwordText.getText().toString().length() <= 5) {
                    Toast.makeText(this, "请检查以上输入是否正确！", Toast.LENGTH_SHORT).show();
                } else {
                    promptDialog.showLoading("正在修改密码...");
                    // Sends phone, code and new password through getSendRegister, passing 1 and
                    // two empty strings as the remaining arguments; the outcome arrives in
                    // onRegisterResult.
                    mIRegisterPresenter.getSendRegister(phoneText.getText().toString(),VerificationCode.getText().toString(),passwordText.getText().toString(),1,"","");
                }
                break;
        }
    }

    /**
     * 重写CountDowntimer
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() { // 计时完毕时触发
            // Re-enables the button and relabels it as resend once the 60 seconds are over.
            getVerificationCode.setText("重新发送");
            getVerificationCode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Disables the button on every tick so no second code can be requested during the
            // countdown.
            getVerificationCode.setClickable(false);
            // Integer division truncates; for example, 59,800 ms left shows "59秒".
            getVerificationCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
