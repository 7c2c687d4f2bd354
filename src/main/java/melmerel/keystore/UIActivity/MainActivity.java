/*
 * Hosts a four-tab bottom bar of fragments and, on creation, sends two POST requests keyed on the
 * user's oBrandId. The brand-code reply fills appleVersion, ext and reserveTwo and compares
 * versions. A newer server version shows an update dialog whose download is checked against this
 * app's signing certificates before the installer opens. Otherwise the real-name check runs, and
 * once both identity fields are filled it may lead to the new-function dialog. The advertising
 * reply is compared with the copy saved under "showAd" in the "data" preferences to pick which ad
 * URLs to show. Every dialog is added to the R.id.main FrameLayout and calls back through the
 * dialog interfaces implemented here.
 */
package melmerel.keystore.UIActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.DownloadResponseHandler;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.MainAdModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MenuHeadModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.APKVersionCodeUtils;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Home.HomeActivity;
import melmerel.keystore.UIActivity.Home.Loan.LoanActivity;
import melmerel.keystore.UIActivity.Income.IncomeActivity;
import melmerel.keystore.UIActivity.League.LeagueActivity;
import melmerel.keystore.UIActivity.Login.LoginActivity;
import melmerel.keystore.UIActivity.MakeCard.MakeCardActivity;
import melmerel.keystore.UIActivity.MySelf.MyselfActivity;
import melmerel.keystore.UIActivity.RealName.RealNameActivity;
import melmerel.keystore.UIFragment.Dialog.DialogAd;
import melmerel.keystore.UIFragment.Dialog.DialogNewFunction;
import melmerel.keystore.UIFragment.Dialog.DialogRealname;
import melmerel.keystore.UIFragment.Dialog.DialogVersion;
import melmerel.keystore.UIFragment.Dialog.IDialogAd;
import melmerel.keystore.UIFragment.Dialog.IDialogNewFunction;
import melmerel.keystore.UIFragment.Dialog.IDialogRealname;
import melmerel.keystore.UIFragment.Dialog.IDialogVersion;

public class MainActivity extends AppCompatActivity implements IDialogRealname, IDialogVersion, IDialogNewFunction, IDialogAd {
    /**
     * Set in onCreate, so it always refers to the most recently created instance of this activity.
     */
    public static MainActivity instance = null;
    private static final String TAG = "MainActivity";
    private FragmentTabHost mTabHost;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    /**
     * Starts false. When true, goClose opens LoginActivity and finishes this activity instead of
     * hiding the real-name dialog.
     */
    private boolean neenRealName = false;
    private DialogRealname mDialogRealname;
    private DialogNewFunction mDialogNewFunction;
    private DialogAd mDialogAd;
    /**
     * Local file path the update APK is written to, built in setFindOBrandCode together with
     * downurl (the remote source). Both are set only when an update is offered, and callAlbum
     * reads both.
     */
    private String versionUrl;
    private String downurl;
    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 1212;
    /**
     * Request code for RealNameActivity, matched in onActivityResult.
     */
    private static final int REQUEST_REALNAME = 1313;
    /**
     * Assigned in isShowNewFunction and setFindAppAdvertising. donotshow uses whichever assignment
     * ran last.
     */
    private SharedPreferences sp;



