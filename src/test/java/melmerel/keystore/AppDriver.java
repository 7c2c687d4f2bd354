/*
 * A test helper that boots the app inside Robolectric and drives it like a user. The constructor
 * starts the local API server and resets two static fields left over from earlier tests. launch
 * and open build activities through ActivityController and record them in screens. next and
 * openNext take the intent the app last started and open it, because Robolectric records
 * startActivity calls without opening them. waitUntil alternates idling the main looper, checking
 * a condition and sleeping, so answers from other threads can be posted and handled. The static
 * helpers read state: a screen's presenter, its visible texts and a PNG of its window.
 */
package melmerel.keystore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import server.ApiServer;

/**
 * Runs the app as its start command does: the API server stand-in, the LAUNCHER activity from the manifest, each
 * activity the app starts, the main looper turning while the app's requests come back. Used by the start and the tests.
 */
public class AppDriver {
    /**
     * Every activity this driver opened, in order. Nothing here removes or finishes them.
     */
    public final List<Activity> screens = new ArrayList<>();

    public AppDriver() {
        ApiServer.start();
        try {   // the app's database helper is a static singleton: each test's application starts with its own,
            java.lang.reflect.Field helper = melmerel.keystore.DataBase.DataHelper.UserInfoHelper.class.getDeclaredField("mHelper");
            helper.setAccessible(true);
            helper.set(null, null);
            // and ButterKnife's click debounce is a static flag, set again by a post that a closed screen never runs
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            // Setting it to true lets this test's first click through instead of treating it as a
            // repeat.
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public void stop() {
        // Call this after each test; the constructor started the server.
        ApiServer.current().stop();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the LAUNCHER activity of the manifest. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // Takes the first match. An empty result, such as a manifest with no LAUNCHER activity,
        // throws IndexOutOfBoundsException.
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app(), found.get(0).activityInfo.name);
        return open(main);
    }

    /** Opens the activity that the intent names, as the system would. */
    public Activity open(Intent intent) throws Exception {
        // Needs an explicit component: an intent that names only an action has a null
        // getComponent() and fails here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the screen is laid out
        // and resumed before the looper idles.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller.get());
        idle();
        return controller.get();
    }

    /** Turns the main looper until the condition holds (the app's requests answer on other threads). */
    public boolean waitUntil(BooleanSupplier condition, long millis) {
        // Uses a wall-clock deadline. Each round sleeps 20 ms of real time and also moves the
        // looper's clock on 20 ms, so a 10000 ms wait runs at most about 500 rounds and lets posts
        // delayed by up to about that long fire.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));   // the app's clock goes on too
        }
        // One last idle and check after the deadline, so a result posted during the final sleep
        // still counts.
        idle();
        return condition.getAsBoolean();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts and opens it. */
    public <T extends Activity> T next(Class<T> expected, long millis) throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once. The one-element array carries it out of the lambda.
        waitUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        if (started[0] == null) throw new AssertionError("no activity started, expected " + expected.getSimpleName());
        // Full class names are compared, and a wrong screen fails with both names in the message.
        if (!started[0].getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        return expected.cast(open(started[0]));
    }

    /** Waits for the next activity the app starts, of whatever class, and opens it; null if none starts. */
    public Activity openNext(long millis) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        return started[0] == null ? null : open(started[0]);
    }

    /** From the start, as a user: the start page, then the login page (under the first-run guide the first time). */
    public Activity loginPage() throws Exception {
        launch();
        // Relies on the start page starting another screen within 10 s; a null result fails at
        // getClass with a NullPointerException.
        Activity login = openNext(10000);
        if (login.getClass().getSimpleName().equals("FristInActivity")) {   // the first-run guide over the login page
            click(login.findViewById(R.id.goin));
            login = openNext(10000);
        } else {
            // Otherwise the next recorded start is removed without being opened, so later next and
            // openNext calls begin with what the login page starts.
            shadowOf(app()).getNextStartedActivity();
        }
        return login;
    }

    /** From the start, as a user: the login page, phone and password, the login button; returns the screen the login
     *  opens. */
    public Activity login(String phone, String password) throws Exception {
        Activity login = loginPage();
        ((android.widget.EditText) login.findViewById(R.id.userNumb)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.userPwd)).setText(password);
        click(login.findViewById(R.id.trylogin));
        // Null if the login starts no activity within 10 s.
        return openNext(10000);
    }

    /** Clicks a view and lets the click's debounce and its results run. */
    public void click(View view) {
        // performClick runs the listeners right away; idle() then runs what they posted, including
        // ButterKnife's debounce reset.
        view.performClick();
        idle();
    }

    /** The presenter of a screen, to wait for an answer the screen keeps without showing it. */
    public static Object presenter(Activity screen) {
        try {
            // Found on BaseMVPActivity by reflection, so this works for any screen that extends
            // that class.
            Field presenter = BaseMVPActivity.class.getDeclaredField("basepresenter");
            presenter.setAccessible(true);
            return presenter.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts of a view tree, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden parent hides its whole subtree, so only what the user could see is listed.
        // EditText content counts because EditText is a TextView; hints do not.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts are skipped, so the entries join as "label\nvalue" pairs, which is what
            // the tests search for.
            if (t != null && t.length() > 0) out.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public static String texts(Activity activity) {
        String s = texts(activity.getWindow().getDecorView());
        // The latest dialog's texts are added only while it is showing, so a dismissed dialog does
        // not leak into later checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) s += texts(dialog.getWindow().getDecorView());
        return s;
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File savePng(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that has not been laid out has zero size, and createBitmap rejects 0, so 480 by
        // 800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens under the working directory when it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
