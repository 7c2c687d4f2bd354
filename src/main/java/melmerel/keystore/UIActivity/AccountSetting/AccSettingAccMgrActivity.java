/*
 * Account manager screen that lists the accounts kept on the device and lets the user switch to
 * one, delete one, add one or log out. The presenter holds the list and does the work, then
 * answers through the IAccMgrView callbacks below, which reload the list with initData, redraw it,
 * or show the result in promptDialog. Adding an account goes through AccSettingAddAccActivity and
 * comes back in onActivityResult. promptDialog is created in initView and must exist before any
 * click or callback reaches it.
 */
package melmerel.keystore.UIActivity.AccountSetting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.Adapter.AccSettingAccMgrAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.AccountSetting.AccMgrPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Login.LoginActivity;
import melmerel.keystore.UIActivity.MainActivity;

public class AccSettingAccMgrActivity extends BaseMVPActivity<AccMgrPreseneter> implements IAccMgrView {

    /**
     * Request code for the add-account screen; onActivityResult reloads the list only for this
     * code.
     */
    private static final int UserLogin = 1010;

    @BindView(R.id.accsettingaccmgr_appliances)
    RecyclerView accSettingAccMgrAppliances;
    @BindView(R.id.loginout)
    TextView loginOut;
    @BindView(R.id.addaccimg)
    AppCompatImageView addAccImg;
    @BindView(R.id.texttips)
    TextView textTips;
    private AccMgrPreseneter mPreseneter;
    private AccSettingAccMgrAdapter mAdapter;
    private PromptDialog promptDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_accsetting_accmgr;
    }

    /**
     * Builds the presenter lazily and returns the same instance on later calls, with this activity
     * as both the context and the view.
     */
    @Override
    protected AccMgrPreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new AccMgrPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    protected void initView() {

        // Tints the add icon with the app's main color; the header gradient and the text colors
        // below use the same palette.
        addAccImg.setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);

        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false).round(3f).loadingDuration(100);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        accSettingAccMgrAppliances.setLayoutManager(manager);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        textTips.setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
        loginOut.setTextColor(Color.parseColor(FinalStaticModel.appColor_0));

    }

    @Override
    protected void onPrepare() {
        // The adapter shows the presenter's list, and refreshAdapter only calls
        // notifyDataSetChanged, so changes must be made to this same list to appear.
        mAdapter = new AccSettingAccMgrAdapter(R.layout.item_bgaswipe, basepresenter.getAdapterData());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are told apart by view id: the delete button removes the account by
                // its phone, and a tap on the row switches to it.
                if (view.getId() == R.id.btn_delete) {
                    basepresenter.delAcc(basepresenter.getAdapterData().get(position).getUserPhone());
                } else if (view.getId() == R.id.ll_item) {
                    // A loginState of 1 marks the account already in use, so tapping it does
                    // nothing; for any other account the loading dialog stays up until
                    // onChangeAccResult replaces it with success or an error.
                    if (basepresenter.getAdapterData().get(position).loginState != 1) {
                        promptDialog.showLoading("正在切换账号...");
                        basepresenter.changeAcc(basepresenter.getAdapterData().get(position).getUserPhone());
                    }
                }
            }
        });

        accSettingAccMgrAppliances.setAdapter(mAdapter);
        // Loads the data only after the adapter is attached, so the first refresh has an adapter
        // to notify.
        basepresenter.initData();
    }

    @OnClick({R.id.returndescend, R.id.addacc, R.id.loginout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.addacc://添加账户
                // Started for a result so that a successful login there reloads this list in
                // onActivityResult.
                startActivityForResult(new Intent(AccSettingAccMgrActivity.this, AccSettingAddAccActivity.class), UserLogin);
                break;
            case R.id.loginout://退出登录

                // Logging out needs confirmation: only the confirm button calls the presenter, and
                // cancel just closes the alert.
                PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        basepresenter.LoginOut();
                    }
                });
                confirm.setTextColor(Color.parseColor("#00BFFF"));
                confirm.setFocusBacColor(Color.parseColor("#F0F8FF"));
                confirm.setDelyClick(true);
                promptDialog.showWarnAlert("确定要退出登录吗？", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                    }
                }), confirm);

                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(AccSettingAccMgrActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshAdapter() {
        // Redraws every row, because the presenter gives no hint of which rows changed.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoginOutResult(String result, int code, String loginphone, String loginpwd) {
        // Code 0 means logout succeeded. The account settings and main screens are closed through
        // their static instance fields, so neither stays behind the login screen. The login screen
        // is prefilled only when both phone and password are non-empty.
        if (code == 0) {
            AccountSettingActivity.instance.finish();
            MainActivity.instance.finish();
            Intent intent = new Intent(this, LoginActivity.class);
            if (StringTool.isNotNull(loginphone) && StringTool.isNotNull(loginpwd)) {
                intent.putExtra("phone", loginphone);
                intent.putExtra("pwd", loginpwd);
            }
            startActivity(intent);
            finish();

        } else {
            promptDialog.showError(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked; only the state extra decides, and the add screen sets it
        // to 1 on a successful login. Missing data or another request code leaves the list as it
        // is.
        if (requestCode == UserLogin && data != null) {
            try {
                if (data.getIntExtra("state", 0) == 1) {  //登录成功，返回并且刷新账号
                    basepresenter.initData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onChangeAccResult(String result, int code) {
        if (code == 0) {
            // Reloads the list so the newly current account shows its new loginState, then reports
            // success.
            basepresenter.initData();
            promptDialog.showSuccess("切换账号成功");
        } else {
            promptDialog.showError(result);
        }
    }

    @Override
    public void onDelAccResult(String result, int code) {
        if (code == 0) {
            basepresenter.initData();
        } else if (code == 3) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, UserLogin);
            finish();
        } else {
            promptDialog.showError(result);
        }
    }


}
