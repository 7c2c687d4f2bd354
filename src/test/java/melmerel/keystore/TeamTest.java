/*
 * Exercises the team tab and the screens it opens, after logging in as 13800000001 in `setUp`.
 * `setUp` switches to tab 1 and waits until the total friend count reads 3, which shows the first
 * load has landed. Tests add users and machine records straight into the server's data lists, then
 * refresh, page or click through, and poll view texts and adapter counts. The helpers share the
 * server data: `friend` clones user 3, and `later` advances the main looper so that delayed
 * next-page requests fire while `waitUntil` polls.
 */
package melmerel.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import melmerel.keystore.UIActivity.MainActivity;
import melmerel.keystore.UIActivity.League.DirectfriActivity;
import melmerel.keystore.UIActivity.League.IndirectfriActivity;
import melmerel.keystore.UIActivity.League.LeagueActivity;
import melmerel.keystore.UIActivity.League.TeamActivateActivity;
import melmerel.keystore.UIFragment.TeamActivate.TabhostTeamActivate;
import server.ApiServer;
import server.Data;

/** The team (League) tab and the screens behind it, from login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    private AppDriver d;
    private Activity main;

    @Before
    public void league() throws Exception {
        d = new AppDriver();
        main = d.login("13800000001", "123456");
        ((MainActivity) main).setTab(1);                               // the team tab
        d.idle();
        // Waiting for the total of 3 ensures the tab's first answer has arrived before any test
        // reads figures.
        assertTrue(d.waitUntil(() -> "3".equals(text(main, R.id.allfrinum)), 10000));
    }

    @After
    public void stop() {
        d.stop();
    }

    @Test
    public void leagueShowsTeamFiguresByMachineTypeAndRefreshes() throws Exception {
        // The 2 direct and 1 indirect friends add up to the total of 3 awaited in setUp.
        assertEquals("2", text(main, R.id.alldirectfrinum));
        assertEquals("1", text(main, R.id.allindirectfrinum));
        assertEquals("￥2050.50", text(main, R.id.allbuspricenum));   // own merchants, first rule: 大POS
        assertEquals("￥560.00", text(main, R.id.allteampricenum));
        RecyclerView rules = (RecyclerView) main.findViewById(R.id.league_appliances);
        d.click(main.findViewById(R.id.ruleselect));                  // the drawer with the rules
        // The drawer's list binds its rows asynchronously, so the row at position 1 is polled for
        // before it is clicked.
        assertTrue(d.waitUntil(() -> rules.findViewHolderForAdapterPosition(1) != null, 10000));
        d.click(rules.findViewHolderForAdapterPosition(1).itemView);   // 电签
        assertTrue(d.waitUntil(() -> "￥3000.00".equals(text(main, R.id.allbuspricenum)), 10000));
        assertEquals("￥2000.00", text(main, R.id.allteampricenum));

        // A friend registered now under parent 1 should count as a new friend today and raise the
        // direct count from 2 to 3.
        friend("99", "1", "13800000099", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The team page is the fragment in realtabcontent; calling its onRefresh does what a pull
        // gesture would.
        LeagueActivity league = (LeagueActivity) ((android.support.v4.app.FragmentActivity) main)
                .getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        ((SwipeRefreshLayout.OnRefreshListener) league).onRefresh();
        assertTrue(d.waitUntil(() -> "今日新增 1 人".equals(text(main, R.id.allnewfrinum)), 10000));
        assertEquals("3", text(main, R.id.alldirectfrinum));
    }

    @Test
    public void directFriendsArePagedAndSearchable() throws Exception {
        // Adds 12 direct friends with ids 10 to 21, so the direct list holds 14 rows: a first page
        // of 10 plus 4 more.
        for (int i = 10; i < 22; i++) friend(String.valueOf(i), "1", "139000000" + i, "2019-01-01 10:00:00");
        d.click(main.findViewById(R.id.directfri));
        Activity list = d.next(IndirectfriActivity.class, 10000);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.indirectfri_appliances);
        assertTrue(d.waitUntil(() -> rows.getAdapter().getItemCount() == 10, 10000));
        assertEquals("2", text(list, R.id.allfrinum));
        // Scrolling to row 9 shows the last row, which asks for the next page; later() then moves
        // time forward so the delayed request runs.
        rows.scrollToPosition(9);                                     // the last row asks for the next page
        assertTrue(d.waitUntil(() -> later() && rows.getAdapter().getItemCount() == 14, 10000));

        ((EditText) list.findViewById(R.id.searchbox)).setText("13800000003");
        d.idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(d.waitUntil(() -> AppDriver.texts(list).contains("王芳\n13800000003"), 5000));
    }

    @Test
    public void indirectFriendsShowTheirReferrer() throws Exception {
        d.click(main.findViewById(R.id.indirectfri));
        Activity list = d.next(DirectfriActivity.class, 10000);
        assertTrue(d.waitUntil(() -> AppDriver.texts(list).contains("赵强"), 10000));
        String texts = AppDriver.texts(list);
        // The full text is the failure message, so a miss shows what the list actually held.
        assertTrue(texts, texts.contains("小李\n13800000002"));
    }

    @Test
    public void teamActivationsByDayAndByMonth() throws Exception {
        // A machine for user 3, activated now, should appear in today's team activations with the
        // owner's phone masked.
        JsonObject machine = new JsonObject();
        machine.addProperty("id", "90");
        machine.addProperty("psamCode", "P5506000090");
        machine.addProperty("userId", "3");
        machine.addProperty("posTypeId", "1");
        machine.addProperty("activeStatus", "1");
        machine.addProperty("activeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        data().list("psams").add(machine);
        d.click(main.findViewById(R.id.teamactivate));
        TeamActivateActivity screen = d.next(TeamActivateActivity.class, 10000);
        assertEquals("1", text(screen, R.id.allactivate));           // loaded before the new machine
        assertTrue(d.waitUntil(() -> AppDriver.texts(screen).contains("P5506000090\n138******003"), 10000));
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabhostTeamActivate) ((TabhostTeamActivate) f).onRefresh();   // pull to refresh
        }
        // The condition is never true, so this only lets 1.5 seconds of work run before the
        // duplicate check.
        d.waitUntil(() -> false, 1500);
        // Splitting with limit -1 keeps trailing pieces, so pieces minus one counts occurrences:
        // one listing gives 2 pieces, hence 1.
        assertEquals(1, AppDriver.texts(screen).split("P5506000090", -1).length - 1);   // not listed twice

        Calendar earlier = Calendar.getInstance();
        // Two months back, no other machine exists, so the month tab must find this one only
        // through that month's title.
        earlier.add(Calendar.MONTH, -2);                             // a machine only that month has
        // deepCopy leaves the first record already in the list unchanged.
        machine = machine.deepCopy();
        machine.addProperty("psamCode", "P5506000091");
        // Digits are not pattern letters in SimpleDateFormat, so -15 10:00:00 is copied literally
        // and only the year and month come from the date.
        machine.addProperty("activeTime", new SimpleDateFormat("yyyy-MM-15 10:00:00").format(earlier.getTime()));
        data().list("psams").add(machine);
        d.click(((TabHost) screen.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1));   // 月激活
        // The month titles sit in the first child of tab_title; child 2 is expected to name the
        // month two back.
        ViewGroup months = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab_title)).getChildAt(0);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(earlier.getTime()), AppDriver.texts(months.getChildAt(2)).trim());
        d.click(months.getChildAt(2));
        assertTrue(d.waitUntil(() -> AppDriver.texts(screen).contains("P5506000091"), 10000));
    }

    @Test
    public void todaysActivationsPageOnAndRefreshFromTheFirstPage() throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Twelve machines activated now for user 3, so today's list has a full first page of 10
        // and a second page of 2.
        for (int i = 100; i < 112; i++) {
            JsonObject machine = new JsonObject();
            machine.addProperty("id", String.valueOf(i));
            machine.addProperty("psamCode", "P7700000" + i);
            machine.addProperty("userId", "3");
            machine.addProperty("posTypeId", "1");
            machine.addProperty("activeStatus", "1");
            machine.addProperty("activeTime", now);
            data().list("psams").add(machine);
        }
        d.click(main.findViewById(R.id.teamactivate));
        TeamActivateActivity screen = d.next(TeamActivateActivity.class, 10000);
        // A one-element array lets the polling lambda hand the found fragment back out.
        TabhostTeamActivate[] day = new TabhostTeamActivate[1];
        assertTrue(d.waitUntil(() -> (day[0] = shownDay(screen)) != null, 10000));
        RecyclerView rows = day[0].getView().findViewById(R.id.allmachine_appliances);
        SwipeRefreshLayout spinner = day[0].getView().findViewById(R.id.srl_appliances);
        assertEquals(10, rows.getAdapter().getItemCount());
        rows.scrollToPosition(9);                                     // the last row asks for the next page
        assertTrue(d.waitUntil(() -> later() && rows.getAdapter().getItemCount() == 12, 10000));
        // After the second page is appended, the list must keep its scroll position rather than
        // jump back to the top.
        assertTrue(((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition() > 0);   // stays down
        rows.scrollToPosition(11);                                    // a third page: none, the end
        // The condition is always false; polling for 2 seconds lets an empty third-page request
        // come and go without the count changing.
        d.waitUntil(() -> later() && false, 2000);

        // Calling onRefresh directly shows no spinner, so it is switched on here to check that the
        // refresh switches it off.
        spinner.setRefreshing(true);
        day[0].onRefresh();                                           // pull to refresh
        // A refresh reloads from page one, so the 12 rows drop back to 10.
        assertTrue(d.waitUntil(() -> rows.getAdapter().getItemCount() == 10 && !spinner.isRefreshing(), 10000));
        rows.scrollToPosition(9);                                     // pages again
        assertTrue(d.waitUntil(() -> later() && rows.getAdapter().getItemCount() == 12, 10000));
        day[0].updataCnt();                                           // the host's reload: from the first page too
        assertTrue(d.waitUntil(() -> rows.getAdapter().getItemCount() == 10, 10000));

        JsonArray psams = data().list("psams");
        // Removing from the end backwards keeps the indexes of rows not yet visited valid.
        for (int i = psams.size() - 1; i >= 0; i--) {
            if (psams.get(i).getAsJsonObject().get("psamCode").getAsString().startsWith("P77")) psams.remove(i);
        }
        spinner.setRefreshing(true);
        // With no machines left, the answer is empty, and the spinner must still stop.
        day[0].onRefresh();                                           // an empty refresh stops the spinner too
        assertTrue(d.waitUntil(() -> !spinner.isRefreshing(), 10000));
    }

    /** The day list that shows rows. */
    private static TabhostTeamActivate shownDay(TeamActivateActivity screen) {
        // Returns the first fragment of that type whose view exists and whose list already has an
        // adapter, or null, so the caller can keep polling until one is ready.
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabhostTeamActivate && f.getView() != null
                    && ((RecyclerView) f.getView().findViewById(R.id.allmachine_appliances)).getAdapter() != null) {
                return (TabhostTeamActivate) f;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the app's delayed work (the one-second wait before a next page) come due. */
    private static boolean later() {
        // Each call advances the main looper by 200 ms and returns true, so it can lead an &&
        // inside a waitUntil condition and push time forward on every poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return true;
    }


    private static Data data() {
        return ApiServer.current().data();
    }

    /**
     * Clones user 3's record so every other field is valid, then overrides id, parent, phone, name
     * and registration time; deepCopy keeps user 3 itself unchanged.
     */
    private static void friend(String id, String parent, String phone, String time) {
        JsonObject u = data().find("users", "id", "3").deepCopy();
        u.addProperty("id", id);
        u.addProperty("parentId", parent);
        u.addProperty("phone", phone);
        u.addProperty("realName", "好友" + id);
        u.addProperty("registTime", time);
        data().list("users").add(u);
    }
}
