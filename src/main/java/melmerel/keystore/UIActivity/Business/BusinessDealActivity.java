/*
 * Screen listing deal records for one selected year, headed by a total price taken from the
 * launching intent. onPrepare sets the search year to the current year, builds the adapter over
 * the presenter's multi-item list and starts the load. Typing in the search box and choosing a new
 * year in the picker both hand the work back to the presenter. Results come back through
 * onLoadResult and refreshAdapter, which refresh the list and toggle the empty-data and loading
 * views but show no count text.
 */
package melmerel.keystore.UIActivity.Business;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import melmerel.keystore.Adapter.BusinessDealsAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Business.BusinessDealPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;

public class BusinessDealActivity extends BaseMVPActivity<BusinessDealPreseneter> implements IBusinessActivateView {
    @BindView(R.id.searchbox)
    EditText searchBox;
    @BindView(R.id.businessdeal_appliances)
    RecyclerView businessDealAppliances;
    @BindView(R.id.timetext)
    TextView selectTime;
    private BusinessDealPreseneter mPreseneter;
    private BusinessDealsAdapter mAdapter;

    @Override
    protected BusinessDealPreseneter initPresent() {
        // Built once and reused, with this activity as both context and view callback.
        if(mPreseneter == null)
        {
            mPreseneter = new BusinessDealPreseneter(this,this);

        }
        return mPreseneter;
    }

    @Override
    public void onLoadResult(String mMessage,int code) {
        // Code 1 hides and code 2 shows the empty-data image after refreshing the list, and code 3
        // only toasts mMessage. The loading overlay is hidden for every code.
        if(code == 1)
        {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        }
        else if(code == 2)
        {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        }
        else if(code == 3)
            Toast.makeText(BusinessDealActivity.this,mMessage,Toast.LENGTH_SHORT).show();
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_businessdeal;
    }

    @Override
    protected void onPrepare() {
        // The year is set before initData so the first load uses the current year as a four-digit
        // string, which is also what the year label shows.
        basepresenter.setSearchTime(new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis())));
        // The adapter exists before initData so onLoadResult has something to notify.
        mAdapter = new BusinessDealsAdapter(basepresenter.getmMultiItemEntity());
        businessDealAppliances.setAdapter(mAdapter);
        selectTime.setText(basepresenter.getSearchTime());
        basepresenter.initData();
    }

    /**
     * Each text change sends the whole current search text to the presenter; exceptions from the
     * search are printed and swallowed so typing keeps working.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try
            {
                if(searchBox.getText() != null)
                    basepresenter.searchTextWatcher(searchBox.getText().toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    @Override
    protected void initView() {
        // Any exception in this block is printed and the setup steps after it are skipped; a
        // malformed app color, for example, leaves the header without its gradient. The total
        // shows the allprice extra as given when StringTool.isNotNull accepts it, otherwise 0.00.
        try
        {
            ((TextView)findViewById(R.id.allprice)).setText(StringTool.isNotNull(getIntent().getStringExtra("allprice"))?
                    getIntent().getStringExtra("allprice"):"0.00");
            LinearLayoutManager manager =new LinearLayoutManager(BusinessDealActivity.this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            businessDealAppliances.setLayoutManager(manager);
            // searchWatcher is a field initializer, so it is already set when initView runs on
            // this instance.
            searchBox.addTextChangedListener(searchWatcher);
            findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void pickDate() {
        final Calendar cal = Calendar.getInstance();
        // The dialog opens on today's date and has no date-set listener; the year is read from the
        // picker inside the positive button instead.
        final DatePickerDialog mDialog=new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, null,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DatePickerDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = mDialog.getDatePicker();
                int year=datePicker.getYear();
                // Only the year is kept, as its decimal string, and it replaces the previous
                // search year before the reload.
                basepresenter.setSearchTime(String.valueOf(year));
                selectTime.setText(basepresenter.getSearchTime());
                // The loading overlay is shown again here and hidden by onLoadResult when the
                // presenter reports back.
                findViewById(R.id.loadingll).setVisibility(View.VISIBLE);
                basepresenter.initData();
            }
        });
        // Cancel closes the dialog and keeps the current year and list.
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DatePickerDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // show comes first so the picker is already inside the dialog window when its columns are
        // looked up below.
        mDialog.show();
        // Hide the month and day columns so only the year can be picked
        DatePicker dp = TimeTool.findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
        // dp is null when no DatePicker is found in the window, and the dialog then keeps its day
        // and month columns.
        if (dp != null) {
            // The day and month columns are looked up by their platform ids, so the locale's column
            // order does not matter; a missing id leaves that column visible.
            View mViewGroup1 = TimeTool.findDatePickerColumn(dp, "day");
            View mViewGroup2 = TimeTool.findDatePickerColumn(dp, "month");
            if (mViewGroup1 != null) {
                mViewGroup1.setVisibility(View.GONE);
            }
            if (mViewGroup2 != null) {
                mViewGroup2.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Back closes the screen, and the time row opens the year picker.
     */
    @OnClick({R.id.returndescend, R.id.selecttime})
    public void onViewClicked(View view) {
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
