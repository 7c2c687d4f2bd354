/*
 * Second step of registration: it collects a phone number, a verification code and a password,
 * asks the register presenter to send a code or to register, and logs in at once after a
 * successful registration. Results come back through the IRegisterView2 and ILoginView callbacks
 * this activity implements. A code request leads to onVerificationCodeResult and then the
 * 60-second button countdown. A register tap leads to onRegisterResult, then getSendLogin, then
 * onLoginResult, then MainActivity. One prompt dialog serves every step: each request shows a
 * loading state, and each callback replaces it with success, error or dismissal.
 */
package melmerel.keystore.UIActivity.Login;

import android.content.Intent;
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

/**
 * 注册2
 */
public class RegisterActivity2 extends AppCompatActivity implements IRegisterView2, ILoginView {
    @BindView(R.id.VerificationCode)
    EditText VerificationCode;//验证码
    @BindView(R.id.getVerificationCode)
    Button getVerificationCode;//获取验证码
    @BindView(R.id.phone_text)
    EditText phoneText;//电话
    @BindView(R.id.password_text)
    EditText passwordText;//密码
    /**
     * Both presenters get this activity as their view, so they must exist before any click;
     * initView creates them inside onCreate.
     */
    private ILoginPresenter mILoginPresenter;
    private IRegisterPresenter mIRegisterPresenter;
    private UserInfoHelper mUserHelper;
    private PromptDialog promptDialog;
    /**
     * A single timer is kept, so each successful code request restarts the same countdown.
     */
    private TimeCount countDown;
    /**
     * Taken from the "id" extra and passed unchanged to the register call; it is null when the
     * extra is absent.
     */
    private String parentId;
    private String oBrandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // getStringExtra returns null for a missing extra, and that null is forwarded as-is to
        // getSendRegister.
        parentId=getIntent().getStringExtra("id");
        oBrandId=getIntent().getStringExtra("oBrandId");
        mUserHelper= UserInfoHelper.getInstance(this,2);
        mILoginPresenter=new LoginPresenterCompl(mUserHelper,this);
        mIRegisterPresenter=new RegisterPresenterCompl(this,this);
        // 60 000 ms total with 1 000 ms ticks drives the button text from about 59 seconds down,
        // then onFinish resets it.
        countDown=new TimeCount(60*1000,1000);
        VerificationCode = (EditText) findViewById(R.id.VerificationCode);
        promptDialog=new PromptDialog(this);
        // touchAble(false) keeps the user from dismissing the prompt by touch while a request is
        // running.
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(1000);
    }

    @Override
    public void onLoginResult(String result, int code) {
        // Code 0 means success in all three callbacks; any other code shows the result text as an
        // error.
        if(code==0){
            promptDialog.showSuccess("登录成功");
            // The login screen is closed through its static instance so that Back from
            // MainActivity does not return to it; the null check covers the case where it is
            // already gone.
            if(LoginActivity.instance!=null){
                LoginActivity.instance.finish();
            }
            Intent intent=new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }else{
            promptDialog.showError(result);
        }
    }

    @Override
    public void onRegisterResult(String result, int code) {
        if(code==0){
            promptDialog.showLoading("注册成功,请勿退出！正在登录...");
            // Login reuses the phone and password still in the fields, FinalStaticModel.oBrandId
            // rather than the oBrandId extra, and this device's push client id.
            mILoginPresenter.getSendLogin(phoneText.getText().toString(),passwordText.getText().toString(),FinalStaticModel.oBrandId, PushManager.getInstance().getClientid(this));
        }else{
            promptDialog.showError(result);
        }
    }

    @Override
    public void onVerificationCodeResult(String result, int code) {
        if(code==0){
            promptDialog.dismiss();
            // The countdown starts only after the server accepts the request, not on the tap, so a
            // failed send leaves the button clickable.
            countDown.start();
        }else{
            promptDialog.showError(result);
        }
    }

    @OnClick({R.id.returndescend,R.id.getVerificationCode,R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.getVerificationCode://获取验证码
                // Only the length is checked, so any 11-character input passes; the trailing 0 is
                // passed through unchanged.
                if(phoneText.getText()!=null&&phoneText.getText().toString().length()==11){
                    promptDialog.showLoading("正在发送验证码...");
                    mIRegisterPresenter.getVerificationCode(phoneText.getText().toString(),FinalStaticModel.oBrandId,0);
                }else{
                    Toast.makeText(this,"请先输入正确的手机号码！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register:
                // Registering needs an 11-character phone, a non-empty code and a password of at
                // least 6 characters (length()>5); a 5-character password shows the toast instead.
                if(phoneText.getText()!=null&&phoneText.getText().toString().length()==11&&VerificationCode.getText()!=null&&VerificationCode.getText().toString().length()>0&&passwordText.getText()!=null&&passwordText.getText().toString().length()>5){
                    promptDialog.showLoading("正在注册...");
                    mIRegisterPresenter.getSendRegister(phoneText.getText().toString(),VerificationCode.getText().toString(),passwordText.getText().toString(),0,parentId,oBrandId);
                }else{
                    Toast.makeText(this,"请检查以上输入是否正确！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Left empty because this screen has no use for logo results.
     */
    @Override
    public void onLoginLogoResult(String result, int code, String logoUrl, String imgUrl) {

    }

    /**
     * Changes the getVerificationCode button, so it relies on ButterKnife having bound that view
     * in onCreate before start() is called.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button reads "重新发送" and accepts taps again.
            getVerificationCode.setText("重新发送");
            getVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is turned off again on every tick; integer division turns 59 999 ms
            // into "59秒".
            getVerificationCode.setClickable(false);
            getVerificationCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
