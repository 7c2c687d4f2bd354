/*
 * Robolectric tests of the home tab and the screens it reaches, run against ApiServer on a 360 by
 * 900 dp configuration. Most tests log in through home, which waits until the ranking text and the
 * hot-news list have arrived, so the checks after it read loaded data. started() takes the next
 * activity start off the application's queue. Tests call it once before clicking, to drop any
 * start still queued, and then after each click to see which screen opened. Some tests change
 * ApiServer's data mid-test and then trigger a refresh, to check that the screen follows.
 */
package melmerel.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import melmerel.keystore.Presenter.Home.FriendsTelPreseneter;
import melmerel.keystore.UIActivity.Home.FriBusActivity;
import melmerel.keystore.UIActivity.Home.FriendsTelActivity;
import melmerel.keystore.UIActivity.Home.FriendsTelEditActivity;
import melmerel.keystore.UIActivity.Home.HomeActivity;
import melmerel.keystore.UIActivity.Home.InviteFriendsActivity;
import melmerel.keystore.UIActivity.Other.LocWebActivity;
import melmerel.keystore.UIActivity.Other.MsgActivity;
import melmerel.keystore.UIActivity.Other.PicActivity;
import melmerel.keystore.UIActivity.Other.WaitOpenActivity;
import melmerel.keystore.UIActivity.Other.WebActivity;
import melmerel.keystore.UIActivity.Vip.VipLevelupActivity;
import melmerel.keystore.UIActivity.Vip.VipLevelupDetailsActivity;
import melmerel.keystore.UIFragment.Dialog.DialogWaitOpen;
import server.ApiServer;

