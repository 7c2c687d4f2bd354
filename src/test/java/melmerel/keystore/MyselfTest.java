/*
 * Tests the fourth tab of the main screen and the screens reached from it. These cover profile,
 * role, level and unread display; entry navigation; avatar upload and nickname change; the service
 * and agreement pages; and adding, switching, deleting and logging out accounts. setUp logs in
 * through the add-account screen, opens the main screen on tab index 3, and clears the recorded
 * launches, so each test's navigation checks see only its own launches. Native graphics mode lets
 * the avatar test write a real PNG and have the app decode and re-encode it. Results are compared
 * across the screen, UserLoginModel, the server rows and the local UserInfoHelper table.
 */
package melmerel.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import melmerel.keystore.DataBase.DataHelper.UserInfoHelper;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.UIActivity.AccountSetting.AccSettingAccMgrActivity;
import melmerel.keystore.UIActivity.AccountSetting.AccSettingAddAccActivity;
import melmerel.keystore.UIActivity.AccountSetting.AccountSettingActivity;
import melmerel.keystore.UIActivity.Login.LoginActivity;
import melmerel.keystore.UIActivity.MainActivity;
import melmerel.keystore.UIActivity.MySelf.AgreementActivity;
import melmerel.keystore.UIActivity.MySelf.ChangeNickNameActivity;
import melmerel.keystore.UIActivity.MySelf.MyCardStockActivity;
import melmerel.keystore.UIActivity.MySelf.MyAddressActivity;
import melmerel.keystore.UIActivity.MySelf.MyBillActivity;
import melmerel.keystore.UIActivity.MySelf.MyIndentActivity;
import melmerel.keystore.UIActivity.MySelf.MydateActivity;
import melmerel.keystore.UIActivity.MySelf.MyselfServiceActivity;
import melmerel.keystore.UIActivity.MySelf.MyselfSettingAccInfoActivity;
import melmerel.keystore.UIActivity.Other.MsgActivity;
import melmerel.keystore.UIActivity.Other.WebActivity;
import server.ApiServer;
import server.Data;

