/*
 * Shows the user's own income for one month: a weekly line chart, a top list, a detail list and
 * totals. All of it is loaded through IncomeMyselfPreseneter, which reports back through the
 * callbacks here. initView builds the prompt dialog, layout managers and gradient headers.
 * onPrepare then sets the search month to the current one, binds both adapters to the presenter's
 * lists and starts initData, so initView has to run first for promptDialog to exist. Picking
 * another month in the date dialog updates the presenter's search time and reloads through
 * getSelectDirectlyByUserId.
 */
package melmerel.keystore.UIActivity.Income;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.Adapter.IncomeMyselfAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.DataTool.LineChart;
import melmerel.keystore.Presenter.Income.IncomeMyselfPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;

public class IncomeMyselfActivity extends BaseMVPActivity<IncomeMyselfPreseneter> implements IIncomeMyselfView {
    @BindView(R.id.income_myself_appliances)
    RecyclerView incomeMyselfAppliances;
    @BindView(R.id.income_myselftop_appliances)
    RecyclerView incomeMyselfTopAppliances;
    /*一周直推折线图*/
    @BindView(R.id.line_chart_week)
    LineChart mWeekLineChart;
    @BindView(R.id.selecttime)
    TextView selectTime;

    private IncomeMyselfPreseneter mPreseneter;
    private IncomeMyselfAdapter mAdapter;
    private IncomeMyselfAdapter topAdapter;
    private PromptDialog promptDialog;

    @Override
    protected IncomeMyselfPreseneter initPresent() {
        // Creates the presenter once and returns the same instance on later calls.
        if (mPreseneter==null){
            mPreseneter=new IncomeMyselfPreseneter(this,this);
        }
        return mPreseneter;
    }

    @Override
    public void onLineCharResult(String result, int code) {
        // Code 1 means the chart data is ready in the presenter; any other code shows result as a
        // toast.
        if (code==1){
            mWeekLineChart.setData(basepresenter.getDataList1());
        }else{
            Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both amounts pass through StringTool.priceChange, but only the monthly amount gets a yuan
     * sign prefix.
     */
    @Override
    public void onLoadTextResult(String decimalAll, String detailsMonth) {
        ((TextView)findViewById(R.id.detailsAll)).setText(StringTool.priceChange(decimalAll));
        ((TextView)findViewById(R.id.detailsMonth)).setText("￥"+StringTool.priceChange(detailsMonth));
    }

    @Override
    public void onLoadTopResult(String result, int code) {
        // Codes 1 and 2 both refresh the top list. Whatever the code, the top loading overlay is
        // hidden afterwards.
        if (code==1 || code==2){
            topAdapter.notifyDataSetChanged();
        }else{
            Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.loadinglltop).setVisibility(View.GONE);
    }

    @Override
    public void onLoadResult(String result, int code) {
        // Code 1 means rows were found, code 2 means an empty result shown with the empty image,
        // and code 3 means an error message. The loading overlay and dialog are cleared in every
        // case.
        if (code==1){
            DisplayMetrics metrics=new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int llHeight=59;
            ViewGroup.LayoutParams layoutParams=incomeMyselfAppliances.getLayoutParams();
            // Converts 59 dp to pixels: at density 2.0 a row is 118 px, so 10 rows make the list
            // 1180 px tall.
            llHeight= (int) (llHeight*metrics.density);
            // Sizes the list to hold every row and turns its nested scrolling off, so all rows are
            // laid out at once.
            layoutParams.height=((IncomeMyselfPreseneter)basepresenter).getmIncomeMyselfListModel().size()*llHeight;
            incomeMyselfAppliances.setNestedScrollingEnabled(false);
            mAdapter.notifyDataSetChanged();

            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        }else if (code==2){
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        }else if (code==3){
            promptDialog.showError(result);
        }

        findViewById(R.id.loadingll).setVisibility(View.GONE);
        promptDialog.dismiss();
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_income_myself;
    }

    @Override
    protected void onPrepare() {
        // Starts on the current month in yyyy-MM form, the same form pickDate later sets.
        basepresenter.setSearchTime(new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis())));
        ((TextView)findViewById(R.id.billDetailsText)).setText(basepresenter.getSearchTime()+"收益详情");
        ((TextView)findViewById(R.id.detailsMonthText)).setText(basepresenter.getSearchTime()+"收益总额");
        selectTime.setText(basepresenter.getSearchTime());


            // Both adapters hold the presenter's own lists, so the callbacks only need to notify
            // them after the presenter loads data.
            mAdapter=new IncomeMyselfAdapter(R.layout.item_income_myself,basepresenter.getmIncomeMyselfListModel(),1);
            incomeMyselfAppliances.setAdapter(mAdapter);

            topAdapter=new IncomeMyselfAdapter(R.layout.item_income_myself_top,basepresenter.getTopIncomeMyselfListModel(),0);
            incomeMyselfTopAppliances.setAdapter(topAdapter);

            // The dialog, created in initView, stays up until onLoadResult dismisses it.
            promptDialog.showLoading("正在加载...");
            basepresenter.initData();

    }

    @Override
    protected void initView() {
        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(100);

        //集合设置 - 竖排
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        incomeMyselfAppliances.setLayoutManager(manager);

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        incomeMyselfTopAppliances.setLayoutManager(manager2);


        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] { Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.leftbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] { Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.leftbg2).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] { Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    private void pickDate(){
        try {
            Calendar cal = Calendar.getInstance();
            //得到对话框实例
            final DatePickerDialog mDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            mDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    DatePicker datePicker = mDialog.getDatePicker();
                    int year = datePicker.getYear();
                    // DatePicker months start at 0, so 1 is added and single digits are padded: a
                    // picked index of 2 gives "03".
                    String month = String.valueOf(datePicker.getMonth() + 1);
                    if (month.length() == 1) {
                        month = "0" + month;
                    }
                    // The label uses the spaced "year - month" form, while the search time keeps
                    // the unspaced yyyy-MM form.
                    selectTime.setText(year + " - " + month);

                    basepresenter.setSearchTime(year + "-" + month);
                    ((TextView) findViewById(R.id.billDetailsText)).setText(basepresenter.getSearchTime() + "收益详情");
                    ((TextView) findViewById(R.id.detailsMonthText)).setText(basepresenter.getSearchTime() + "收益总额");
                    // Both loading overlays are shown again; onLoadResult and onLoadTopResult hide
                    // them when the reload answers.
                    findViewById(R.id.loadingll).setVisibility(View.VISIBLE);
                    findViewById(R.id.loadinglltop).setVisibility(View.VISIBLE);
                    basepresenter.getSelectDirectlyByUserId();
                }
            });
            // Cancel only closes the dialog, and the search month stays as it was.
            mDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            mDialog.show();


            // The day column can only be reached once the dialog is shown and its views exist. It is
            // found by its platform id, and any failure is just printed.
            DatePicker dp = TimeTool.findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
            if (dp != null) {
                // hide the day column so only year and month can be picked
                TimeTool.findDatePickerColumn(dp, "day").setVisibility(View.GONE);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @OnClick({R.id.returndescend,R.id.selecttime})
    public void onViewClicked(View view) {
        // The back view and the month label both arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.selecttime:
                pickDate();
                break;
        }
    }
}
