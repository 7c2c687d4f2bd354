/*
 * Drives the logged-in main screen through AppDriver and checks the tab bar, the overlays the
 * screen stacks over itself (real-name prompt, version update, ads, new-function notice) and the
 * real-name flow behind the prompt. Each test logs in one of two seeded accounts; the assertions
 * treat the first as verified and the second as not. Results are read from views, toasts and the
 * rows held by ApiServer.current().data(). Server answers arrive later than the taps that ask for
 * them, so every check of a server-driven change polls with a time limit instead of asserting at
 * once.
 */
package melmerel.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.UIActivity.Home.HomeActivity;
import melmerel.keystore.UIActivity.Income.IncomeActivity;
import melmerel.keystore.UIActivity.League.LeagueActivity;
import melmerel.keystore.UIActivity.MainActivity;
import melmerel.keystore.UIActivity.MySelf.MyselfActivity;
import melmerel.keystore.UIActivity.RealName.RealNameActivity;
import melmerel.keystore.UIFragment.Dialog.DialogAd;
import melmerel.keystore.UIFragment.Dialog.DialogNewFunction;
import melmerel.keystore.UIFragment.Dialog.DialogRealname;
import melmerel.keystore.UIFragment.Dialog.DialogVersion;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own driver. State held in
     * singletons such as UserLoginModel or in FinalStaticModel is not reset by this field.
     */
    private final AppDriver d = new AppDriver();

    @After
    public void stop() {
        // Runs after every test, whether it passed or failed, so a test's screens cannot leak into
        // the next test.
        d.stop();
    }

    /** The overlay of that class on the main screen, or null. */
    private static <T extends View> T overlay(Activity main, Class<T> type) {
        // Only direct children of the R.id.main container are searched. A dialog shown in its own
        // window, or nested deeper, is reported as null.
        ViewGroup root = main.findViewById(R.id.main);
        for (int i = 0; i < root.getChildCount(); i++) {
            // The first child of the class wins; later overlays of the same class are never
            // returned.
            if (type.isInstance(root.getChildAt(i))) return type.cast(root.getChildAt(i));
        }
        return null;
    }

    private boolean shown(Activity main, Class<? extends View> type, long millis) {
        // An overlay that was added but later set to GONE counts as not shown. This lets the same
        // helper prove that a dialog stays away, given a short limit.
        return d.waitUntil(() -> overlay(main, type) != null && overlay(main, type).getVisibility() == View.VISIBLE, millis);
    }

    @Test
    public void tabsShowEachFragmentInTheBrandColour() throws Exception {
        AppCompatActivity main = (AppCompatActivity) d.login("13800000001", "123456");
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // the home tab's answers first: a tab left before they come is another path (the bulletin needs its page shown)
        assertTrue(d.waitUntil(() -> !((SwipeRefreshLayout) main.findViewById(R.id.srl_appliances)).isRefreshing(), 10000));
        // The brand colour constant is checked before the loop, so a changed brand colour fails
        // here rather than at the first label.
        assertEquals("#e8483b", FinalStaticModel.appColor_0);
        Class<?>[] fragments = {HomeActivity.class, LeagueActivity.class, IncomeActivity.class, MyselfActivity.class};
        // Going from the last tab to the first makes every click a real change of tab, and the
        // loop ends back on the home tab.
        for (int i = fragments.length - 1; i >= 0; i--) {
            d.click(tabs.getTabWidget().getChildAt(i));
            // The fragment is found by the current tab's tag. Requiring a non-null view proves the
            // tab attached and inflated it, not just created it.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            assertTrue(fragments[i].isInstance(shown) && shown.getView() != null);
            for (int j = 0; j < fragments.length; j++) {
                TextView label = tabs.getTabWidget().getChildAt(j).findViewById(R.id.tv_item_tabbar);
                // Exactly one label, the selected one, must use the brand colour. For example,
                // with i = 2 the third label is #e8483b and the other three are #999999.
                assertEquals(Color.parseColor(i == j ? "#e8483b" : "#999999"), label.getCurrentTextColor());
            }
        }
    }

    @Test
    public void unverifiedUserVerifiesThroughRealNameAndThePromptGoes() throws Exception {
        MainActivity main = (MainActivity) d.login("13800000002", "654321");
        // The unverified account gets the real-name prompt as an overlay once the login answers
        // arrive.
        assertTrue(shown(main, DialogRealname.class, 10000));
        assertEquals("实名认证", ((TextView) overlay(main, DialogRealname.class).findViewById(R.id.title)).getText().toString());
        d.click(main.findViewById(R.id.gorealname));
        RealNameActivity real = d.next(RealNameActivity.class, 10000);
        // The first round uses a number that the ID check rejects, so the screen stays on its
        // first step and shows a toast.
        verify(real, "李明", "110105194912310021");
        assertEquals("身份证号校验失败", ShadowToast.getTextOfLatestToast());
        // A valid number moves the screen to its second step. The title changes there, and the
        // same two fields are reused for the next round.
        verify(real, "李明", "11010519491231002X");
        assertEquals("支付宝实名认证", ((TextView) real.findViewById(R.id.title)).getText().toString());
        verify(real, "李明", "liming@alipay.example");
        // Only after the third round does the screen finish.
        assertTrue(real.isFinishing());
        // Both the ID number and the second-step account must be stored on the server user row.
        JsonObject user = ApiServer.current().data().find("users", "phone", "13800000002");
        assertEquals("11010519491231002X", user.get("card").getAsString());
        assertEquals("liming@alipay.example", user.get("blackNum").getAsString());
        // Robolectric does not deliver the finished screen's result to the main screen, so it is
        // fed back by hand. The prompt is then hidden (GONE), not removed.
        shadowOf(main).receiveResult(real.getIntent(), Activity.RESULT_OK, null);
        assertEquals(View.GONE, overlay(main, DialogRealname.class).getVisibility());
    }

    /** Fills the current step of the real-name screen, asks for the SMS code, submits and waits for the answer. */
    private void verify(Activity real, String name, String number) {
        ((EditText) real.findViewById(R.id.realname)).setText(name);
        ((EditText) real.findViewById(R.id.cardnumber)).setText(number);
        // Clearing the toast first means the wait below can only match the toast from this send,
        // not one left over from an earlier round.
        ShadowToast.reset();
        d.click(real.findViewById(R.id.sendcode));
        assertTrue(d.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ((EditText) real.findViewById(R.id.verificationcode)).setText(ApiServer.current().lastSmsCode("13800000002"));
        ShadowToast.reset();
        d.click(real.findViewById(R.id.submit));
        // Any toast counts as the answer, whether success or failure; the caller checks which one
        // it was.
        assertTrue(d.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        d.login("13800000002", "654321");
        // The screen is opened directly and no code is ever requested, so whatever code is typed
        // cannot match.
        RealNameActivity real = (RealNameActivity) d.open(new Intent(d.app(), RealNameActivity.class));
        ((EditText) real.findViewById(R.id.realname)).setText("李明");
        ((EditText) real.findViewById(R.id.cardnumber)).setText("11010519491231002X");
        ((EditText) real.findViewById(R.id.verificationcode)).setText("000000");
        d.click(real.findViewById(R.id.submit));
        assertTrue(d.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refused code leaves the screen open.
        assertFalse(real.isFinishing());
        // The card in the local user model stays empty.
        assertEquals("", UserLoginModel.getInstance().getCard());
    }

    @Test
    public void newerVersionShowsTheUpdateAndDownloadsIt() throws Exception {
        // The version is raised on the server before login, so the startup version check sees a
        // newer release.
        JsonObject code = ApiServer.current().data().find("brandCodes", "oBrandId", "5506");
        code.addProperty("version", "1.1");
        code.addProperty("androidDownload", "http://api.example/payment_union/app/download.action?version=1.1");
        MainActivity main = (MainActivity) d.login("13800000002", "654321");
        assertTrue(shown(main, DialogVersion.class, 10000));
        // The check leaves FinalStaticModel.versionControl at -1.
        assertEquals(-1, FinalStaticModel.versionControl);
        // The unverified account gets no real-name overlay while the update dialog takes its
        // place.
        assertNull(overlay(main, DialogRealname.class));
        // Storage permission is granted before the tap, so the download starts without a
        // permission prompt.
        shadowOf(d.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        d.click(main.findViewById(R.id.goupdata));
        // the small file served is no package signed as the app: it is refused and deleted
        assertTrue(d.waitUntil(() -> "安装包校验失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the refusal the progress bar stays visible and the update button stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.goupdata).getVisibility());
    }

    @Test
    public void adsShowInTurnAndOnlyAsTheirStyleSays() throws Exception {
        MainActivity main = (MainActivity) d.login("13800000001", "123456");
        // The first account gets two ads in turn, both through one overlay view.
        assertTrue(shown(main, DialogAd.class, 10000));
        DialogAd ad = overlay(main, DialogAd.class);
        d.click(ad.findViewById(R.id.closebnt));
        // The same view stays visible to show the second ad after the first is closed.
        assertEquals(View.VISIBLE, ad.getVisibility());   // the second ad
        d.click(ad.findViewById(R.id.closebnt));
        assertEquals(View.GONE, ad.getVisibility());
        // the daily ad and the one-time ad were seen today: none again; an every-time ad always
        MainActivity again = (MainActivity) d.open(new Intent(d.app(), MainActivity.class));
        assertFalse(shown(again, DialogAd.class, 2000));
        // Changing only ad 2's styleNum on the server is enough for a third opening to show an ad
        // again. This shows that the earlier absence came from the ad styles, not from the ads
        // going away.
        ApiServer.current().data().find("ads", "id", "2").addProperty("styleNum", "2");
        MainActivity third = (MainActivity) d.open(new Intent(d.app(), MainActivity.class));
        assertTrue(shown(third, DialogAd.class, 10000));
    }

    @Test
    public void newFunctionsForVerifiedUserUntilDoNotShow() throws Exception {
        MainActivity main = (MainActivity) d.login("13800000001", "123456");
        // The verified account gets the new-function notice and never the real-name prompt.
        assertTrue(shown(main, DialogNewFunction.class, 10000));
        assertNull(overlay(main, DialogRealname.class));
        // The loan entry is visible on the main screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.goloan).getVisibility());
        // "Do not show" hides the notice now and keeps it away on the next opening; the absence is
        // checked over a 2-second wait.
        d.click(main.findViewById(R.id.donotshow));
        assertEquals(View.GONE, overlay(main, DialogNewFunction.class).getVisibility());
        MainActivity again = (MainActivity) d.open(new Intent(d.app(), MainActivity.class));
        assertFalse(shown(again, DialogNewFunction.class, 2000));
    }
}
