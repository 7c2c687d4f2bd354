/*
 * Checks the machine screens after logging in: the activation list with its state tabs and search,
 * activating a machine for a merchant, an activated machine's returns, transferring a machine to a
 * friend, and the home page's merchant-activity rows. machines opens ActivateActivity as the home
 * menu does and waits for its first load, and row forces a layout of the all-machines list so its
 * rows can be tapped without a real screen. Results that Android would deliver through
 * onActivityResult are handed over with ShadowActivity.receiveResult, and server effects are read
 * from ApiServer's data.
 */
package melmerel.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import melmerel.keystore.DataBase.DataModel.InterFace.FindMerchantsListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.UIActivity.Home.ActivateActivity;
import melmerel.keystore.UIActivity.Home.HomeActivateActivity;
import melmerel.keystore.UIActivity.Home.MachineTransferActivity;
import melmerel.keystore.UIActivity.Home.MachineTransferSelectfriActivity;
import melmerel.keystore.UIActivity.Home.ReturnDetailsActivity;
import melmerel.keystore.UIActivity.Other.PicActivity;
import melmerel.keystore.UIFragment.MachineActivate.TabhostAllMachine;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MachinesTest {
    private AppDriver d;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The colour static is reset before each test, as in the login tests.
        FinalStaticModel.appColor_0 = "#3a62ff";
        d = new AppDriver();
        main = d.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** ActivateActivity as the home menu opens it, once its machines are in. */
    private ActivateActivity machines(String code) throws Exception {
        // The title extra matches the home menu's; a scanned machine code goes in the code extra,
        // which opens the list already searched for it.
        Intent intent = new Intent(d.app(), ActivateActivity.class).putExtra("title", "我要激活");
        ActivateActivity a = (ActivateActivity) d.open(code == null ? intent : intent.putExtra("code", code));
        // isRefresh() above zero is taken to mean that the first load of machines has finished.
        assertTrue(d.waitUntil(() -> a.isRefresh() > 0, 10000));
        return a;
    }

    private static String tabs(Activity a) {
        TabLayout t = a.findViewById(R.id.tab_title);
        StringBuilder s = new StringBuilder();
        // Each tab label is followed by '|', so all four tabs and their counts compare as one
        // string, for example "全部机器 7|" first.
        for (int i = 0; i < t.getTabCount(); i++) s.append(t.getTabAt(i).getText()).append('|');
        return s.toString();
    }

    /** The row's view of the "全部机器" tab. */
    private View row(FragmentActivity a, int position, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The list lives in the TabhostAllMachine fragment; only an instance with a view is
            // used.
            if (f instanceof TabhostAllMachine && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.allmachine_appliances);
                // The list is measured and laid out at a fixed 480 by 800 so its visible rows get
                // bound; a position beyond them has no holder and makes this throw.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
            }
        }
        // No TabhostAllMachine with a view means the tabs have not been set up yet.
        throw new AssertionError("no machine list");
    }

    private String owner(String psamCode) {
        // Reads which user owns the machine with that code on the server.
        return ApiServer.current().data().find("psams", "psamCode", psamCode).get("userId").getAsString();
    }

    @Test
    public void machineListsByStateAndSearch() throws Exception {
        ActivateActivity a = machines(null);
        // The 1 below target, 3 not activated and 3 activated machines make up the 7 shown on the
        // all tab.
        assertEquals("全部机器 7|未达标 1|未激活 3|已激活 3|", tabs(a));
        String texts = AppDriver.texts(a);
        assertTrue(texts, texts.contains("我要激活") && texts.contains("LS20190001") && texts.contains("LK20190003"));
        assertEquals(View.GONE, row(a, 0, R.id.activate).getVisibility());   // activated: transfer and returns only
        assertEquals(View.VISIBLE, row(a, 0, R.id.returndetails).getVisibility());
        ((EditText) a.findViewById(R.id.searchbox)).setText("LK");
        // idle lets the filtering that the text change triggers run before the tabs are counted.
        d.idle();
        // Searching LK narrows every tab: 2 machines, 1 below target, 1 not activated and none
        // activated.
        assertEquals("全部机器 2|未达标 1|未激活 1|已激活 0|", tabs(a));
        // a scanned machine code opens the list searched for it
        assertTrue(tabs(machines("LS20190002")).startsWith("全部机器 1|"));
    }

    @Test
    public void activateMachineForMerchant() throws Exception {
        ActivateActivity a = machines(null);
        // Row 1 is not activated, so its activate button opens a dialog showing that machine's
        // code.
        d.click(row(a, 1, R.id.activate));
        assertTrue(d.waitUntil(() -> a.findViewById(R.id.dialog_cnt) != null, 10000));
        assertEquals("LS20190002", ((TextView) a.findViewById(R.id.psamCodeText)).getText().toString());
        ((EditText) a.findViewById(R.id.nametext)).setText("赵敏");
        ((EditText) a.findViewById(R.id.phone_text)).setText("1390000");
        // A seven-digit phone is refused with a message, and the machine stays not activated.
        d.click(a.findViewById(R.id.goactivate));
        assertTrue(d.waitUntil(() -> AppDriver.texts(a).contains("请填写商户姓名和正确的手机号"), 10000));

        d.click(row(a, 1, R.id.activate));
        // The dialog view exists since the first attempt, so the wait is for it to be shown again,
        // not for it to be non-null.
        assertTrue(d.waitUntil(() -> a.findViewById(R.id.dialog_cnt).isShown(), 10000));
        ((EditText) a.findViewById(R.id.nametext)).setText("赵敏");
        ((EditText) a.findViewById(R.id.phone_text)).setText("13900000009");
        d.click(a.findViewById(R.id.goactivate));
        // Activation moves the machine to the activated tab, whose count rises from 3 to 4.
        assertTrue(d.waitUntil(() -> tabs(a).contains("已激活 4"), 10000));
        // Psam 102 is the machine on row 1; the server stored the merchant's phone on it.
        assertEquals("13900000009", ApiServer.current().data().find("psams", "id", "102").get("merchantPhone").getAsString());
    }

    @Test
    public void returnDetailsOfActivatedMachine() throws Exception {
        ActivateActivity a = machines(null);
        // Row 0 is an activated machine, so its returns button is shown and opens the details
        // screen.
        d.click(row(a, 0, R.id.returndetails));
        ReturnDetailsActivity r = d.next(ReturnDetailsActivity.class, 10000);
        assertTrue(d.waitUntil(() -> AppDriver.texts(r).contains("次月交易满10000元 返现100元"), 10000));
        // The empty-data image is hidden because the machine has a return rule to list.
        assertEquals(View.GONE, r.findViewById(R.id.nulldataimg).getVisibility());
    }

    @Test
    public void transferMachineToFriend() throws Exception {
        ActivateActivity a = machines(null);
        // Row 3 is the machine whose code the transfer screen shows.
        d.click(row(a, 3, R.id.transfer));
        MachineTransferActivity t = d.next(MachineTransferActivity.class, 10000);
        assertTrue(AppDriver.texts(t).contains("LK20190004"));
        d.click(t.findViewById(R.id.selectfri));
        MachineTransferSelectfriActivity s = d.next(MachineTransferSelectfriActivity.class, 10000);
        // Friend phones are masked in the picker until a friend is chosen.
        assertTrue(d.waitUntil(() -> AppDriver.texts(s).contains("138*****0002"), 10000));
        ((EditText) s.findViewById(R.id.searchbox)).setText("139");
        // The filter applies without a wait: no friend's phone matches 139, so the empty text
        // shows.
        assertTrue(AppDriver.texts(s).contains("暂无好友"));
        ((EditText) s.findViewById(R.id.searchbox)).setText("");
        RecyclerView friends = s.findViewById(R.id.selectfri_appliances);
        // Raw 480 and 800 carry no mode bits, so they act as UNSPECIFIED measure specs; the layout
        // that follows places child 0 so it can be tapped.
        friends.measure(480, 800);
        friends.layout(0, 0, 480, 800);
        d.click(friends.getChildAt(0));
        // Tapping a friend sets a result and finishes the picker; Robolectric does not pass that
        // result to the transfer screen.
        ShadowActivity shadow = shadowOf(s);
        assertTrue(s.isFinishing());
        // The picker's result code and intent are handed to the transfer screen by hand, as
        // Android would deliver them.
        shadowOf(t).receiveResult(new Intent(t, MachineTransferSelectfriActivity.class), shadow.getResultCode(), shadow.getResultIntent());
        // The chosen friend's verification state and full phone now show on two lines.
        assertTrue(AppDriver.texts(t).contains("未实名\n13800000002"));

        d.click(t.findViewById(R.id.entertransfer));
        // Confirming sends the transfer, and the screen finishes once the server has answered.
        assertTrue(d.waitUntil(t::isFinishing, 10000));
        // The machine now belongs to user 2 on the server.
        assertEquals("2", owner("LK20190004"));
        // Passing the transfer screen's result to the list makes it reload, and the all tab drops
        // from 7 to 6.
        shadowOf(a).receiveResult(new Intent(a, MachineTransferActivity.class), shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        assertTrue(d.waitUntil(() -> tabs(a).startsWith("全部机器 6|"), 10000));
    }

    @Test
    public void merchantActivityRowsOpenTheirPageAndSharePanel() throws Exception {
        RecyclerView rows = main.findViewById(R.id.activate_appliances);
        // The home page's merchant-activity list holds two seeded rows once loaded.
        assertTrue(d.waitUntil(() -> rows.getChildCount() == 2, 10000));
        // Activities started during login are cleared, so the queue holds only what the following
        // taps start.
        shadowOf(d.app()).clearNextStartedActivities();
        d.click(rows.findViewHolderForAdapterPosition(0).itemView);   // no meeting text: its picture
        // The picture screen takes the activity's title from the tapped row.
        assertEquals("激活送流量卡", ((TextView) d.next(PicActivity.class, 5000).findViewById(R.id.pictitle)).getText().toString());
        d.click(rows.findViewHolderForAdapterPosition(1).itemView);
        HomeActivateActivity h = d.next(HomeActivateActivity.class, 5000);
        String texts = AppDriver.texts(h);
        assertTrue(texts, texts.contains("七月商户激活季") && texts.contains("活动时间:2019-07-01~2019-07-31")
                && texts.contains("活动地点:北京市朝阳区望京SOHO") && texts.contains("激活即送流量卡，现场办理。"));
        // The whole row is passed as a parcelable details extra, and its phone field survives the
        // parcel.
        assertEquals("010-88880000", h.getIntent().<FindMerchantsListModel>getParcelableExtra("details").getPhone());
        d.click(h.findViewById(R.id.sharebnt));
        // The share button shows the share panel, and cancelshare hides it again.
        assertEquals(View.VISIBLE, h.findViewById(R.id.sharell).getVisibility());
        d.click(h.findViewById(R.id.cancelshare));
        assertEquals(View.GONE, h.findViewById(R.id.sharell).getVisibility());
    }
}
