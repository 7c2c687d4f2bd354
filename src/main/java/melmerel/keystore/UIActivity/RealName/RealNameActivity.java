/*
 * Drives a two-step identity form from the cached UserLoginModel. showStep picks the ID card step
 * while the user has no card on record and the Alipay step after that, relabelling the same
 * fields. The send-code and submit checks run locally first, then go to RealNamePresenter, which
 * answers through the IRealNameView callbacks. A successful submit writes the accepted values into
 * UserLoginModel, then either closes with RESULT_OK or shows the next step.
 */
package melmerel.keystore.UIActivity.RealName;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.RealName.RealNamePresenter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

/**
 * 实名认证: the ID card (name + ID number) and the Alipay account (name + account), each confirmed
 * with an SMS code. The screen asks for whichever is still missing and closes once the user has
 * both, which is what MainActivity checks when it comes back.
 */
public class RealNameActivity extends AppCompatActivity implements IRealNameView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nametext)
    TextView nameText;
    @BindView(R.id.numbertext)
    TextView numberText;
    @BindView(R.id.realname)
    EditText realName;
    @BindView(R.id.cardnumber)
    EditText cardNumber;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.verificationcode)
    EditText verificationCode;

    private RealNamePresenter mPresenter;
    /** true: ID card step, false: Alipay step */
    private boolean selfCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);
        ButterKnife.bind(this);
        mPresenter = new RealNamePresenter(this);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        // The phone field starts with the logged-in user's number. It stays editable, and codes go
        // to whatever number it holds.
        phone.setText(UserLoginModel.getInstance().getPhone());
        showStep();
    }

    private void showStep() {
        // Derived from getCard on every call, so once the ID step has stored a card, the next call
        // switches to the Alipay step.
        selfCard = !StringTool.isNotNull(UserLoginModel.getInstance().getCard());
        title.setText(selfCard ? "身份证实名认证" : "支付宝实名认证");
        nameText.setText(selfCard ? "真实姓名" : "支付宝姓名");
        numberText.setText(selfCard ? "身份证号" : "支付宝账号");
        // The Alipay step pre-fills the name that was just accepted; the number and code are
        // cleared for new input.
        realName.setText(selfCard ? "" : UserLoginModel.getInstance().getRealName());
        cardNumber.setText("");
        verificationCode.setText("");
    }

    @OnClick({R.id.returndescend, R.id.sendcode, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.sendcode:
                // Only the length is checked: any 11 characters left after trimming pass.
                if (phone.getText().toString().trim().length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.sendYZM(phone.getText().toString().trim());
                }
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    private void submit() {
        String name = realName.getText().toString().trim();
        String number = cardNumber.getText().toString().trim();
        String tel = phone.getText().toString().trim();
        String code = verificationCode.getText().toString().trim();
        // The checks run in order (name and number, then code), so only the first problem is
        // shown. The phone field is not checked on submit.
        if (!StringTool.isNotNull(name) || !StringTool.isNotNull(number)) {
            Toast.makeText(this, selfCard ? "请输入姓名和身份证号" : "请输入支付宝姓名和账号", Toast.LENGTH_SHORT).show();
        } else if (!StringTool.isNotNull(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (selfCard) {
            // The ID step passes "1" and the Alipay step "2" as the last argument; otherwise both
            // calls carry the same fields.
            mPresenter.selfCardRealName(UserLoginModel.getInstance().getId(), name, number, tel, code, "1");
        } else {
            mPresenter.alipayRealName(UserLoginModel.getInstance().getId(), name, number, tel, code, "2");
        }
    }

    @Override
    public void onRealNameResult(String result, int code) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        // A refused or failed answer leaves the form as it is, so the user can correct it and
        // submit again.
        if (code != 0)
            return;
        // The presenter refreshes the user afterwards; record what was accepted now so the caller
        // sees it at once.
        if (selfCard) {
            // The stored values are read from the fields when the answer arrives, not from the
            // submit call.
            UserLoginModel.getInstance().setRealName(realName.getText().toString().trim());
            UserLoginModel.getInstance().setCard(cardNumber.getText().toString().trim());
        } else {
            UserLoginModel.getInstance().setBlackAccountName(realName.getText().toString().trim());
            UserLoginModel.getInstance().setBlackNum(cardNumber.getText().toString().trim());
        }
        // Closes only when both a card and an Alipay number are on record. Example: a user with an
        // Alipay number but no card sees the ID step, and its success closes the screen at once.
        if (StringTool.isNotNull(UserLoginModel.getInstance().getCard()) && StringTool.isNotNull(UserLoginModel.getInstance().getBlackNum())) {
            setResult(RESULT_OK);
            finish();
        } else {
            showStep();
        }
    }

    @Override
    public void onVerificationCodeResult(String result, int code) {
        // The result is only shown; the user types the code in.
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }
}
