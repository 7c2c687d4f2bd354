/*
 * Robolectric tests of the card-making and loan screens, each starting logged in on
 * MakeCardActivity and checking counts, filters, forms, and the records ApiServer keeps. The
 * helpers drive the UI. list idles the loop before reading an adapter count, clickItem lays a
 * RecyclerView out so its rows exist before one is clicked, pick opens a filter panel and chooses
 * an entry, and pickMonth sets June 2019 in a month dialog. Screens that only open a web page are
 * checked through nextIntent, which polls for the next started activity and asserts its class.
 */
package melmerel.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import melmerel.keystore.Presenter.MakeCard.MakeCardSelectPreseneter;
import melmerel.keystore.UIActivity.Home.Loan.LoanActivity;
import melmerel.keystore.UIActivity.Home.Loan.LoanSelectActivity;
import melmerel.keystore.UIActivity.MakeCard.CountMakeCardActivity;
import melmerel.keystore.UIActivity.MakeCard.DateMakeCardActivity;
import melmerel.keystore.UIActivity.MakeCard.DateMakeCardGodateActivity;
import melmerel.keystore.UIActivity.MakeCard.DateMakeCardJoinActivity;
import melmerel.keystore.UIActivity.MakeCard.FristMakeCardActivity;
import melmerel.keystore.UIActivity.MakeCard.HighMakeCardActivity;
import melmerel.keystore.UIActivity.MakeCard.HotMakeCardActivity;
import melmerel.keystore.UIActivity.MakeCard.MakeCardActivity;
import melmerel.keystore.UIActivity.MakeCard.MakeCardSelectActivity;
import melmerel.keystore.UIActivity.MakeCard.MakecardDetailsActivity;
import melmerel.keystore.UIActivity.MakeCard.RecommendMakeCardActivity;
import melmerel.keystore.UIActivity.MakeCard.StateMakeCardActivity;
import melmerel.keystore.UIActivity.MySelf.MydateActivity;
import melmerel.keystore.UIActivity.MySelf.MydateMakeCardDetailsActivity;
import melmerel.keystore.UIActivity.Other.WebActivity;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    private AppDriver d;
    /**
     * Opened fresh for each test; several tests click its entries to reach the other screens.
     */
    private Activity makeCard;

    /** Logged in as 13800000001 (team: user 2), on the make-card screen the home menu opens. */
    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
        d.login("13800000001", "123456");
        makeCard = d.open(new Intent(d.app(), MakeCardActivity.class).putExtra("title", "我要制卡"));
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void makeCardShowsCountsAndBanksAndOpensABanksCards() throws Exception {
        // The total 3 is the sum of the own (2) and team (1) counts checked next.
        assertTrue(d.waitUntil(() -> text(makeCard, R.id.allmakecardnum).equals("3"), 10000));
        assertEquals("2", text(makeCard, R.id.selfmakecardnum));
        assertEquals("1", text(makeCard, R.id.teammakecardnum));
        RecyclerView banks = makeCard.findViewById(R.id.makecard_appliances);
        // Five banks are listed; clicking the first opens the select screen already narrowed to
        // that bank's two cards.
        assertEquals(5, banks.getAdapter().getItemCount());
        clickItem(banks, 0);
        Activity select = d.next(MakeCardSelectActivity.class, 10000);
        assertTrue(d.waitUntil(() -> list(select, R.id.makecardselectbank_appliances) == 2, 10000));
        assertTrue(d.waitUntil(() -> text(select, R.id.selectbanktext).equals("招商银行"), 10000));
    }

    @Test
    public void selectFiltersByBankThemeMoreAndSearch() throws Exception {
        d.click(makeCard.findViewById(R.id.allcard));
        Activity select = d.next(MakeCardSelectActivity.class, 10000);
        // Opened with no filter, all nine cards show.
        assertTrue(d.waitUntil(() -> list(select, R.id.makecardselectbank_appliances) == 9, 10000));
        // pick needs the panels' entries, so the test waits until the presenter's model is set
        // before opening any panel.
        assertTrue(d.waitUntil(() -> ((MakeCardSelectPreseneter) AppDriver.presenter(select)).getmMakeCardSelectModel() != null, 10000));   // the filters come with a request of their own
        pick(select, R.id.selectbank, 1);                       // 招商银行: 101, 104
        // A picked filter applies at once, so the count is read without a wait.
        assertEquals(2, list(select, R.id.makecardselectbank_appliances));
        pick(select, R.id.selecttheme, 2);                      // 女性卡: 104
        pick(select, R.id.selectmore, 3);                       // 新户首刷: 104
        // The three filters combine, and only the card that meets all three remains.
        assertEquals(1, list(select, R.id.makecardselectbank_appliances));
        assertTrue(AppDriver.texts(select).contains("招商银行Young卡"));
        ((EditText) select.findViewById(R.id.searchbox)).setText("白金");
        // A search term that no remaining card matches leaves zero rows and shows the empty image.
        assertEquals(0, list(select, R.id.makecardselectbank_appliances));
        assertEquals(View.VISIBLE, select.findViewById(R.id.nulldataimg).getVisibility());
    }

    @Test
    public void firstHotAndHighListsShowTheirChannels() throws Exception {
        int[] entries = {R.id.fristmakecard, R.id.hotmakecard, R.id.highmakecard};
        String[] first = {"建设银行新户卡", "招商银行Young卡", "招商银行经典白金卡"};   // channels 6, 3 and 0
        Class<?>[] screens = {FristMakeCardActivity.class, HotMakeCardActivity.class, HighMakeCardActivity.class};
        // After the loop this holds the last screen opened, the high-end list, whose first button
        // is clicked below.
        Activity list = null;
        for (int i = 0; i < 3; i++) {
            d.click(makeCard.findViewById(entries[i]));
            // asSubclass makes the Class<?> usable where an Activity class is required; screen is
            // a new local each pass so the lambda can capture it.
            Activity screen = list = d.next(screens[i].asSubclass(Activity.class), 10000);
            String name = first[i];
            assertTrue(d.waitUntil(() -> text(screen, R.id.bankname1).equals(name), 10000));
        }
        // The first card's button opens its details, titled with that card's name.
        d.click(list.findViewById(R.id.bankbnt1));
        Activity details = d.next(MakecardDetailsActivity.class, 10000);
        assertEquals("招商银行经典白金卡", text(details, R.id.title));
    }

    @Test
    public void applicationOpensTheBankPageAndShowsInState() throws Exception {
        Activity details = d.open(new Intent(d.app(), MakecardDetailsActivity.class)
                .putExtra("name", "浦发银行梦卡").putExtra("sbccId", "109").putExtra("scId", "11"));
        fill(details, "周敏", "11010119900101123X", "13966667777");
        d.click(details.findViewById(R.id.next));
        // The application goes to the bank's page; its address ends with the sbccId 109 passed
        // above.
        Intent web = nextIntent(WebActivity.class);
        assertEquals("http://card.example/apply/109", web.getStringExtra("url"));
        d.click(makeCard.findViewById(R.id.statemc));
        Activity state = d.next(StateMakeCardActivity.class, 10000);
        // Locale.US keeps the digits in ASCII whatever the default locale; the state screen opens
        // on the current month, when the application was just filed.
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date()), text(state, R.id.countmcdataselect));
        assertTrue(d.waitUntil(() -> list(state, R.id.statemc_appliances) == 1, 10000));
        // The new applicant shows with name and phone, followed by the pending status checked
        // next.
        assertTrue(AppDriver.texts(state).contains("周敏\n13966667777\n"));
        assertTrue(AppDriver.texts(state).contains("待审核"));
    }

    @Test
    public void applicationFormRefusesBadInput() throws Exception {
        Activity details = d.open(new Intent(d.app(), MakecardDetailsActivity.class)
                .putExtra("name", "浦发银行梦卡").putExtra("sbccId", "109").putExtra("scId", "11"));
        // A three-digit phone number is refused on the screen with a toast.
        fill(details, "周敏", "11010119900101123X", "123");
        d.click(details.findViewById(R.id.next));
        assertEquals("请输入正确手机号码！", ShadowToast.getTextOfLatestToast());
        fill(details, "周敏", "1101011990", "13966667777");        // the server checks the id number
        d.click(details.findViewById(R.id.next));
        // The server's refusal appears in the screen's own text, so it is polled for rather than
        // read from a toast.
        assertTrue(d.waitUntil(() -> AppDriver.texts(details).contains("身份证号码格式不正确"), 10000));
        // Neither attempt stored an application for this name.
        assertEquals(0, ApiServer.current().data().findAll("cardApplications", "name", "周敏").size());
    }

    @Test
    public void stateAndCountByMonth() throws Exception {
        d.click(makeCard.findViewById(R.id.countmc));
        Activity count = d.next(CountMakeCardActivity.class, 10000);
        pickMonth(count, R.id.countmcdataselect);
        assertTrue(d.waitUntil(() -> text(count, R.id.tmallnum).equals("5"), 10000));
        // Joined so that one assert checks scsuccessnum, scallnum and tmsuccessnum together, as
        // 2/3/3.
        assertEquals("2/3/3", text(count, R.id.scsuccessnum) + "/" + text(count, R.id.scallnum) + "/" + text(count, R.id.tmsuccessnum));
        d.click(makeCard.findViewById(R.id.statemc));
        Activity state = d.next(StateMakeCardActivity.class, 10000);
        // The state screen opens on the current month, which is empty here, before June 2019 is
        // picked.
        assertTrue(d.waitUntil(() -> state.findViewById(R.id.nulldataimg).getVisibility() == View.VISIBLE, 10000));
        pickMonth(state, R.id.countmcdataselectll);
        assertTrue(d.waitUntil(() -> list(state, R.id.statemc_appliances) == 3, 10000));
        ((EditText) state.findViewById(R.id.searchbox)).setText("1393333");
        // The search matches part of a phone number and leaves one of the three rows.
        assertEquals(1, list(state, R.id.statemc_appliances));
        assertTrue(AppDriver.texts(state).contains("陈静"));
    }

    @Test
    public void recommendShowsTheRegisterLinkAsQrAndThePictures() throws Exception {
        d.click(makeCard.findViewById(R.id.recommendmc));
        Activity rec = d.next(RecommendMakeCardActivity.class, 10000);
        // The QR bitmap's pixels are copied into an int array, the form RGBLuminanceSource takes.
        Bitmap qr = ((BitmapDrawable) ((ImageView) rec.findViewById(R.id.qrCode)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();   // a drawn code, not a photo
        // Decoding gives back the link the screen encoded; only its path and query are compared.
        assertTrue(link, link.endsWith("/payment_union/user/register.action?parent_id=1&subordinate_brand=5506"));
        ViewGroup pics = rec.findViewById(R.id.picll);
        // Three pictures load into picll.
        assertTrue(d.waitUntil(() -> pics.getChildCount() == 3, 10000));
        d.click(rec.findViewById(R.id.trunon));
        // trunon reveals the picture choice panel.
        assertEquals(View.VISIBLE, rec.findViewById(R.id.selectll).getVisibility());
    }

    @Test
    public void dateListsAndMyDates() throws Exception {
        // Opened directly, not from the make-card screen, and checked only by the texts each
        // screen shows.
        Activity date = d.open(new Intent(d.app(), DateMakeCardActivity.class));
        d.click(date.findViewById(R.id.godate));
        assertTrue(AppDriver.texts(d.next(DateMakeCardGodateActivity.class, 10000)).contains("暂无预约记录"));
        d.click(date.findViewById(R.id.join));
        assertTrue(AppDriver.texts(d.next(DateMakeCardJoinActivity.class, 10000)).contains("人约我"));
        Activity mine = d.open(new Intent(d.app(), MydateActivity.class));
        assertTrue(AppDriver.texts(mine).contains("预约办卡"));
        d.click(mine.findViewById(R.id.makecarddetails));
        d.next(MydateMakeCardDetailsActivity.class, 10000);
    }

    @Test
    public void loanChannelOpensItsPage() throws Exception {
        Activity loans = d.open(new Intent(d.app(), LoanActivity.class).putExtra("title", "我要贷款"));
        // Three loan channels are listed once their request answers.
        assertTrue(d.waitUntil(() -> list(loans, R.id.loan_appliances) == 3, 10000));
        clickItem(loans.findViewById(R.id.loan_appliances), 0);
        Activity form = d.next(LoanSelectActivity.class, 10000);
        assertEquals("闪电借款", text(form, R.id.title));
        // The first channel hides the card row, so a name and phone are enough to go on.
        assertEquals(View.GONE, form.findViewById(R.id.cardll).getVisibility());
        ((EditText) form.findViewById(R.id.nametext)).setText("周敏");
        ((EditText) form.findViewById(R.id.phone_text)).setText("13966667777");
        d.click(form.findViewById(R.id.next));
        // Its page address ends with the channel's id.
        assertEquals("http://loan.example/apply/1", nextIntent(WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void freeLoanNeedsCardAndAValidAmount() throws Exception {
        Activity loans = d.open(new Intent(d.app(), LoanActivity.class));
        assertTrue(d.waitUntil(() -> list(loans, R.id.loan_appliances) == 3, 10000));
        clickItem(loans.findViewById(R.id.loan_appliances), 2);
        Activity form = d.next(LoanSelectActivity.class, 10000);
        // The third channel shows the price row, so it also needs an amount.
        assertEquals(View.VISIBLE, form.findViewById(R.id.pricell).getVisibility());
        ((EditText) form.findViewById(R.id.nametext)).setText("周敏");
        ((EditText) form.findViewById(R.id.phone_text)).setText("13966667777");
        d.click(form.findViewById(R.id.next));
        // With no card number the form is refused by a toast before anything is sent.
        assertEquals("请先填写银行卡号！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.cardnum)).setText("6222020200112233445");
        ((EditText) form.findViewById(R.id.price)).setText("80000");
        d.click(form.findViewById(R.id.next));
        // 80000 is above the 50000 limit; the refusal arrives later, so the toast is polled.
        assertTrue(d.waitUntil(() -> "申请金额须在0到50000元之间".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(AppDriver.texts(form).contains("正在提交..."));   // the loading prompt goes with the refusal
        ((EditText) form.findViewById(R.id.price)).setText("3000");
        d.click(form.findViewById(R.id.next));
        // 3000 is in range, so the form closes, the success toast shows and one application with
        // that price is stored.
        assertTrue(d.waitUntil(form::isFinishing, 10000));
        assertEquals("申请成功,等待审核中！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ApiServer.current().data().findAll("loanApplications", "price", "3000").size());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so that pending UI work reaches the adapter before its count is read.
     */
    private int list(Activity a, int id) {
        d.idle();
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private void clickItem(RecyclerView rv, int position) {
        // Measures and lays out the list at 480 by 2000 px so its row views exist; without a
        // layout, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        d.click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Opens a filter panel of the select screen and picks its entry at the position (0 is 不限). */
    private void pick(Activity select, int filter, int position) {
        d.click(select.findViewById(filter));
        // The panel just opened is taken as the last child of bgfl.
        ViewGroup panels = select.findViewById(R.id.bgfl);
        clickItem(panels.getChildAt(panels.getChildCount() - 1).findViewById(R.id.makecardselect_appliances), position);
    }

    /**
     * Sets the name, the id number and the phone; on this form the cardnum field holds the id
     * number.
     */
    private void fill(Activity form, String name, String idCard, String phone) {
        ((EditText) form.findViewById(R.id.nametext)).setText(name);
        ((EditText) form.findViewById(R.id.cardnum)).setText(idCard);
        ((EditText) form.findViewById(R.id.phone_text)).setText(phone);
    }

    /** Picks June 2019 in the month dialog the view opens. */
    private void pickMonth(Activity a, int view) {
        d.click(a.findViewById(view));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 5 is June.
        dialog.getDatePicker().updateDate(2019, 5, 1);
        d.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private Intent nextIntent(Class<?> expected) {
        // A one-slot array lets the lambda store what it polls; each call takes one start off the
        // queue, and the first non-null one is kept and checked against the expected class.
        Intent[] started = new Intent[1];
        d.waitUntil(() -> (started[0] = org.robolectric.Shadows.shadowOf(d.app()).getNextStartedActivity()) != null, 10000);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
