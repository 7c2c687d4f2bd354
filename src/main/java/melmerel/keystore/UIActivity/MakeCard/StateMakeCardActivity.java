/*
 * Lists make-card applications for one chosen year-month, with a search box and a month picker
 * that both feed the presenter. initView fills the month label with the current year-month.
 * onPrepare passes that label text to the presenter, binds the adapter to the presenter's list and
 * starts the first load. Typed text and newly picked months go to the presenter. The presenter
 * reports back through onLoadResult or refreshAdapter, and the adapter then redraws from that same
 * list with notifyDataSetChanged.
 */
package melmerel.keystore.UIActivity.MakeCard;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Calendar;
import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.StateMakeCardModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.MakeCard.StateMakeCardPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

public class StateMakeCardActivity extends BaseMVPActivity<StateMakeCardPreseneter> implements IBusinessActivateView {

    /**
     * Cached so repeated initPresent calls hand back the same presenter instance.
     */
    private StateMakeCardPreseneter mPreseneter;
    private StateMakeCardAdapter mAdapter;

    @BindView(R.id.statemc_appliances)
    RecyclerView statemcAppliances;
    @BindView(R.id.countmcdataselect)
    TextView countmcdataselect;
    @BindView(R.id.searchbox)
    EditText searchBox;

    /**
     * Every keystroke sends the field's full current text to the presenter's search, not just the
     * changed part. Exceptions are printed rather than thrown, so a failing search never crashes
     * typing.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try{
                if(searchBox.getText() != null)
                    basepresenter.searchTextWatcher(searchBox.getText().toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @OnClick({R.id.returndescend, R.id.countmcdataselectll})
    public void onViewClicked(View view) {
        // The back arrow closes the screen; the month row opens the year-month picker.
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.countmcdataselectll:
                pickDate();
                break;
        }
    }

    @Override
    protected StateMakeCardPreseneter initPresent() {
        if(mPreseneter == null){
            mPreseneter = new StateMakeCardPreseneter(this,this);
        }
        return mPreseneter;
    }

    /**
     * Status 1 means rows were loaded, so the empty image is hidden. Status 2 means the result is
     * empty, so the image is shown. Status 3 only toasts msg and does not redraw. For every
     * status, including unknown ones, the loading overlay is hidden at the end.
     */
    @Override
    public void onLoadResult(String msg, int status) {
        if(status == 1){
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        } else if(status == 2){
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        } else if(status == 3){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one application row: status label and badge, name, phone, creation time, and the card
     * image loaded through Glide.
     */
    public class StateMakeCardAdapter extends BaseQuickAdapter<StateMakeCardModel, BaseViewHolder>{

        public StateMakeCardAdapter(int layoutResId, List<StateMakeCardModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StateMakeCardModel item) {
            String cardStatus = "";
            // Statuses 0 and 2 tint the badge's existing background with appColor_0. Status 1
            // swaps in the orange drawable. Any other value leaves the label empty and the
            // background untouched.
            switch (item.getStatus()){
                case 0:
                    cardStatus = "待审核";
                    helper.getView(R.id.state).getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                    break;
                case 1:
                    cardStatus = "已通过";
                    helper.setBackgroundRes(R.id.state,R.drawable.radiusbnt_full_orange);
                    break;
                case 2:
                    cardStatus = "未通过";
                    helper.getView(R.id.state).getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                    break;
            }
            helper.setText(R.id.state,cardStatus)
                    .setText(R.id.nametext,item.getName())
                    .setText(R.id.phone_text,item.getTel())
                    .setText(R.id.timetext,item.getCreateTime());

            Glide.with((Context) mContext)
                    .load(item.getCardImg())
                    .into((AppCompatImageView) helper.getView(R.id.bankicon));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_statemc;
    }

    /**
     * setMonth reads the month label, so the label must already hold a yyyy-MM value here. The
     * adapter is attached before initData, so the load's results have somewhere to show.
     */
    @Override
    protected void onPrepare() {
        basepresenter.setMonth(countmcdataselect.getText().toString());
        mAdapter = new StateMakeCardAdapter(R.layout.item_statemc,basepresenter.getmStateMakeCardModel());
        statemcAppliances.setAdapter(mAdapter);
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        statemcAppliances.setLayoutManager(manager);

        // Calendar.MONTH is zero-based, hence the +1. Single digits get a leading zero, so index 2
        // becomes "03" and the label reads yyyy-03.
        Calendar ca = Calendar.getInstance();
        String month = String.valueOf(ca.get(Calendar.MONTH) + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        countmcdataselect.setText(ca.get(Calendar.YEAR) + "-" + month);
        searchBox.addTextChangedListener(searchWatcher);

        // The header gradient runs left to right from appColor_0 to appColor_1.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)})
        );
    }

    /**
     * Opens a holo date dialog that starts on today. No date-set listener is passed, so only the
     * Done button applies a choice, reading year and month directly from the picker.
     */
    private void pickDate() {
        Calendar cal = Calendar.getInstance();
        final DatePickerDialog mDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DatePicker dp = mDialog.getDatePicker();
                int year = dp.getYear();
                // Builds the same zero-padded yyyy-MM text as initView. The loading overlay shown
                // next stays up until onLoadResult hides it after the reload.
                String month = String.valueOf(dp.getMonth() + 1);
                if (month.length() == 1) {
                    month = "0" + month;
                }
                countmcdataselect.setText(year + "-" + month);
                findViewById(R.id.loadingll).setVisibility(View.VISIBLE);
                basepresenter.setMonth(countmcdataselect.getText().toString());
                basepresenter.initData();
            }
        });
        // Cancel does nothing beyond the dialog's own dismissal.
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        mDialog.show();

        // hide the day column so only year and month can be picked
        DatePicker dp = TimeTool.findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
        // The day-column search runs after show(), once the dialog's view tree exists. If either
        // lookup returns null, the day column simply stays visible.
        if(dp != null){
            View mViewGroup1 = TimeTool.findDatePickerColumn(dp, "day");
            if(mViewGroup1 != null){
                mViewGroup1.setVisibility(View.GONE);
            }
        }
    }
}
