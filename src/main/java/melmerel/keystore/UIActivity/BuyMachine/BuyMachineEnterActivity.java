/*
 * Checkout screen for a machine order. It takes the machines picked on the previous screen, totals
 * their price and lets the user choose a coupon, a delivery address and a payment method. It then
 * pays either from the account balance or through an Alipay cashier page loaded in an embedded
 * WebView. The presenter holds the order state (line list, totals, coupon id, address id, pay
 * type) and answers through the IBuyMachineEnterView callbacks, each keyed by an integer code.
 * Both adapters display the presenter's own lists. Each payment outcome opens PayResultActivity
 * and closes this screen and any live BuyMachineActivity instance.
 */
package melmerel.keystore.UIActivity.BuyMachine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.Adapter.BuyMachineEnterAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.BuyMachineListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.DefaultAddressModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyCardStockListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.PayResultModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.BuyMachine.BuyMachineEnterPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Login.LoginActivity;
import melmerel.keystore.UIActivity.PayResult.PayResultActivity;

public class BuyMachineEnterActivity extends BaseMVPActivity<BuyMachineEnterPreseneter> implements IBuyMachineEnterView {

    /**
     * Loading and error dialog. It is created in initView, so callbacks that show or dismiss it
     * must come after that.
     */
    private PromptDialog promptDialog;
    /**
     * Created once in initPresent. onPrepare and the WebView client reach the presenter through
     * this field directly.
     */
    private BuyMachineEnterPreseneter mPreseneter;
    /**
     * Both adapters are built in onPrepare over the presenter's lists rather than copies, so
     * refreshAdapter only has to notify.
     */
    private BuyMachineEnterAdapter mAdapter;
    private RedPacketAdapter mRedPacketAdapter;

    /**
     * Receives the cashier URL delivered with code 4 and is driven by alipayWebViewClient.
     */
    @BindView(R.id.alipayweb)
    WebView mWebView;
    @BindView(R.id.buymachineenter_appliances)
    RecyclerView buymachineEnterappliances;
    @BindView(R.id.redpacket_appliances)
    RecyclerView redpacketAppliances;
    @BindView(R.id.notetext)
    EditText noteText;

    /**
     * Creates the presenter on the first call and returns that same instance on every later call.
     */
    @Override
    protected BuyMachineEnterPreseneter initPresent() {
        if(mPreseneter == null)mPreseneter = new BuyMachineEnterPreseneter(this,this);
        return mPreseneter;
    }

    /**
     * Falls back to an empty string when the field's text is null.
     */
    @Override
    public String getNoteText() {
        return noteText.getText() != null?noteText.getText().toString():"";
    }

