/*
 * Collects a name and phone number, plus a bank card number and an amount in one mode, passes them
 * to the presenter and acts on the result. onPrepare reads the intent's "type" flag and optional
 * "id" into the presenter, and both the click handler and the result callback branch on that flag.
 * A click on next validates the fields in order, shows a loading dialog and starts the request.
 * onLoadResult then closes the screen with a toast, opens WebActivity with the returned string as
 * its url, or shows the returned string as an error.
 */
package melmerel.keystore.UIActivity.Home.Loan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Home.Loan.LoanSelectPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.Other.WebActivity;

public class LoanSelectActivity extends BaseMVPActivity<LoanSelectPreseneter> implements IBusinessActivateView {

    @BindView(R.id.nametext)
    EditText nameText;
    @BindView(R.id.phone_text)
    EditText phoneText;
    @BindView(R.id.cardnum)
    EditText cardNum;
    @BindView(R.id.price)
    EditText price;

    private LoanSelectPreseneter mPreseneter;
    private PromptDialog promptDialog;

    @Override
    protected LoanSelectPreseneter initPresent() {
        // Creates the presenter on the first call and returns the same instance afterwards. This
        // activity is passed for both constructor arguments.
        if(mPreseneter==null){
            mPreseneter=new LoanSelectPreseneter(this,this);
        }
        return mPreseneter;
    }

    @Override
    public void onLoadResult(String result, int code) {
        // The loading dialog goes for every result. A code of 1 means the submission succeeded. Any
        // other code shows the result string as a toast.
        promptDialog.dismiss();
        if(code==1){
            // When type is true, success shows a toast and closes the screen. When it is false,
            // the result string is used as a url for WebActivity with type 1, and this activity
            // stays open underneath.
            if(basepresenter.isType()){
                Toast.makeText(LoanSelectActivity.this, "申请成功,等待审核中！" ,Toast.LENGTH_SHORT).show();
                finish();
            }else {
                Intent intent=new Intent(LoanSelectActivity.this,WebActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("url",result);
                startActivity(intent);
            }
        }else {
            Toast.makeText(LoanSelectActivity.this, result ,Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void refreshAdapter() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_loanselect;
    }

    @Override
    protected void onPrepare() {
        // The id extra is optional; when it is missing, the presenter's id is not set.
        if(getIntent().getStringExtra("id")!=null){
            basepresenter.setId(getIntent().getStringExtra("id"));
        }
        // A missing "type" extra counts as false. Only the true mode shows the amount and card
        // rows and relabels the next button.
        basepresenter.setType(getIntent().getBooleanExtra("type",false));
        if(basepresenter.isType()){
            findViewById(R.id.pricell).setVisibility(View.VISIBLE);
            findViewById(R.id.cardll).setVisibility(View.VISIBLE);
            ((Button)findViewById(R.id.next)).setText("提交");
        }
    }

    @Override
    protected void initView() {
        // Any exception while setting the title, header gradient or dialog closes the activity.
        // For example, Color.parseColor throws on a malformed colour string. The title falls back
        // to empty when StringTool.isNotNull rejects the name extra.
        try {
            ((TextView)findViewById(R.id.title)).setText(StringTool.isNotNull(getIntent().getStringExtra("name"))?getIntent().getStringExtra("name"):"");
            findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            // promptDialog is created only here, yet onViewClicked and onLoadResult both use it,
            // so initView must run before either of them.
            promptDialog = new PromptDialog(this);
            promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(1000);
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }



    }

    @OnClick({R.id.next, R.id.returndescend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                try {
                    // Checks run in a fixed order: name, then phone (non-empty and accepted by
                    // isChinaPhoneLegal), then in type-true mode the card number and the amount.
                    // The first failure shows its toast and nothing is sent.
                    if(StringTool.isNotNull(nameText.getText().toString())){
                        if(StringTool.isNotNull(phoneText.getText().toString()) && StringTool.isChinaPhoneLegal(phoneText.getText().toString())){
                            if(basepresenter.isType()){
                                if(StringTool.isNotNull(cardNum.getText().toString())){
                                    // The amount is only checked for being non-empty, not for
                                    // being a number.
                                    if(!StringTool.isNotNull(price.getText().toString())){
                                        Toast.makeText(LoanSelectActivity.this, "请先正确金额！" ,Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }else {
                                    Toast.makeText(LoanSelectActivity.this, "请先填写银行卡号！" ,Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            promptDialog.showLoading("正在提交...");
                            // All four field values are passed in both modes. In type-false mode
                            // the card and amount values are passed without any check.
                            basepresenter.getCreDitChannel(phoneText.getText().toString(), price.getText().toString(), cardNum.getText().toString(), nameText.getText().toString());
                        }else {
                            Toast.makeText(LoanSelectActivity.this, "请先正确填写电话号码！" ,Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(LoanSelectActivity.this, "请先填写姓名！" ,Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.returndescend:
                finish();
                break;
        }
    }
}
