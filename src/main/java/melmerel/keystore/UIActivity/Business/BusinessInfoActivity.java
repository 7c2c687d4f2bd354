/*
 * Screen listing business records with a search box, an optional title from the launching intent,
 * and two actions per row. Tapping the call button opens the dialer with the row's reservel
 * number. Tapping the details button opens BusinessInfoDetailsActivity with the row's id, remarks
 * and reservel as String extras named psamId, name and phone. Loading and searching go through the
 * presenter, which reports back via onLoadResult and refreshAdapter.
 */
package melmerel.keystore.UIActivity.Business;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import melmerel.keystore.Adapter.BusinessInfoAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.BusinessInfoListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Business.BusinessInfoPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;

public class BusinessInfoActivity extends BaseMVPActivity<BusinessInfoPreseneter> implements IBusinessActivateView {
    @BindView(R.id.searchbox)
    EditText searchBox;
    @BindView(R.id.businessinfo_appliances)
    RecyclerView businessInfoAppliances;
    private BusinessInfoPreseneter mPreseneter;
    private BusinessInfoAdapter mAdapter;
    @Override
    protected BusinessInfoPreseneter initPresent() {
        // Created on the first call only, so repeated calls share one presenter.
        if(mPreseneter == null)
        {
            mPreseneter = new BusinessInfoPreseneter(this,this);

        }
        return mPreseneter;
    }

    @Override
    public void onLoadResult(String mMessage,int code) {
        // Codes 1 and 2 refresh the list and hide or show the empty-data image, and code 3 toasts
        // mMessage. The loading overlay is hidden whatever the code.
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
            Toast.makeText(BusinessInfoActivity.this,mMessage,Toast.LENGTH_SHORT).show();
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
            mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_businessinfo;
    }

    @Override
    protected void onPrepare() {
        // The adapter is built and attached before initData so onLoadResult always has an adapter
        // to notify.
        mAdapter = new BusinessInfoAdapter(
                R.layout.item_businessinfo,basepresenter.getmBusinessInfoListModel());
        // Child clicks are matched by view id, and a click on any other child view does nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.call)
                {
                    // ACTION_DIAL only fills the number into the dialer and does not place the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // position indexes the list returned by the presenter, so it matches the
                    // tapped row only while that list and the adapter's data stay in step.
                    Uri data = Uri.parse("tel:" + ((BusinessInfoListModel) basepresenter.getmBusinessInfoListModel().get(position)).getReservel());
                    intent.setData(data);
                    startActivity(intent);
                }
                else if(view.getId() == R.id.dealdetails)
                {
                    Intent intent = new Intent(BusinessInfoActivity.this,BusinessInfoDetailsActivity.class);
                    // The id is turned into a String, so all three extras are Strings.
                    intent.putExtra("psamId",String.valueOf(((BusinessInfoListModel) basepresenter.getmBusinessInfoListModel().get(position)).getId()));
                    intent.putExtra("name",((BusinessInfoListModel) basepresenter.getmBusinessInfoListModel().get(position)).getRemarks());
                    intent.putExtra("phone",((BusinessInfoListModel) basepresenter.getmBusinessInfoListModel().get(position)).getReservel());
                    startActivity(intent);
                }
            }
        });
        businessInfoAppliances.setAdapter(mAdapter);
        basepresenter.initData();
    }

    /**
     * Every text change passes the full search text to the presenter; any exception is printed and
     * swallowed.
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
        // Without a title extra, the title view keeps its layout text.
        if(getIntent().getStringExtra("title")!=null)
            ((TextView)findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        LinearLayoutManager manager =new LinearLayoutManager(BusinessInfoActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        businessInfoAppliances.setLayoutManager(manager);
        searchBox.addTextChangedListener(searchWatcher);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view) {
        finish();
    }
}
