/*
 * Exercises buying machines, the address book, the order list, card stock, the points shop and the
 * VIP upgrade, each from a login with the first seeded account made in @Before. The tall-screen
 * qualifier gives lists room, so the rows the tests index are laid out as children and can be
 * found. Every flow is followed through the screens it opens, with results fed back by hand where
 * Robolectric does not deliver them. Each flow is checked both in screen texts and in the server's
 * data rows read through the field-matching row helper. checkout is shared by the two purchase
 * tests and leaves them on the confirmation screen with the default address loaded.
 */
package melmerel.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melmerel.keystore.UIActivity.BuyMachine.BuyMachineActivity;
import melmerel.keystore.UIActivity.BuyMachine.BuyMachineEnterActivity;
import melmerel.keystore.UIActivity.BuyMachine.AddnewAddressActivity;
import melmerel.keystore.UIActivity.BuyMachine.SelectAddressActivity;
import melmerel.keystore.UIActivity.IntegralMall.IntegralMallActivity;
import melmerel.keystore.UIActivity.IntegralMall.IntegralMallEnterActivity;
import melmerel.keystore.UIActivity.MySelf.EditAddressActivity;
import melmerel.keystore.UIActivity.MySelf.IndentDetailsActivity;
import melmerel.keystore.UIActivity.MySelf.MyAddressActivity;
import melmerel.keystore.UIActivity.MySelf.MyCardStockActivity;
import melmerel.keystore.UIActivity.MySelf.MyIndentActivity;
import melmerel.keystore.UIActivity.PayResult.PayResultActivity;
import melmerel.keystore.UIActivity.Vip.VipLevelupActivity;
import melmerel.keystore.UIActivity.Vip.VipLevelupDetailsActivity;
import melmerel.keystore.UIFragment.MyIndent.TabhostMyIndentAll;
import server.ApiServer;
import server.Data;

