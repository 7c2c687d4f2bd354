/*
 * Drives the app under Robolectric after logging in the first seeded user, then walks the income
 * tab and the team, brand, personal, level and top-list screens it opens, the bill list and the
 * withdrawal screen, checking each figure against the server's seed data. Every test shares one
 * AppDriver and the MainActivity its login returned, and setUp must run first because tab and
 * incomeTab reach the tab host through that activity. Helpers poll for up to ten seconds before
 * asserting, since answers arrive asynchronously. Some tests change ApiServer's data directly,
 * then check that the screen or the stored wallet follows.
 */
package melmerel.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import melmerel.keystore.Adapter.TeamFriAdapter;
import melmerel.keystore.UIActivity.Income.IncomeActivity;
import melmerel.keystore.UIActivity.Income.IncomeBrandActivity;
import melmerel.keystore.UIActivity.Income.IncomeBrandDetailsActivity;
import melmerel.keystore.UIActivity.Income.IncomeLevelActivity;
import melmerel.keystore.UIActivity.Income.IncomeMyselfActivity;
import melmerel.keystore.UIActivity.Income.IncomeTeamActivity;
import melmerel.keystore.UIActivity.Income.IncomeTeamDetailsActivity;
import melmerel.keystore.UIActivity.Income.IncomeTopActivity;
import melmerel.keystore.UIActivity.MySelf.MyBillActivity;
import melmerel.keystore.UIActivity.MySelf.MyBillTeamDetailsActivity;
import melmerel.keystore.UIActivity.MySelf.WithDraw.WithDrawActivity;
import melmerel.keystore.UIActivity.PayResult.PayResultActivity;
import server.ApiServer;

