/*
 * Shows a bill's team breakdown as a vertical list of member rows under three totals. onPrepare
 * passes the "billId" intent extra to the presenter, wraps the presenter's list in the adapter and
 * starts loading. The presenter reports back through onLoadResult or refreshAdapter, and both
 * redraw from the list the adapter holds. The nested adapter binds each row: a name fallback, the
 * level badge colour, optional profit text, the amounts and the avatar.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.MyBillTeamDetailsListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.MySelf.MyBillTeamDetailsPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

/*代理级别详情*/
public class MyBillTeamDetailsActivity extends BaseMVPActivity<MyBillTeamDetailsPreseneter> implements IBusinessActivateView {

    @BindView(R.id.bill_team_appliances)
    RecyclerView billTeamAppliances;

    private MyBillTeamDetailsPreseneter mPreseneter;
    private MyBillTeamDetailsAdapter mAdapter;

    @Override
    protected MyBillTeamDetailsPreseneter initPresent() {
        // The presenter is built once and reused if initPresent runs again.
        if (mPreseneter == null) {mPreseneter = new MyBillTeamDetailsPreseneter(this,this);}
        return mPreseneter;
    }

    @Override
    public void onLoadResult(String result, int code) {
        try{
            // Code 1 is success: the empty-data image follows the list size. Any other code only
            // shows result as a toast.
            if(code == 1){
                if(basepresenter.getmBusinessInfoListModel().size()>0){
                    findViewById(R.id.nulldataimg).setVisibility(View.GONE);
                }
                else{
                    findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                }
            }
            else{
                Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
            }
            // The list and the totals are redrawn whatever the code was.
            mAdapter.notifyDataSetChanged();
            ((TextView)findViewById(R.id.allincome)).setText(StringTool.priceChange(basepresenter.getTeamDeal()));
            ((TextView)findViewById(R.id.allfenrunincome)).setText(StringTool.priceChange(basepresenter.getAllIncome()));
            ((TextView)findViewById(R.id.allfenrunused)).setText("-"+StringTool.priceChange(String.valueOf(basepresenter.getAllUsed())));
            // This is reached only when nothing above threw, because the catch just prints the
            // trace and leaves the loading view showing.
            findViewById(R.id.loadingll).setVisibility(View.GONE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mybill_teamdetails;
    }

    @Override
    protected void onPrepare() {
        // The bill id must be set before initData so the presenter knows which bill to load.
        basepresenter.setBillId(getIntent().getStringExtra("billId"));
        // The adapter holds the list the presenter returns, so changes made to that list appear
        // after notifyDataSetChanged.
        mAdapter = new MyBillTeamDetailsAdapter(R.layout.item_mybill_teamdetails, basepresenter.getmBusinessInfoListModel());
        billTeamAppliances.setAdapter(mAdapter);
        // Loading starts after the adapter is attached, so onLoadResult can notify it.
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        billTeamAppliances.setLayoutManager(manager);

        // The header and left panel share a left-to-right gradient of the two app colours.
        // Color.parseColor throws IllegalArgumentException on a malformed colour string.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.leftbg2).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view){
        finish();
    }

    public class MyBillTeamDetailsAdapter extends BaseQuickAdapter<MyBillTeamDetailsListModel, BaseViewHolder> {

        public MyBillTeamDetailsAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyBillTeamDetailsListModel item) {
            try{
                // A null or empty real name shows the "未实名" placeholder.
                helper.setText(R.id.nametext,(StringTool.isNotNull(item.getRealName())==false)?"未实名":item.getRealName());
                helper.setText(R.id.levelnum,item.getLevel());
                // The level is parsed as an integer: "9" gets the blue badge, "8" the orange one.
                // A non-numeric level throws NumberFormatException, which the catch swallows, so
                // the remaining views of the row keep what they showed before.
                if(Integer.valueOf(item.getLevel())>8){
                    helper.setBackgroundRes(R.id.levelnumll,R.drawable.radiusbnt_full_blue);
                }
                else {
                    helper.setBackgroundRes(R.id.levelnumll,R.drawable.radiusbnt_full_orange);
                }
                // The profit view is shown with a "万" prefix only when a value exists, and is
                // hidden otherwise so a reused row shows no old text.
                if(StringTool.isNotNull(item.getProfitFr())){
                    helper.setVisible(R.id.profitFr,true);
                    helper.setText(R.id.profitFr,"万"+item.getProfitFr());
                }
                else {
                    helper.setVisible(R.id.profitFr,false);
                }
                // A missing transaction price shows an empty string rather than a formatted zero.
                helper.setText(R.id.incomeprice,(StringTool.isNotNull(item.getTransactionPrice())==false)?"":StringTool.priceChange(item.getTransactionPrice()));
                helper.setText(R.id.usedprice,"-"+StringTool.priceChange(String.valueOf(item.getPrice())));
                if(StringTool.isNotNull(item.getPicture())){
                    // Remote avatars are cropped to a circle; without a picture any earlier
                    // Glide image is cleared and the background is set.
                    Glide.with(mContext)
                            .load(item.getPicture())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into((AppCompatImageView) helper.getView(R.id.headimg));
                }
                else {
                    Glide.with(mContext).clear((View) helper.getView(R.id.headimg));
                    ((AppCompatImageView) helper.getView(R.id.headimg)).setImageDrawable(null);
                    helper.setBackgroundRes(R.id.headimg,R.drawable.activity_myself_default_headimg);
                }

            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
