/*
 * Shows transaction data for the psamId passed in the launching Intent. The presenter is given
 * that id and a yyyy-MM search time. It reports back through onLoadResult for the list and the two
 * amount texts, and through onLineCharResult for the line chart. The list adapter wraps the
 * presenter's own list, so loaded rows appear only once they are in that list object and a
 * callback refreshes it. Picking a month rewrites the search time and the labels, shows the
 * loading overlay and reruns only the list load; onLoadResult hides the overlay again.
 */
package melmerel.keystore.UIActivity.Business;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import melmerel.keystore.Adapter.BusinessInfoDetailsAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.DataTool.LineChart;
import melmerel.keystore.Presenter.Business.BusinessInfoDetailsPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;

public class BusinessInfoDetailsActivity extends BaseMVPActivity<BusinessInfoDetailsPreseneter> implements IBusinessInfoDetailsView {

    private BusinessInfoDetailsAdapter mAdapter;
    private BusinessInfoDetailsPreseneter mPreseneter;
    /**
     * Builds the presenter on the first call and returns the cached one afterwards, so repeated
     * calls share one instance; this activity is passed for both constructor arguments.
     */
    @Override
    protected BusinessInfoDetailsPreseneter initPresent() {
        if(mPreseneter==null){
            mPreseneter=new BusinessInfoDetailsPreseneter(this,this);
        }
        return mPreseneter;
    }

    /**
     * Code 1 refreshes the list and hides the empty-data image, code 2 refreshes it but shows that
     * image, and code 3 only toasts result. Whatever the code, both amount texts are overwritten
     * and the loading overlay is hidden, so without a call the overlay opened by pickDate stays
     * visible.
     */
    @Override
    public void onLoadResult(String result,String allprice,String price, int code) {
        if(code==1){
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        }else if(code==2){
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        }else if(code==3){
            Toast.makeText(BusinessInfoDetailsActivity.this,result, Toast.LENGTH_SHORT).show();
        }
        ((TextView)this.findViewById(R.id.allprice)).setText(allprice);
        ((TextView)this.findViewById(R.id.price)).setText(price);
        this.findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    /**
     * Code 1 pushes the presenter's getDataList1 into the chart; any other code toasts result and
     * leaves the chart as it was.
     */
    @Override
    public void onLineCharResult(String result, int code) {
        if(code==1){
            mWeekLineChart.setData(basepresenter.getDataList1());
        }else{
            Toast.makeText(this,result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_businessinfo_details;
    }

    @Override
    protected void onPrepare() {

        basepresenter.setPsamId(getIntent().getStringExtra("psamId"));
        // Seeds the search with the current month as yyyy-MM, the same shape pickDate writes
        // later, so the presenter receives one format from both paths.
        basepresenter.setSearchTime(new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis())));
        ((TextView)this.findViewById(R.id.timetext)).setText(basepresenter.getSearchTime()+"交易详情");
        ((TextView)this.findViewById(R.id.dealfortime)).setText(basepresenter.getSearchTime()+"交易总额(元)");
        selectTime.setText(basepresenter.getSearchTime());
        // The adapter holds the list returned by the presenter, and onLoadResult only calls
        // notifyDataSetChanged, so new rows must be placed into that same list object.
        mAdapter =new BusinessInfoDetailsAdapter(R.layout.item_businessinfo_details,basepresenter.getmBusinessInfoDetailsListModel());
        businessinfoDetailsAppliances.setAdapter(mAdapter);
        // Loads the month list first; getSelectPsamDetails is called only here, so choosing
        // another month later does not rerun it.
        basepresenter.initData();
        basepresenter.getSelectPsamDetails();
    }

    @Override
    protected void initView() {
        // phone is kept for the call button. The name falls back to a fixed label when StringTool
        // reports it as empty.
        phone=getIntent().getStringExtra("phone");
        ((TextView)(this.findViewById(R.id.nametext))).setText( StringTool.isNotNull(getIntent().getStringExtra("name"))? getIntent().getStringExtra("name"):"未实名");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        businessinfoDetailsAppliances.setLayoutManager(manager);
        // Both header areas get the same left-to-right gradient between the two app colours;
        // Color.parseColor throws IllegalArgumentException if either colour string does not parse.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.leftbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

    }

    @BindView(R.id.businessinfo_details_appliances)
    RecyclerView businessinfoDetailsAppliances;
    @BindView(R.id.line_chart_week)
    LineChart mWeekLineChart;

    private String phone;
    @OnClick({R.id.returndescend,R.id.selecttime,R.id.call})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.returndescend:
                finish();
                break;
            case R.id.selecttime:
                pickDate();
                break;
            case R.id.call:
                // A null or empty phone makes the call button do nothing. ACTION_DIAL only opens
                // the dialer with the number filled in and does not place the call.
                if(null!=phone && phone.length() > 0){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
        }
    }


    @BindView(R.id.selecttime)
    TextView selectTime;

    private void pickDate() {
        Calendar cal = Calendar.getInstance();
        // The date listener is null; the positive button set below reads the picker directly
        // instead.
        final DatePickerDialog mDialog = new DatePickerDialog(BusinessInfoDetailsActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, null, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker=mDialog.getDatePicker();
                int year=datePicker.getYear();
                // DatePicker months are zero-based, so index 2 becomes "3", which is padded to
                // "03" so the search time keeps two month digits.
                String month=String.valueOf(datePicker.getMonth()+1);
                if(month.length()==1){
                    month="0"+month;
                }
                // The visible label puts spaces around the dash, as in year + " - 03", while the
                // presenter gets year + "-03" with no spaces.
                selectTime.setText(year+" - "+month);
                basepresenter.setSearchTime(year+"-"+month);
                // The overlay is shown before the reload, and onLoadResult hides it whatever the
                // result code.
                findViewById(R.id.loadingll).setVisibility(View.VISIBLE);
                ((TextView)(findViewById(R.id.timetext))).setText(basepresenter.getSearchTime()+"交易详情");
                ((TextView)(findViewById(R.id.dealfortime))).setText(basepresenter.getSearchTime() + "交易总额(元)");
                basepresenter.initData();
            }
        });
        // The negative button has an empty listener, so it only closes the dialog and keeps the
        // previous month.
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mDialog.show();
        // This runs after show() so the dialog's view tree has been built. If no DatePicker or day
        // column is found, the full picker stays visible.
        DatePicker dp = TimeTool.findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
        if (dp != null) {
            // hide the day column so only year and month can be picked
            View dayView = TimeTool.findDatePickerColumn(dp, "day");
            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }
        }
    }


}
