/*
 * Shows the user's bills for one month, with a month picker and a type filter. onPrepare sets the
 * search month to the current one in yyyy-MM form, binds the list to the presenter's bill list and
 * loads. Each load ends in onLoadResult, which redraws the list and the type dialog and resets the
 * type label. Picking a month reloads. Picking a type calls back into selectBank, which asks the
 * presenter to filter by that name. The type dialog is built on first use and kept in the selectbg
 * frame for later taps.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.MyBillListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.MySelf.MyBillPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIFragment.Dialog.DialogMyBillType;
import melmerel.keystore.UIFragment.Dialog.IDialogMakeCardBank;

public class MyBillActivity extends BaseMVPActivity<MyBillPreseneter> implements IBusinessActivateView, IDialogMakeCardBank {

    private MyBillPreseneter mPreseneter;

    @BindView(R.id.selecttime)
    TextView selectTime;
    @BindView(R.id.mybill_appliances)
    RecyclerView myBillAppliances;

    private MyBillAdapter mAdapter;
    /**
     * Stays null until the type selector is first tapped. selectBank and cancelSelectBank use it
     * without a null check, so they rely on being called from this dialog.
     */
    private DialogMyBillType mDialogMyBillType;

    @Override
    protected MyBillPreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new MyBillPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    public void onLoadResult(String result, int code) {
        // Codes 1 and 2 redraw the list and hide or show the empty image. Code 3 shows the message
        // as a toast.
        if (code == 1) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        } else if (code == 2) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        } else if (code == 3) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.loadingll).setVisibility(View.GONE);

        // The type dialog, if it exists, is redrawn too, and the type label goes back to 全部 after
        // every result.
        if (mDialogMyBillType != null)
            mDialogMyBillType.notifyDataSetChanged();
        ((TextView) findViewById(R.id.selecttype)).setText("全部");
    }

    @Override
    public void selectBank(String bankId, String bankName) {
        ((TextView) findViewById(R.id.selecttype)).setText(bankName);
        //进行筛选
        basepresenter.searchTextWatcher(bankName);
        mDialogMyBillType.AnimationGone();
    }

    @Override
    public void cancelSelectBank() {
        mDialogMyBillType.AnimationGone();
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mybill;
    }

    @Override
    protected void onPrepare() {
        // The first month uses yyyy-MM, the same form pickDate later hands the presenter, so both
        // paths query alike.
        basepresenter.setSearchTime(new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis())));
        selectTime.setText(basepresenter.getSearchTime());

        mAdapter = new MyBillAdapter(R.layout.item_msg, ((MyBillPreseneter) basepresenter).getmMyBillListModel());
        // Only rows whose detail contains 分润 open the team-details screen, which gets the bill id
        // as a string. The adapter uses the same test to show the row's arrow.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (((MyBillPreseneter) basepresenter).getmMyBillListModel().get(position).getBillDetail() != null && ((MyBillPreseneter) basepresenter).getmMyBillListModel().get(position).getBillDetail().contains("分润")) {
                    Intent intent = new Intent(MyBillActivity.this, MyBillTeamDetailsActivity.class);
                    intent.putExtra("billId", String.valueOf(((MyBillPreseneter) basepresenter).getmMyBillListModel().get(position).getId()));
                    startActivity(intent);
                }
            }
        });
        myBillAppliances.setAdapter(mAdapter);
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        myBillAppliances.setLayoutManager(manager);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    //选择月份日期
    private void pickDate() {
        Calendar cal = Calendar.getInstance();
        // The dialog opens on today's year, month and day. It has no date-set listener; the
        // positive button below reads the picker itself.
        final DatePickerDialog mDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = mDialog.getDatePicker();
                int year = datePicker.getYear();
                // DatePicker months start at 0, so 1 is added and single digits are left-padded:
                // index 8 gives "9", then "09".
                String month = String.valueOf(datePicker.getMonth() + 1);
                if (month.length() == 1)
                    month = "0" + month;
                // The label has spaces around the dash, while the presenter gets the compact
                // year-month form that matches the startup format.
                selectTime.setText(year + " - " + month);
                basepresenter.setSearchTime(year + "-" + month);
                // The loading overlay is shown before the reload; onLoadResult hides it again.
                findViewById(R.id.loadingll).setVisibility(View.VISIBLE);
                basepresenter.initData();
            }
        });

        // Cancel does nothing beyond the button's default dismiss.
        mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        mDialog.show();
        // The DatePicker must be looked up after show(), because the dialog's views exist only
        // then. The day column, found by its platform id, is hidden, leaving year and month.
        DatePicker dp = TimeTool.findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
        if (dp != null) {
            View mViewGroup2 = TimeTool.findDatePickerColumn(dp, "day");
            if (mViewGroup2 != null) {
                mViewGroup2.setVisibility(View.GONE);
            }
        }
    }


    public class MyBillAdapter extends BaseQuickAdapter<MyBillListModel, BaseViewHolder> {

        public MyBillAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyBillListModel item) {
            // A row with an empty reserve shows 未实名 in place of a name.
            helper.setText(R.id.nametext, StringTool.isNotNull(item.getReserve()) ? item.getReserve() : "未实名");
            helper.setText(R.id.timetext, item.getBillDate());
            helper.setText(R.id.details, item.getBillDetail());
            // The arrow appears only on 分润 rows, the same rows the item click opens.
            if (item.getBillDetail() != null && item.getBillDetail().contains("分润"))
                helper.setVisible(R.id.morebnts, true);
            else
                helper.setVisible(R.id.morebnts, false);

            // A null price shows as ￥0.00; any other price is prefixed with ￥ as sent.
            helper.setText(R.id.price, item.getPrice() == null ? "￥0.00" : "￥" + item.getPrice());

            // Type 0 gets the incoming icon and the app colour; type 1 gets the outgoing icon and
            // orange. Any other type sets neither, so the row keeps whatever its recycled view
            // last showed.
            if (item.getBillType() == 0) {
                helper.setImageResource(R.id.stateimg, R.drawable.activity_mybill_in);
                helper.setTextColor(R.id.price, Color.parseColor(FinalStaticModel.appColor_0));
            } else if (item.getBillType() == 1) {
                helper.setImageResource(R.id.stateimg, R.drawable.activity_mybill_out);
                helper.setTextColor(R.id.price, getResources().getColor(R.color.colorOrange));
            }
        }
    }

    @OnClick({R.id.returndescend, R.id.selecttimell, R.id.selecttypell})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.selecttimell:
                // The type dialog is closed before the month picker opens, so the two are never
                // shown at once.
                if (mDialogMyBillType != null)
                    mDialogMyBillType.AnimationGone();
                pickDate();
                break;
            case R.id.selecttypell:
                // The first tap builds the dialog and adds it to the selectbg frame. Later taps
                // only show it again with its animation.
                if (mDialogMyBillType == null) {
                    mDialogMyBillType = new DialogMyBillType(this, this, ((MyBillPreseneter) basepresenter).getmMyBillTypeModel());
                    ((FrameLayout) findViewById(R.id.selectbg)).addView(mDialogMyBillType);
                } else
                    mDialogMyBillType.AnimationVisible();
                break;
        }
    }

}
