/*
 * Shows one order's details. The goods come from the launching Intent; the address, logistics,
 * paid amount and order number come from a presenter load, which calls back into onLoadResult with
 * a JSON string. onPrepare first copies the Intent extras into the presenter, then binds two
 * vertical lists to lists the presenter owns, then starts the load. Both adapters draw those
 * presenter lists directly, so the screen only tells them to redraw, through onLoadResult or
 * refreshAdapter.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.IndentDetailsListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IndentDetailsModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentCntModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.MySelf.IndentDetailsPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

public class IndentDetailsActivity extends BaseMVPActivity<IndentDetailsPreseneter> implements IBusinessActivateView {

    /**
     * Created on the first initPresent call and returned unchanged on later calls, so every caller
     * gets the same presenter.
     */
    private IndentDetailsPreseneter mPreseneter;

    @BindView(R.id.indentdetails_appliances)
    RecyclerView indentDetailsAppliances;
    @BindView(R.id.indentex_appliances)
    RecyclerView indentexAppliances;
    
    private IndentDetailsAdapter mAdapter;
    private IndentExAdapter mIndentExAdapter;
    
    @Override
    protected IndentDetailsPreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new IndentDetailsPreseneter(this, this);
        }
        return mPreseneter;
    }
    
    @Override
    public void onLoadResult(String result, int code) {
        // Code 1 carries the order JSON. Code 2 means there is no data, so the empty image is
        // shown. Code 3 carries a message, shown as a toast. Any other code does nothing.
        if (code == 1) {
            
            Gson gson = new Gson();
            IndentDetailsModel mIndentDetailsModel = gson.fromJson(result, IndentDetailsModel.class);
            
            // The address block is filled only when the JSON has an address object; otherwise the
            // layout's own text stays.
            if (mIndentDetailsModel.getAddress() != null) {
                ((TextView) findViewById(R.id.nametext)).setText(mIndentDetailsModel.getAddress().getName());
                ((TextView) findViewById(R.id.phone_text)).setText(mIndentDetailsModel.getAddress().getPhone());
                ((TextView) findViewById(R.id.addresstext)).setText(mIndentDetailsModel.getAddress().getAddress());
            }
            
            // The logistics line reads carrier name, a colon, then the tracking code, and is
            // written only when the code is non-empty.
            if (StringTool.isNotNull(mIndentDetailsModel.getWuLiuCode()))
                ((TextView) findViewById(R.id.extitle)).setText(mIndentDetailsModel.getWuLiuName() + ":" + mIndentDetailsModel.getWuLiuCode());

            // The status is the "status" extra. For status 2 the paid amount keeps its laid-out
            // text; any other status shows the order price, or 0.00 when the price is empty.
            if (basepresenter.getIndentStatus() != 2)
                ((TextView) findViewById(R.id.realpay)).setText("￥" + (StringTool.isNotNull(mIndentDetailsModel.getOrderPrice()) ? mIndentDetailsModel.getOrderPrice() : "0.00"));

            ((TextView) findViewById(R.id.ordernum)).setText(mIndentDetailsModel.getDingDan());
            
            // The details block is shown only after a successful load; then the goods list is
            // redrawn.
            findViewById(R.id.indentcnt).setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        } else if (code == 2) {
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        } else if (code == 3) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
        mIndentExAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_indentdetails;
    }

    @Override
    protected void onPrepare() {
        // A missing "status" defaults to 0 and the id may be null. "ListCnt" holds the goods the
        // caller already has, and they are appended to the presenter's list.
        basepresenter.setIndentStatus(getIntent().getIntExtra("status", 0));
        basepresenter.setIndentId(getIntent().getStringExtra("id"));
        ArrayList<MyIndentCntModel> getMyIndentCntModel = getIntent().getParcelableArrayListExtra("ListCnt");
        ((IndentDetailsPreseneter) basepresenter).getGetMyIndentCntModel().addAll(getMyIndentCntModel);

        // Each adapter is handed the presenter's own list, so whatever the presenter adds appears
        // after notifyDataSetChanged.
        mAdapter = new IndentDetailsAdapter(R.layout.item_myindent_cnt, ((IndentDetailsPreseneter) basepresenter).getGetMyIndentCntModel());
        indentDetailsAppliances.setAdapter(mAdapter);
        
        mIndentExAdapter = new IndentExAdapter(R.layout.item_indentex, ((IndentDetailsPreseneter) basepresenter).getmIndentDetailsListModel());
        indentexAppliances.setAdapter(mIndentExAdapter);
        
        // With no order id no load starts, and the screen shows only the goods from the Intent.
        if (basepresenter.getIndentId() != null)
            basepresenter.initData();
    }

    @Override
    protected void initView() {
        try {
            // Any failure here, such as an app colour string that Color.parseColor rejects, is
            // caught and printed. The steps after the failing one then stay undone, so the later
            // layout managers are not set.
            findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(OrientationHelper.VERTICAL);
            indentDetailsAppliances.setLayoutManager(manager);
            LinearLayoutManager manager2 = new LinearLayoutManager(this);
            manager2.setOrientation(OrientationHelper.VERTICAL);
            indentexAppliances.setLayoutManager(manager2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //订单商品适配器
    public class IndentDetailsAdapter extends BaseQuickAdapter<MyIndentCntModel, BaseViewHolder> {
        public IndentDetailsAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyIndentCntModel item) {
            helper.setText(R.id.indentname, item.getRemarks());
            // The subtotal is price times count in float arithmetic: price "12.5" and count "3"
            // give 37.5. An empty value counts as 0, and a non-empty value that is not a number
            // makes valueOf throw.
            helper.setText(R.id.indentcntallnum, "商品小计:￥" + ((StringTool.isNotNull(item.getRemarksTwo()) ? Float.valueOf(item.getRemarksTwo()) : 0) * (StringTool.isNotNull(item.getCount()) ? Integer.valueOf(item.getCount()) : 0)));
            // The unit price and count are shown as sent, falling back to 0.00 and 0 when empty.
            helper.setText(R.id.indentprice, "￥" + (StringTool.isNotNull(item.getRemarksTwo()) ? item.getRemarksTwo() : "0.00"));
            helper.setText(R.id.indentcntnum, "×" + (StringTool.isNotNull(item.getCount()) ? item.getCount() : "0"));
             // Glide loads the image source held in remarksOne into the row's image view.
             Glide.with(mContext).load(item.getRemarksOne()).into((AppCompatImageView) helper.getView(R.id.indentimg));
        }
    }

    //物流信息适配器
    public class IndentExAdapter extends BaseQuickAdapter<IndentDetailsListModel, BaseViewHolder> {


        public IndentExAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IndentDetailsListModel item) {
            try{
                // The time is cut at fixed positions: characters 11–18 become the clock part and
                // 0–10 the date part, which fits a "yyyy-MM-dd HH:mm:ss" string. A shorter string
                // throws, and the catch leaves the rest of the row unbound.
                helper.setText(R.id.timetext, StringTool.isNotNull(item.getTime()) ? item.getTime().substring(11, 19) : "");
                helper.setText(R.id.datatext, StringTool.isNotNull(item.getTime()) ? item.getTime().substring(0, 11) : "");
                helper.setText(R.id.addresstext, item.getContext());
                
                // The first row, position 0, gets a different marker image from all later rows.
                if (helper.getPosition() == 0) {
                    helper.setImageResource(R.id.bgimg, R.drawable.activity_myindent_details_pic2);
                } else {
                    helper.setImageResource(R.id.bgimg, R.drawable.activity_myindent_details_pic1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view) {
        finish();
    }
}
