/*
 * Shows a filtered list of purchasable items in a one-column grid, with plus and minus buttons and
 * a two-way price option on each row. The "size" argument is parsed into miniSize and maxSize, and
 * the host IntegralMallActivity (each use casts the activity to it) returns the items for that
 * range through getBuyMachineListModelBySize. onStart builds the adapter once, and
 * setUserVisibleHint refills the same list whenever the tab becomes visible again. Every row
 * button reads the current amount from the row's text and reports item id, amount and price option
 * to the activity through updataBuyMachinePostModel. Pull-to-refresh only shows the spinner for
 * two seconds and reloads nothing.
 */
package melmerel.keystore.UIFragment.IntegralMall;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import melmerel.keystore.Adapter.IntegralMallAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.BuyMachineListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.ViewTool;
import melmerel.keystore.UIActivity.IntegralMall.IntegralMallActivity;

public class TabhostIntegralMall extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected Context mContext;
    protected View mView;
    private RecyclerView integralMallAppliances;
    private IntegralMallAdapter mAdapter;
    private List<BuyMachineListModel> mBuyMachineListModel;
    private SwipeRefreshLayout srl_appliances;
    private Handler mHandler = new Handler();
    /**
     * Range bounds handed to getBuyMachineListModelBySize; initView writes -1 where a bound is
     * open, and both stay 0 when no "size" argument arrives.
     */
    private int miniSize,maxSize;


    @Override
    public View onCreateView(LayoutInflater inflater
            , ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.tabhost_allmachine, container, false);
        this.initView();
        return mView;
    }
    /**
     * Run by onRefresh's delayed post; it only stops the spinner.
     */
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            srl_appliances.setRefreshing(false);
        }
    };
    @Override
    public void onRefresh() {
        // Nothing is fetched here, so a pull shows the spinner for 2000 ms and then mRefresh hides
        // it.
        mHandler.postDelayed(mRefresh, 2000);
    }
    private void initView() {
        // The host puts the price range text under the key "size"; without a bundle or that key
        // both bounds keep their defaults.
        Bundle bundle = getArguments();//从activity传过来的Bundle
        if (bundle!=null){
            if (bundle.getString("size")!=null){
                String size = bundle.getString("size");
                // For "全部" only miniSize is set to -1, and maxSize keeps its current value.
                if (size.equals("全部")){
                    miniSize = -1;//最小金额
                }else {
                    if (size.indexOf("以上")>-1){
                        // The text before "以上" must be a plain integer or Integer.valueOf throws,
                        // e.g. "1000以上" gives miniSize 1000 and maxSize -1.
                        miniSize = Integer.valueOf(size.substring(0,size.indexOf("以上")));//最小金额
                        maxSize = -1;//最大金额
                    }else {
                        // Here the text must hold a "-" with integers on both sides, e.g.
                        // "500-1000" gives miniSize 500 and maxSize 1000; other text makes
                        // substring or Integer.valueOf throw.
                        miniSize = Integer.valueOf(size.substring(0,size.indexOf("-")));//最小金额
                        maxSize = Integer.valueOf(size.substring(size.indexOf("-") + 1));//最大金额
                    }
                }
            }
        }
        integralMallAppliances = (RecyclerView) mView.findViewById(R.id.allmachine_appliances);

        // A span count of 1 with vertical orientation makes a single column of rows.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL
        );
        integralMallAppliances.setLayoutManager(mStaggeredGridLayoutManager);//竖直1排
        srl_appliances = (SwipeRefreshLayout) mView.findViewById(R.id.srl_appliances);
        // A pull gesture calls onRefresh on this fragment.
        srl_appliances.setOnRefreshListener(this);
        // 设置颜色方案
        srl_appliances.setColorSchemeColors(
                Color.parseColor(FinalStaticModel.appColor_1)
                , Color.parseColor(FinalStaticModel.appColor_0)
                , Color.parseColor(FinalStaticModel.appColor_1)
                , Color.parseColor(FinalStaticModel.appColor_0)
        );
    }
    /**
     * Runs when the tab's visibility changes, so each return to this tab queries the activity
     * again for the same range.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Skipped until onStart has built the adapter; the list passed to its constructor is
            // cleared and refilled, then notifyDataSetChanged redraws it.
            if (mAdapter!=null){
                mBuyMachineListModel.clear();
                mBuyMachineListModel.addAll(((IntegralMallActivity)getActivity()).getBuyMachineListModelBySize(miniSize,maxSize));
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();

            // The adapter is built only on the first start that finds items; later starts take the
            // else branch.
            if (mAdapter == null) {
                // The list is fetched only once, so when it came back empty a later start checks
                // that same empty list again without asking the activity.
                if (mBuyMachineListModel==null){
                    mBuyMachineListModel = new ArrayList<BuyMachineListModel>();
                    mBuyMachineListModel.addAll(((IntegralMallActivity)getActivity()).getBuyMachineListModelBySize(miniSize,maxSize));
                }
                if (mBuyMachineListModel.size() > 0) {
                    mAdapter = new IntegralMallAdapter(R.layout.item_integralmall, mBuyMachineListModel);
                    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (view.getId() == R.id.btnIncrease) {
                                // The count goes up only when the activity's canSelectMore accepts
                                // this item id; otherwise the click does nothing.
                                if (((IntegralMallActivity)getActivity()).canSelectMore(mBuyMachineListModel.get(position).getId())){
                                    // The rest of the click works on the row view with id ll_item
                                    // found from the clicked button; a null result skips the
                                    // update.
                                    View itemView = ViewTool.parents(view, R.id.ll_item);
                                    if (itemView != null) {
                                        TextView etAmount = ((TextView) itemView.findViewById(R.id.etAmount));
                                        // The amount shown in etAmount must parse as an integer,
                                        // since the new count comes from that text and not from a
                                        // stored value.
                                        int etAmountInt = Integer.valueOf(etAmount.getText().toString());
                                        etAmountInt++;
                                        etAmount.setText(String.valueOf(etAmountInt));
                                        // The price option is 0 unless the option group is visible
                                        // and its second button is checked, e.g. a visible group
                                        // with select2 checked sends 1.
                                        int selectType = 0;
                                        if (itemView.findViewById(R.id.machineprice_select).getVisibility() == View.VISIBLE) {
                                            if (((RadioButton) itemView.findViewById(R.id.machineprice_select2)).isChecked()) {
                                                selectType = 1;
                                            }
                                        }
                                        ((IntegralMallActivity) getActivity()).updataBuyMachinePostModel(mBuyMachineListModel.get(position).getId(), etAmountInt, selectType);
                                    }
                                }
                            } else if (view.getId() == R.id.btnDecrease) {
                                // Mirrors the increase path but needs no canSelectMore check.
                                View itemView = ViewTool.parents(view, R.id.ll_item);
                                if (itemView != null) {
                                    TextView etAmount = ((TextView) itemView.findViewById(R.id.etAmount));
                                    int etAmountInt = Integer.valueOf(etAmount.getText().toString());
                                    etAmountInt--;
                                    // Clamped so repeated presses stop at 0, e.g. 0 minus 1 is
                                    // sent as 0.
                                    if (etAmountInt<0){
                                        etAmountInt = 0;
                                    }
                                    etAmount.setText(String.valueOf(etAmountInt));
                                    int selectType = 0;
                                    if (itemView.findViewById(R.id.machineprice_select).getVisibility() == View.VISIBLE) {
                                        if (((RadioButton) itemView.findViewById(R.id.machineprice_select2)).isChecked()) {
                                            selectType = 1;
                                        }
                                    }
                                    ((IntegralMallActivity) getActivity()).updataBuyMachinePostModel(mBuyMachineListModel.get(position).getId(), etAmountInt, selectType);
                                }
                            } else if (view.getId() == R.id.machineiconll) {
                                ((IntegralMallActivity) getActivity()).getSelectTypeDetails(String.valueOf(mBuyMachineListModel.get(position).getPosTypeId()));
                            } else if (view.getId() == R.id.machineprice_select1) {
                                // Choosing the first price option sends the unchanged amount with
                                // option 0.
                                View itemView = ViewTool.parents(view, R.id.ll_item);
                                if (itemView != null) {
                                    TextView etAmount = ((TextView) itemView.findViewById(R.id.etAmount));
                                    int etAmountInt = Integer.valueOf(etAmount.getText().toString());
                                    ((IntegralMallActivity) getActivity()).updataBuyMachinePostModel(mBuyMachineListModel.get(position).getId(), etAmountInt, 0);
                                }
                            } else if (view.getId() == R.id.machineprice_select2) {
                                // Choosing the second price option sends the unchanged amount with
                                // option 1.
                                View itemView = ViewTool.parents(view, R.id.ll_item);
                                if (itemView != null) {
                                    TextView etAmount = ((TextView) itemView.findViewById(R.id.etAmount));
                                    int etAmountInt = Integer.valueOf(etAmount.getText().toString());
                                    ((IntegralMallActivity) getActivity()).updataBuyMachinePostModel(mBuyMachineListModel.get(position).getId(), etAmountInt, 1);
                                }
                            }
                        }
                    });
                    integralMallAppliances.setAdapter(mAdapter);
                    // The loading view is hidden only once rows are attached.
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                } else {
                    // With no items, no adapter is made; the empty image is shown and loading is
                    // hidden.
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                }

            } else if (integralMallAppliances.getAdapter() != mAdapter) {
                integralMallAppliances.setAdapter(mAdapter);
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
    }


}
