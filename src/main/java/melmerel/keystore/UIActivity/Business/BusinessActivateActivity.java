/*
 * Screen listing business activation records in a vertical RecyclerView, with a count text in
 * allNumber. onPrepare builds the adapter over the list the presenter hands out and then asks the
 * presenter to load. The presenter answers through onLoadResult or refreshAdapter, which only
 * re-render the adapter and toggle the empty-data and loading views.
 */
package melmerel.keystore.UIActivity.Business;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import melmerel.keystore.Adapter.BusinessActivateAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Business.BusinessActivatePreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;

public class BusinessActivateActivity extends BaseMVPActivity<BusinessActivatePreseneter> implements IBusinessActivateView {
    @BindView(R.id.allnumber)
    TextView allNumber;
    @BindView(R.id.businessactivate_appliances)
    RecyclerView businessInfoAppliances;
    private BusinessActivatePreseneter mPreseneter;
    private BusinessActivateAdapter mAdapter;

    @Override
    protected BusinessActivatePreseneter initPresent() {
        // Creates the presenter once, passing this activity both as context and as the view
        // callback; later calls return the same instance.
        if(mPreseneter == null)
        {
            mPreseneter = new BusinessActivatePreseneter(this,this);

        }
        return mPreseneter;
    }

    @Override
    public void onLoadResult(String mMessage,int code) {
        // Code 1 means rows were loaded and code 2 means the result is empty; both refresh the
        // list and show mMessage as the count. Code 3 only shows mMessage as a toast and leaves
        // the list as it was. For every code, including any other value, the loading overlay is
        // hidden afterwards.
        if(code == 1)
        {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
            allNumber.setText(mMessage);
        }
        else if(code == 2)
        {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
            allNumber.setText(mMessage);
        }
        else if(code == 3)
            Toast.makeText(BusinessActivateActivity.this,mMessage,Toast.LENGTH_SHORT).show();
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_businessactivate;
    }

    @Override
    protected void onPrepare() {
        // The adapter must exist before initData, because results reported through onLoadResult
        // call notifyDataSetChanged on it.
        mAdapter = new BusinessActivateAdapter(
                R.layout.item_businessactivate,basepresenter.getmBusinessInfoListModel());
        businessInfoAppliances.setAdapter(mAdapter);
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager =new LinearLayoutManager(BusinessActivateActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        businessInfoAppliances.setLayoutManager(manager);
        // Color.parseColor throws IllegalArgumentException if either app color string is
        // malformed.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view) {
        finish();
    }
}
