/*
 * Shows the logged-in user's machines, loaded from the server, in four tabs: all, status 2, not
 * activated and activated. Each tab title carries its count. The full list is cached, and a search
 * box or a scanned code filters it by substring. Fragment callbacks start a transfer screen or an
 * activation chain that runs in order: fetch a base URL, fetch the machine's brand data into an
 * overlay dialog, optionally load a captcha image, then post the activation. Each successful
 * activation or transfer reloads the list and rebuilds the tabs and pager from the shared list
 * fields.
 */
package melmerel.keystore.UIActivity.Home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

import melmerel.keystore.Adapter.ActivatePagerAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.AllMachineListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.AllMachineModel;
import melmerel.keystore.DataBase.DataModel.InterFace.AppDynamicSelectByURLModel;
import melmerel.keystore.DataBase.DataModel.InterFace.PosBrandSelectByposIdModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Other.WebActivity;
import melmerel.keystore.UIFragment.Dialog.DialogActivate;
import melmerel.keystore.UIFragment.Dialog.IDialogActivate;
import melmerel.keystore.UIFragment.MachineActivate.TabhostActivateMachine;
import melmerel.keystore.UIFragment.MachineActivate.TabhostAllMachine;
import melmerel.keystore.UIFragment.MachineActivate.TabhostUnactivateMachine;
import melmerel.keystore.UIFragment.MachineActivate.TabhostUnonMachine;

public class ActivateActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener,TabhostAllMachine.AllMachineCallback,TabhostUnactivateMachine.UnactivateCallback,TabhostActivateMachine.ActivateMachineCallback,TabhostUnonMachine.UnonMachineCallback,IDialogActivate{

