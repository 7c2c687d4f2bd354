/*
 * Drives the app's login screens end to end under Robolectric through the shared `AppDriver`,
 * against the `ApiServer` that each test's driver talks to. Each test opens a page, types into its
 * fields, clicks, and then polls with `waitUntil` or `openNext` until the server's answer shows up
 * as text, a toast or a next activity. The server's data is read back to check what was stored.
 * `setUp` seeds a known brand colour, and `tearDown` stops the driver after every test.
 */
package melmerel.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import melmerel.keystore.DataBase.DataHelper.UserInfoHelper;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.UIActivity.Login.ChangePwdActivity;
import melmerel.keystore.UIActivity.Login.ForgetPasswordActivity;
import melmerel.keystore.UIActivity.Login.LoginActivity;
import melmerel.keystore.UIActivity.Login.RegisterActivity1;
import melmerel.keystore.UIActivity.Login.RegisterActivity2;
import melmerel.keystore.UIActivity.MainActivity;
import melmerel.keystore.UIActivity.Other.AdPageActivity;
import melmerel.keystore.UIActivity.Other.FristInActivity;
import melmerel.keystore.UIActivity.Other.StartPageActivity;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppDriver d;

    @Before
    public void setUp() {
        // Seeds a known colour so the start-page test can see it change: it starts as #3a62ff and
        // is expected to become #e8483b once the server's colours arrive.
        FinalStaticModel.appColor_0 = "#3a62ff";
        d = new AppDriver();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /**
     * Finds the user row whose phone matches and returns its stored pwd field, so a test can check
     * what the server saved.
     */
    private String password(String phone) {
        return ApiServer.current().data().find("users", "phone", phone).get("pwd").getAsString();
    }

    /**
     * Sets the text straight on the EditText, with no key events, before the next click reads it.
     */
    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The start: the manifest's launcher is the start page, which asks the server for the brand colours; with no
     *  saved user it opens the login page under the first-run guide. */
    @Test
    public void startPageTakesBrandColoursThenLoginUnderGuide() throws Exception {
        assertTrue(d.launch() instanceof StartPageActivity);
        assertTrue(d.waitUntil(() -> FinalStaticModel.appColor_0.equals("#e8483b"), 10000));
        // Both openNext calls are needed because the guide and the login page may open in either
        // order; the two asserts below accept both orders.
        Activity first = d.openNext(10000), second = d.openNext(10000);
        assertTrue(first instanceof FristInActivity || second instanceof FristInActivity);
        assertTrue(first instanceof LoginActivity || second instanceof LoginActivity);
    }

    /** The start goes on to the login page when the brand colours can't be had. */
    @Test
    public void startPageGoesToLoginWhenColoursFail() throws Exception {
        // Stopping the driver first means the colour request has nothing to reach, so the start
        // page must fall through to login on its own.
        d.stop();                                                      // no server: the colours fail
        assertTrue(d.loginPage() instanceof LoginActivity);
        // Starts the server again before the test ends.
        ApiServer.start();
    }

    /** The app speaks https to its server: with plain http going nowhere, the login and the home tab still work. */
    @Test
    public void loginAndHomeGoOverHttps() throws Exception {
        // Keeps the old proxy port so the finally block can put it back for later tests.
        String port = System.getProperty("http.proxyPort");
        // Port 1 sends proxied plain-http traffic nowhere, so only https requests can still
        // succeed.
        System.setProperty("http.proxyPort", "1");
        try {
            Activity main = d.login("13800000001", "123456");
            assertTrue(main instanceof MainActivity);
            assertTrue(d.waitUntil(() -> "100.50".equals(((TextView) main.findViewById(R.id.Allincome_text)).getText().toString()), 10000));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenStoresUser() throws Exception {
        Activity login = d.loginPage();
        type(login, R.id.userNumb, "13800000001");
        // With the password field still empty, the page answers with a toast rather than a server
        // round trip.
        d.click(login.findViewById(R.id.trylogin));
        assertEquals("请检查是否输入正确！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userPwd, "000000");
        d.click(login.findViewById(R.id.trylogin));
        // A wrong password does reach the server, and its refusal appears somewhere in the page's
        // view texts, so the test polls for it.
        assertTrue(d.waitUntil(() -> AppDriver.texts(login).contains("账号或密码错误"), 10000));

        type(login, R.id.userPwd, "123456");
        d.click(login.findViewById(R.id.trylogin));
        assertTrue(d.openNext(10000) instanceof MainActivity);
        // Reads the local user store that a successful login writes.
        UserInfoHelper helper = UserInfoHelper.getInstance(d.app(), 2);
        helper.openReadLink();
        // The stored row with loginState=1 must carry the phone just logged in.
        assertEquals("13800000001", helper.query("loginState=1").get(0).userPhone);
    }

    /** A saved user is logged in again at the start, then the advertising page counts down; a tap skips it. */
    @Test
    public void savedUserLogsInAgainThroughAdPage() throws Exception {
        // Logging in first leaves a saved user, so the next launch takes the auto-login path
        // through the ad page instead of the login page.
        assertTrue(d.login("13800000001", "123456") instanceof MainActivity);
        d.launch();
        Activity ad = d.next(AdPageActivity.class, 10000);
        assertTrue(d.waitUntil(() -> AppDriver.texts(ad).contains("跳过"), 3000));
        d.click(ad.findViewById(R.id.clickbnt));
        assertTrue(d.openNext(5000) instanceof MainActivity);
    }

    @Test
    public void registerWithInviterCodeSmsCodeAndPasswordThenLoggedIn() throws Exception {
        Activity login = d.loginPage();
        d.click(login.findViewById(R.id.getregister));
        RegisterActivity1 step1 = d.next(RegisterActivity1.class, 5000);
        ViewGroup boxes = step1.findViewById(R.id.verificationcodeview);
        // Fills each box of the code view with one character of the inviter code 100001; box i
        // gets character i, so six boxes take 1,0,0,0,0,1.
        for (int i = 0; i < boxes.getChildCount(); i++) ((EditText) boxes.getChildAt(i)).setText(String.valueOf("100001".charAt(i)));
        RegisterActivity2 step2 = d.next(RegisterActivity2.class, 10000);

        type(step2, R.id.phone_text, "13900000009");
        d.click(step2.findViewById(R.id.getVerificationCode));
        assertTrue(d.waitUntil(() -> ApiServer.current().lastSmsCode("13900000009") != null, 10000));
        // Picks a code sure to differ from the one sent: if the server sent 000000 it types
        // 111111, otherwise 000000.
        type(step2, R.id.VerificationCode, "000000".equals(ApiServer.current().lastSmsCode("13900000009")) ? "111111" : "000000");
        type(step2, R.id.password_text, "abc123");
        d.click(step2.findViewById(R.id.register));
        assertTrue(d.waitUntil(() -> AppDriver.texts(step2).contains("验证码"), 10000));   // a wrong code is refused

        // Now types the exact code the server last sent to this phone.
        type(step2, R.id.VerificationCode, ApiServer.current().lastSmsCode("13900000009"));
        d.click(step2.findViewById(R.id.register));
        assertTrue(d.openNext(10000) instanceof MainActivity);
        // Code 100001 links the new user to user 1, so the stored parentId must be 1.
        assertEquals("1", ApiServer.current().data().find("users", "phone", "13900000009").get("parentId").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCodeAndLogsIn() throws Exception {
        Activity login = d.loginPage();
        d.click(login.findViewById(R.id.forgetpwd));
        ForgetPasswordActivity forget = d.next(ForgetPasswordActivity.class, 5000);
        // Only a phone that already exists in the server data can have its password reset.
        type(forget, R.id.phone_text, "13800000002");
        d.click(forget.findViewById(R.id.getVerificationCode));
        assertTrue(d.waitUntil(() -> ApiServer.current().lastSmsCode("13800000002") != null, 10000));
        type(forget, R.id.VerificationCode, ApiServer.current().lastSmsCode("13800000002"));
        type(forget, R.id.password_text, "newpass1");
        d.click(forget.findViewById(R.id.register));
        assertTrue(d.openNext(10000) instanceof MainActivity);
        // After the reset, the server's stored password must be the new one.
        assertEquals("newpass1", password("13800000002"));
    }

    @Test
    public void changePasswordChecksOldOneAndConfirmation() throws Exception {
        d.login("13800000001", "123456");
        // Opens the change-password page directly with an Intent once logged in.
        ChangePwdActivity change = (ChangePwdActivity) d.open(new Intent(d.app(), ChangePwdActivity.class));
        type(change, R.id.oldpwd, "123456");
        type(change, R.id.newpwd, "654321a");
        type(change, R.id.enterpwd, "654321b");
        d.click(change.findViewById(R.id.enter));
        // A new password that does not match its confirmation is caught on the page itself with a
        // toast, before any request is sent.
        assertEquals("请检查新密码和确认密码是否一致！", ShadowToast.getTextOfLatestToast());

        // The confirmation now matches (654321a twice), so only the wrong old password is left for
        // the server to refuse.
        type(change, R.id.oldpwd, "999999");
        type(change, R.id.enterpwd, "654321a");
        d.click(change.findViewById(R.id.enter));
        assertTrue(d.waitUntil(() -> AppDriver.texts(change).contains("旧密码输入不正确"), 5000));

        // The correct old password is typed with the same matching pair, so this request should
        // succeed.
        type(change, R.id.oldpwd, "123456");
        d.click(change.findViewById(R.id.enter));
        assertTrue(d.waitUntil(() -> "654321a".equals(password("13800000001")), 10000));
        assertTrue(d.waitUntil(change::isFinishing, 10000));   // when the answer comes back
    }
}
