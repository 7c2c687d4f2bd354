/*
 * Runs the withdrawal screen as the view half of an MVP pair with WithDrawPreseneter. onPrepare
 * shows a loading dialog and asks the presenter to load data. onLoadResult parses the JSON into a
 * WithDrawModel kept on the presenter and builds a banner of 3 or 4 pages from it. The current
 * page index is kept in onSelect. The all-balance button uses it to fill the amount field from the
 * matching balance. The withdraw button checks that an account is bound and that the amount is at
 * least the minimum, then calls the presenter. The presenter reads the page and amount back
 * through IWithDrawView and reports onWithDrawResult, which opens PayResultActivity.
 */
package melmerel.keystore.UIActivity.MySelf.WithDraw;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.Adapter.WithDrawAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.PayResultModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.InterFace.WithDrawModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.MySelf.WithDrawPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Login.LoginActivity;
import melmerel.keystore.UIActivity.PayResult.PayResultActivity;

public class WithDrawActivity extends BaseMVPActivity<WithDrawPreseneter> implements IWithDrawView{

    private UserLoginModel mLoginUserModel;
    /**
     * Banner page index: 0 active, 1 recommend, 2 profit, 3 bank profit (the 4th page exists only
     * when bank status is "yes").
     */
    private int onSelect = 0;
    private PromptDialog promptDialog;
    private WithDrawPreseneter mPreseneter;
    /**
     * Parsed only to check the minimum; the presenter reads the amount again as text through
     * getPriceText.
     */
    private float price;
    /**
     * Minimum withdrawal as text; it stays "0" when the server sends no minimum, so any parsed
     * amount of zero or more passes the check.
     */
    private String lowerPrice = "0";