/** The myself tab and the screens behind it, from login, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyselfTest {
    /**
     * Created fresh in setUp, so every test starts logged in on its own driver.
     */
    private AppDriver d;
    /**
     * Root view of the fourth tab's fragment; every entry tap in the tests starts here.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
        // Logs in on the add-account screen (it saves the account as the login screen does), then opens the
        // main screen as the login screen does after its login.
        Activity add = d.open(new Intent(d.app(), AccSettingAddAccActivity.class));
        ((EditText) add.findViewById(R.id.phone_text)).setText("13800000001");
        ((EditText) add.findViewById(R.id.password_text)).setText("123456");
        // Logging in here saves the account as well, so the account manager later lists it.
        d.click(add.findViewById(R.id.login));
        // The screen finishing is the only sign of a successful login that is waited on.
        assertTrue(d.waitUntil(add::isFinishing, 10000));
        AppCompatActivity main = (AppCompatActivity) d.open(new Intent(d.app(), MainActivity.class));
        ((MainActivity) main).setTab(3);
        // Runs the pending fragment transaction from setTab, without which the lookup below would
        // find no fragment.
        d.idle();
        // The fourth tab's fragment is tagged with the menu_fourth string.
        tab = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.menu_fourth)).getView();
        // Drops the launches made during setUp, so the first getNextStartedActivity in a test
        // returns that test's own launch.
        shadowOf(d.app()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(Activity screen, int id) {
        // Looks through the decor view, so ids anywhere in the screen's window are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void myselfTabShowsProfileRoleLevelUnreadAndOpensEachEntry() throws Exception {
        // Role and level come from the server, so both are awaited together.
        assertTrue(d.waitUntil(() -> text(tab, R.id.myleveltext).equals("合伙人")
                && text(tab, R.id.mylevelnumb).equals("您的VIP等级: V2"), 10000));
        assertEquals("张伟", text(tab, R.id.nametext));
        // The tab masks the phone as its first three and last four digits with four stars.
        assertEquals("138****0001", text(tab, R.id.phone_text));
        ImageView unread = tab.findViewById(R.id.barunreadmsg);
        // The unread icon is compared by the drawable resource it was created from, and it changes
        // only after the message check answers.
        assertTrue(d.waitUntil(() -> shadowOf(unread.getDrawable()).getCreatedFromResId() == R.drawable.activity_home_barununreadmsg, 10000));

        // Each entry id is paired with the screen its tap must launch.
        Object[][] entries = {{R.id.myindent, MyIndentActivity.class}, {R.id.myaddress, MyAddressActivity.class},
                {R.id.mybill, MyBillActivity.class}, {R.id.mycardstock, MyCardStockActivity.class},
                {R.id.mydate, MydateActivity.class}, {R.id.myservice, MyselfServiceActivity.class},
                {R.id.accinfo, MyselfSettingAccInfoActivity.class}, {R.id.accsetting, AccountSettingActivity.class},
                {R.id.barunreadmsg, MsgActivity.class}, {R.id.agreement, WebActivity.class}};
        for (Object[] entry : entries) {
            d.click(tab.findViewById((Integer) entry[0]));
            // getNextStartedActivity takes one launch per click. A click that starts nothing gives
            // null and fails here, and one that starts two would shift every later pair.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(d.app()).getNextStartedActivity().getComponent().getClassName());
        }
        d.click(tab.findViewById(R.id.getupdata));
        // The update check on this tab answers with a toast already by the time the click returns.
        assertEquals("当前已是最新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountInfoUploadsChosenAvatarAndChangesNickname() throws Exception {
        d.click(tab.findViewById(R.id.accinfo));
        // The screen is built from the recorded intent instead of through the driver. This gives
        // the test its controller, which it uses to pause, stop and restart the screen around the
        // nickname step.
        ActivityController<MyselfSettingAccInfoActivity> info = Robolectric.buildActivity(
                MyselfSettingAccInfoActivity.class, shadowOf(d.app()).getNextStartedActivity()).setup();
        Activity a = info.get();
        assertEquals("张伟", text(a, R.id.realName));
        // The card number is shown with only its first four and last two digits.
        assertEquals("1101 **** **** **** 34", text(a, R.id.cardnum));
        assertEquals("zha****ple", text(a, R.id.alipayphone));
        assertEquals("老张", text(a, R.id.nametext));

        // The avatar row starts a picker for a result; no image is chosen until the result is fed
        // back below.
        d.click(a.findViewById(R.id.headimgll));
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // An 80 by 60 PNG is written to the app's cache directory so the app can open it through a
        // file URI.
        File photo = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The chosen file's URI is returned as the picker's result, which starts the app's upload.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The app stores the picture as a JPEG data URL whatever the source format. String.valueOf
        // turns a still-null picture into "null", so the poll simply keeps waiting.
        assertTrue(d.waitUntil(() -> String.valueOf(UserLoginModel.getInstance().getUserPicture()).startsWith("data:image/jpeg;base64,"), 10000));
        String picture = UserLoginModel.getInstance().getUserPicture();
        // The server user row must hold the same string as the model.
        assertEquals(picture, Data.str(ApiServer.current().data().find("users", "id", "1"), "userPicture"));
        // The local user table must also hold the same string, keyed by phone. The read link is
        // opened before the query and closed after it.
        UserInfoHelper helper = UserInfoHelper.getInstance(a, 2);
        helper.openReadLink();
        assertEquals(picture, helper.query("userPhone=13800000001").get(0).userImg);
        helper.closeLink();
        // The circular avatar view gets a drawable once the picture is decoded.
        assertTrue(d.waitUntil(() -> ((ImageView) a.findViewById(R.id.shapecircle)).getDrawable() != null, 10000));

        d.click(a.findViewById(R.id.nametextll));
        // Pausing and stopping the info screen mimics it being covered by the nickname screen. The
        // later restart and resume then run the path on which it shows the new name.
        info.pause().stop();
        Activity nick = d.next(ChangeNickNameActivity.class, 5000);
        ((EditText) nick.findViewById(R.id.nametext)).setText("张老板");
        d.click(nick.findViewById(R.id.enter));
        assertTrue(d.waitUntil(nick::isFinishing, 10000));
        info.restart().resume();
        // The new nickname is on the info screen and in the server row.
        assertEquals("张老板", text(a, R.id.nametext));
        assertEquals("张老板", Data.str(ApiServer.current().data().find("users", "id", "1"), "nickName"));
    }

    @Test
    public void serviceShowsQuestionsAndDialsTheBrandNumberAgreementShowsItsText() throws Exception {
        d.click(tab.findViewById(R.id.myservice));
        Activity service = d.next(MyselfServiceActivity.class, 5000);
        // The label is filled from a server answer, so it is awaited.
        assertTrue(d.waitUntil(() -> text(service, R.id.telname).equals("在线电话咨询"), 10000));
        // The questions page is loaded for brand 5506.
        assertTrue(shadowOf((WebView) service.findViewById(R.id.mWebView)).getLastLoadedUrl().endsWith("FxTest/selectProblem.action?oBrandId=5506"));
        d.click(service.findViewById(R.id.callservice));
        Intent dial = shadowOf(d.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button only opens the dialer with the brand number, and places no call.
        assertEquals("tel:4008001234", dial.getDataString());

        Activity agreement = d.open(new Intent(d.app(), AgreementActivity.class));
        // The agreement text arrives from the server, and the loading panel is hidden once it is
        // shown.
        assertTrue(d.waitUntil(() -> text(agreement, R.id.htmlcnt).contains("卡友联盟用户服务协议"), 10000));
        assertEquals(View.GONE, agreement.findViewById(R.id.loadingll).getVisibility());
    }

    @Test
    public void agreementPageMoreMenuCopiesTheLink() throws Exception {
        d.click(tab.findViewById(R.id.agreement));
        Activity web = d.next(WebActivity.class, 5000);
        d.click(web.findViewById(R.id.more));
        View menu = web.findViewById(R.id.dialog_cnt);
        // The more menu is an in-page panel, not a dialog, so its visibility is read directly.
        assertTrue(menu.isShown());
        d.click(web.findViewById(R.id.linkcopy));
        ClipboardManager clip = (ClipboardManager) d.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the agreement page URL for brand 5506.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("appDynamic/findAppAgreement.action?oBrandId=5506"));
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        // Copying the link also closes the menu.
        assertTrue(!menu.isShown());
    }

    private RecyclerView accounts(Activity mgr) {
        // Advancing the main looper 100 ms gives the list a frame to lay out its rows; without it
        // getChildCount can be zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame: the list lays out its rows
        return mgr.findViewById(R.id.accsettingaccmgr_appliances);
    }

    /** The row of the account list showing the masked phone. */
    private View row(Activity mgr, String maskedPhone) {
        // Each call lays out again, so rows changed by a previous tap are seen.
        RecyclerView list = accounts(mgr);
        for (int i = 0; i < list.getChildCount(); i++) {
            // This list masks phones with five stars, unlike the tab's four, so callers must pass
            // the list's form.
            if (text(list.getChildAt(i), R.id.phone_text).equals(maskedPhone)) return list.getChildAt(i);
        }
        // A missing row fails the test with the phone in the message instead of returning null.
        throw new AssertionError("no row " + maskedPhone);
    }

    /**
     * A depth-first search that returns the first exact match in child order. Unlike the
     * OrdersTest helper, it also searches views that are not visible.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void accountSettingsAddSwitchDeleteAndLogOut() throws Exception {
        d.click(tab.findViewById(R.id.accsetting));
        Activity settings = d.next(AccountSettingActivity.class, 5000);
        assertEquals("138****0001", text(settings, R.id.phone_text));
        d.click(settings.findViewById(R.id.accmgr));
        Activity mgr = d.next(AccSettingAccMgrActivity.class, 5000);
        // Only the account saved in setUp is listed at first.
        assertEquals(1, accounts(mgr).getChildCount());

        d.click(mgr.findViewById(R.id.addacc));
        Activity add = d.next(AccSettingAddAccActivity.class, 5000);
        ((EditText) add.findViewById(R.id.phone_text)).setText("13800000002");
        ((EditText) add.findViewById(R.id.password_text)).setText("654321");
        d.click(add.findViewById(R.id.login));
        assertTrue(d.waitUntil(add::isFinishing, 10000));
        // The manager does not receive the add screen's result on its own, so the result code and
        // intent are fed back by hand.
        shadowOf(mgr).receiveResult(new Intent(mgr, AccSettingAddAccActivity.class), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // Adding an account also makes it the current user.
        assertEquals("13800000002", UserLoginModel.getInstance().getPhone());
        // The selected mark is on the new account's row.
        assertEquals(View.VISIBLE, row(mgr, "138*****0002").findViewById(R.id.selectbnt).getVisibility());

        // Switching goes through the server, so the current phone and the mark are awaited
        // together.
        d.click(row(mgr, "138*****0001").findViewById(R.id.ll_item));
        assertTrue(d.waitUntil(() -> "13800000001".equals(UserLoginModel.getInstance().getPhone())
                && row(mgr, "138*****0001").findViewById(R.id.selectbnt).getVisibility() == View.VISIBLE, 10000));
        // Deleting the unselected account leaves one row, with no server round trip awaited.
        d.click(row(mgr, "138*****0002").findViewById(R.id.btn_delete));
        assertEquals(1, accounts(mgr).getChildCount());

        d.click(mgr.findViewById(R.id.loginout));
        // The confirm button is found by its label in the last dialog shown.
        d.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Intent login = shadowOf(d.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with the remaining account's phone and password as extras,
        // ready to be filled in.
        assertEquals("13800000001", login.getStringExtra("phone"));
        assertEquals("123456", login.getStringExtra("pwd"));
        // Logging out finishes both the settings screen and the manager.
        assertTrue(settings.isFinishing() && mgr.isFinishing());
    }

    @Test
    public void refusedInputsShowTheirMessages() throws Exception {
        d.click(tab.findViewById(R.id.accinfo));
        Activity info = d.next(MyselfSettingAccInfoActivity.class, 5000);
        d.click(info.findViewById(R.id.nametextll));
        Activity nick = d.next(ChangeNickNameActivity.class, 5000);
        d.click(nick.findViewById(R.id.enter));
        // Submitting an empty nickname shows a dialog with the message instead of finishing.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请正确输入昵称"));

        Activity add = d.open(new Intent(d.app(), AccSettingAddAccActivity.class));
        ((EditText) add.findViewById(R.id.phone_text)).setText("13800000001");
        ((EditText) add.findViewById(R.id.password_text)).setText("123456");
        d.click(add.findViewById(R.id.login));
        // Adding an account that is already saved is refused at once with a toast; no server round
        // trip is awaited.
        assertEquals("您已经添加了这个账号的登录了,请勿重复登录！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.phone_text)).setText("13800000002");
        ((EditText) add.findViewById(R.id.password_text)).setText("000000");
        d.click(add.findViewById(R.id.login));
        // A wrong password is refused by the server with a dialog, and the add screen stays open.
        assertTrue(d.waitUntil(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "账号或密码错误") != null, 10000));
        assertTrue(!add.isFinishing());
    }
}
