/*
 * Shows a list supplied by IncomeTopPreseneter together with the user's own mytop value and the
 * trade still needed to reach the next level. initPresent creates the presenter once, and it is
 * then reached as basepresenter. onPrepare builds the adapter over the presenter's list and then
 * calls initData; the presenter answers through the IIncomeBrandView callbacks. initView fills in
 * the next-level target from intent extras.
 */
package melmerel.keystore.UIActivity.Income;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import melmerel.keystore.Adapter.IncomeTopAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Income.IncomeTopPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;

public class IncomeTopActivity extends BaseMVPActivity<IncomeTopPreseneter> implements IIncomeBrandView {
    private IncomeTopPreseneter mPreseneter;
    private IncomeTopAdapter mAdapter;
    @BindView(R.id.incometop_appliances)
    RecyclerView incomeTopAppliances;

    @Override
    protected IncomeTopPreseneter initPresent() {
        // Created lazily, so repeated calls return the same presenter.
        if (mPreseneter == null)
            mPreseneter = new IncomeTopPreseneter(this, this);

        return mPreseneter;
    }

    @Override
    public void onAllIncomePriceResult(String result, int code) {
        // A code of 1 means success: the list is refreshed and result is shown. Any other code
        // shows result as a toast.
        if (code == 1) {

            mAdapter.notifyDataSetChanged();

            (((TextView) findViewById(R.id.mytop))).setText(result);

            // When result is the placeholder text 暂无, the tips line is hidden.
            if (result.equals("暂无")) {
                findViewById(R.id.mytop_tips).setVisibility(View.GONE);
            }

        } else {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        // The spinner is hidden on success and on failure alike.
        findViewById(R.id.loadingll).setVisibility(View.GONE);

    }

    @Override
    public void onAllBrandResult(String result, int code) {
        ((TextView) findViewById(R.id.thismonthnum)).setText(result + "元");
    }

    @Override
    public void nullDataAdapter() {

    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_income_top;
    }

    @Override
    protected void onPrepare() {
        // The adapter must exist before initData runs, because the result callbacks call
        // mAdapter.notifyDataSetChanged.
        mAdapter = new IncomeTopAdapter(R.layout.item_incometop,
                basepresenter.getmIncomeTopListModel());
        incomeTopAppliances.setAdapter(mAdapter);
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, which selects the top-level message below; otherwise the value
        // is shown with a 万元 suffix, so 1.5 becomes "1.5万元".
        float neednum = getIntent().getFloatExtra("neednum", 0);
        // Adds 1 to get the next level, so a userLevel of 2 shows V3.
        int userLevel = getIntent().getIntExtra("userLevel", 0) + 1;
        ((TextView) findViewById(R.id.neednum)).setText(neednum + "万元");
        ((TextView) findViewById(R.id.cometonext))
                .setText(
                        (neednum == 0f ? "你已经是最高等级" :
                                "进入V" + userLevel + "还需交易额(元)"));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        incomeTopAppliances.setLayoutManager(manager);
        findViewById(R.id.headbg)
                .setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view) {
        finish();
    }
}
