/*
 * Login screen. On creation it prefills the phone and password of the user stored with
 * loginState=1 in the local user table, then asks the presenter for the logo and background image
 * URLs. Submitting requires both fields to be non-empty and the push SDK to have a client id, then
 * sends a login whose result arrives in onLoginResult and opens MainActivity on success. The
 * static instance field lets ForgetPasswordActivity close this screen after its own auto-login,
 * and pressing back here does nothing.
 */
package melmerel.keystore.UIActivity.Login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.DataBase.DataHelper.UserInfoHelper;
import melmerel.keystore.DataBase.DataModel.SQLLite.UserInfoModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Login.ILoginPresenter;
import melmerel.keystore.Presenter.Login.LoginPresenterCompl;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.MainActivity;

public class LoginActivity extends AppCompatActivity implements ILoginView {
    /**
     * Request code used when opening ForgetPasswordActivity; onActivityResult checks for it.
     */
    private static final int UserForgetpwd = 1020;//忘记密码
    /**
     * Second request code accepted by onActivityResult alongside UserForgetpwd.
     */
    private static final int UserRegister = 1030;//注册标记
    private String getUserNumb;
    private String getUserPwd;
    /**
     * Tracks whether the password field currently shows plain text; toggled by the seepwd icon.
     */
    private boolean pwdCanSee = false;
    private UserInfoHelper mUserHelper;//数据库的操作类
    private ILoginPresenter mILoginPresenter;
    private PromptDialog promptDialog;
    /**
     * Set to the newest LoginActivity in onCreate so ForgetPasswordActivity can finish it.
     */
    public static LoginActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        instance = this;
        initView();
        // Must run after initView, which creates mILoginPresenter; the image URLs come back in
        // onLoginLogoResult.
        mILoginPresenter.getLoginLogo();

    }

    /**
     * 填入上次登录用户的账号和密码
     */
    public void setRememberText() {
        // The link is closed before the rows are read, so the returned list must already hold the
        // results.
        mUserHelper.openReadLink();
        ArrayList<UserInfoModel> mUserInfoModel = mUserHelper.query("loginState=1");//查询loginState为1 获取上次登录的用户
        mUserHelper.closeLink();
        // If several users have loginState=1, only the first row is used; an empty result leaves
        // both fields blank.
        if (mUserInfoModel.size() > 0) {//赋值
            ((EditText) findViewById(R.id.userNumb)).setText(mUserInfoModel.get(0).getUserPhone());
            ((EditText) findViewById(R.id.userPwd)).setText(mUserInfoModel.get(0).getUserPassword());//用户密码
        }

    }

    /**
     * 初始化空间监听事件
     */
    private void initView() {
        // Any exception during setup is printed and swallowed, so the screen still appears.
        try {
            promptDialog = new PromptDialog(this);
            promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(1000);
            mUserHelper = UserInfoHelper.getInstance(LoginActivity.this, 2);
            mILoginPresenter = new LoginPresenterCompl(mUserHelper, LoginActivity.this);
            // The fields are prefilled before the watcher is attached, so the watcher does not
            // fire for them and the check below sets the clear icon instead.
            setRememberText();
            ((EditText) findViewById(R.id.userNumb)).addTextChangedListener(searchWatcher);//设置监听
            // Counts text as present only if it is non-blank after trimming.
            if (((EditText) findViewById(R.id.userNumb)).getText() != null && !"".equals(((EditText) findViewById(R.id.userNumb)).getText().toString().trim())) {
                ((AppCompatImageView) findViewById(R.id.delacc)).setImageResource(R.drawable.activity_login_account);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重写监听事件
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        // Shows the clear-account icon whenever the phone field has any character, spaces
        // included, and an empty image otherwise.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (((EditText) findViewById(R.id.userNumb)).getText() != null && ((EditText) findViewById(R.id.userNumb)).getText().toString().length() > 0) {
                    ((AppCompatImageView) findViewById(R.id.delacc)).setImageResource(R.drawable.activity_login_account);
                } else {
                    ((AppCompatImageView) findViewById(R.id.delacc)).setImageResource(R.drawable.nullimg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        }
    };



    @OnClick({R.id.delacc, R.id.trylogin, R.id.forgetpwd, R.id.seepwd, R.id.getregister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delacc:
                ((EditText) findViewById(R.id.userNumb)).setText("");
                break;
            case R.id.trylogin:
                getUserNumb = ((EditText) findViewById(R.id.userNumb)).getText().toString();
                getUserPwd = ((EditText) findViewById(R.id.userPwd)).getText().toString();
                // Both values must have at least one character; whitespace-only input passes.
                if (getUserNumb != null && getUserNumb.length() > 0 && getUserPwd != null && getUserPwd.length() > 0) {
                    promptDialog.showLoading("正在登录...");
                    // Without a push client id no request is sent and the user is told push is
                    // still starting; the id is fetched again for the call itself.
                    if (StringTool.isNotNull(PushManager.getInstance().getClientid(LoginActivity.this))) {
                        mILoginPresenter.getSendLogin(getUserNumb, getUserPwd, FinalStaticModel.oBrandId, PushManager.getInstance().getClientid(LoginActivity.this));
                    } else {
                        promptDialog.showError("消息推送初始化中,请稍后再试...");
                    }
                } else {
                    Toast.makeText(this, "请检查是否输入正确！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.forgetpwd:
                // Opened for a result under UserForgetpwd; ForgetPasswordActivity can also finish
                // this screen directly through instance.
                Intent Forgetpwd = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivityForResult(Forgetpwd, UserForgetpwd);
                break;
            case R.id.getregister:
                Intent regsiter = new Intent(LoginActivity.this, RegisterActivity1.class);
                // Started without a request code, so this flow does not reach onActivityResult.
                startActivity(regsiter);
                break;
            case R.id.seepwd:
                if (!pwdCanSee) {
                    ((EditText) findViewById(R.id.userPwd)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ((AppCompatImageView) findViewById(R.id.seepwd)).setImageResource(R.drawable.activity_login_password_vis);
                    pwdCanSee = true;
                } else {
                    ((EditText) findViewById(R.id.userPwd)).setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ((AppCompatImageView) findViewById(R.id.seepwd)).setImageResource(R.drawable.activity_login_password);
                    pwdCanSee = false;
                }
                break;
        }

    }


    @Override
    public void onLoginResult(String result, int code) {
        if (code == 0) {
            promptDialog.showSuccess("登录成功");
            Intent MainActivity = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(MainActivity);
            finish();
        } else if (!isDestroyed()) {
            promptDialog.showError(result);
        }
    }

    @Override
    public void onLoginLogoResult(String result, int code, String smUrl, String bcUrl) {
        if (code == 0) {
            Glide.with(LoginActivity.this)
                    .load(smUrl).into(((AppCompatImageView) findViewById(R.id.logopic)));
            // A custom target is needed because the background goes onto a layout view rather than
            // an ImageView; Glide hands the decoded Drawable over here.
            SimpleTarget bcImg = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    findViewById(R.id.ll_item).setBackground(resource);
                }
            };
            Glide.with(LoginActivity.this)
                    .load(bcUrl)
                    .into(bcImg);
        }
    }

    /**
     * 回调函数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if ((requestCode == UserForgetpwd) || (requestCode == UserRegister)) {
                if (data != null) {
                    // A missing state extra reads as 0, so only an explicit 1 jumps to the main
                    // screen.
                    int jump_state = data.getIntExtra("state", 0);
                    if (jump_state == 1) {
                        Intent MainActivity = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(MainActivity);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty override: pressing back on the login screen does nothing.
     */
    @Override
    public void onBackPressed() {

    }
}
