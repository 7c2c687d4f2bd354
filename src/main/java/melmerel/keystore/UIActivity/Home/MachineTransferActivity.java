/*
 * Screen for handing one machine, identified by the psam id and code from the intent, over to a
 * friend. The user picks the friend in MachineTransferSelectfriActivity; its result reveals the
 * friend's name and phone and stores the friend id in the presenter. The confirm button then asks
 * the presenter to perform the transfer. The presenter reports back through onLoadResult, which on
 * success returns result code 1010 to the caller and closes.
 */
package melmerel.keystore.UIActivity.Home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Home.MachineTransferPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

/**
 * 机具转让页面
 */
public class MachineTransferActivity extends BaseMVPActivity<MachineTransferPreseneter> implements IBusinessActivateView {
    /**
     * Created by initPresent on its first call and returned unchanged on later calls.
     */
    private MachineTransferPreseneter mPreseneter;              //Presenter
    private PromptDialog promptDialog;                          //弹窗


    @Override
    protected MachineTransferPreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new MachineTransferPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    protected void onPrepare() {
        // The psam id from the intent goes into the presenter, where the confirm button checks it.
        basepresenter.setPsamId(getIntent().getStringExtra("psamId"));
    }

    @Override
    public void refreshAdapter() {

    }

    @Override
    public void onLoadResult(String msg, int type) {
        // Only type 1 counts as success: it shows the success prompt and returns result code 1010
        // with result=1 to the opener; any other type closes the loading dialog and shows msg as a
        // toast.
        if (type == 1) {
            promptDialog.showSuccess("转让成功");
            Intent intent = new Intent();
            intent.putExtra("result",1);
            setResult(1010,intent);
            finish();
        } else {
            promptDialog.dismiss();
            Toast.makeText(MachineTransferActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_machinetransfer;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.psamCode)).setText(getIntent().getStringExtra("psamCode"));
        ((TextView) findViewById(R.id.username)).setText(UserLoginModel.getInstance().getRealName());
        ((TextView) findViewById(R.id.userphone)).setText(UserLoginModel.getInstance().getPhone());
        promptDialog = new PromptDialog(this);
        // The loading dialog blocks touches while a transfer is in progress.
        promptDialog.getDefaultBuilder().touchAble(false).
                round(3).loadingDuration(100);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Only request 1010, the friend picker started from selectfri, is handled here.
            switch (requestCode) {
                case 1010:
                    try {
                        TextView nametext = (TextView) findViewById(R.id.nametext);
                        TextView phoneText = (TextView) findViewById(R.id.phone_text);
                        Button entertransfer = (Button) findViewById(R.id.entertransfer);
                        AppCompatImageView getfriends = (AppCompatImageView) findViewById(R.id.getfriends);
                        nametext.setVisibility(View.VISIBLE);
                        phoneText.setVisibility(View.VISIBLE);
                        getfriends.setVisibility(View.GONE);
                        entertransfer.setVisibility(View.VISIBLE);
                        // Name, phone and friId arrive as string extras in the picker's result
                        // intent.
                        nametext.setText(data.getStringExtra("name"));
                        phoneText.setText(data.getStringExtra("phone"));
                        // friId is stored last, so if an earlier step throws (for example, when
                        // data is null) the catch returns and the presenter keeps its previous
                        // friend id.
                        basepresenter.setFriId(data.getStringExtra("friId"));
                    } catch (Exception e) {
                        return;
                    }
                    break;
            }

    }

    @OnClick({R.id.returndescend, R.id.selectfri, R.id.entertransfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.selectfri:                 //进入选择好友页面
                  // Request code 1010 ties this launch to the matching branch in onActivityResult.
                  startActivityForResult(new Intent(MachineTransferActivity.this, MachineTransferSelectfriActivity.class), 1010);
                break;
            case R.id.entertransfer:
                // Both ids must be set: psamId from the intent in onPrepare, and friId from the
                // picker; if either is null, a toast asks for a friend instead.
                if (basepresenter.getPsamId() == null || basepresenter.getFriId() == null) {
                    Toast.makeText(MachineTransferActivity.this, "请先选择好友！", Toast.LENGTH_SHORT).show();
                } else {
                    promptDialog.showLoading("正在转让...");
                    // The presenter's answer arrives in onLoadResult, which closes this loading
                    // dialog.
                    basepresenter.getUpdateMachineTransfer();
                }
                break;
        }
    }
}