/** The jobs of buying machines, addresses, orders, card stock, the points shop and VIP, from login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrdersTest {
    private AppDriver d;

    @Before
    public void login() throws Exception {
        d = new AppDriver();
        // The same account is used by every test, so the server rows checked below belong to user
        // 1.
        d.login("13800000001", "123456");
    }

    @After
    public void stop() {
        // Runs after every test, passed or failed.
        d.stop();
    }

    /** The n-th row view of a list once the server's answer shows in it. */
    private View row(Activity a, int listId, int n) {
        // Callers must pass the id of a RecyclerView; any other view fails the cast.
        RecyclerView list = a.findViewById(listId);
        // n is zero-based, so n = 1 waits for two rows. A timeout fails here instead of returning
        // null.
        assertTrue(d.waitUntil(() -> list.getChildCount() > n, 10000));
        // Child index follows the rows currently laid out, which equals list position only while
        // no row has scrolled away.
        return list.getChildAt(n);
    }

    private boolean shows(Activity a, String text) {
        // Polls for up to ten seconds, because most of the texts come from server answers.
        return d.waitUntil(() -> AppDriver.texts(a).contains(text), 10000);
    }

    /** The first shown view under root whose text is the given text. */
    private static View withText(View root, String text) {
        // A hidden view hides its whole subtree, so a label on a closed panel is never returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares text with spans as plain characters.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the button of the prompt dialog shown last. */
    private void answer(String button) {
        // Finds the button by its label in the dialog shown last and taps it.
        d.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    private static JsonObject row(String list, String... fieldValues) {
        // Arguments after the list name are field and value pairs; null comes back when no row
        // matches, as ordersByStateCancelAndDetails relies on.
        return ApiServer.current().data().find(list, fieldValues);
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Chooses province, city and county in the address selector. */
    private void pickRegion(String... names) {
        // The dialog shown last is taken as the selector and is reused for all three levels.
        Dialog selector = ShadowDialog.getLatestDialog();
        for (String name : names) {
            // The list is the second child of the first child of the dialog content; this follows
            // the selector's layout.
            ListView list = (ListView) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Every item equal to the name is clicked.
                if (name.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
            }
            // Idling lets the next level's list load before it is searched.
            d.idle();
        }
    }

    /** Chooses two of the first machine type and goes to the checkout. */
    private BuyMachineEnterActivity checkout() throws Exception {
        // The list screen reads its title from the extra.
        Activity list = d.open(new Intent(d.app(), BuyMachineActivity.class).putExtra("title", "购买机器"));
        View first = row(list, R.id.buymachine_appliances, 0);
        d.click(list.findViewById(R.id.gopay));
        // Paying with nothing chosen is refused with a toast.
        assertEquals("请先购买机器！", ShadowToast.getTextOfLatestToast());
        d.click(first.findViewById(R.id.btnIncrease));
        d.click(first.findViewById(R.id.btnIncrease));
        d.click(first.findViewById(R.id.btnIncrease));
        // After the taps the total must read ￥297.0, the amount the pay URL in
        // buyMachinesThroughAlipayStaysUnpaid carries.
        assertEquals("￥297.0", ((TextView) list.findViewById(R.id.allprice)).getText().toString());
        d.click(list.findViewById(R.id.gopay));
        BuyMachineEnterActivity enter = d.next(BuyMachineEnterActivity.class, 5000);
        // The confirmation screen loads the default address from the server.
        assertTrue(shows(enter, "建国路88号"));
        return enter;
    }

    @Test
    public void buyMachinesThroughAlipayStaysUnpaid() throws Exception {
        BuyMachineEnterActivity enter = checkout();
        // The order number shown is used later to find the server row and the result text.
        String number = ((TextView) enter.findViewById(R.id.ordernum)).getText().toString();
        d.click(enter.findViewById(R.id.payenter));
        WebView web = enter.findViewById(R.id.alipayweb);
        assertTrue(d.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        // The pay page is asked for the full total with the user id.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("pay/pay.action?price=297.0&userId=1"));
        // The order already has status 2 before the cashier step.
        assertEquals(2, row("orders", "orderNumber", number).get("status").getAsInt());
        // the WebView's part: the pay page sends it on to Alipay's cashier, which the payment stand-in takes over
        String cashier = "https://mclient.alipay.com/cashier/mobilepay.htm?out_trade_no=" + number;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client claims the cashier URL, which starts the payment hand-off.
        assertTrue(client.shouldOverrideUrlLoading(web, cashier));
        d.idle();
        // Finishing the cashier page leads to the result screen.
        client.onPageFinished(web, cashier);
        PayResultActivity result = d.next(PayResultActivity.class, 5000);
        assertTrue(AppDriver.texts(result).contains("支付处理中"));
        assertTrue(AppDriver.texts(result).contains(number));
        // The status is still 2 afterwards, so this flow does not mark the order paid.
        assertEquals(2, row("orders", "orderNumber", number).get("status").getAsInt());
    }

    @Test
    public void buyWithOtherAddressCouponAndBalance() throws Exception {
        BuyMachineEnterActivity enter = checkout();
        d.click(enter.findViewById(R.id.selectaddress));
        // The chooser was started for a result, so its intent is taken from the recorded launches
        // and opened here.
        Intent choose = shadowOf(d.app()).getNextStartedActivity();
        SelectAddressActivity select = (SelectAddressActivity) d.open(choose);
        // The second address is chosen.
        d.click(row(select, R.id.selectaddress_appliances, 1).findViewById(R.id.selectradio));
        // The result is fed back to the confirmation screen by hand.
        shadowOf(enter).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(shows(enter, "世纪大道100号"));
        d.click(enter.findViewById(R.id.redpackettext));
        d.click(row(enter, R.id.redpacket_appliances, 0));
        // The first coupon lowers the total from ￥297.0 to ￥247.0.
        assertEquals("￥247.0", ((TextView) enter.findViewById(R.id.allpricetext)).getText().toString());
        d.click(enter.findViewById(R.id.selectbalance));
        // With the balance chosen, paying needs no web page and goes straight to the result
        // screen.
        d.click(enter.findViewById(R.id.payenter));
        PayResultActivity result = d.next(PayResultActivity.class, 10000);
        assertTrue(AppDriver.texts(result).contains("支付成功"));
        // The new order is found by its address id and amount, and its status is 0.
        JsonObject order = row("orders", "adress", "2", "remarksTwo", "247.0");
        assertEquals(0, order.get("status").getAsInt());
        // The user's balance is stored in the remarks field.
        assertEquals("1253.00", Data.str(row("users", "id", "1"), "remarks"));
        // The used coupon's status becomes 1.
        assertEquals(1, row("coupons", "id", "1").get("status").getAsInt());
    }

    @Test
    public void addEditAndDeleteAddresses() throws Exception {
        Activity list = d.open(new Intent(d.app(), MyAddressActivity.class));
        // Waits for the two seeded addresses.
        row(list, R.id.selectaddress_appliances, 1);
        d.click(list.findViewById(R.id.addnewaddress));
        AddnewAddressActivity add = d.next(AddnewAddressActivity.class, 5000);
        type(add, R.id.addressname, "王芳");
        d.click(add.findViewById(R.id.save));
        // A missing phone is reported as text on the screen, not as a toast.
        assertTrue(AppDriver.texts(add).contains("请输入收货人手机号码!"));
        type(add, R.id.addressphone, "13700000005");
        // Tapping the region field opens the selector that pickRegion drives.
        d.click(add.findViewById(R.id.addresstext));
        pickRegion("广东省", "深圳市", "南山区");
        type(add, R.id.addressedittext, "科技园1号");
        d.click(add.findViewById(R.id.save));
        assertTrue(d.waitUntil(add::isFinishing, 10000));

        list = d.open(new Intent(d.app(), MyAddressActivity.class));
        // The new address is the third row.
        d.click(row(list, R.id.selectaddress_appliances, 2).findViewById(R.id.editaddress));
        EditAddressActivity edit = d.next(EditAddressActivity.class, 5000);
        assertEquals("科技园1号", ((TextView) edit.findViewById(R.id.addressedittext)).getText().toString());
        type(edit, R.id.addressname, "王芳芳");
        // Tapping default toggles the flag before saving.
        d.click(edit.findViewById(R.id.defaultadd));
        d.click(edit.findViewById(R.id.save));
        assertTrue(d.waitUntil(edit::isFinishing, 10000));

        list = d.open(new Intent(d.app(), MyAddressActivity.class));
        // A fresh list shows the edited name and the joined region and street.
        assertTrue(shows(list, "收货人: 王芳芳"));
        assertTrue(AppDriver.texts(list).contains("广东省深圳市南山区-科技园1号"));
        // The server row has defaultAddress 0 after the toggle.
        assertEquals(0, row("addresses", "name", "王芳芳").get("defaultAddress").getAsInt());
        // The first row now is the other address, which is then deleted.
        d.click(row(list, R.id.selectaddress_appliances, 0).findViewById(R.id.editaddress));
        edit = d.next(EditAddressActivity.class, 5000);
        d.click(edit.findViewById(R.id.del));
        answer("确定");
        assertTrue(d.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        list = d.open(new Intent(d.app(), MyAddressActivity.class));
        // The edited address remains and the first seeded address is gone.
        assertTrue(shows(list, "王芳芳"));
        assertTrue(!AppDriver.texts(list).contains("张伟"));
    }

    private View allOrders(Activity a) {
        // Finds the all-orders tab's fragment among those attached; null until it is added, which
        // the wait below allows for.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof TabhostMyIndentAll) return f.getView();
        }
        return null;
    }

    @Test
    public void ordersByStateCancelAndDetails() throws Exception {
        Activity orders = d.open(new Intent(d.app(), MyIndentActivity.class));
        assertTrue(d.waitUntil(() -> allOrders(orders) != null && AppDriver.texts(allOrders(orders)).contains("O1560000000001"), 10000));
        String tabs = AppDriver.texts(orders.findViewById(R.id.tab_title));
        // The tab bar shows a count above each state: three in all and one in each of three
        // states.
        assertTrue(tabs, tabs.contains("3\n全部订单\n1\n待付款\n1\n待发货\n1\n已发货"));
        View all = allOrders(orders);
        assertTrue(AppDriver.texts(all).contains("总计:￥177.0"));
        // The first cancel button belongs to the unpaid order.
        d.click(withText(all, "取消订单"));
        answer("确定");
        assertTrue(d.waitUntil(() -> !AppDriver.texts(allOrders(orders)).contains("O1560000000002"), 10000));
        // Cancelling deletes the order row on the server instead of changing its status.
        assertEquals(null, row("orders", "id", "2"));

        // Tapping the product label's parent opens that order's details.
        d.click((View) withText(allOrders(orders), "传统POS").getParent());
        IndentDetailsActivity details = d.next(IndentDetailsActivity.class, 5000);
        // The courier and tracking text come from a server answer and are awaited.
        assertTrue(shows(details, "顺丰速运:SF1234567890"));
        assertTrue(AppDriver.texts(details).contains("北京市朝阳区 已签收"));
        assertTrue(AppDriver.texts(details).contains("￥198.0"));
    }

    @Test
    public void cardStockListsCoupons() throws Exception {
        Activity stock = d.open(new Intent(d.app(), MyCardStockActivity.class));
        // Waits for the third coupon row.
        row(stock, R.id.mycardstock_appliances, 2);
        String texts = AppDriver.texts(stock);
        // A coupon with an end date shows it; one without shows that it has no time limit.
        assertTrue(texts, texts.contains("满200减50\n有效期至:2030-12-31"));
        assertTrue(texts.contains("打8.5折\n无使用期限"));
    }

    @Test
    public void pointsShopRedeemsWithPoints() throws Exception {
        IntegralMallActivity mall = (IntegralMallActivity) d.open(new Intent(d.app(), IntegralMallActivity.class).putExtra("title", "积分商城"));
        assertTrue(shows(mall, "蓝牙音箱"));
        // The user's points come from the server.
        assertEquals("800", ((TextView) mall.findViewById(R.id.myintegral)).getText().toString());
        View big = withText(mall.getWindow().getDecorView(), "电签POS套装");
        // The product row is the name label's grandparent.
        View bigRow = (View) big.getParent().getParent();
        d.click(bigRow.findViewById(R.id.btnIncrease));
        d.click(mall.findViewById(R.id.gopay));
        // Too few points is reported as text on the screen.
        assertTrue(AppDriver.texts(mall).contains("您的积分不足！"));
        // The over-priced item is removed again before the affordable one is chosen.
        d.click(bigRow.findViewById(R.id.btnDecrease));
        View speaker = (View) withText(mall.getWindow().getDecorView(), "蓝牙音箱").getParent().getParent();
        // Tapping the icon opens a details screen that carries the product's HTML in the cnt
        // extra.
        d.click(speaker.findViewById(R.id.machineiconll));
        // A one-slot array lets the lambda keep the launch it consumed.
        Intent[] details = new Intent[1];
        assertTrue(d.waitUntil(() -> (details[0] = shadowOf(d.app()).getNextStartedActivity()) != null, 10000));
        assertEquals("<p>收款语音播报音箱。</p>", details[0].getStringExtra("cnt"));
        d.click(speaker.findViewById(R.id.btnIncrease));
        d.click(mall.findViewById(R.id.gopay));
        IntegralMallEnterActivity enter = d.next(IntegralMallEnterActivity.class, 5000);
        assertTrue(shows(enter, "建国路88号"));
        d.click(enter.findViewById(R.id.payenter));
        // the screen waits half a second after placing the order
        assertTrue(d.waitUntil(() -> {
            // Advancing the main looper 100 ms on each poll moves the clock past the screen's
            // delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("兑换成功");
        }, 10000));
        // 800 points minus the 300 spent leaves 500.
        assertEquals(500, row("userPoints", "userId", "1").get("points").getAsInt());
        // The points order is recorded with status 0.
        assertEquals(0, row("orders", "remarksTwo", "300/0.0").get("status").getAsInt());
    }

    @Test
    public void vipLevelUpPaidFromBalance() throws Exception {
        Activity levels = d.open(new Intent(d.app(), VipLevelupActivity.class));
        // The third level is opened.
        d.click(row(levels, R.id.viplevelup_appliances, 2));
        VipLevelupDetailsActivity details = d.next(VipLevelupDetailsActivity.class, 5000);
        assertTrue(shows(details, "钻石会员：分润提高0.03%"));
        assertTrue(AppDriver.texts(details).contains("￥999"));
        // The button is tapped, the balance is chosen, and the button is tapped again; only the
        // second tap leads to the result screen.
        d.click(details.findViewById(R.id.golevelup));
        d.click(details.findViewById(R.id.balancell));
        d.click(details.findViewById(R.id.golevelup));
        PayResultActivity result = d.next(PayResultActivity.class, 10000);
        assertTrue(AppDriver.texts(result).contains("升级成功"));
        // The upgrade sets the user's roleId to 3 on the server.
        assertEquals(3, row("users", "id", "1").get("roleId").getAsInt());
        // The balance after paying ￥999 is stored in the remarks field.
        assertEquals("501.00", Data.str(row("users", "id", "1"), "remarks"));
    }
}
