/*
 * Robolectric tests that drive the merchant screens after a login and check what they show against
 * the records held by ApiServer. Each test starts from the session built in login() and released
 * in stop(), so no activity or server change carries over to the next test. fromLeague moves the
 * main activity to tab 1, waits until the friend count is no longer "0", then clicks an entry and
 * returns the screen it opened. Some tests add records to ApiServer's data before opening a
 * screen, so the screen's first request already sees them. Others read that data back afterwards
 * to check what a form stored.
 */
package melmerel.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import melmerel.keystore.DataTool.LineChart;
import melmerel.keystore.UIActivity.Business.BusinessActivateActivity;
import melmerel.keystore.UIActivity.Business.BusinessDealActivity;
import melmerel.keystore.UIActivity.Business.BusinessInfoActivity;
import melmerel.keystore.UIActivity.Business.BusinessInfoDetailsActivity;
import melmerel.keystore.UIActivity.Business.BusinessbuyActivity;
import melmerel.keystore.UIActivity.Business.BusinessbuyInfoActivity;
import melmerel.keystore.UIActivity.MainActivity;
import melmerel.keystore.UIActivity.Other.WebActivity;
import server.ApiServer;

/** The merchant screens, from login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
    /**
     * Assigned anew in login() and stopped in stop(), so each test gets its own instance.
     */
    private AppDriver d;
    /**
     * The activity returned by the login; fromLeague changes its tab and clicks entries on it.
     */
    private Activity main;

    @Before
    public void login() throws Exception {
        d = new AppDriver();
        // Every figure asserted below is what the server returns for this account.
        main = d.login("13800000001", "123456");
    }

    @After
    public void stop() {
        d.stop();
    }

    @Test
    public void merchantDealsOfTheChosenYear() throws Exception {
        Activity deals = fromLeague(R.id.busdeal, BusinessDealActivity.class);
        // Before any year is picked, the list shows its empty image while the header total is
        // already filled in.
        assertTrue(d.waitUntil(() -> deals.findViewById(R.id.nulldataimg).getVisibility() == View.VISIBLE, 10000));
        assertTrue(AppDriver.texts(deals).contains("2050.50\n交易总额(元)"));   // from the team figures

        d.click(deals.findViewById(R.id.selecttime));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // getIdentifier looks the spinner ids up in the android package because they are not
        // public R constants.
        assertEquals(View.VISIBLE, picker.getDatePicker().findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).getVisibility());   // only the year is picked,
        assertEquals(View.GONE, picker.getDatePicker().findViewById(Resources.getSystem().getIdentifier("month", "id", "android")).getVisibility());    // whatever the locale's column order
        // DatePicker months count from 0, so this is January 2019; with the month spinner hidden,
        // only the year reaches the screen.
        picker.getDatePicker().updateDate(2019, 0, 1);
        d.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        RecyclerView rows = (RecyclerView) deals.findViewById(R.id.businessdeal_appliances);
        // Picking 2019 loads that year's merchants, two rows, which arrive later and so are polled
        // for.
        assertTrue(d.waitUntil(() -> rows.getAdapter().getItemCount() == 2, 10000));
        assertTrue(AppDriver.texts(deals).contains("张记便利店\n13900000011\n2050.50"));
        d.click(rows.findViewHolderForAdapterPosition(0).itemView);    // opens the merchant's sales
        // The click expands the first merchant in place: two merchant rows plus its two sales give
        // 4, counted with no wait.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(d.waitUntil(() -> AppDriver.texts(deals).contains("6222****0001\n2019-08-10 12:00:00\n1200.00"), 5000));

        ((android.widget.EditText) deals.findViewById(R.id.searchbox)).setText("张记");   // a search keeps one copy of the sales
        // After the search refilters the list, the first merchant's sub-items are counted again
        // and must still be the same two sales.
        Object merchant = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0);
        assertEquals(2, ((melmerel.keystore.DataBase.DataModel.InterFace.BusinessDealModel) merchant).getSubItems().size());
    }

    @Test
    public void merchantInfoAndMonthDetailsWithChart() throws Exception {
        // A sale dated now is added to the transactions list before the screen opens, so it falls
        // in the current month and inside the chart's range.
        JsonObject sale = new JsonObject();
        sale.addProperty("id", "50");
        sale.addProperty("psamId", "1");
        // The same yyyy-MM-dd HH:mm:ss pattern the sales rows display.
        sale.addProperty("transactionTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        sale.addProperty("transactionPrice", "300.00");
        sale.addProperty("account", "6222****0050");
        ApiServer.current().data().list("transactions").add(sale);
        Activity info = d.open(new Intent(d.app(), BusinessInfoActivity.class).putExtra("title", "商家信息"));
        RecyclerView rows = (RecyclerView) info.findViewById(R.id.businessinfo_appliances);
        // Four merchants come back; the target merchant is at position 2, past the first rows, so
        // the list is scrolled before its text is read.
        assertTrue(d.waitUntil(() -> rows.getAdapter().getItemCount() == 4, 10000));
        rows.scrollToPosition(2);                                      // 张记便利店, after the machines' merchants
        assertTrue(d.waitUntil(() -> AppDriver.texts(info).contains("张记便利店\n13900000011\n机器编码: P5506000001"), 10000));
        // The total is the earlier figure plus the added sale: 2050.50 + 300.00 = 2350.50, and the
        // count goes to 3.
        assertTrue(AppDriver.texts(info).contains("￥2350.50\n交易数 3 >>"));
        // The click goes to the row's dealdetails view, not the whole row.
        d.click(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.dealdetails));
        Activity details = d.next(BusinessInfoDetailsActivity.class, 10000);
        // The details header shows this month's 300.00 next to the running total of 2350.50.
        assertTrue(d.waitUntil(() -> AppDriver.texts(details).contains("300.00\n累计交易(元)\n2350.50"), 10000));
        // Only the added sale falls in the current month, so the details list holds one row.
        assertEquals(1, rowsOf(details));
        LineChart chart = (LineChart) details.findViewById(R.id.line_chart_week);
        // LineChart keeps its points in the private field dataList, read here by reflection.
        java.lang.reflect.Field points = LineChart.class.getDeclaredField("dataList");
        points.setAccessible(true);
        assertTrue(d.waitUntil(() -> listSize(points, chart) == 6, 10000));  // the last six months
    }

    @Test
    public void merchantActivations() throws Exception {
        Activity screen = fromLeague(R.id.businessactivate, BusinessActivateActivity.class);
        assertTrue(d.waitUntil(() -> AppDriver.texts(screen).contains("3\n已激活商户"), 10000));
        ((RecyclerView) screen.findViewById(R.id.businessactivate_appliances)).scrollToPosition(2);
        assertTrue(d.waitUntil(() -> AppDriver.texts(screen).contains("李家面馆\n13900000012\nP5506000002\n2019-09-12 14:00:00"), 10000));
    }

    @Test
    public void purchaseFormIsCheckedSavedAndItsMerchantListed() throws Exception {
        Activity list = d.open(new Intent(d.app(), BusinessbuyActivity.class).putExtra("title", "我要采购"));
        RecyclerView brands = (RecyclerView) list.findViewById(R.id.businessbuy_appliances);
        assertTrue(d.waitUntil(() -> AppDriver.texts(list).contains("卡友商户\n>\n卡友商城"), 10000));
        // Position 1 is an entry that opens WebActivity, and its address travels in the url extra.
        d.click(brands.findViewHolderForAdapterPosition(1).itemView);  // a web link
        assertEquals("http://shop.example/5506", d.next(WebActivity.class, 10000).getIntent().getStringExtra("url"));
        d.click(brands.findViewHolderForAdapterPosition(0).itemView);
        Activity form = d.next(BusinessbuyInfoActivity.class, 10000);
        // The submit button shows once the form has loaded; position 0 opened the purchase form
        // for that brand.
        assertTrue(d.waitUntil(() -> form.findViewById(R.id.submit).getVisibility() == View.VISIBLE, 10000));
        assertTrue(AppDriver.texts(form).contains("卡友商户进件"));

        // Submitting an empty form is refused with a dialog that names the merchant name, the
        // first field.
        d.click(form.findViewById(R.id.submit));
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先输入商户名称"));

        RecyclerView fields = (RecyclerView) form.findViewById(R.id.bbinfo1_appliances);
        ((EditText) fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cnttext)).setText("新开超市");
        ((EditText) fields.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cnttext)).setText("13900000099");
        RecyclerView pictures = (RecyclerView) form.findViewById(R.id.bbinfo2_appliances);
        // Tapping picture slot 0 starts a picker; the started intent is kept so a result can be
        // returned for it.
        d.click(pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectpicll));
        Intent pick = shadowOf(d.app()).getNextStartedActivity();
        File png = new File(d.app().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 40 by 30 PNG is written to the cache so the image loader has a file it can
            // decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file's Uri back to the form as the picker's successful result.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Slots are tagged selectpic followed by their index; slot 0 is the one just filled.
        android.widget.ImageView slot = (android.widget.ImageView) pictures.findViewWithTag("selectpic0");
        assertTrue(d.waitUntil(() -> slot.getDrawable() != null, 10000));   // Glide has the picture
        d.click(form.findViewById(R.id.submit));
        // A saved form finishes its activity, which is how success is detected.
        assertTrue(d.waitUntil(form::isFinishing, 10000));

        List<JsonObject> saved = ApiServer.current().data().findAll("customerInfos", "cusId", "1");
        // Two text fields plus one picture give three stored values for customer 1, with the
        // picture last at index 2.
        assertEquals(3, saved.size());
        assertTrue(saved.get(2).get("isValue").getAsString().length() > 20);   // the licence picture, in Base64
        Activity info = d.open(new Intent(d.app(), BusinessInfoActivity.class));
        RecyclerView merchants = (RecyclerView) info.findViewById(R.id.businessinfo_appliances);
        // The new merchant is listed: the four from before plus one gives 5.
        assertTrue(d.waitUntil(() -> merchants.getAdapter().getItemCount() == 5, 10000));
        ((EditText) info.findViewById(R.id.searchbox)).setText("新开");
        assertTrue(d.waitUntil(() -> AppDriver.texts(info).contains("新开超市\n13900000099"), 5000));

        // Emptying customerKeys leaves the next form with zero fields to build.
        com.google.gson.JsonArray keys = ApiServer.current().data().list("customerKeys");
        while (keys.size() > 0) keys.remove(0);                        // a form that asks for nothing: no endless loading
        Activity none = d.open(new Intent(d.app(), BusinessbuyInfoActivity.class).putExtra("id", 1).putExtra("title", "卡友商户"));
        // With zero fields, the submit button must still appear.
        assertTrue(d.waitUntil(() -> none.findViewById(R.id.submit).getVisibility() == View.VISIBLE, 10000));
    }

    /**
     * Idles the loop after the tab switch, waits for the friend count so the tab's data has
     * arrived, clicks the entry and returns the opened activity typed as the caller asks.
     */
    private <T extends Activity> T fromLeague(int entry, Class<T> screen) throws Exception {
        ((MainActivity) main).setTab(1);
        d.idle();
        assertTrue(d.waitUntil(() -> !"0".equals(((android.widget.TextView) main.findViewById(R.id.allfrinum)).getText().toString()), 10000));
        d.click(main.findViewById(entry));
        return d.next(screen, 10000);
    }

    /**
     * Counts the rows of the month-details list through its adapter.
     */
    private static int rowsOf(Activity details) {
        return ((RecyclerView) details.findViewById(R.id.businessinfo_details_appliances)).getAdapter().getItemCount();
    }

    /**
     * Reads a List field by reflection and returns its size; the checked IllegalAccessException
     * becomes an AssertionError, so callers need no try block inside their lambdas.
     */
    private static int listSize(java.lang.reflect.Field f, Object o) {
        try {
            return ((List<?>) f.get(o)).size();
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
