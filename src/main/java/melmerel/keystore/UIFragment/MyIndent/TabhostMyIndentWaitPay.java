/*
 * Shows the awaiting-payment orders as a vertical list, taking its data from the host
 * MyIndentActivity, which must also implement MyIndentWaitPayCallback or onAttach throws. Each
 * order is flattened into a header row (the order itself), one item row per entry of getPosReceive
 * and a footer of totals, and OrderAdapter displays that mixed list. onStart builds the adapter
 * once, and setUserVisibleHint reloads it only when the activity's refresh counter has moved past
 * the one stored here. Clicks are routed by view tag to the detail screen, the payment screen or a
 * confirmed cancel request, whose success removes the order, rebuilds the rows and calls back into
 * the host.
 */
package melmerel.keystore.UIFragment.MyIndent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

import melmerel.keystore.Adapter.OrderAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentBotmnModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentCntModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentListModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.BuyMachine.BuyMachineActivity;
import melmerel.keystore.UIActivity.MySelf.IndentDetailsActivity;
import melmerel.keystore.UIActivity.MySelf.MyIndentActivity;
import melmerel.keystore.widget.RecyclerExtras;

/**
 * 我的订单 待支付
 */
public class TabhostMyIndentWaitPay extends Fragment implements RecyclerExtras.OnItemClickListener, RecyclerExtras.OnItemLongClickListener {

    //获取父级View
    protected View mView;
    private RecyclerView allIndentAppliances;
    /**
     * Orders copied from the activity; the flattened rows in mAllOrderList are always rebuilt from
     * this list.
     */
    private ArrayList<MyIndentListModel> mMyIndentListModel = new ArrayList<>();
    private OrderAdapter mAdapter;
    private PromptDialog promptDialog;
    /**
     * Set by the cancel click and read later by the request and its response handler, so only one
     * pending cancel is tracked at a time.
     */
    private String orderId;
    /**
     * Last refresh counter taken from the activity; starts at 0, so any counter above 0 triggers a
     * reload on the next visible hint.
     */
    private int isRefresh = 0;
    /**
     * Mixed row list of order headers, MyIndentCntModel item rows and MyIndentBotmnModel footers,
     * passed to OrderAdapter.
     */
    private List<Object> mAllOrderList = new ArrayList<>();
    //上下文
    protected Context mContext;
    /**
     * Assigned in onAttach and used after a successful cancel.
     */
    public MyIndentWaitPayCallback myIndentWaitPayCallback;
    //回调接口
    public interface MyIndentWaitPayCallback{
        void refreshAdapter();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.tabhost_myindentall, container, false);
        // Must run before onStart, which uses the RecyclerView and the dialog it creates.
        initView();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onStart has built an adapter; in that case nothing is
        // reloaded here.
        if(isVisibleToUser && mAdapter != null){
            //获取父MyIndentActivity里的刷新状态
            int getIsRefresh = ((MyIndentActivity)getActivity()).isRefresh();
            // Example: the activity reports 2 while this fragment holds 1, so the rows are rebuilt
            // and 2 is stored; on the next visible hint with 2 again nothing happens.
            if(getIsRefresh > this.isRefresh){
                //刷新数据  更新适配器
                mMyIndentListModel.clear();
                mMyIndentListModel.addAll(((MyIndentActivity)getActivity()).getmMyIndentListWaitPay());
                mAllOrderList.clear();
                if (mMyIndentListModel.size() > 0){
                    mAllOrderList.addAll(traverseAllIndentListModel(mMyIndentListModel));
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                }else {
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                }
                this.isRefresh = getIsRefresh;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // First start: copy the orders and build the adapter only if there is something to show;
        // with no orders the empty image is shown and mAdapter stays null.
        if (mAdapter == null){
            mMyIndentListModel.addAll(((MyIndentActivity)getActivity()).getmMyIndentListWaitPay());
            if (mMyIndentListModel.size() > 0){
                mAllOrderList.addAll(traverseAllIndentListModel(mMyIndentListModel));
                mAdapter = new OrderAdapter(mContext,mAllOrderList);
                allIndentAppliances.setAdapter(mAdapter);
                // Called only after mAdapter is assigned, since it registers listeners on it.
                LoadClickListener();
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }else {
                mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
        }else {
            // Later starts reattach the existing adapter without fetching the orders again.
            if (mMyIndentListModel.size() > 0){
                allIndentAppliances.setAdapter(mAdapter);
                LoadClickListener();
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }else {
                mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The adapter's clicked view carries the action in tag_first and the order id in
            // tag_second.
            if (view.getTag(R.id.tag_first) != null && view.getTag(R.id.tag_first) == "body"){
                //跳转到订单详情
                Intent intent = new Intent(mContext, IndentDetailsActivity.class);
                ArrayList<MyIndentListModel> getMyIndentListModel = new ArrayList<>();
                // Collects the orders whose id equals the tagged id parsed as an integer; the
                // first match supplies the status sent to the detail screen.
                for (int i = 0 ; i < mMyIndentListModel.size() ; i++){
                    if (mMyIndentListModel.get(i).getId() == Integer.valueOf(view.getTag(R.id.tag_second).toString())) {
                        getMyIndentListModel.add(mMyIndentListModel.get(i));
                    }
                }
                // The item rows of the chosen order are passed as a parcelable list so the detail
                // screen can show them without rebuilding.
                ArrayList<MyIndentCntModel> getMyIndentCntModel = traverseCntIndentListModel(getMyIndentListModel);
                intent.putExtra("status",getMyIndentListModel.get(0).getStatus());
                intent.putExtra("id",view.getTag(R.id.tag_second).toString());
                intent.putParcelableArrayListExtra("ListCnt", getMyIndentCntModel);
                startActivity(intent);
            }else if (view.getTag(R.id.tag_first) != null && view.getTag(R.id.tag_first) == "gopay"){
                //去支付
                Intent intent = new Intent(mContext, BuyMachineActivity.class);
                startActivity(intent);
            }else if (view.getTag(R.id.tag_first) != null && view.getTag(R.id.tag_first) == "cancel"){
                //取消订单
                orderId =  view.getTag(R.id.tag_second).toString();
                PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        promptDialog.showLoading("正在取消订单...");
                        // The request starts only after the user confirms; the loading prompt
                        // stays up until setDeleteOrder dismisses it or an error replaces it.
                        getDeleteOrder();
                    }
                });
                confirm.setTextColor(Color.parseColor("#00BFFF"));
                confirm.setFocusBacColor(Color.parseColor("#F0F8FF"));
                confirm.setDelyClick(true);
                promptDialog.showWarnAlert("确定要取消这个订单吗？", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                    }
                }),confirm);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
    private void LoadClickListener(){
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
    }