/** The home area's jobs, from login through the real screens against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class HomeTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** Logs in and waits until the home tab has shown every answer of the server. */
    private Activity home(String phone, String pwd) throws Exception {
        Activity main = d.login(phone, pwd);
        // Both conditions must hold at the same time before the tab counts as loaded.
        assertTrue(d.waitUntil(() -> text(main, R.id.myincome_ranking).startsWith("排名：第")
                && ((RecyclerView) main.findViewById(R.id.hotadvisory_appliances)).getChildCount() > 0, 10000));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The class name of the next activity the app started (null if none). */
    private String started() {
        Intent next = shadowOf(d.app()).getNextStartedActivity();
        // The greedy .*\\. removes everything up to the last dot, so a.b.HomeActivity becomes
        // HomeActivity.
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void homeTabShowsSummaryDialogsAndEachMenuEntryOpensItsScreen() throws Exception {
        Activity main = home("13800000001", "123456");
        // The notice dialog and the coupon text each need their own answer, so both are polled for
        // together.
        assertTrue(d.waitUntil(() -> AppDriver.texts(main).contains("系统将于周日凌晨2点至4点维护") && AppDriver.texts(main).contains("满200减20"), 10000));   // each by its own request
        String shown = AppDriver.texts(main);
        // The income and new-friend figures come straight from this account's records.
        assertEquals("100.50", text(main, R.id.Allincome_text));
        assertEquals("2", text(main, R.id.newFriends_text));
        assertTrue(shown.contains("排名：第1名") && shown.contains("提现成功") && shown.contains("移动支付费率新规解读"));

        // cells, labels and screens are parallel arrays: entry i must read labels[i], and clicking
        // it must start screens[i].
        int[] cells = {R.id.funtionbnts_buyinfoll, R.id.funtionbnts_getfrill, R.id.funtionbnts_buyll, R.id.funtionbnts_activatell,
                R.id.funtionbnts_realnamell, R.id.funtionbnts_telll, R.id.funtionbnts_vipupll, R.id.funtionbnts_morell,
                R.id.barbnts_scanll, R.id.barbnts_makecardll, R.id.barbnts_loansll, R.id.barbnts_inputll};
        String[] labels = {"商家信息", "邀请好友", "我要买机器", "我要激活", "实名认证", "查找朋友", "开通VIP", "朋友生意",
                "扫一扫", "我要制卡", "我要贷款", "我要提现"};
        String[] screens = {"BusinessInfoActivity", "InviteFriendsActivity", "BuyMachineActivity", "ActivateActivity",
                "RealNameActivity", "FriendsTelActivity", "VipLevelupActivity", "FriBusActivity",
                "CaptureActivity", "MakeCardActivity", "LoanActivity", "WithDrawActivity"};
        // Drops any start still queued from the login, so the first comparison sees only the
        // click's.
        started();
        for (int i = 0; i < cells.length; i++) {
            assertEquals(labels[i], AppDriver.texts(main.findViewById(cells[i])).trim());
            d.click(main.findViewById(cells[i]));
            // labels[i] is the failure message and names the entry that opened the wrong screen.
            assertEquals(labels[i], screens[i], started());
        }

        // The red-envelope dialog is a view inside the main activity; its button opens the
        // card-stock screen and hides the dialog.
        View envelope = main.findViewById(R.id.dialog_redenvelope);
        d.click(envelope.findViewById(R.id.goupdata));
        assertEquals("MyCardStockActivity", started());
        assertEquals(View.GONE, envelope.getVisibility());
    }

    @Test
    public void vipPaidFromAnEmptyBalanceIsRefused() throws Exception {
        Activity main = d.login("13800000004", "111111");              // a seeded user with nothing in the balance
        // This login skips home(), so the test waits for the refresh spinner to stop instead.
        assertTrue(d.waitUntil(() -> !((SwipeRefreshLayout) main.findViewById(R.id.srl_appliances)).isRefreshing(), 10000));
        d.click(main.findViewById(R.id.funtionbnts_vipupll));
        Activity levels = d.next(VipLevelupActivity.class, 5000);
        RecyclerView rows = levels.findViewById(R.id.viplevelup_appliances);
        assertTrue(d.waitUntil(() -> rows.getChildCount() > 2, 10000));
        d.click(rows.getChildAt(2));                                   // a paid level
        VipLevelupDetailsActivity details = d.next(VipLevelupDetailsActivity.class, 5000);
        // The paid level's price, ￥999, marks the details as loaded.
        assertTrue(d.waitUntil(() -> AppDriver.texts(details).contains("￥999"), 10000));
        // The balance reads 0.00, below that price.
        assertEquals("0.00", text(details, R.id.mybalance));
        d.click(details.findViewById(R.id.golevelup));
        // Picking the balance as the way to pay is refused: a note shows and the balance's check
        // image stays hidden.
        d.click(details.findViewById(R.id.balancell));
        assertTrue(AppDriver.texts(details).contains("余额不足"));
        assertEquals(View.GONE, details.findViewById(R.id.balanceimg).getVisibility());
    }

    @Test
    public void pullToRefreshShowsNewIncomeAndStopsTheSpinner() throws Exception {
        Activity main = home("13800000001", "123456");
        // A 50.00 profit row for user 1 is added after the first load, so only a refresh can show
        // it.
        JsonObject profit = new JsonObject();
        profit.addProperty("userId", "1");
        profit.addProperty("oBrandId", "5506");
        profit.addProperty("amount", "50.00");
        ApiServer.current().data().list("profits").add(profit);
        // The home tab is the fragment in realtabcontent; its onRefresh is called directly in
        // place of a pull gesture.
        HomeActivity tab = (HomeActivity) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        tab.onRefresh();
        // The new total is 100.50 + 50.00 = 150.50.
        assertTrue(d.waitUntil(() -> text(main, R.id.Allincome_text).equals("150.50"), 10000));
        // Once the refreshed answer is shown, the spinner must have stopped.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.srl_appliances)).isRefreshing());
    }

    @Test
    public void moreEntriesOfAnotherRoleShowTheWaitOpenDialog() throws Exception {
        Activity main = home("13800000002", "654321");
        // For this account's role, the bar entry reads 我要采购 and opens the purchase list instead of
        // card making.
        assertEquals("我要采购", text(main, R.id.barbnts_makecard_text));
        started();
        d.click(main.findViewById(R.id.barbnts_makecardll));
        assertEquals("BusinessbuyActivity", started());
        d.click(main.findViewById(R.id.barbnts_loansll));
        // The loans cell opens the points mall for this role.
        assertEquals("IntegralMallActivity", started());

        d.click(main.findViewById(R.id.funtionbnts_morell));
        assertTrue(AppDriver.texts(main).contains("该功能即将开放"));
        ViewGroup frame = main.findViewById(R.id.main);
        // The wait-open dialog is the last child added to the main frame.
        View dialog = frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(dialog instanceof DialogWaitOpen);
        d.click(dialog.findViewById(R.id.goupdata));
        assertFalse(AppDriver.texts(main).contains("该功能即将开放"));
        d.click(main.findViewById(R.id.barbnts_inputll));     // the head's 更多
        assertTrue(AppDriver.texts(main).contains("该功能即将开放"));
        // Neither more entry started an activity; each only showed the dialog.
        assertEquals(null, started());
    }

    @Test
    public void messagesShowTransactionAndSystemNewsUntilTheLastPage() throws Exception {
        Activity main = home("13800000001", "123456");
        started();
        d.click(main.findViewById(R.id.barunreadmsg));
        MsgActivity msg = d.next(MsgActivity.class, 5000);
        assertTrue(d.waitUntil(() -> AppDriver.texts(msg).contains("提现成功"), 10000));
        assertTrue(AppDriver.texts(msg).contains("￥12.50"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));  // the list asks for its next page
        // The condition never holds, so this only runs the loop for the whole wait, and its result
        // is ignored.
        d.waitUntil(() -> false, 1000);
        RecyclerView deals = (RecyclerView) ((ViewPager) msg.findViewById(R.id.vp_content)).getChildAt(0)
                .findViewById(R.id.allmachine_appliances);
        // Two deal messages are loaded at first.
        assertEquals(2, deals.getAdapter().getItemCount());
        for (int i = 0; i < 16; i++) {                                // more than a page now: a refresh pages again
            // deepCopy gives each added message its own object with ids 100 to 115, all copied
            // from message 3.
            JsonObject more = ApiServer.current().data().find("news", "id", "3").deepCopy();
            more.addProperty("id", String.valueOf(100 + i));
            ApiServer.current().data().list("news").add(more);
        }
        for (android.support.v4.app.Fragment f : msg.getSupportFragmentManager().getFragments()) {
            // Only the deal-message fragment is refreshed, which reloads from the first page.
            if (f instanceof melmerel.keystore.UIFragment.Msg.TabhostDealMsg) ((melmerel.keystore.UIFragment.Msg.TabhostDealMsg) f).onRefresh();
        }
        // There are now 2 + 16 = 18 messages; the refresh loads the first page, 15 of them.
        assertTrue(d.waitUntil(() -> deals.getAdapter().getItemCount() == 15, 10000));
        deals.scrollToPosition(14);
        // Scrolling to the last row fetches the next page, the remaining 3, for 15 + 3 = 18.
        assertTrue(d.waitUntil(() -> deals.getAdapter().getItemCount() == 18, 10000));

        ((ViewPager) msg.findViewById(R.id.vp_content)).setCurrentItem(1);
        // Page 1 of the pager holds the system messages.
        assertTrue(d.waitUntil(() -> AppDriver.texts(msg).contains("您购买的机器已发货，请注意查收"), 10000));
        assertTrue(AppDriver.texts(msg).contains("版本更新"));
    }

    @Test
    public void webAndPicturePagesShowWhatTheirStartersGive() throws Exception {
        Activity main = home("13800000001", "123456");
        RecyclerView hot = main.findViewById(R.id.hotadvisory_appliances);
        started();
        // Row 0 opens WebActivity with its address, row 1 opens a picture page, and row 2 loads
        // its HTML as data.
        d.click(hot.findViewHolderForAdapterPosition(0).itemView);
        WebActivity web = d.next(WebActivity.class, 5000);
        assertEquals("http://news.example/5506/rate.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        d.click(hot.findViewHolderForAdapterPosition(1).itemView);
        PicActivity pic = d.next(PicActivity.class, 5000);
        assertEquals("夏季激活冲刺赛", text(pic, R.id.pictitle));
        // Row 2 may be below the visible area, so the list is scrolled and idled until its holder
        // exists.
        hot.scrollToPosition(2);
        d.idle();
        d.click(hot.findViewHolderForAdapterPosition(2).itemView);
        WebActivity html = d.next(WebActivity.class, 5000);
        assertTrue(shadowOf((WebView) html.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("三步教你发展新盟友"));

        // LocWebActivity shows its title extra and renders the cnt extra's HTML.
        Activity loc = d.open(new Intent(d.app(), LocWebActivity.class).putExtra("title", "积分规则").putExtra("cnt", "<p>每消费1元得1积分</p>"));
        assertTrue(AppDriver.texts(loc).contains("积分规则") && AppDriver.texts(loc).contains("每消费1元得1积分"));
        Activity wait = d.open(new Intent(d.app(), WaitOpenActivity.class).putExtra("title", "免费礼包"));
        assertEquals("免费礼包", text(wait, R.id.title));
    }

    @Test
    public void inviteFriendsShowsCodeQrTemplatesAndShare() throws Exception {
        Activity main = home("13800000001", "123456");
        started();
        d.click(main.findViewById(R.id.funtionbnts_getfrill));
        InviteFriendsActivity invite = d.next(InviteFriendsActivity.class, 5000);
        assertEquals("邀请好友", text(invite, R.id.title));
        // The recommend code and the referrer's name come from this account's record.
        assertTrue(AppDriver.texts(invite).contains("推荐码：100001") && AppDriver.texts(invite).contains("推荐人：老张"));
        assertNotNull(((ImageView) invite.findViewById(R.id.qrCode)).getDrawable());
        ViewGroup templates = invite.findViewById(R.id.picll);
        // Two templates load into picll.
        assertTrue(d.waitUntil(() -> templates.getChildCount() == 2, 10000));
        d.click(invite.findViewById(R.id.trunon));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.selectll).getVisibility());

        d.click(invite.findViewById(R.id.sharebnt));
        assertTrue(AppDriver.texts(invite).contains("微信好友"));
        // Choosing a share target and then cancel closes the share panel.
        d.click(invite.findViewById(R.id.wechatfri));
        d.click(invite.findViewById(R.id.cancelshare));
        assertFalse(AppDriver.texts(invite).contains("微信好友"));
    }

    @Test
    public void findFriendsListsFiltersAndSearches() throws Exception {
        Activity main = home("13800000001", "123456");
        started();
        d.click(main.findViewById(R.id.funtionbnts_telll));
        FriendsTelActivity friends = d.next(FriendsTelActivity.class, 5000);
        RecyclerView list = friends.findViewById(R.id.friendstel_appliances);
        // Two friends are listed at first.
        assertTrue(d.waitUntil(() -> list.getChildCount() == 2, 10000));
        assertTrue(AppDriver.texts(list).contains("未实名") && AppDriver.texts(list).contains("普通代理"));
        assertTrue(d.waitUntil(() -> ((FriendsTelPreseneter) AppDriver.presenter(friends)).getmSelectByoBrandIdListModel().size() > 2, 10000));   // the roles come with a request of their own

        d.click(friends.findViewById(R.id.selectll));
        RecyclerView roles = friends.findViewById(R.id.makecardselect_appliances);
        d.click(roles.findViewHolderForAdapterPosition(1).itemView);           // 已实名
        assertEquals("已实名", text(friends, R.id.selectname));
        // The filtered list arrives later, so it is polled.
        assertTrue(d.waitUntil(() -> list.getAdapter().getItemCount() == 1 && AppDriver.texts(list).contains("王芳"), 10000));

        d.click(friends.findViewById(R.id.selectll));
        d.click(roles.findViewHolderForAdapterPosition(2).itemView);           // 未实名
        assertTrue(d.waitUntil(() -> list.getAdapter().getItemCount() == 1 && !AppDriver.texts(list).contains("王芳"), 10000));
        ((EditText) friends.findViewById(R.id.searchbox)).setText("王");
        // The search narrows the loaded list at once, and no row matches.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void editFriendLevelRefusesTheParentsLevelAndSavesALowerOne() throws Exception {
        d.login("13800000001", "123456");
        // Opened directly for user 2, with an empty name extra.
        Activity edit = d.open(new Intent(d.app(), FriendsTelEditActivity.class).putExtra("id", 2).putExtra("name", "").putExtra("phone", "13800000002"));
        assertTrue(AppDriver.texts(edit).contains("电签POS(小POS)") && AppDriver.texts(edit).contains("13800000002"));
        View page = ((ViewPager) edit.findViewById(R.id.vp_content)).getChildAt(0);
        RecyclerView levels = page.findViewById(R.id.allmachine_appliances);
        // Four levels are listed once their request answers.
        assertTrue(d.waitUntil(() -> levels.getChildCount() == 4, 10000));
        // reserve1 is checked before any change.
        assertTrue(((RadioButton) edit.findViewById(R.id.reserve1)).isChecked());

        d.click(levels.findViewHolderForAdapterPosition(3).itemView);   // V4: the parent's own level
        assertTrue(AppDriver.texts(edit).contains("不能高于上级用户等级"));
        d.click(levels.findViewHolderForAdapterPosition(2).itemView);   // V3
        d.click(edit.findViewById(R.id.reserve2));
        d.click(page.findViewById(R.id.enter));
        assertTrue(d.waitUntil(() -> AppDriver.texts(edit).contains("修改成功！"), 10000));
        // The stored row is looked up by userId and profitType.
        JsonObject saved = ApiServer.current().data().find("teamLevels", "userId", "2", "profitType", "2");
        // Position 2 was stored as level 3, and reserve2 as "2".
        assertEquals(3, saved.get("level").getAsInt());
        assertEquals("2", saved.get("reserve").getAsString());
    }

    @Test
    public void friendsBusinessAndScanOpenTheirPages() throws Exception {
        Activity main = home("13800000001", "123456");
        started();
        d.click(main.findViewById(R.id.funtionbnts_morell));
        FriBusActivity bus = d.next(FriBusActivity.class, 5000);
        assertEquals("朋友生意", text(bus, R.id.title));
        RecyclerView list = bus.findViewById(R.id.fribus_appliances);
        // Three rows; row 1 opens the picture page with its title.
        assertTrue(d.waitUntil(() -> list.getChildCount() == 3, 10000));
        d.click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("夏季激活冲刺赛", text(d.next(PicActivity.class, 5000), R.id.pictitle));

        d.click(main.findViewById(R.id.barbnts_scanll));
        Intent scan = shadowOf(d.app()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result is handed back to main as the scanner's result, and a web address opens
        // in WebActivity.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_RESULT, "http://pay.example/qr/7"));
        WebActivity web = d.next(WebActivity.class, 5000);
        assertEquals("http://pay.example/qr/7", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        d.click(main.findViewById(R.id.barbnts_scanll));
        scan = shadowOf(d.app()).getNextStartedActivity();
        // A result that is not a web address is passed on as the code extra of the next started
        // screen.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_RESULT, "SN20190001"));
        Intent activate = shadowOf(d.app()).getNextStartedActivity();
        assertEquals("SN20190001", activate.getStringExtra("code"));
    }
}