    /**
     * Request code for the QR scanner. onActivityResult tells it apart from the transfer screen's
     * literal 1010.
     */
    private static final int REQ_CODE = 1028;
    /**
     * Tab titles, each a label followed by a count. They are rebuilt on every load or search and
     * handed to ActivatePagerAdapter, so their order decides which page sits at which tab index.
     */
    private ArrayList<String> mTitleArray = new ArrayList();
    private UserLoginModel mLoginUserModel;
    private PromptDialog promptDialog;
    /**
     * Id of the machine chosen in the last fragment callback. setPosbrand sends it as the key for
     * the brand lookup.
     */
    private String psamId;
    /**
     * Set from the brand response's reserve field. It is sent as "psam" in both the captcha-image
     * request and the activation request.
     */
    private String psamCode;
    /**
     * Base address returned by selectByURL. The captcha, image and activation URLs are all built
     * by appending paths to it, so it must be set before any of them run.
     */
    private String urlStr;
    /**
     * True when the brand response had checkCode == 1. It switches activation to the by-code
     * endpoint and makes goActivate require a typed code.
     */
    private boolean checkCode = false;
    /**
     * Counts successful list loads. Only the first load (value 0) copies the intent's search code
     * into the search box.
     */
    private int isRefresh = 0;
    /**
     * The currently shown, possibly filtered, list. It is always a subset of
     * cacheAllMachineListModel and is the input for splitting into the three status lists.
     */
    private ArrayList<AllMachineListModel> mAllMachineListModel = new ArrayList<>();
    /**
     * Unfiltered copy of the last server list. Clearing the search restores mAllMachineListModel
     * from it.
     */
    private ArrayList<AllMachineListModel> cacheAllMachineListModel = new ArrayList<>();
    private ArrayList<AllMachineListModel> mUnonMachineListModel = new ArrayList<AllMachineListModel>();
    private ArrayList<AllMachineListModel> mUnactivateMachineListModel = new ArrayList<>();
    private ArrayList<AllMachineListModel> mActivateMachineListModel = new ArrayList<>();
    /**
     * Initial filter text from the intent extra "code". It is cleared after the first load so
     * later reloads keep whatever the user has typed.
     */
    private String searchCode = "";
    /**
     * Created once and added to the activate FrameLayout. Later activations only re-show it with
     * new data.
     */
    private DialogActivate mDialogActivate;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tab_title)
    TabLayout tabtitle;
    @BindView(R.id.searchbox)
    EditText searchBox;
    /**
     * Millisecond timestamp generated per captcha request. The server names the image after it,
     * and the activation must send the same value, so each image refresh replaces it.
     */
    private String timeCode;
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke and each programmatic setText. It rebuilds the tabs and
            // pager from scratch each time.
            try{
                if(searchBox.getText() != null && searchBox.getText().toString().length() > 0){
                    mAllMachineListModel.clear();
                    String searchBoxText = searchBox.getText().toString();
                    for(int i = 0;i < cacheAllMachineListModel.size();i++){
                        // Case-sensitive substring match on psamCode, and entries with a null code
                        // are skipped. For example, codes "A123" and "B234" with text "23" both
                        // match, while "12" keeps only "A123".
                        if(cacheAllMachineListModel.get(i).getPsamCode() != null && cacheAllMachineListModel.get(i).getPsamCode().indexOf(searchBoxText)>-1){
                            mAllMachineListModel.add(cacheAllMachineListModel.get(i));
                        }
                    }
                }
                else{
                    mAllMachineListModel.clear();
                    mAllMachineListModel.addAll(cacheAllMachineListModel);
                }
                // The status tabs are re-derived from the filtered list, so their counts follow
                // the search.
                traverseAllMachineListModel(mAllMachineListModel);
                // Tabs are cleared before initTabLayout adds new ones; otherwise the titles would
                // be appended to the old tabs.
                tabtitle.removeAllTabs();
                mTitleArray.clear();
                mTitleArray.add("全部机器 "+mAllMachineListModel.size());
                mTitleArray.add("未达标 "+mUnonMachineListModel.size());
                mTitleArray.add("未激活 "+mUnactivateMachineListModel.size());
                mTitleArray.add("已激活 "+mActivateMachineListModel.size());
                initTabLayout();
                // Old page views are dropped before a new adapter is set. After that the first tab
                // is selected so the pager and tab strip start in sync.
                vpContent.removeAllViewsInLayout();
                initTabViewPager();
                tabtitle.getTabAt(0).select();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
        @Override
        public void afterTextChanged(Editable s) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);
        ButterKnife.bind(this);
        // The shared login model supplies userId and oBrandId for the list request.
        mLoginUserModel = UserLoginModel.getInstance();
        initView();
        // The first load starts as soon as the view is set up. The tabs stay empty until it
        // returns.
        getSelectAllByMoney();
    }
    private void initView(){
        if(getIntent().getStringExtra("title")!=null){
            ((TextView)findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        }
        // May be null. StringTool.isNotNull is checked before it is used in setSelectAllByMoney.
        searchCode = getIntent().getStringExtra("code");
        promptDialog = new PromptDialog(this);
        // Blocks touches behind the loading dialog, so the user cannot start a second activation
        // while one is running.
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(50);
        searchBox.addTextChangedListener(searchWatcher);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
        tabtitle.setSelectedTabIndicatorColor(Color.parseColor(FinalStaticModel.appColor_0));
        tabtitle.setTabTextColors(Color.parseColor("#000000"),Color.parseColor(FinalStaticModel.appColor_0));
        // Pan mode keeps the focused input visible over the keyboard without resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void returnDetailsMachineAllMachine(String id) {
        Intent intent = new Intent(this,ReturnDetailsActivity.class);
        intent.putExtra("pasmId",id);
        startActivity(intent);
    }
    /**
     * Called from the activate dialog. The request is sent when no code is required, or when a
     * code is required, a base URL exists and the code field is non-empty; otherwise a toast asks
     * for the code.
     */
    @Override
    public void goActivate() {
        TextView verificationCodeText = findViewById(R.id.verificationcodetext);
        if(!checkCode || (urlStr != null && verificationCodeText.getText() != null && verificationCodeText.getText().toString().length() > 0)){
            promptDialog.showLoading("正在激活...");
            getFieldActivation();
        }
        else{
            Toast.makeText(this,"请先输入验证码！",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads the user's machines for their brand. The reply goes to setSelectAllByMoney, and on
     * failure only a toast with the status code is shown.
     */
    private void getSelectAllByMoney(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", mLoginUserModel.getId());
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/FxPsam/selectByMoney.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectAllByMoney(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(ActivateActivity.this, "请求失败,请稍后再试" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    private void setSelectAllByMoney(JSONObject response){
        try {
            Gson gson = new Gson();
            AllMachineModel allMachineModel = gson.fromJson(response.toString(), AllMachineModel.class);
            // msg "1" marks success. Any other msg is shown as-is in a toast, and the lists keep
            // their old contents.
            if(allMachineModel.getMsg().equals("1")){
                mAllMachineListModel.clear();
                cacheAllMachineListModel.clear();
                // Both the view list and the cache are filled with the same elements, so the
                // filter in searchWatcher starts from the full set.
                mAllMachineListModel.addAll(allMachineModel.getData());
                cacheAllMachineListModel.addAll(allMachineModel.getData());
                traverseAllMachineListModel(mAllMachineListModel);
                tabtitle.removeAllTabs();

                mTitleArray.clear();
                mTitleArray.add("全部机器 "+mAllMachineListModel.size());
                mTitleArray.add("未达标 "+mUnonMachineListModel.size());
                mTitleArray.add("未激活 "+mUnactivateMachineListModel.size());
                mTitleArray.add("已激活 "+mActivateMachineListModel.size());
                initTabLayout();
                vpContent.removeAllViewsInLayout();
                initTabViewPager();
                tabtitle.getTabAt(0).select();
                // On the first load only, a non-empty intent code is put into the search box. The
                // watcher then re-filters and rebuilds the tabs with that text.
                if(isRefresh == 0){
                    if(StringTool.isNotNull(searchCode)){
                        searchBox.setText(searchCode);
                    }
                    searchCode = "";
                }
                isRefresh ++;
            }
            else {
                Toast.makeText(this,allMachineModel.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Second step of activation: fetches brand details for psamId. getPosbrand handles the reply,
     * and a failure dismisses the loading dialog begun in the callback.
     */
    private void setPosbrand(){
        Map<String, String> params = new HashMap<>();
        params.put("psamId", psamId);
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/posbrand/selectByposId.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        getPosbrand(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        promptDialog.dismiss();
                        Toast.makeText(ActivateActivity.this, "请求失败,请稍后再试" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getPosbrand(JSONObject response){
        try {
            if(response.getString("msg").equals("1")){
                Gson gson = new Gson();
                PosBrandSelectByposIdModel mPosBrandSelectByposIdModel = gson.fromJson(response.getString("data"), PosBrandSelectByposIdModel.class);
                // psamCode must be set here, before getCheckCodeImage below, because that request
                // sends it.
                psamCode = mPosBrandSelectByposIdModel.getReserve();
                if(mDialogActivate == null){
                    mDialogActivate = new DialogActivate(this,this,mPosBrandSelectByposIdModel);
                    ((FrameLayout)findViewById(R.id.activate)).addView(mDialogActivate);
                }
                else{
                    mDialogActivate.AnimationVisible(mPosBrandSelectByposIdModel);
                }
                // A value of 1 means a captcha is required. The flag is recomputed for each
                // machine, so a previous machine's setting never carries over.
                if(mPosBrandSelectByposIdModel.getCheckCode() == 1){
                    checkCode = true;
                    getCheckCodeImage();
                }
                else{
                    checkCode = false;
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // Runs after both success and exception, so the loading dialog never stays open after the
        // brand step.
        promptDialog.dismiss();
    }


    /**
     * First step of activation: asks the server for the base URL, with no parameters. Success
     * continues in setAppDynamicSelectByURL.
     */
    private void getAppDynamicSelectByURL(){
        Map<String, String> params = new HashMap<>();
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/appDynamic/selectByURL.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAppDynamicSelectByURL(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        promptDialog.dismiss();
                        Toast.makeText(ActivateActivity.this, "请求失败,请稍后再试" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setAppDynamicSelectByURL(JSONObject response){
        try {
            if(response.getString("msg").equals("1")){
                Gson gson = new Gson();
                AppDynamicSelectByURLModel mAppDynamicSelectByURLModel = gson.fromJson(response.getString("data"), AppDynamicSelectByURLModel.class);
                urlStr = mAppDynamicSelectByURLModel.getUrl();
                // The brand lookup is chained here, so urlStr is always set before the dialog can
                // trigger captcha or activation requests.
                setPosbrand();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Makes a new timeCode each call and asks the server to produce an image for this psam and
     * time. On success the image URL is formed from the same timeCode.
     */
    private void getCheckCodeImage(){
        timeCode = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("psam", psamCode);
        params.put("time", timeCode);
        SampleApplication.getInstance().getMyOkHttp().post()
                .url(urlStr+"/payment_crawler/getCheckCodeImage.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setCheckCodeImage();
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(ActivateActivity.this, "请求失败,请稍后再试" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setCheckCodeImage(){
        try {
            // The URL is built from urlStr and timeCode, not read from the response. For example,
            // timeCode 1700000000000 gives urlStr + "/payment_crawler/img/1700000000000.jpg".
            String picUrl = urlStr+"/payment_crawler/img/"+timeCode+".jpg";
            mDialogActivate.updataVerificationCode(picUrl);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reads name, phone and code straight from the dialog's views by id; a null text becomes "".
     * When checkCode is set, the by-code endpoint is used and the typed code plus timeCode are
     * added.
     */
    private void getFieldActivation(){
        Map<String, String> params = new HashMap<>();
        TextView nameText = findViewById(R.id.nametext);
        TextView phoneText = findViewById(R.id.phone_text);
        TextView verificationCodeText = findViewById(R.id.verificationcodetext);
        params.put("phone", phoneText.getText() == null ? "" : phoneText.getText().toString());
        params.put("name", nameText.getText() == null ? "" : nameText.getText().toString());
        params.put("psam", psamCode);
        String sendUrl = urlStr+"/payment_crawler/fieldActivation.action";
        if(checkCode){
            sendUrl = urlStr+"/payment_crawler/fieldActivationByCode.action";
            params.put("checkCode", verificationCodeText.getText() == null ? "" : verificationCodeText.getText().toString());
            params.put("time", timeCode);
        }
        SampleApplication.getInstance().getMyOkHttp().post()
                .url(sendUrl)
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setFieldActivation(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        promptDialog.showError("网络超时,请稍后再试"+error_msg);
                    }
                });
    }

    private void setFieldActivation(JSONObject response){
        try {
            // Either way the dialog is hidden and the list is reloaded. A failure message from the
            // server is still followed by a refresh.
            if(response.getString("msg").equals("1")){
                promptDialog.showSuccess("激活成功");
            }
            else{
                promptDialog.showError(response.getString("msg"));
            }
            mDialogActivate.AnimationGone();
            getSelectAllByMoney();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }



    /**
     * Entry point for activation from the all-machines tab. A null id does nothing, so no loading
     * dialog is left hanging.
     */
    @Override
    public void activateMachineAllMachine(String id) {
        psamId = id;
        if(psamId != null){
            promptDialog.showLoading("请稍等...");
            getAppDynamicSelectByURL();
        }
    }

    /**
     * Opens the transfer screen with request code 1010. onActivityResult reloads the list when it
     * returns result 1.
     */
    @Override
    public void transferMachineAllMachine(String id,String psamCode) {
        psamId = id;
        if(psamId != null){
            Intent intent = new Intent(this,MachineTransferActivity.class);
            intent.putExtra("psamId",psamId);
            intent.putExtra("psamCode",psamCode);
            startActivityForResult(intent,1010);
        }
    }

    @Override
    public void transferMachineUnactivateTab(String id,String psamCode) {
        psamId = id;
        if(psamId != null){
            Intent intent = new Intent(this,MachineTransferActivity.class);
            intent.putExtra("psamId",psamId);
            intent.putExtra("psamCode",psamCode);
            startActivityForResult(intent,1010);
        }
    }
    @Override
    public void activateMachineUnactivateTab(String id) {
        psamId = id;
        if(psamId != null){
            promptDialog.showLoading("请稍等...");
            getAppDynamicSelectByURL();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1010:
                try {
                    if (data != null) {
                        // Only an explicit result of 1 triggers a reload. A missing extra defaults
                        // to -1 and is ignored.
                        if(data.getIntExtra("result", -1) == 1) {
                            getSelectAllByMoney();
                        }
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            case REQ_CODE:
                if (data != null) {
                    String result = data.getStringExtra("qrcode_result");
                    // A scan containing "http" opens in WebActivity with type 1. Any other text
                    // goes into the search box, where the watcher filters by it.
                    if(result.indexOf("http")>-1){
                        Intent intent = new Intent(this,WebActivity.class);
                        intent.putExtra("type",1);
                        intent.putExtra("url",result);
                        startActivity(intent);
                    }
                    else{
                        searchBox.setText(result);
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.returndescend,R.id.bntscan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.bntscan:
                // The scanner's text comes back through REQ_CODE in onActivityResult.
                startActivityForResult(new Intent(this,CaptureActivity.class),REQ_CODE);
                break;
        }
    }

    /**
     * Tapping the captcha image fetches a fresh one, but only once the base URL and dialog exist,
     * since the request and image URL need both.
     */
    @Override
    public void onVerificationCodeImgClick() {
        if(urlStr != null && mDialogActivate != null){
            getCheckCodeImage();
        }
    }

    private void initTabLayout() {
        for (int i = 0; i < mTitleArray.size(); i++) {
            tabtitle.addTab(tabtitle.newTab().setText(mTitleArray.get(i)));
        }
        // Re-registered after each rebuild so that tab taps move the pager through onTabSelected.
        tabtitle.setOnTabSelectedListener(this);
    }

    /**
     * A new adapter is built from the current titles on each rebuild. Page swipes select the
     * matching tab, keeping tab and page indices linked in both directions.
     */
    private void initTabViewPager() {
        ActivatePagerAdapter adapter = new ActivatePagerAdapter(getSupportFragmentManager(),mTitleArray);
        vpContent.setAdapter(adapter);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabtitle.getTabAt(position).select();
            }
        });
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}
    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        vpContent.setCurrentItem(tab.getPosition());
    }

    /**
     * Tells callers how many successful loads have completed; 0 means the list has not loaded yet.
     */
    public int isRefresh(){
        return isRefresh;
    }
    /**
     * Returns the live list object itself, so callers see each later clear and refill.
     */
    public ArrayList<AllMachineListModel> getAllMachineModel(){
        return mAllMachineListModel;
    }

    public ArrayList<AllMachineListModel> getActivateMachineModel(){
        return mActivateMachineListModel;
    }

    public ArrayList<AllMachineListModel> getUnactivateMachineModel(){
        return mUnactivateMachineListModel;
    }
    public ArrayList<AllMachineListModel> getUnonMachineModel(){
        return mUnonMachineListModel;
    }






    /**
     * Sorts by activeStatus: 1 goes to the activated list, 2 to mUnonMachineListModel and 0 to the
     * not-activated list. Any other value appears only under the all tab. The three lists are
     * cleared first, so repeated calls do not add duplicates.
     */
    private void traverseAllMachineListModel(ArrayList<AllMachineListModel> mAllMachineList){
        mActivateMachineListModel.clear();
        mUnonMachineListModel.clear();
        mUnactivateMachineListModel.clear();
        for(int i = 0;i<mAllMachineList.size();i++){
            if(mAllMachineList.get(i).getActiveStatus() == 1){
                mActivateMachineListModel.add(mAllMachineList.get(i));
            }
            else if(mAllMachineList.get(i).getActiveStatus() == 2){
                mUnonMachineListModel.add(mAllMachineList.get(i));
            }
            else if(mAllMachineList.get(i).getActiveStatus() == 0){
                mUnactivateMachineListModel.add(mAllMachineList.get(i));
            }
        }
    }
}
