/*
 * First sign-up step. The user types an invitation code into a VerificationCodeView, and once the
 * last character is entered the code is sent with the brand id to the presenter for checking. On
 * success (code 0) it opens RegisterActivity2, passing the returned result as "id" and the
 * returned brand id as "oBrandId", and closes itself; otherwise it shows the returned message.
 */
package melmerel.keystore.UIActivity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jyn.vcview.VerificationCodeView;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Login.IRegisterPresenter;
import melmerel.keystore.Presenter.Login.RegisterPresenterCompl;
import melmerel.keystore.R;

public class RegisterActivity1 extends AppCompatActivity implements IRegisterView1 {
    private IRegisterPresenter mIRegisterPresenter;
    private PromptDialog promptDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化空间监听事件
     */
    private void initView() {
        mIRegisterPresenter = new RegisterPresenterCompl(RegisterActivity1.this);
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(1000);
        VerificationCodeView verificationcodeview = (VerificationCodeView) findViewById(R.id.verificationcodeview);
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
                @Override
                public void onComplete(String content) {
                    promptDialog.showLoading("正在验证...");
                    mIRegisterPresenter.getTJMCode(content, FinalStaticModel.oBrandId);
                }
            });
    }

    /**
     * 发送邀请码回调函数
     *
     * @param result
     * @param code
     */
    @Override
    public void onSendTJMResult(String result, int code, String oBrandId) {
        if (code == 0) {
            promptDialog.showSuccess("验证成功");
            Intent intent = new Intent(RegisterActivity1.this, RegisterActivity2.class);
            // String.valueOf turns a null result or brand id into the text "null" rather than
            // leaving the extra null.
            intent.putExtra("id",String.valueOf(result));
            intent.putExtra("oBrandId",String.valueOf(oBrandId));
            startActivity(intent);
            // Finishes so that going back from the next step does not return to code entry.
            finish();
        }else {
            promptDialog.showError(result);
        }
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view) {
        finish();
    }
}