    /**
     * With code 1, result holds the number of usable coupons and goes into the coupon row label.
     * With any other code, result is a message shown as a toast.
     */
    @Override
    public void onUserDisCountResult(String result, int code) {
        if(code == 1){
            ((TextView)findViewById(R.id.redpackettext)).setText("有"+result+"张可用优惠卷 >");
        }else{
            Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the presenter's answer to a pay request. Code 2 sends the user to login. Code 4
     * loads the returned URL into the WebView and drops the loading dialog. Codes 5 and 6 are
     * balance payments that end on the result page. Any other code turns the dialog into an error.
     */
    @Override
    public void onUserByOnlineResult(String result, int code) {
        // Both this screen and the machine list screen are closed, so returning from login does
        // not land back in the checkout.
        if(code == 2){
            startActivity(new Intent(this,LoginActivity.class));
            finish();
            if(BuyMachineActivity.instance != null){
                BuyMachineActivity.instance.finish();
            }
        }else if(code == 4){
            mWebView.loadUrl(result);
            promptDialog.dismiss();
        }else if(code == 5){
            Intent startIntent = new Intent(BuyMachineEnterActivity.this,PayResultActivity.class);
            startIntent.putExtra("payResultTitle","支付结果");
            startIntent.putExtra("payResultBnt","");
            startIntent.putExtra("payResultType",2);
            ArrayList<PayResultModel> mPayResultModel = new ArrayList<>();
            mPayResultModel.add(new PayResultModel("订单编号",basepresenter.getOrderNumber()));
            mPayResultModel.add(new PayResultModel("实付金额",String.valueOf(basepresenter.getAllPrice())));
            mPayResultModel.add(new PayResultModel("支付方式","余额"));
            mPayResultModel.add(new PayResultModel("收货人",UserLoginModel.getInstance().getRealName()));
            mPayResultModel.add(new PayResultModel("收货地址",((TextView)findViewById(R.id.addresstext)).getText().toString()));
            mPayResultModel.add(new PayResultModel("创建时间",basepresenter.getCreateTime()));
            mPayResultModel.add(new PayResultModel("付款时间", TimeTool.getTimeOfNow()));
            mPayResultModel.add(new PayResultModel("失败原因",result));
            startIntent.putParcelableArrayListExtra("payResultList",mPayResultModel);
            startActivity(startIntent);
            finish();
            if(BuyMachineActivity.instance != null){
                BuyMachineActivity.instance.finish();
            }
        }else if(code == 6){
            Intent startIntent = new Intent(BuyMachineEnterActivity.this,PayResultActivity.class);
            startIntent.putExtra("payResultTitle","支付结果");
            startIntent.putExtra("payResultBnt","");
            startIntent.putExtra("payResultType",1);
            ArrayList<PayResultModel> mPayResultModel = new ArrayList<>();
            mPayResultModel.add(new PayResultModel("订单编号",basepresenter.getOrderNumber()));
            mPayResultModel.add(new PayResultModel("实付金额",String.valueOf(basepresenter.getAllPrice())));
            mPayResultModel.add(new PayResultModel("支付方式","余额"));
            mPayResultModel.add(new PayResultModel("收货人",UserLoginModel.getInstance().getRealName()));
            mPayResultModel.add(new PayResultModel("收货地址",((TextView)findViewById(R.id.addresstext)).getText().toString()));
            mPayResultModel.add(new PayResultModel("创建时间", basepresenter.getCreateTime()));
            mPayResultModel.add(new PayResultModel("付款时间", TimeTool.getTimeOfNow()));
            startIntent.putParcelableArrayListExtra("payResultList", mPayResultModel);
            startActivity(startIntent);
            finish();
            if(BuyMachineActivity.instance != null){
                BuyMachineActivity.instance.finish();
            }
        }
        else{
            promptDialog.showError(result);
        }
    }

    /**
     * Code 1 fills the address block, and the "收货人:" prefix is added only when a name is present.
     * Code 2 clears the block and shows the add-address prompt. Code 3 toasts result.
     */
    @Override
    public void onDefaultAddressResult(String result,DefaultAddressModel defaultAddressModel,int code) {
        if(code == 1){
            ((TextView)findViewById(R.id.addressname)).setText(!StringTool.isNotNull(defaultAddressModel.getName())?"":"收货人:"+defaultAddressModel.getName());
            ((TextView)findViewById(R.id.addressphone)).setText(defaultAddressModel.getPhone());
            ((TextView)findViewById(R.id.addresstext)).setText(defaultAddressModel.getAddress());
            ((TextView)findViewById(R.id.tips)).setText("收货地址:");
        }else if(code == 2){
            ((TextView)findViewById(R.id.addressname)).setText("");
            ((TextView)findViewById(R.id.addressphone)).setText("");
            ((TextView)findViewById(R.id.addresstext)).setText("");
            ((TextView)findViewById(R.id.tips)).setText("请添加收货地址");
        }else if(code == 3){
            Toast.makeText(this,result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_buymachine_enter;
    }

    /**
     * Reads the launch intent, computes the totals and wires both adapters. The launching intent
     * must carry the "machineList" extra.
     */
    @Override
    protected void onPrepare() {
        ((TextView)findViewById(R.id.ordernum)).setText(basepresenter.getOrderNumber());

        //data
        int allNumber = 0;
        // Only entries with a positive selected count are copied into the presenter's list.
        // Unselected machines never reach the order.
        ArrayList<BuyMachineListModel> catchBuyMachineListModel = getIntent().getParcelableArrayListExtra("machineList");
        for(int i = 0;i < catchBuyMachineListModel.size();i++){
            if(catchBuyMachineListModel.get(i).getSelectNum() > 0){
                mPreseneter.getmBuyMachineListModel().add(catchBuyMachineListModel.get(i));
            }
        }
        // Total is the sum of count times parsed price, e.g. 2 × "99.5" plus 1 × "100" gives 299.0
        // for 3 machines.
        for(int i = 0;i < mPreseneter.getmBuyMachineListModel().size();i++){
            mPreseneter.setAllPrice(mPreseneter.getAllPrice() + mPreseneter.getmBuyMachineListModel().get(i).getSelectNum() * Float.valueOf(mPreseneter.getmBuyMachineListModel().get(i).getPrice()));
            allNumber+=mPreseneter.getmBuyMachineListModel().get(i).getSelectNum();
        }
        // catchPrice keeps the undiscounted total. Each coupon pick recomputes allPrice from it,
        // so picking a second coupon replaces the first discount instead of stacking on it.
        mPreseneter.setCatchPrice(mPreseneter.getAllPrice());
        // A free order forces the payable total to 0 and skips the coupon-count request. The zero
        // total then selects the "免费领取" wording below.
        if(getIntent().getBooleanExtra("isfree",false))mPreseneter.setAllPrice(0);else
            mPreseneter.getUserDisCount();
        ((TextView)findViewById(R.id.allpricetext)).setText("￥ "+mPreseneter.getAllPrice());
        ((TextView)findViewById(R.id.allnumbertext)).setText(mPreseneter.getAllPrice() > 0?"共"+allNumber+"台机器,无优惠":"免费领取"+allNumber+"台机器");
        ((TextView)findViewById(R.id.sumtext)).setText("共"+allNumber+"台机器,合计￥ "+mPreseneter.getAllPrice());



        //applience
        mAdapter = new BuyMachineEnterAdapter(R.layout.item_buymachineenter,mPreseneter.getmBuyMachineListModel());
        buymachineEnterappliances.setAdapter(mAdapter);

        // The loading overlay is hidden once the order lines are bound.
        findViewById(R.id.loadingll).setVisibility(View.GONE);

        mRedPacketAdapter = new RedPacketAdapter(R.layout.item_redpacket,mPreseneter.getmMyCardStockListModel());
        // A tapped coupon is applied only if it qualifies. The panel closes only when a coupon is
        // applied.
        mRedPacketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 is a threshold coupon: with catchPrice 299, threshold "200" and discount
                // "50", the total becomes 249.0. If catchPrice is below the threshold, an error is
                // shown and nothing changes.
                if(mPreseneter.getmMyCardStockListModel().get(position).getType() == 1){
                    if(mPreseneter.getCatchPrice() >= Float.valueOf(mPreseneter.getmMyCardStockListModel().get(position).getSatisfy_num())){
                        ((TextView)findViewById(R.id.redpackettext)).setText("满"+mPreseneter.getmMyCardStockListModel().get(position).getSatisfy_num()+"减"+mPreseneter.getmMyCardStockListModel().get(position).getDiscount());
                        mPreseneter.setAllPrice(mPreseneter.getCatchPrice() - Float.valueOf(mPreseneter.getmMyCardStockListModel().get(position).getDiscount()));
                    }
                    else{
                        promptDialog.showError("未达到满减标准！");
                        return;
                    }
                }else if(mPreseneter.getmMyCardStockListModel().get(position).getType() == 2){
                    ((TextView)findViewById(R.id.redpackettext)).setText("打"+mPreseneter.getmMyCardStockListModel().get(position).getDiscount()+"折");
                    // Type 2 scales by discount/10 and rounds to two decimals, e.g. discount "8.5"
                    // on 299.0 gives 254.15. String.format uses Locale.US, so the decimal
                    // separator is always a dot for Float.valueOf.
                    mPreseneter.setAllPrice(Float.valueOf(String.format(Locale.US,"%.2f",(Float.valueOf(mPreseneter.getmMyCardStockListModel().get(position).getDiscount())/10)*mPreseneter.getCatchPrice())));
                }
                // The coupon id is recorded only for an applied coupon; a type 1 coupon under
                // the threshold returns above.
                mPreseneter.setRedpacketId(mPreseneter.getmMyCardStockListModel().get(position).getId());
                ((TextView)findViewById(R.id.allpricetext)).setText("￥"+mPreseneter.getAllPrice());
                // Closes the dimmed backdrop and the coupon list together, the same pair the
                // selectbg tap hides.
                findViewById(R.id.selectbg).setVisibility(View.GONE);
                findViewById(R.id.redpacketll).setVisibility(View.GONE);
            }
        });
        redpacketAppliances.setAdapter(mRedPacketAdapter);

        // Runs last, after both adapters are assigned, so a refreshAdapter callback finds mAdapter
        // set.
        basepresenter.initData();
    }


    /**
     * Prepares widgets that do not depend on order data. The balance label shows the login model's
     * remarks value, which the balance check in onViewClicked also parses as a number.
     */
    @Override
    protected void initView() {

        ((TextView)findViewById(R.id.MyBalance_text)).setText("￥"+ UserLoginModel.getInstance().getRemarks());

        // Not touchable, so the user cannot dismiss it by tapping outside while a request is
        // pending.
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false)
                .round(3).loadingDuration(1000);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        buymachineEnterappliances.setLayoutManager(manager);

        // The cashier page runs with JavaScript enabled and may open windows itself. File access
        // and password saving are turned off.
        WebSettings settings = mWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setWebViewClient(new alipayWebViewClient());

        // The header gets a left-to-right gradient between the two app colours, and the pay button
        // uses the first colour.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.payenter).setBackgroundColor(Color.parseColor(FinalStaticModel.appColor_0));

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        redpacketAppliances.setLayoutManager(manager1);

    }