/** Income tab, team/brand/my income, level, top list, bills and withdrawal, from the login on, against the
 *  server stand-in's seed data (stubs/server/data.json). */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
    /**
     * Created in setUp and stopped in tearDown, so each test starts from its own driver and its
     * own login.
     */
    private AppDriver d;
    /**
     * The activity login returned; setUp asserts it is MainActivity, and tab and incomeTab look up
     * the FragmentTabHost in it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
        main = d.login("13800000001", "123456");
        assertEquals("MainActivity", main.getClass().getSimpleName());
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** Opens a bottom tab (2 income, 3 myself) as a tap on it does (the tab bar's own views are not reachable). */
    private void tab(int index) {
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        // Switching the tab host directly replaces the tap; idle is called afterwards so pending
        // main-thread work has run before callers search the new tab's views.
        host.setCurrentTab(index);
        d.idle();
    }

    private boolean shows(Activity a, String text) {
        // AppDriver.texts returns one String of the activity's texts, so this is a substring
        // match: a short figure can also match inside a longer one.
        return AppDriver.texts(a).contains(text);
    }

    private void waitFor(Activity a, String text) {
        // The failure message lists every text on the activity, so a mismatch shows what was
        // actually displayed when the ten seconds ran out.
        assertTrue("expected \"" + text + "\" in:\n" + AppDriver.texts(a), d.waitUntil(() -> shows(a, text), 10000));
    }

    private String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, so ids passed here must name text
        // views.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row at the position of a RecyclerView once its rows are laid out. */
    private void clickRow(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // findViewHolderForAdapterPosition returns null until the list has bound and laid out that
        // row, so the helper waits for a holder before tapping its itemView.
        assertTrue(d.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 10000));
        d.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private Activity incomeTab() {
        tab(2);
        // The income tab shows the surpassed-allies text only after its data has loaded, so
        // callers get the tab with its figures in place.
        waitFor(main, "已经超越3位盟友");
        return main;
    }

    @Test
    public void incomeTabShowsTotalsChartsAndRefreshes() throws Exception {
        incomeTab();
        // The seeded bills give a first total of 100.00 and a whole of 245.00, so the share is 100
        // / 245 ≈ 0.408, shown rounded as 41%.
        assertEquals("100.00", text(main, R.id.countprice));
        assertEquals("95.00", text(main, R.id.countprice1));
        assertEquals("41%", text(main, R.id.CountpriceText1));   // 100 of 245
        assertEquals("245.00", text(main, R.id.allcountprice));  // the three parts together
        assertEquals("V2", text(main, R.id.level2));
        // The data table starts with exactly one child; later changes to it would show up here.
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(R.id.income_datatable)).getChildCount());
        // A new activation bonus on the server shows after pulling to refresh.
        JsonObject bill = new JsonObject();
        // The bill uses the same fields as the seeded bills: user 1, billType 0, monthsAgo 0 for
        // this month, day 1 and a price of 55.00.
        bill.addProperty("id", 99);
        bill.addProperty("userId", 1);
        bill.addProperty("billDetail", "激活返现");
        bill.addProperty("price", "55.00");
        bill.addProperty("billType", 0);
        bill.addProperty("monthsAgo", 0);
        bill.addProperty("day", 1);
        // Adding to the live "bills" list changes what the server answers to later requests,
        // without restarting the app.
        ApiServer.current().data().list("bills").add(bill);
        Fragment income = null;
        // The refresh listener is the IncomeActivity fragment itself, so it is found among the
        // activity's support fragments rather than through a view.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof IncomeActivity) income = f;
        }
        ((SwipeRefreshLayout.OnRefreshListener) income).onRefresh();
        // The earlier total of 100.00 plus the new 55.00 bill gives 155.00.
        waitFor(main, "155.00");
    }

    @Test
    public void teamIncomeFollowsTheRuleDrawerAndOpensAMember() throws Exception {
        // Giving user 2 a picture address before the team screen loads lets the test check that
        // the member adapter keeps the address as the server sent it.
        ApiServer.current().data().find("users", "id", "2").addProperty("userPicture", "http://img.example/user/2.png");
        d.click(incomeTab().findViewById(R.id.incometeam));
        // The team screen is opened by the tap; next waits for an activity of that class within
        // the limit.
        IncomeTeamActivity team = d.next(IncomeTeamActivity.class, 10000);
        waitFor(team, "190000.00");                          // 大POS of the whole team, all months
        waitFor(team, "￥110000.00");                         // this month
        d.click(team.findViewById(R.id.ruleselect));        // the drawer of rules (it slides only when drawn)
        clickRow(team, R.id.incomerule_appliances, 1);       // 电签POS
        waitFor(team, "￥40000.00");
        // allincome is filled by a separate request, so it is polled until it reads 40000.00
        // instead of being asserted at once.
        assertTrue(d.waitUntil(() -> text(team, R.id.allincome).equals("40000.00"), 10000));   // its own request
        clickRow(team, R.id.income_team_appliances, 0);      // the one member, not verified
        // The adapter's data is read after the tap, so it still holds the row the server sent for
        // user 2.
        RecyclerView members = team.findViewById(R.id.income_team_appliances);
        assertEquals("http://img.example/user/2.png", ((TeamFriAdapter) members.getAdapter()).getData().get(0).getPicture());   // its picture address as sent
        IncomeTeamDetailsActivity member = d.next(IncomeTeamDetailsActivity.class, 10000);
        // The member screen receives the tapped member's id as a String extra, here "2".
        assertEquals("2", member.getIntent().getStringExtra("userId"));
        waitFor(member, "20000.00");                         // the member's 电签 day this month
        waitFor(member, "10.00");                            // its total, by its own request
    }

    @Test
    public void myIncomeShowsTotalsAndTheMonthsBills() throws Exception {
        d.click(incomeTab().findViewById(R.id.incomemyself));
        IncomeMyselfActivity mine = d.next(IncomeMyselfActivity.class, 10000);
        // The member screens show the same 245.00 total as the income tab's whole.
        waitFor(mine, "245.00");
        // detailsMonth covers this month only: 205.00 of the 245.00 total, the other 40.00 falling
        // in earlier months.
        assertEquals("￥205.00", text(mine, R.id.detailsMonth));
        assertTrue(shows(mine, "团队分润") && shows(mine, "推荐奖励") && shows(mine, "￥100.00"));
    }

    @Test
    public void levelScreenShowsTheUsersLevelAndWhatTheNextNeeds() throws Exception {
        d.click(incomeTab().findViewById(R.id.ruleselect));
        // Choosing the rule from the drawer on the tab changes the volume the level screen is
        // later computed from.
        clickRow(main, R.id.incomerule_appliances, 1);       // 电签POS: the month's team volume of that type only
        // The loading text disappearing marks the tab's reload as finished before the level screen
        // is opened.
        assertTrue(d.waitUntil(() -> !shows(main, "正在加载"), 10000));
        d.click(main.findViewById(R.id.levelll));
        IncomeLevelActivity level = d.next(IncomeLevelActivity.class, 10000);
        assertEquals("2", text(level, R.id.levelnum));
        assertEquals("20万", text(level, R.id.levelneed));   // 30万 - 10万
        // 4.00万 is the 40000.00 of this month's 电签POS volume, written in units of ten thousand.
        assertEquals("本月团队交易额4.00万元", text(level, R.id.levelremarks));
        // The level list comes from the server and holds four levels.
        assertTrue(shows(level, "一共包括 4 个级别"));
    }

    @Test
    public void brandIncomeHasATabPerMachineBrandAndMemberDetails() throws Exception {
        d.click(incomeTab().findViewById(R.id.incomebrand));
        IncomeBrandActivity brand = d.next(IncomeBrandActivity.class, 10000);
        // Both figures are polled, since the totals and the month's list come from separate
        // answers.
        waitFor(brand, "132.00");                            // the team's income of all brands
        waitFor(brand, "￥55.00");                            // 大POS this month
        // Each machine brand gets its own tab, so the other brands' labels appear beside 大POS.
        assertTrue(shows(brand, "电签") && shows(brand, "MPOS"));
        // The first member row of the brand list opens its details screen.
        clickRow(brand, R.id.income_brand_appliances, 0);
        IncomeBrandDetailsActivity details = d.next(IncomeBrandDetailsActivity.class, 10000);
        waitFor(details, "60000.00");                        // the member's 大POS day this month
        assertTrue(d.waitUntil(() -> text(details, R.id.income_allprice).equals("55.00"), 10000));   // the member's team, all brands (its own request)
    }

    @Test
    public void topListRanksTheBrandsUsersByThisMonthsIncome() throws Exception {
        d.click(incomeTab().findViewById(R.id.surpassbnt));
        IncomeTopActivity top = d.next(IncomeTopActivity.class, 10000);
        // The user's own month figure appears in the top list once loaded.
        waitFor(top, "150000.00元");
        // neednum is shown in units of ten thousand with one decimal.
        assertEquals("20.0万元", text(top, R.id.neednum));
        // Phone numbers in the list keep the first three and last four digits and mask the middle
        // ones.
        waitFor(top, "138****0002");
        // The logged-in user ranks first among the brand's users this month.
        assertEquals("1", text(top, R.id.mytop));
    }

    private MyBillActivity myBill() throws Exception {
        // Tab 3 is the myself tab, which holds the bill entry.
        tab(3);
        d.click(main.findViewById(R.id.mybill));
        MyBillActivity bill = d.next(MyBillActivity.class, 10000);
        RecyclerView list = bill.findViewById(R.id.mybill_appliances);
        // Waits until the bill adapter holds a row, so the count assertions that follow do not
        // depend on how quickly the answer arrives.
        assertTrue(d.waitUntil(() -> list.getAdapter().getItemCount() > 0, 10000));
        return bill;
    }

    @Test
    public void myBillFiltersByType() throws Exception {
        MyBillActivity bill = myBill();
        RecyclerView list = bill.findViewById(R.id.mybill_appliances);
        assertEquals(3, list.getAdapter().getItemCount());   // this month's: 推荐奖励, 团队分润, 激活返现
        d.click(bill.findViewById(R.id.selecttypell));
        // The type picker's rows are 全部 and the three bill types, so position 3 picks 激活返现.
        clickRow(bill, R.id.makecardselect_appliances, 3);  // 全部, 推荐奖励, 团队分润, 激活返现
        assertEquals("激活返现", text(bill, R.id.selecttype));
        // Only the one activation bill of this month remains after filtering.
        assertEquals(1, list.getAdapter().getItemCount());
        // The other types' labels are gone from the screen, not only from the adapter count.
        assertFalse(shows(bill, "推荐奖励"));
    }

    @Test
    public void profitShareBillOpensItsTeamDetails() throws Exception {
        MyBillActivity bill = myBill();
        clickRow(bill, R.id.mybill_appliances, 1);           // 团队分润, newest first
        MyBillTeamDetailsActivity details = d.next(MyBillTeamDetailsActivity.class, 10000);
        // The details screen gets the bill's id as a String extra; 2 is the seeded profit-share
        // bill.
        assertEquals("2", details.getIntent().getStringExtra("billId"));
        waitFor(details, "150000.00");
        // The profit-share details split into 55.00 received and 40.00 used, the latter shown as
        // negative.
        assertEquals("55.00", text(details, R.id.allfenrunincome));
        assertEquals("-40.00", text(details, R.id.allfenrunused));
        // The members listed include one marked as not verified.
        assertTrue(shows(details, "未实名"));
    }

    private WithDrawActivity withDraw() throws Exception {
        tab(3);
        d.click(main.findViewById(R.id.getwithdraw));
        WithDrawActivity w = d.next(WithDrawActivity.class, 10000);
        // The screen counts as loaded once the 0.6% text shows, so callers can type an amount.
        waitFor(w, "0.6%");
        return w;
    }

    private Intent submit(WithDrawActivity w, String amount) {
        ((EditText) w.findViewById(R.id.withdrawtext)).setText(amount);
        d.click(w.findViewById(R.id.getwithdraw));
        // A one-element array lets the lambda store the intent it polls for, since a lambda may
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from Robolectric's queue, so each poll's
        // result is kept; if nothing starts in ten seconds the method returns null and callers
        // fail on it.
        d.waitUntil(() -> (started[0] = shadowOf(d.app()).getNextStartedActivity()) != null, 10000);
        return started[0];
    }

    @Test
    public void withdrawalTakesTheAmountOffTheBalance() throws Exception {
        WithDrawActivity w = withDraw();
        waitFor(w, "100.00");                                // the activation balance card
        // Withdrawing 30 of the 100.00 activation balance should open the result screen.
        Intent result = submit(w, "30");
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is started with payResultType 0 here, and with 4 when the server
        // refuses.
        assertEquals(0, result.getIntExtra("payResultType", -1));
        JsonObject wallet = ApiServer.current().data().find("wallets", "userId", "1");
        // The stored wallet falls from 100.00 to 70.00, showing that the server took the amount
        // off.
        assertEquals("70.00", wallet.get("active").getAsString());
        // Exactly one withdrawal bill of 30.00 is recorded, so a repeated request would show here.
        assertEquals(1, ApiServer.current().data().findAll("bills", "billDetail", "提现", "price", "30.00").size());
    }

    @Test
    public void withdrawalRefusesAmountsBelowTheMinimumOrAboveTheBalance() throws Exception {
        WithDrawActivity w = withDraw();
        ((EditText) w.findViewById(R.id.withdrawtext)).setText("5");
        // 5 is below the minimum, and the toast is read right after the tap, so this refusal comes
        // without a server round trip and starts no activity.
        d.click(w.findViewById(R.id.getwithdraw));
        assertEquals("请先输入不低于最低提现金额的金额！", ShadowToast.getTextOfLatestToast());
        // 500 is above the 100.00 balance: the request reaches the server and the result screen
        // still opens, with type 4.
        Intent result = submit(w, "500");
        assertEquals(4, result.getIntExtra("payResultType", -1));
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        // The refused withdrawal leaves the balance at 100.00.
        assertEquals("100.00", ApiServer.current().data().find("wallets", "userId", "1").get("active").getAsString());
    }
}
