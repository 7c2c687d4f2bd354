/*
 * Lists items from the presenter and routes a tap by the item's type. Type "1" opens its link in
 * WebActivity; any other type opens BusinessbuyInfoActivity with the item's id and brand name. The
 * adapter is built over the presenter's list, and onLoadResult and refreshAdapter only notify it,
 * so rows come from that list object being filled. A title passed in the launching Intent replaces
 * the header text.
 */
package melmerel.keystore.UIActivity.Business;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.BusinessbuyListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Business.BusinessBuyPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Other.WebActivity;

public class BusinessbuyActivity extends BaseMVPActivity<BusinessBuyPreseneter> implements IBusinessActivateView {

    private BusinessbuyAdapter mAdapter;
    private BusinessBuyPreseneter mPreseneter;


    /**
     * Creates the presenter once and then returns the cached instance, passing this activity for
     * both constructor arguments.
     */
    @Override
    protected BusinessBuyPreseneter initPresent() {
        if(mPreseneter==null){
            mPreseneter=new BusinessBuyPreseneter(this,this);
        }
        return mPreseneter;
    }

    /**
     * Code 1 refreshes and hides the empty-data image, and code 2 refreshes and shows it. Code 3
     * shows the image without refreshing and toasts result. The loading overlay is hidden for
     * every code, including codes outside 1 to 3.
     */
    @Override
    public void onLoadResult(String result,   int code) {
        if(code==1){
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        }else if(code==2){
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        }else if(code==3){
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
            Toast.makeText(BusinessbuyActivity.this,result, Toast.LENGTH_SHORT).show();
        }
        this.findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    /**
     * Lets the presenter redraw the list without the empty-image and overlay handling of
     * onLoadResult.
     */
    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_businessbuy;
    }

    @Override
    protected void onPrepare() {
        mAdapter =new BusinessbuyAdapter(R.layout.item_businessbuy,basepresenter.getmBusinessbuyListModel());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getType() must not be null here, since equals is called on it; only the exact
                // string "1" takes the web branch.
                if(basepresenter.getmBusinessbuyListModel().get(position).getType().equals("1")){
                    Intent intent = new Intent(BusinessbuyActivity.this, WebActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("url",basepresenter.getmBusinessbuyListModel().get(position).getLinkAddress());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(BusinessbuyActivity.this, BusinessbuyInfoActivity.class);
                    // BusinessbuyInfoActivity reads this back with getIntExtra("id", 0), so an id
                    // stored under another type arrives there as 0.
                    intent.putExtra("id",basepresenter.getmBusinessbuyListModel().get(position).getId());
                    intent.putExtra("title",basepresenter.getmBusinessbuyListModel().get(position).getBrandName());
                    startActivity(intent);
                }
            }
        });
        businessbuyAppliances.setAdapter(mAdapter);
        // The adapter is set before initData, so a quick callback always finds mAdapter non-null.
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        // Without a title extra, the layout's own header text stays.
        if(getIntent().getStringExtra("title")!=null){
            title.setText(getIntent().getStringExtra("title"));
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        businessbuyAppliances.setLayoutManager(manager);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @BindView(R.id.businessbuy_appliances)
    RecyclerView businessbuyAppliances;
    @BindView(R.id.title)
    TextView title;
    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view)
    {
        finish();
    }
    /**
     * Each row shows only the brand name; click handling is attached from onPrepare rather than
     * inside the adapter.
     */
    public class BusinessbuyAdapter extends BaseQuickAdapter<BusinessbuyListModel, BaseViewHolder> {

        public BusinessbuyAdapter(int layoutResId, List<BusinessbuyListModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BusinessbuyListModel item) {
            helper.setText(R.id.nametext, item.getBrandName());

        }
    }
}