    /**
     * Dispatches every tappable control on the screen.
     */
    @OnClick({R.id.payenter, R.id.redpackettext,R.id.selectbg,R.id.selectbalance,R.id.selectalipay,R.id.selectaddress,R.id.returndescend})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.returndescend:
                finish();
                break;
            case R.id.selectaddress:
                // Request code 1010 is handled in onActivityResult to reload the chosen address.
                Intent intent = new Intent(this,SelectAddressActivity.class);
                startActivityForResult(intent,1010);
                break;
            case R.id.selectalipay:
                findViewById(R.id.checkbalance).setVisibility(View.GONE);
                findViewById(R.id.checkalipay).setVisibility(View.VISIBLE);
                // Pay type 1 means Alipay and 0 means balance. These are the only two values set
                // here.
                basepresenter.setPaytype(1);
                break;
            case R.id.selectbalance:
                // Balance is selectable only if it covers the current total, coupon included.
                // Otherwise the previous pay type stays.
                if(Float.valueOf(UserLoginModel.getInstance().getRemarks()) < basepresenter.getAllPrice()){
                    promptDialog.showError("余额不足");
                }else{
                    findViewById(R.id.checkbalance).setVisibility(View.VISIBLE);
                    findViewById(R.id.checkalipay).setVisibility(View.GONE);
                    basepresenter.setPaytype(0);
                }
                break;
            case R.id.selectbg:
                findViewById(R.id.selectbg).setVisibility(View.GONE);
                findViewById(R.id.redpacketll).setVisibility(View.GONE);
                break;
            case R.id.redpackettext:
                // The coupon panel opens unless the label is the no-coupon text. This compares
                // against the exact label string.
                if(!((TextView)view).getText().equals("无优惠卷 >")){
                    findViewById(R.id.selectbg).setVisibility(View.VISIBLE);
                    findViewById(R.id.redpacketll).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.payenter:
                // An address id of -1 means none is chosen. Paying is blocked until one is picked.
                if(basepresenter.getAddressId() == -1){
                    Toast.makeText(this,"请先选择地址！",Toast.LENGTH_SHORT).show();
                    break;
                }else{
                    // The dialog stays up until onUserByOnlineResult dismisses it or replaces it
                    // with an error.
                    promptDialog.showLoading("正在准备支付...");
                    basepresenter.getUserByOnline();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1010:
                try {
                    // With no returned data, the address is reloaded for the id already held.
                    // Otherwise the "id" extra replaces it, defaulting to -1.
                    if(data == null){
                        basepresenter.getAddressByIdResult();
                    }
                    else {
                        basepresenter.setAddressId(data.getIntExtra("id", -1));
                        basepresenter.getAddressByIdResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    basepresenter.setAddressId(-1);
                }
                break;
        }
    }


    /**
     * Inner adapter for the coupon list. It shows each coupon's terms and expiry.
     */
    public class RedPacketAdapter extends BaseQuickAdapter<MyCardStockListModel, BaseViewHolder> {
        public RedPacketAdapter(int layoutResId, List<MyCardStockListModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyCardStockListModel item) {
            // Type 1 shows threshold and amount, and type 2 shows the discount rate. Other types
            // leave the name text unset.
            if(item.getType() == 1){
                helper.setText(R.id.nametext,"满"+item.getSatisfy_num()+"减"+item.getDiscount());
            }else if(item.getType() == 2){
                helper.setText(R.id.nametext,"打"+item.getDiscount()+"折");
            }
            // A null or blank time is shown as having no expiry.
            helper.setText(R.id.timetext,item.getTime() != null && item.getTime().trim().length()>0?"有效期至:"+item.getTime():"无使用期限");
        }
    }


    /**
     * Routes cashier navigation through the Alipay SDK and detects the cashier page to finish the
     * flow.
     */
    private class alipayWebViewClient  extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each http(s) URL is first offered to PayTask.payInterceptorWithUrl. If the SDK takes
            // it over, its callback returns a URL that is reloaded here.
            if (url.startsWith("http")|| url.startsWith("https")){
                PayTask task = new PayTask(BuyMachineEnterActivity.this);
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        // The callback may arrive off the main thread, and WebView must be touched
                        // on the UI thread, so the load is posted there. An empty return URL is
                        // ignored.
                        if(!TextUtils.isEmpty(url))runOnUiThread(new Runnable() {
                            @Override public void run() {
                                view.loadUrl(url);
                            } });
                    }});
                // The method returns true for every URL, so the WebView never navigates by itself.
                // URLs that are not http are dropped.
                if(!isIntercepted)view.loadUrl(url);
            } return true; }

        /**
         * 支付宝收银台页面加载完成后跳转到支付结果页
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The check is a substring match, so the cashier URL still matches with query
            // parameters. This screen and BuyMachineActivity close like the balance paths do.
            if(url.indexOf("https://mclient.alipay.com/cashier/mobilepay.htm")>-1){
                Intent startIntent = new Intent(BuyMachineEnterActivity.this,PayResultActivity.class);
                startIntent.putExtra("payResultTitle","支付结果");
                startIntent.putExtra("payResultBnt","");
                // Result page type 0, with Alipay as the method and no reason row.
                startIntent.putExtra("payResultType",0);
                ArrayList<PayResultModel> mPayResultModel = new ArrayList<>();
                mPayResultModel.add(new PayResultModel("订单编号",mPreseneter.getOrderNumber()));
                mPayResultModel.add(new PayResultModel("实付金额",String.valueOf(mPreseneter.getAllPrice())));
                mPayResultModel.add(new PayResultModel("支付方式","支付宝"));
                mPayResultModel.add(new PayResultModel("收货人",UserLoginModel.getInstance().getRealName()));
                mPayResultModel.add(new PayResultModel("收货地址",((TextView)findViewById(R.id.addresstext)).getText().toString()));
                mPayResultModel.add(new PayResultModel("创建时间",mPreseneter.getCreateTime()));
                mPayResultModel.add(new PayResultModel("付款时间",TimeTool.getTimeOfNow()));
                startIntent.putParcelableArrayListExtra("payResultList",mPayResultModel);
                startActivity(startIntent);
                finish();
                if(BuyMachineActivity.instance != null){
                    BuyMachineActivity.instance.finish();
                }
            }
        }
    }
}