    @Override
    protected WithDrawPreseneter initPresent() {
        // Creates the presenter once and returns the same instance on later calls.
        if(mPreseneter == null){
            mPreseneter = new WithDrawPreseneter(this,this);
        }
        return mPreseneter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onPrepare() {
        // Uses promptDialog, which is created in initView, so initView must have run first.
        promptDialog.showLoading("正在加载...");
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        // Must be set before the labels below and before the withdraw handler reads the account
        // fields.
        mLoginUserModel = UserLoginModel.getInstance();
        if(getIntent().getStringExtra("title") != null){
            ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        }
        ((TextView) findViewById(R.id.nametext)).setText(StringTool.isNotNull(mLoginUserModel.getBlackAccountName()) ? mLoginUserModel.getBlackAccountName() : "未实名");
        ((TextView) findViewById(R.id.phone_text)).setText(StringTool.isNotNull(mLoginUserModel.getBlackNum()) ? mLoginUserModel.getBlackNum() : "未实名");

        promptDialog = new PromptDialog(this);
        // The loading dialog blocks touches until it is dismissed.
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(100);

        findViewById(R.id.headbg).setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}
        ));
        findViewById(R.id.leftbg).setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}
        ));

        findViewById(R.id.leftbg2).setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}
        ));

        ((TextView) findViewById(R.id.allwithdraw)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
        findViewById(R.id.getwithdraw).setBackgroundColor(Color.parseColor(FinalStaticModel.appColor_0));

        // Pans the window instead of resizing it when the keyboard opens over the amount field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    public void onLoadResult(String result, int code) {
        // Code 1 means the load succeeded and result holds the model JSON; any other code treats
        // result as a message to show.
        if(code == 1){
            promptDialog.dismiss();
            Gson gson = new Gson();
            // Stored on the presenter so the click handlers and the presenter share one model.
            basepresenter.setmWithDrawModel(gson.fromJson(result,WithDrawModel.class));
            ((TextView) findViewById(R.id.rectext)).setText(basepresenter.getmWithDrawModel().getRate());

            if(StringTool.isNotNull(basepresenter.getmWithDrawModel().getTxMoney())){
                // Replaces the default "0" only when the server gives a non-empty minimum.
                lowerPrice = basepresenter.getmWithDrawModel().getTxMoney();
                ((EditText) findViewById(R.id.withdrawtext)).setHint("最低提现" + lowerPrice + "元");
            }

            ArrayList<WithDrawModel> mWithDrawListModel = new ArrayList<>();
            int count = 3;
            // Bank status "yes" adds a 4th page for the bank-profit balance; otherwise there are 3
            // pages.
            if(basepresenter.getmWithDrawModel().getBankStatus() != null && basepresenter.getmWithDrawModel().getBankStatus().equals("yes")){
                count = 4;
            }
            // Every page holds the same model instance; the page position alone decides which
            // balance it stands for.
            for(int i = 0; i < count ; i++){
                mWithDrawListModel.add(basepresenter.getmWithDrawModel());
            }

            Banner banner1 = findViewById(R.id.banner1);
            // Keeping all pages offscreen-alive avoids rebuilding them while swiping; autoplay is
            // off so the selection changes only by user swipe.
            banner1.setAutoPlay(false).setOffscreenPageLimit(mWithDrawListModel.size()).setPages(mWithDrawListModel, new HolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder  createViewHolder() {
                    return new WithDrawAdapter();
                }
            }).setBannerStyle(0).setBannerAnimation(Transformer.Scale).start();
            banner1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                   // Read by the all-balance button and by the presenter through getOnSelect.
                   onSelect = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        }else{
            promptDialog.dismiss();
            // Shows the server's message as given.
            Toast.makeText(WithDrawActivity.this,result,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWithDrawResult(String result, int code) {
        if(code == 1){
            promptDialog.dismiss();
            Toast.makeText(WithDrawActivity.this,result,Toast.LENGTH_SHORT).show();
            // Within code 1, a message containing "处理中" or "审核中" opens the result page with type 0
            // and no retry button; any other message opens it with type 4, a retry button and the
            // message as the failure reason.
            if(result.indexOf("处理中") > -1 || result.indexOf("审核中") > -1){
                Intent startIntent = new Intent(WithDrawActivity.this,PayResultActivity.class);
                startIntent.putExtra("payResultTitle","提现结果");
                startIntent.putExtra("payResultBnt","");
                startIntent.putExtra("payResultType",0);
                ArrayList<PayResultModel> mPayResultModel = new ArrayList<>();
                // The amount shown is the raw field text, not the parsed price.
                mPayResultModel.add(new PayResultModel("提现金额",((EditText) findViewById(R.id.withdrawtext)).getText().toString()));
                mPayResultModel.add(new PayResultModel("收款人姓名",mLoginUserModel.getBlackAccountName()));
                mPayResultModel.add(new PayResultModel("收款支付宝账号",mLoginUserModel.getBlackNum()));
                startIntent.putParcelableArrayListExtra("payResultList",mPayResultModel);
                startActivity(startIntent);
            }else{
                Intent startIntent = new Intent(WithDrawActivity.this,PayResultActivity.class);
                startIntent.putExtra("payResultTitle","提现结果");
                startIntent.putExtra("payResultBnt","重新提现");
                startIntent.putExtra("payResultType",4);
                ArrayList<PayResultModel> mPayResultModel = new ArrayList<>();
                mPayResultModel.add(new PayResultModel("提现金额",((EditText) findViewById(R.id.withdrawtext)).getText().toString()));
                mPayResultModel.add(new PayResultModel("收款人姓名",mLoginUserModel.getBlackAccountName()));
                mPayResultModel.add(new PayResultModel("收款支付宝账号",mLoginUserModel.getBlackNum()));
                mPayResultModel.add(new PayResultModel("提现失败原因",result));
                startIntent.putParcelableArrayListExtra("payResultList",mPayResultModel);
                startActivity(startIntent);
            }
        }else if(code == 2){
            promptDialog.showError(result);
            startActivity(new Intent(WithDrawActivity.this, LoginActivity.class));
        }else{
            // Other codes show only the error in the dialog.
            promptDialog.showError(result);
        }
    }

    @Override
    public int getOnSelect() {
        // Lets the presenter know which balance the user picked.
        return onSelect;
    }

    @Override
    public String getPriceText() {
        // Returns "" when the field has no text, so callers never get null.
        return ((EditText) findViewById(R.id.withdrawtext)).getText() != null ? ((EditText) findViewById(R.id.withdrawtext)).getText().toString() : "";
    }



    @OnClick({R.id.returndescend, R.id.allwithdraw,R.id.getwithdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.allwithdraw:
                // Fills the amount with the balance for the selected page; indices outside 0 to 3
                // leave the field unchanged.
                switch (onSelect) {
                    case 0:
                        ((EditText) findViewById(R.id.withdrawtext)).setText(basepresenter.getmWithDrawModel().getActive());
                        break;
                    case 1:
                        ((EditText) findViewById(R.id.withdrawtext)).setText(basepresenter.getmWithDrawModel().getRecommend());
                        break;
                    case 2:
                        ((EditText) findViewById(R.id.withdrawtext)).setText(basepresenter.getmWithDrawModel().getProfit());
                        break;
                    case 3:
                        ((EditText) findViewById(R.id.withdrawtext)).setText(basepresenter.getmWithDrawModel().getBankProfit());
                        break;
                }
                break;
            case R.id.getwithdraw:
                // An empty account number blocks the withdrawal before the amount is parsed.
                if (!StringTool.isNotNull(mLoginUserModel.getBlackNum())) {
                    Toast.makeText(WithDrawActivity.this,"请先进行支付宝实名认证！",Toast.LENGTH_SHORT).show();
                } else {
                    try{
                        // Float parsing fails on empty or non-numeric text, such as "" or "abc",
                        // which shows a toast and stops here.
                        price = Float.valueOf(((EditText) findViewById(R.id.withdrawtext)).getText().toString());
                    }catch(Exception e){
                        e.printStackTrace();
                        Toast.makeText(WithDrawActivity.this,"金额输入有误！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For example, with a minimum of "10", the amount 9.5 is refused, while 10
                    // passes.
                    if(price < Float.valueOf(lowerPrice)){
                        Toast.makeText(WithDrawActivity.this,"请先输入不低于最低提现金额的金额！",Toast.LENGTH_SHORT).show();
                    }else{
                        // The loading dialog stays up until onWithDrawResult dismisses it or
                        // replaces it with an error.
                        promptDialog.showLoading("正在提现...");
                        basepresenter.getUserByOnline();
                    }
                }
                break;
        }
    }





}
