/*
 * Screen for changing the signed-in user's password. The user enters the old password, a new one
 * and a confirmation, and submitting asks the presenter to check the change. Results come back
 * through onRegisterResult. Code 0 leads to a second presenter call, updataPwd, with the new
 * password. Code 3 ends the screen with a success prompt, and any other code shows the returned
 * message.
 */
package melmerel.keystore.UIActivity.Login;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Login.IRegisterPresenter;
import melmerel.keystore.Presenter.Login.RegisterPresenterCompl;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class ChangePwdActivity extends AppCompatActivity implements IRegisterView2{
    @BindView(R.id.oldpwd)
    EditText oldPwd;
    @BindView(R.id.newpwd)
    EditText newPwd;
    @BindView(R.id.enterpwd)
    EditText enterPwd;
    private PromptDialog promptDialog;
    private IRegisterPresenter mIRegisterPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mIRegisterPresenter = new RegisterPresenterCompl(ChangePwdActivity.this, ChangePwdActivity.this);
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(1000);
        // The header gets a left-to-right gradient between the two app colors; Color.parseColor
        // throws IllegalArgumentException if either constant is not a valid color string.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)})
        );
        // SRC_ATOP tints the existing button background with the primary app color while keeping
        // its shape and transparency.
        findViewById(R.id.enter).getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
    }
    /**
     *获取验证码回调
     * @param result
     * @param code
     */
    @Override
    public void onVerificationCodeResult(String result, int code) {

    }

    /**
     *注册回调
     * @param result
     * @param code
     */
    @Override
    public void onRegisterResult(String result, int code) {
        if (code == 0){
            // Reads the new password from the view again at callback time, so the value sent is
            // whatever the field holds now, not necessarily what was typed at submit.
            mIRegisterPresenter.updataPwd(((EditText)findViewById(R.id.newpwd)).getText().toString());
        }else if (code == 3){
            promptDialog.showSuccess("修改密码成功");
           finish();
        }else {
            promptDialog.showError(result);
        }
    }
    @OnClick({R.id.returndescend, R.id.enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.enter:
                if (StringTool.isNotNull(oldPwd.getText().toString())
                        && StringTool.isNotNull(newPwd.getText().toString())
                        && StringTool.isNotNull(enterPwd.getText().toString())
                        ){
                    // Exact, case-sensitive match; a trailing space in one field makes the two
                    // differ and no request is sent.
                    if (newPwd.getText().toString().equals(enterPwd.getText().toString())){
                        promptDialog.showLoading("正在修改密码...");
                        // Only the old and new passwords go to the presenter; the confirmation
                        // field is checked here alone.
                        mIRegisterPresenter.getChangePwd(oldPwd.getText().toString(),newPwd.getText().toString());
                    }else {
                        Toast.makeText(this,"请检查新密码和确认密码是否一致！",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this,"请检查以上输入是否正确！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
