/*
 * Lists the user's coupons. onPrepare builds the adapter over the presenter's list, makes every
 * child click open BuyMachineActivity, and starts the load. The presenter answers through
 * onLoadResult with code 1 (data), 2 (empty) or 3 (error message), or through refreshAdapter. The
 * adapter words each coupon by its type and shows its expiry.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.MyCardStockListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.MySelf.MyCardStockPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.BuyMachine.BuyMachineActivity;

/*优惠券*/
public class MyCardStockActivity extends BaseMVPActivity<MyCardStockPreseneter> implements IBusinessActivateView {

    @BindView(R.id.mycardstock_appliances)
    RecyclerView myCardStockAppliances;

    private IndentDetailsAdapter mAdapter;
    private MyCardStockPreseneter mPreseneter;

    @Override
    protected MyCardStockPreseneter initPresent() {
        // The presenter is built once and reused if initPresent runs again.
        if (mPreseneter == null) {mPreseneter = new MyCardStockPreseneter(this,this);}
        return mPreseneter;
    }

    //1全部展示数据，2展示空数据，3提示错误原因
    @Override
    public void onLoadResult(String result, int code) {
        if(code == 1){
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        }
        else if(code == 2){
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        }
        else if(code ==3 ){
            // An error only toasts the message and leaves the list as it was.
            Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
        }
        // The loading view is hidden for every code, including ones not handled above.
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mycardstock;
    }

    @Override
    protected void onPrepare() {
        // The adapter shares the presenter's list, so notifyDataSetChanged shows whatever the
        // presenter put into it.
        mAdapter = new IndentDetailsAdapter(R.layout.item_mycardstock, basepresenter.getmMyCardStockListModel());
        //点击立即使用
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyCardStockActivity.this, BuyMachineActivity.class);
                startActivity(intent);
            }
        });
        myCardStockAppliances.setAdapter(mAdapter);
        // Loading starts after the adapter exists, since onLoadResult notifies it.
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        myCardStockAppliances.setLayoutManager(manager);

        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view){
        finish();
    }

    public class IndentDetailsAdapter extends BaseQuickAdapter<MyCardStockListModel, BaseViewHolder> {

        public IndentDetailsAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyCardStockListModel item) {
            // Type 1 reads as "满" threshold "减" amount, and type 2 as "打" rate "折". Any other type
            // leaves nametext untouched.
            if(item.getType()==1){
                helper.setText(R.id.nametext,"满"+item.getSatisfy_num()+"减"+item.getDiscount());
            }
            else if(item.getType()==2){
                helper.setText(R.id.nametext,"打"+item.getDiscount()+"折");
            }
            // A null, empty or whitespace-only time shows "无使用期限". Otherwise the date follows
            // "有效期至:".
            helper.setText(R.id.endtime,(item.getTime()!=null && item.getTime().trim().length()>0)?"有效期至:"+item.getTime():"无使用期限");
            // This registers gouse so that its taps reach the listener set in onPrepare.
            helper.addOnClickListener(R.id.gouse);
        }
    }
}