    /**
     * Posts the pending orderId as receiveId; the outcome is handled in setDeleteOrder on success
     * or shown as a network error with the status code on failure.
     */
    private void getDeleteOrder(){
        Map<String,String> params = new HashMap<>();
        params.put("receiveId", orderId);
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/FxOrderFrom/deleteOrder.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setDeleteOrder(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        promptDialog.showError("网络异常,请稍后再试" + statusCode);
                    }
                });
    }

    /**
     * Builds one MyIndentCntModel per item of each order, taking the item count from the order's
     * typeNum field that matches the item's position. The count is the text after the last slash,
     * so "A/3" gives "3", and a value without a slash is kept whole because lastIndexOf returns
     * -1. Items past the fifth get an empty count.
     */
    private ArrayList<MyIndentCntModel> traverseCntIndentListModel(ArrayList<MyIndentListModel> mMyIndentListAll){
        ArrayList<MyIndentCntModel> allMyIndentCntModel = new ArrayList<>();
        for (int i = 0; i < mMyIndentListAll.size(); i++){
            for (int j = 0; j < mMyIndentListAll.get(i).getPosReceive().size(); j++){
                MyIndentListModel mMyIndentListModel = mMyIndentListAll.get(i).getPosReceive().get(j);
                String count = "";
                switch (j){
                    case 0:
                        count = mMyIndentListAll.get(i).getTypeNum().substring(mMyIndentListAll.get(i).getTypeNum().lastIndexOf("/")+1);
                        break;
                    case 1:
                        count = mMyIndentListAll.get(i).getTypeNumTwo().substring(mMyIndentListAll.get(i).getTypeNumTwo().lastIndexOf("/")+1);
                        break;
                    case 2:
                        count = mMyIndentListAll.get(i).getTypeNumThree().substring(mMyIndentListAll.get(i).getTypeNumThree().lastIndexOf("/")+1);
                        break;
                    case 3:
                        count = mMyIndentListAll.get(i).getTypeNumFour().substring(mMyIndentListAll.get(i).getTypeNumFour().lastIndexOf("/")+1);
                        break;
                    case 4:
                        count = mMyIndentListAll.get(i).getTypeNumFive().substring(mMyIndentListAll.get(i).getTypeNumFive().lastIndexOf("/")+1);
                        break;
                }
                MyIndentCntModel mMyIndentCntModel = new MyIndentCntModel(mMyIndentListAll.get(i).getId(),mMyIndentListModel.getRemarks(), mMyIndentListModel.getRemarksOne(), mMyIndentListModel.getRemarksTwo(), count);
                allMyIndentCntModel.add(mMyIndentCntModel);
            }
        }
        return allMyIndentCntModel;
    }
    /**
     * Flattens orders into display rows: an order with two items becomes header, item, item,
     * footer. An order with no items adds only its header, because the footer is written inside
     * the item loop.
     */
    private ArrayList<Object> traverseAllIndentListModel(ArrayList<MyIndentListModel> mMyIndentListAll){
        ArrayList<Object> catchMyIndentListAll = new ArrayList<>();
        int allCount;
        float allPrice;
        MyIndentCntModel mMyIndentCntModel;
        int integral;
        for (int i = 0; i < mMyIndentListAll.size(); i++){
            catchMyIndentListAll.add(mMyIndentListAll.get(i));
            // Totals restart for each order.
            allCount = 0;
            integral = 0;
            for (int j = 0; j < mMyIndentListAll.get(i).getPosReceive().size(); j++){
                MyIndentListModel mMyIndentListModel = mMyIndentListAll.get(i).getPosReceive().get(j);
                String count = "";
                switch (j){
                    case 0:
                        count = mMyIndentListAll.get(i).getTypeNum().substring(mMyIndentListAll.get(i).getTypeNum().lastIndexOf("/")+1);
                        break;
                    case 1:
                        count = mMyIndentListAll.get(i).getTypeNumTwo().substring(mMyIndentListAll.get(i).getTypeNumTwo().lastIndexOf("/")+1);
                        break;
                    case 2:
                        count = mMyIndentListAll.get(i).getTypeNumThree().substring(mMyIndentListAll.get(i).getTypeNumThree().lastIndexOf("/")+1);
                        break;
                    case 3:
                        count = mMyIndentListAll.get(i).getTypeNumFour().substring(mMyIndentListAll.get(i).getTypeNumFour().lastIndexOf("/")+1);
                        break;
                    case 4:
                        count = mMyIndentListAll.get(i).getTypeNumFive().substring(mMyIndentListAll.get(i).getTypeNumFive().lastIndexOf("/")+1);
                        break;
                }
                // A count of "null", an empty count or null adds 0, while any other non-numeric
                // text throws NumberFormatException.
                allCount += count != null && !count.equals("null") && !count.isEmpty() ? Integer.valueOf(count) : 0;
                // The price is the part of remarksTwo after the first slash, or the whole text if
                // there is no slash; "120/59.9" gives 59.9. It depends only on the order, so every
                // item row computes the same value.
                allPrice = StringTool.isNotNull(mMyIndentListAll.get(i).getRemarksTwo()) ? Float.valueOf( mMyIndentListAll.get(i).getRemarksTwo().indexOf("/") > -1 ? mMyIndentListAll.get(i).getRemarksTwo().substring(mMyIndentListAll.get(i).getRemarksTwo().indexOf("/")+1) : mMyIndentListAll.get(i).getRemarksTwo()  ) : 0;
                // The points are the part before the first slash, and they are counted once per
                // order. With "120/59.9" and three rows, integral ends at 120. A remarksTwo without
                // a slash adds nothing.
                integral = StringTool.isNotNull(mMyIndentListAll.get(i).getRemarksTwo()) && mMyIndentListAll.get(i).getRemarksTwo().indexOf("/") > -1 ? Integer.valueOf( mMyIndentListAll.get(i).getRemarksTwo().substring(0, mMyIndentListAll.get(i).getRemarksTwo().indexOf("/")) ) : integral;
                mMyIndentCntModel = new MyIndentCntModel(mMyIndentListAll.get(i).getId(),mMyIndentListModel.getRemarks(), mMyIndentListModel.getRemarksOne(), mMyIndentListModel.getRemarksTwo(), count);
                catchMyIndentListAll.add(mMyIndentCntModel);
                // After the last item the footer gets the summed count, the price, the status, the
                // id and the points.
                if (j == (mMyIndentListAll.get(i).getPosReceive().size()-1))
                    catchMyIndentListAll.add(new MyIndentBotmnModel(allCount, allPrice, mMyIndentListAll.get(i).getStatus(), mMyIndentListAll.get(i).getId(), integral));
            }
        }
        return catchMyIndentListAll;
    }

    /**
     * A msg of "1" means the cancel succeeded; any other msg text is shown as the error. A missing
     * msg key throws and is only printed, leaving the loading prompt up.
     */
    private void setDeleteOrder(JSONObject response){
        try {
            if (response.getString("msg").equals("1")){
                // Drops the cancelled order by comparing ids with orderId parsed as an integer,
                // then rebuilds every row from the remaining orders.
                for (int i = 0; i < mMyIndentListModel.size(); i++){
                    if (mMyIndentListModel.get(i).getId() == Integer.valueOf(orderId)){
                        mMyIndentListModel.remove(i);
                    }
                }
                mAllOrderList.clear();
                mAllOrderList.addAll(traverseAllIndentListModel(mMyIndentListModel));
                mAdapter.notifyDataSetChanged();
                promptDialog.dismiss();
                // Lets the host react to the cancel after this tab's own list is updated.
                myIndentWaitPayCallback.refreshAdapter();
            }else {
                promptDialog.showError(response.getString("msg"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets up the vertical list and the prompt dialog, which later calls in this class reuse.
     */
    private void initView(){
        allIndentAppliances = mView.findViewById(R.id.allindent_appliances);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        allIndentAppliances.setLayoutManager(manager);
        promptDialog = new PromptDialog(getActivity());
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(100);
    }

    // 在Fragment中的生命周期方法 onAttach是第一个方法，当Fragment附加到Context中时调用。
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the callback; any other host fails at attach time with a
        // RuntimeException instead of failing later on a null callback.
        if (context instanceof MyIndentWaitPayCallback) {
            myIndentWaitPayCallback = (MyIndentWaitPayCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }
}
