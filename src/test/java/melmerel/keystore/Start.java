/*
 * Runs the app as an open-ended session that makes no assertions. AppDriver launches it, then a
 * loop asks about once a second for the next activity the app has started, opens it, prints its
 * texts and saves a picture, and logs each toast text that differs from the last one, until the
 * deadline. The screen number comes from driver.screens, so pictures keep the order they were
 * opened in, and the last screen is shown once more after the loop under the next number. The
 * login step runs each time a login page opens, not only the first time.
 */
package melmerel.keystore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): runs the app under Robolectric against the API server stand-in, follows each screen
 * the app opens, prints what it shows and saves it as target/screens/N-Name.png. Run for -Dstart.seconds (40).
 * With -Dstart.login=PHONE/PASSWORD it types them on the login page and taps the login button, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        // Long.getLong reads the system property as seconds and falls back to 40, so the default
        // run ends 40 000 ms after this point.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 40);
        Activity screen = driver.launch();
        show(screen, 1);
        String toast = null;
        while (System.currentTimeMillis() < end) {
            Intent[] next = new Intent[1];
            // The one-element array lets the lambda hand the intent out; when a poll times out it
            // stays null and only the toast check runs before the loop goes round again.
            driver.waitUntil(() -> (next[0] = shadowOf(driver.app()).getNextStartedActivity()) != null, 1000);
            String latest = ShadowToast.getTextOfLatestToast();
            if (latest != null && !latest.equals(toast)) System.out.println("toast: " + (toast = latest));
            if (next[0] != null) {
                screen = driver.open(next[0]);
                // The condition is never true, so this is a fixed 1.5-second wait that lets the
                // new screen load before it is printed and saved.
                driver.waitUntil(() -> false, 1500);
                show(screen, driver.screens.size());
                String login = System.getProperty("start.login");
                // The value must contain a slash, as in 13800000001/123456: split gives the phone
                // at index 0 and the password at index 1.
                if (login != null && screen instanceof melmerel.keystore.UIActivity.Login.LoginActivity) {
                    ((EditText) screen.findViewById(R.id.userNumb)).setText(login.split("/")[0]);
                    ((EditText) screen.findViewById(R.id.userPwd)).setText(login.split("/")[1]);
                    driver.click(screen.findViewById(R.id.trylogin));
                }
            }
        }
        show(screen, driver.screens.size() + 1);
        driver.stop();
    }

    private static void show(Activity screen, int n) throws Exception {
        String name = n + "-" + screen.getClass().getSimpleName();
        System.out.println("=== screen " + name + " (" + AppDriver.savePng(screen, name) + ")");
        System.out.print(AppDriver.texts(screen));
    }
}