    /**
     * Copied from the brand-code reply. getNewFunction compares each with "1" to decide whether
     * the new-function dialog appears.
     */
    private String ext;
    private String appleVersion;
    protected String reserveTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before setTabhostData, which looks up the tabhost and main views
        // inside this layout. The two requests that follow run asynchronously, and their replies
        // may arrive in either order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        setTabhostData();
        getFindOBrandCode();
        getFindAppAdvertising();
    }

    /**
     * A stored "true" under "shownewfunction" suppresses the dialog for good. Otherwise the dialog
     * is created and attached once, and later calls only replay its show animation. The two
     * arguments are passed straight to the dialog's constructor.
     */
    private void isShowNewFunction(String loan,String makeCard){
        sp = getSharedPreferences("data", MODE_PRIVATE);
        String showNewFunction = sp.getString("shownewfunction", "");
        if(StringTool.isNotNull(showNewFunction) && showNewFunction.equals("true")){

        }else{
            if(mDialogNewFunction==null){
                mDialogNewFunction=new DialogNewFunction(MainActivity.this,MainActivity.this,loan,makeCard);
                ((FrameLayout)findViewById(R.id.main)).addView(mDialogNewFunction);
            }else {
                mDialogNewFunction.AnimationVisible();
            }

        }
    }

    /**
     * Null until a brand-code reply with msg "1" has been handled.
     */
    public String getReserveTwo() {
        return reserveTwo;
    }

    @Override
    public void goLoan() {
        Intent intent = new Intent(this, LoanActivity.class);
        startActivity(intent);
    }

    @Override
    public void goMakeCard() {
        Intent intent = new Intent(this, MakeCardActivity.class);
        startActivity(intent);
    }

    @Override
    public void closeNewFunciton() {
        // Called only as a dialog callback, so the dialog created in isShowNewFunction already
        // exists.
        mDialogNewFunction.AnimationGone();
    }

    @Override
    public void donotshow() {
        // Stores the flag that makes isShowNewFunction skip the dialog from now on. sp is already
        // set here, because isShowNewFunction assigns it before the dialog that calls this can
        // exist.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("shownewfunction", "true");
        editor.apply();
        closeNewFunciton();
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void goClose() {
        try {
            // With neenRealName false, this only hides the real-name dialog; any exception is
            // printed and ignored.
            if (neenRealName) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                return;
            } else {
                mDialogRealname.AnimationGone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goRealName() {
            // Both getBlackNum and getCard must be non-empty to pass. The inner test also requires
            // an existing dialog, so when both are filled and no dialog was ever created, control
            // moves on to the new-function check.
            if (StringTool.isNotNull(UserLoginModel.getInstance().getBlackNum()) && StringTool.isNotNull(UserLoginModel.getInstance().getCard())) {
                if (UserLoginModel.getInstance().getBlackNum() != null && UserLoginModel.getInstance().getCard() != null && mDialogRealname != null) {
                    mDialogRealname.AnimationGone();
                } else {
                    getNewFunction();
                }
            } else {
                // One field or both are empty. The title is the generic one when both are empty,
                // otherwise the one for the field that is filled. The dialog is built once and
                // then only re-shown.
                if (mDialogRealname == null) {
                    String title = "实名认证";
                    if (StringTool.isNotNull(UserLoginModel.getInstance().getBlackNum())) {
                        title = "身份证实名认证";
                    } else if (StringTool.isNotNull(UserLoginModel.getInstance().getCard())) {
                        title = "支付宝实名认证";
                    }
                    mDialogRealname = new DialogRealname(MainActivity.this, MainActivity.this, title);
                    ((FrameLayout) findViewById(R.id.main)).addView(mDialogRealname);
                } else {
                    mDialogRealname.AnimationVisible();
                }
            }

    }

    @Override
    public void goRealname() {
        // The result returns to onActivityResult under REQUEST_REALNAME, which checks the identity
        // fields again.
        Intent intent = new Intent(this, RealNameActivity.class);
        startActivityForResult(intent, REQUEST_REALNAME);

    }

    private void startAlbum() {
        // Both permissions are requested, but only WRITE_EXTERNAL_STORAGE decides whether a
        // request is needed.
        String[] PERMISSIONS_STORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Below API 23 storage permissions are granted at install time, so the download starts at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            //动态权限申请
            int checkWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (checkWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                boolean isFirstShouldPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // True after an earlier denial. A non-cancelable rationale dialog is shown, and
                // only its positive button repeats the request; cancel just shows a toast.
                if (isFirstShouldPermission) {
                    //之前被拒绝过，先说明原因再申请
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false).setMessage("应用需要存储权限来下载APP到本地！").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(MainActivity.this, "点击了取消按钮", Toast.LENGTH_LONG).show();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS_STORAGE, REQUEST_CODE);
                        }
                    }).show();
                } else {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_CODE);
                }

            } else {
                callAlbum();
            }

        } else {

            callAlbum();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // grantResults follows the order of PERMISSIONS_STORAGE, so index 0 is the
                // READ_EXTERNAL_STORAGE outcome. A denial does nothing, and the update dialog
                // stays as it is.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callAlbum();
                }
                break;
        }
    }

    private void callAlbum() {
        // Streams downurl into the versionUrl file. onStart swaps the update button for the
        // progress bar and sets its max to the total size, and onProgress moves the bar. onFinish
        // installs only when the signature check passes; otherwise it deletes the file and shows a
        // toast. onFailure restores the button.
        SampleApplication.getInstance().getMyOkHttp().download().url(downurl).filePath(versionUrl).tag(this).enqueue(new DownloadResponseHandler() {
            @Override
            public void onStart(long totalBytes) {
                findViewById(R.id.progressBar2).setVisibility(View.VISIBLE);
                findViewById(R.id.goupdata).setVisibility(View.GONE);
                ((ProgressBar) findViewById(R.id.progressBar2)).setMax((int) totalBytes);
            }

            @Override
            public void onFinish(File downloadFile) {
                if (hasOwnSignature(downloadFile)) {
                    installApk(downloadFile);
                } else {
                    downloadFile.delete();
                    Toast.makeText(MainActivity.this, "安装包校验失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                ((ProgressBar) findViewById(R.id.progressBar2)).setProgress((int) currentBytes);
            }

            @Override
            public void onFailure(String error_msg) {
                findViewById(R.id.progressBar2).setVisibility(View.GONE);
                findViewById(R.id.goupdata).setVisibility(View.VISIBLE);
                Toast.makeText(MainActivity.this, "下载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void goUpdataVersion() {
        startAlbum();
    }

    /**
     * Reads the signing certificates of the downloaded archive and of the installed app. A null
     * archive, or null or empty certificate arrays on either side, gives false, as does any
     * exception. Arrays.equals requires the same count and equal certificates in the same order.
     */
    private boolean hasOwnSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);

        Uri apkUri;

        if (Build.VERSION.SDK_INT >= 24) {
            apkUri = FileProvider.getUriForFile(MainActivity.this,
                    "zhongshualianmeng.keystore.provider",
                    apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }

        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        startActivity(intent);

        // Ends this process right after the installer is launched.
        System.exit(0);
    }

    private void getNewFunction(){
        // ext and appleVersion are assigned in setFindOBrandCode before it calls goRealName, so
        // they are set when reached that way. appleVersion goes in as the first (loan) argument
        // and ext as the second (makeCard).
        if(ext.equals("1") || appleVersion.equals("1")){
            isShowNewFunction(appleVersion,ext);
        }

    }

    private void getFindAppAdvertising(){
        Map<String,String> params=new HashMap<>();

        // oBrandId is sent as a string. Both callbacks are tagged with this activity.
        params.put("oBrandId",String.valueOf(UserLoginModel.getInstance().getoBrandId()));

        SampleApplication.getInstance().getMyOkHttp().post().url("https://api.example/payment_union/appDynamic/findAppAdvertising.action").params(params).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                setFindAppAdvertising(response);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // The toast appends the HTTP status code to the message.
                Toast.makeText(MainActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Handles a reply only when msg is "1"; any other msg text is shown as a toast. Each ad is
     * stamped with today's date in yyyy-MM-dd form before the comparison, and the stamped model is
     * what gets saved, so the saved time marks the day an ad was last seen. Any exception, such as
     * a missing key or null data, is printed and ignored.
     */
    private void setFindAppAdvertising(JSONObject response){
        try{
            if(response.getString("msg").equals("1")){
                Gson gson=new Gson();
                MainAdModel mMainAdModel = gson.fromJson(response.toString(),MainAdModel.class);
                int i;
                for(i=0;i<mMainAdModel.getData().size();i++){
                    mMainAdModel.getData().get(i).setTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
                }
                List<MenuHeadModel> data=new ArrayList<>();
                data.addAll(mMainAdModel.getData());

                sp = getSharedPreferences("data", MODE_PRIVATE);
                String showAd = sp.getString("showAd", "");
                // A previous reply exists. Each new ad is matched by id against the saved ads to
                // decide whether its URL goes into src.
                if(StringTool.isNotNull(showAd)){
                    MainAdModel savedAdModel = gson.fromJson(showAd, MainAdModel.class);

                    List<MenuHeadModel> savedData=new ArrayList<>();
                    savedData.addAll(savedAdModel.getData());
                    List<String> src=new ArrayList<>();
                    for(i=0;i<data.size();i++){
                        boolean isnull=true;
                        for(int j=0;j<savedData.size();j++){
                            if(data.get(i).getId()==savedData.get(j).getId()){
                                // A matching saved entry suppresses the default add unless
                                // styleNum is "2".
                                if(!"2".equals(data.get(i).getStyleNum())){
                                    isnull=false;
                                }
                                // Style "1" shows once per day. Example: saved time is yesterday
                                // and today's stamp differs, so the URL is added. After today's
                                // reply is saved, a later launch the same day finds equal times
                                // and skips it.
                                if("1".equals(data.get(i).getStyleNum())){
                                    if(!savedData.get(j).getTime().equals(data.get(i).getTime())){
                                        src.add(data.get(i).getUrl());
                                    }
                                }
                                else if("2".equals(data.get(i).getStyleNum())){
                                    src.add(data.get(i).getUrl());
                                }
                            }

                        }
                        //不同 添加
                        if(isnull){
                            src.add(data.get(i).getUrl());
                        }

                    }
                    // The ad dialog is built once with the first src list. Later replies only
                    // re-show it, without passing the new list.
                    if(src.size()>0){
                        if(mDialogAd==null){
                            mDialogAd = new DialogAd(MainActivity.this,MainActivity.this,src);
                            ((FrameLayout)findViewById(R.id.main)).addView(mDialogAd);
                        }else {
                            mDialogAd.AnimationVisible();
                        }
                    }


                }else {
                    // With nothing saved, as on the first run, every ad URL is shown.
                    List<String> src=new ArrayList<>();
                    for(int j=0;j<data.size();j++){
                        src.add(data.get(j).getUrl());
                    }
                    if(src.size()>0){
                        if(mDialogAd==null){
                            mDialogAd = new DialogAd(MainActivity.this,MainActivity.this,src);
                            ((FrameLayout)findViewById(R.id.main)).addView(mDialogAd);
                        }else {
                            mDialogAd.AnimationVisible();
                        }
                    }
                }
                // Overwrites the saved reply after the comparison, so the next launch compares
                // against this one.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("showAd", gson.toJson(mMainAdModel));
                editor.apply();

            }else{
                Toast.makeText(MainActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void goUrl() {
    }

    @Override
    public void closeAd() {
        // Called only as a dialog callback, so mDialogAd already exists.
        mDialogAd.AnimationGone();
    }

    private void getFindOBrandCode(){
        Map<String,String> params=new HashMap<>();
        params.put("oBrandId",String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        SampleApplication.getInstance().getMyOkHttp().post().url("https://api.example/payment_union/obrand/findOBrandCode.action").params(params).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                setFindOBrandCode(response);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Toast.makeText(MainActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * compareVersion is given the installed version name and the server version, and a result of
     * -1 is treated as an available update. In that case the update dialog is shown and goRealName
     * is not called, so the real-name and new-function dialogs stay hidden. Any failure, including
     * a missing key, is printed and ignored.
     */
    private void setFindOBrandCode(JSONObject response){
        try{
            if(response.getString("msg").equals("1")){
                appleVersion=response.getJSONObject("data").getString("appleVersion");
                ext=response.getJSONObject("data").getString("ext");
                reserveTwo=response.getJSONObject("data").getString("reserveTwo");
                FinalStaticModel.versionControl= APKVersionCodeUtils.compareVersion(APKVersionCodeUtils.getVerName(this),response.getJSONObject("data").getString("version"));
                if(FinalStaticModel.versionControl==-1){
                    // The file name is the external storage root, then the current millisecond
                    // time, then the server version string and ".apk". Each download therefore
                    // gets a new file name.
                    versionUrl = Environment.getExternalStorageDirectory() + "/"+System.currentTimeMillis()+response.getJSONObject("data").getString("version")+".apk";
                    downurl=response.getJSONObject("data").getString("androidDownload");
                    ((FrameLayout)findViewById(R.id.main)).addView(new DialogVersion(MainActivity.this,MainActivity.this));
                }else {
                    goRealName();
                }

            }else{
                Toast.makeText(MainActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setTabhostData() {
        // The null check makes setup run only once. Every tab fragment receives the same bundle
        // with tag "MainActivity".
        if (mTabHost == null) {

            Bundle bundle = new Bundle();
            bundle.putString("tag", "MainActivity");

            mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
            mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);


            mTabHost.addTab(getTabView(R.string.menu_frist, R.drawable.botmn_home_x), HomeActivity.class, bundle);
            mTabHost.addTab(getTabView(R.string.menu_second, R.drawable.botmn_league_x), LeagueActivity.class, bundle);
            mTabHost.addTab(getTabView(R.string.menu_third, R.drawable.botmn_income_x), IncomeActivity.class, bundle);
            mTabHost.addTab(getTabView(R.string.menu_fourth, R.drawable.botmn_myself_x), MyselfActivity.class, bundle);
            // A value of 0 turns off all dividers between the tab indicators.
            mTabHost.getTabWidget().setShowDividers(0);

            mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    // Recolors every tab on each change, including changes made through setTab.
                    upDateTab(mTabHost);
                }
            });
        }
    }

    private void upDateTab(FragmentTabHost mTabHost) {
        // Index 1 of getCompoundDrawables is the top drawable set in getTabView. The selected tab
        // tints text and icon with appColor_0, and every other tab turns gray.
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tv_item_tabbar);
            if (mTabHost.getCurrentTab() == i) {
                //选中
                tv.setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
                tv.getCompoundDrawables()[1].setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
            } else {
                //不选中
                tv.setTextColor(getResources().getColor(R.color.colorGray));
                tv.getCompoundDrawables()[1].setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public void setTab(int tab) {
        // Fires the tab-change listener, which updates the colors.
        mTabHost.setCurrentTab(tab);
    }

    /**
     * Builds a tab indicator from item_tabbar with the label above a square icon whose side is one
     * thirteenth of the screen width. For example, a 1080-pixel-wide screen gives 1080 / 13 = 83
     * pixels. The label text is also the tab tag, which onActivityResult uses to find the current
     * fragment.
     */
    private TabHost.TabSpec getTabView(int textId, int imgId) {
        TabHost.TabSpec spec = null;
        String text = getResources().getString(textId);
        Drawable drawable = getResources().getDrawable(imgId);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        drawable.setBounds(0, 0, screenWidth / 13, screenWidth / 13);
        View item_tabbar = getLayoutInflater().inflate(R.layout.item_tabbar, null);
        TextView tv_item;
        try {
            tv_item = (TextView) item_tabbar.findViewById(R.id.tv_item_tabbar);
            tv_item.setText(text);
            tv_item.setTextSize(8);
            tv_item.setCompoundDrawables(null, drawable, null, null);

            // The first tab is current right after setup and no change event fires for it, so it
            // is given the selected colors here.
            if (textId == R.string.menu_frist) {

                tv_item.setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
                tv_item.getCompoundDrawables()[1].setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
            } else {
                tv_item.setTextColor(getResources().getColor(R.color.colorGray));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        spec = mTabHost.newTabSpec(text).setIndicator(item_tabbar);
        return spec;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Repeats the identity check from goRealName. Here, unlike in goRealName, filled fields
        // only hide the dialog and never lead on to the new-function check.
        if(requestCode==REQUEST_REALNAME){
            if (StringTool.isNotNull(UserLoginModel.getInstance().getBlackNum()) && StringTool.isNotNull(UserLoginModel.getInstance().getCard())) {
                if (UserLoginModel.getInstance().getBlackNum() != null && UserLoginModel.getInstance().getCard() != null) {
                    if (mDialogRealname != null) {
                        mDialogRealname.AnimationGone();
                    }

                }
            } else {
                if (mDialogRealname == null) {
                    String title = "实名认证";
                    if (StringTool.isNotNull(UserLoginModel.getInstance().getBlackNum())) {
                        title = "身份证实名认证";
                    } else if (StringTool.isNotNull(UserLoginModel.getInstance().getCard())) {
                        title = "支付宝实名认证";
                    }
                    mDialogRealname = new DialogRealname(MainActivity.this, MainActivity.this, title);
                    ((FrameLayout) findViewById(R.id.main)).addView(mDialogRealname);
                } else {
                    mDialogRealname.AnimationVisible();
                }
            }
        }
        //处理On Activity Result结果集传递，指定到当前显示的Fragment
        Fragment addnewsfm =  getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
        // Every result, including REQUEST_REALNAME, is also passed to the fragment of the tab that
        // is showing.
        addnewsfm.onActivityResult(requestCode,resultCode,data);
    }

}
