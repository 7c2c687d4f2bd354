/*
 * Account settings screen that shows the current phone number masked, plus toggles for system
 * notifications and voice messages. onStart rereads the logged-in user and the system notification
 * state each time the screen shows. That way the switches and phone follow changes made in system
 * settings or the account manager. The voice switch stores its choice under "getVoiceMsg" in the
 * "data" preferences and works only while notifications are on. The static instance lets the
 * account manager close this screen on logout.
 */
package melmerel.keystore.UIActivity.AccountSetting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Login.ChangePwdActivity;

public class AccountSettingActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the most recently created screen; the account manager reads it to finish
     * this screen after logout.
     */
    public static AccountSettingActivity instance = null;
    private UserLoginModel mLoginUserModel;
    private SharedPreferences sp;
    @BindView(R.id.phone_text)
    TextView phoneText;
    /**
     * Whether the system allows this app's notifications; checkNotifySetting refreshes it on each
     * onStart.
     */
    private boolean isOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountsetting);
        ButterKnife.bind(this);
        instance = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        mLoginUserModel = UserLoginModel.getInstance();
        initView();
        checkNotifySetting();
    }

    private void initView() {
        // Shows the first three and the last four digits, so 13812345678 becomes 138****5678; the
        // phone must have at least eleven characters or substring throws.
        phoneText.setText(mLoginUserModel.getPhone().substring(0, 3) + "****" + mLoginUserModel.getPhone().substring(7, 11));
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @OnClick({R.id.changepwd, R.id.accmgr, R.id.returndescend, R.id.informswitch, R.id.voicemsgswitch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.accmgr:
                startActivity(new Intent(AccountSettingActivity.this, AccSettingAccMgrActivity.class));
                break;
            case R.id.changepwd:
                startActivity(new Intent(AccountSettingActivity.this, ChangePwdActivity.class));
                break;
            case R.id.informswitch:
                ((Switch) findViewById(R.id.informswitch)).setChecked(isOpened);
                if (isOpened) {
                    showNormalDialog();
                } else {
                    initClickListener();
                }
                break;
            case R.id.voicemsgswitch:
                // With notifications on, the switch shows the stored value after toggling. With
                // them off, it is forced back off and a toast explains why.
                if (isOpened) {
                    if (setVoiceMsg()) {
                        ((Switch) findViewById(R.id.voicemsgswitch)).setChecked(true);
                    } else {
                        ((Switch) findViewById(R.id.voicemsgswitch)).setChecked(false);
                    }
                } else {
                    Toast.makeText(this, "请先打开系统通知才能接收语音通知!", Toast.LENGTH_SHORT).show();
                    ((Switch) findViewById(R.id.voicemsgswitch)).setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Voice messages count as on when nothing has been stored yet.
     */
    private boolean isGetVoiceMsg() {
        sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean getVoiceMsg = sp.getBoolean("getVoiceMsg", true);
        return getVoiceMsg;
    }

    /**
     * Toggles the stored flag and reads it back to report the new value; for example, a stored
     * true becomes false and false is returned. Any exception also returns false.
     */
    private boolean setVoiceMsg() {
        boolean get = false;
        try {
            sp = getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("getVoiceMsg", !isGetVoiceMsg());
            editor.apply();
            get = isGetVoiceMsg();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return get;
    }

    private void showNormalDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(AccountSettingActivity.this);
        normalDialog.setTitle("关闭消息通知");
        // The dialog offers only a button that opens settings; dismissing it leaves notifications
        // unchanged.
        normalDialog.setMessage("您可以在【设置】-【通知】-【" + getString(R.string.app_name) + "】中关闭，关闭后，您将无法接收到重要信息通知。");
        normalDialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                initClickListener();
            }
        });
        normalDialog.show();
    }

    // 打开本应用的通知设置页，失败时退回到应用详情页
    private void initClickListener() {
        try {
            Intent intent = new Intent();
            // Sets both the package extra read by newer Android versions and the app_package and
            // app_uid extras read by older ones, so one intent opens the notification page across
            // versions.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);

            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    private void checkNotifySetting() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // Mirrors the system's per-app notification setting; the voice switch is synced only while
        // notifications are on and keeps its last state otherwise.
        isOpened = manager.areNotificationsEnabled();
        if (isOpened) {
            ((Switch) findViewById(R.id.informswitch)).setChecked(true);
            if (isGetVoiceMsg()) {
                ((Switch) findViewById(R.id.voicemsgswitch)).setChecked(true);
            } else {
                ((Switch) findViewById(R.id.voicemsgswitch)).setChecked(false);
            }
        } else {
            ((Switch) findViewById(R.id.informswitch)).setChecked(false);
        }
    }

}
