/*
 * Shows the orders held by the host MyIndentActivity as one flat RecyclerView list and handles the
 * actions on each order. traverseAllIndentListModel turns each order into a header row (the order
 * itself), one MyIndentCntModel row per child in getPosReceive, and a MyIndentBotmnModel footer
 * with totals. OrderAdapter renders that list. Item clicks are routed by the view's tag_first tag:
 * body or enter opens the details screen, gopay opens the purchase screen, and cancel asks for
 * confirmation before posting a delete request. The fragment copies the activity's orders in
 * onStart and copies them again when it becomes visible and the activity's refresh counter has
 * moved past the value it last saw.
 */
package melmerel.keystore.UIFragment.MyIndent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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

public class TabhostMyIndentAll extends Fragment implements
        RecyclerExtras.OnItemClickListener,
        RecyclerExtras.OnItemLongClickListener{

    protected Context mContext;
    protected View mView;
    private OrderAdapter mAdapter;
    private RecyclerView allIndentAppliances;
    private PromptDialog promptDialog;
    /**
     * Set when cancel is clicked and read later by getDeleteOrder and setDeleteOrder, because the
     * confirm callback runs after onItemClick has returned.
     */
    private String orderId;
    /**
     * This fragment's own copy of the activity's orders; both the display list and the detail
     * lookup in onItemClick are built from it.
     */
    private ArrayList<MyIndentListModel> mMyIndentListModel = new ArrayList<>();
    /**
     * The last refresh count taken from MyIndentActivity; it starts at 0, so any activity count
     * above 0 triggers a reload the first time the tab becomes visible with an adapter.
     */
    private int isRefresh = 0;
    /**
     * Holds mixed row types in display order: a MyIndentListModel header, then MyIndentCntModel
     * children, then a MyIndentBotmnModel footer for each order.
     */
    private List<Object> mAllOrderList = new ArrayList<>();//主显示列表

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.tabhost_myindentall, container, false);
        initView();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only after onStart has created mAdapter, which happens only when the first copy of
        // the orders was not empty.
        if (isVisibleToUser && mAdapter != null) {
            int getIsRefresh = ((MyIndentActivity) getActivity()).isRefresh();
            // Example: if the activity reports 2 and this tab last saw 1, the tab reloads and
            // stores 2; when the counts are equal, nothing is reloaded.
            if (getIsRefresh > isRefresh) {
                mMyIndentListModel.clear();
                mMyIndentListModel.addAll(((MyIndentActivity) getActivity()).getmMyIndentListModel());
                // Both lists are cleared before refilling, so the new data replaces the old rows
                // instead of being appended to them.
                mAllOrderList.clear();

                if (mMyIndentListModel.size() > 0) {
                    mAllOrderList.addAll(traverseAllIndentListModel(mMyIndentListModel));//处理订单列表
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                } else {
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                }
                isRefresh = getIsRefresh;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start copies the activity's orders and builds the adapter; later starts reuse
        // the existing list and adapter and only reattach them.
        if (mAdapter == null) {
            mMyIndentListModel.addAll(((MyIndentActivity) getActivity()).getmMyIndentListModel());
            if (mMyIndentListModel.size() > 0) {
                mAllOrderList.addAll(traverseAllIndentListModel(mMyIndentListModel));//处理订单列表
                mAdapter = new OrderAdapter(mContext, mAllOrderList);
                allIndentAppliances.setAdapter(mAdapter);
                LoadClickListener();
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
        } else {
            if (mMyIndentListModel.size() > 0) {
                allIndentAppliances.setAdapter(mAdapter);
                LoadClickListener();
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any exception, such as a tag_second that is not numeric, is printed and the click is
        // ignored.
        try {
            // tag_first, set on the clicked view, selects the action, and tag_second carries the
            // order id as text.
            if (view.getTag(R.id.tag_first) != null &&
                    (view.getTag(R.id.tag_first) == "body" || view.getTag(R.id.tag_first) == "enter")) {
                Intent intent = new Intent(mContext, IndentDetailsActivity.class);

                //判断body点击时子选项
                ArrayList<MyIndentListModel> getMyIndentListModel = new ArrayList<>();
                // Collects every order whose id equals tag_second; the status passed below is
                // taken from the first match.
                for (int i = 0; i < mMyIndentListModel.size(); i++) {
                    if (mMyIndentListModel.get(i).getId() == Integer.valueOf(view.getTag(R.id.tag_second).toString())) {
                        getMyIndentListModel.add(mMyIndentListModel.get(i));
                    }
                }
                //处理加工bean
                ArrayList<MyIndentCntModel> getMyIndentCntModel = traverseCntIndentListModel(getMyIndentListModel);
                intent.putExtra("status", getMyIndentListModel.get(0).getStatus());
                intent.putExtra("id", view.getTag(R.id.tag_second).toString());
                intent.putParcelableArrayListExtra("ListCnt", getMyIndentCntModel);
                startActivity(intent);
            } else if (view.getTag(R.id.tag_first) != null && view.getTag(R.id.tag_first) == "remind") {
                // Reminding only shows a toast; no request is sent.
                Toast.makeText(mContext,"提醒发货成功",Toast.LENGTH_SHORT).show();
            } else if (view.getTag(R.id.tag_first) != null && view.getTag(R.id.tag_first) == "gopay") {
                Intent intent = new Intent(mContext, BuyMachineActivity.class);
                startActivity(intent);
            } else if (view.getTag(R.id.tag_first) != null && view.getTag(R.id.tag_first) == "cancel") {
                orderId = view.getTag(R.id.tag_second).toString();
                // The confirm button shows the loading dialog and starts the delete request; the
                // result is handled in setDeleteOrder.
                PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        promptDialog.showLoading("正在取消订单...");
                        getDeleteOrder();
                    }
                });
                confirm.setTextColor(Color.parseColor("#00BFFF"));
                confirm.setFocusBacColor(Color.parseColor("#F0F8FF"));
                confirm.setDelyClick(true);
                // The second button's listener is empty, so choosing it only closes the alert.
                promptDialog.showWarnAlert("确定要取消这个订单吗？", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                    }
                }), confirm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts receiveId=orderId. A successful HTTP response goes to setDeleteOrder, which checks the
     * server's msg field, and a failure shows an error dialog that includes the status code.
     */
    private void getDeleteOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("receiveId", orderId);

        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/FxOrderFrom/deleteOrder.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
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
     * Set in onAttach from the host context; setDeleteOrder uses it to tell the activity to
     * refresh.
     */
    public MyIndentCallback myIndentCallback;

    public interface MyIndentCallback {
        //刷新tabhost,定义的接口
        void refreshAdapter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement MyIndentCallback makes attaching fail at once, before any
        // delete can reach the callback.
        if (context instanceof MyIndentCallback) {
            myIndentCallback = (MyIndentCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    private void setDeleteOrder(JSONObject response) {
        try {
            // The server's msg field equal to "1" means the delete succeeded; any other value is
            // shown to the user as the error text.
            if (response.getString("msg").equals("1")) {
                // Removes the cancelled order from the local copy by comparing its id with
                // orderId.
                for (int i = 0; i < mMyIndentListModel.size(); i++) {
                    if (mMyIndentListModel.get(i).getId() == Integer.valueOf(orderId)) {
                        mMyIndentListModel.remove(i);
                    }
                }
                // The display list is rebuilt from the remaining orders so that the header,
                // children and footer of the removed order all disappear.
                mAllOrderList.clear();
                mAllOrderList.addAll(traverseAllIndentListModel(mMyIndentListModel));
                mAdapter.notifyDataSetChanged();
                promptDialog.dismiss();

                //通知Activity刷新
                myIndentCallback.refreshAdapter();
            } else {
                promptDialog.showError(response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Must run after mAdapter is created, since it registers this fragment on the adapter for both
     * click types.
     */
    private void LoadClickListener() {
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
    }

    /**
     * 把订单的子项转换为MyIndentCntModel列表,数量取自对应的TypeNum字段
     */
    private ArrayList<MyIndentCntModel> traverseCntIndentListModel(ArrayList<MyIndentListModel> mMyIndentListAll) {
        // Builds one MyIndentCntModel for each child of each given order. Child j takes its count
        // from the j-th TypeNum field, as the text after the last "/". For example, "A/3" gives
        // "3", and a value with no "/" is used whole because lastIndexOf returns -1. Children
        // after the fifth get an empty count.
        ArrayList<MyIndentCntModel> allMyIndentCntModel = new ArrayList<>();
        for (int i = 0; i < mMyIndentListAll.size(); i++) {
            //处理拼接的数量
            for (int j = 0; j < mMyIndentListAll.get(i).getPosReceive().size(); j++) {
                MyIndentListModel mMyIndentListModel = mMyIndentListAll.get(i).getPosReceive().get(j);
                //处理数量
                String count = "";
                switch (j) {
                    case 0:
                        count = mMyIndentListAll.get(i).getTypeNum().substring(
                                mMyIndentListAll.get(i).getTypeNum().lastIndexOf("/") + 1);
                        break;
                    case 1:
                        count = mMyIndentListAll.get(i).getTypeNumTwo().substring(
                                mMyIndentListAll.get(i).getTypeNumTwo().lastIndexOf("/") + 1);
                        break;
                    case 2:
                        count = mMyIndentListAll.get(i).getTypeNumThree().substring(
                                mMyIndentListAll.get(i).getTypeNumThree().lastIndexOf("/") + 1);
                        break;
                    case 3:
                        count = mMyIndentListAll.get(i).getTypeNumFour().substring(
                                mMyIndentListAll.get(i).getTypeNumFour().lastIndexOf("/") + 1);
                        break;
                    case 4:
                        count = mMyIndentListAll.get(i).getTypeNumFive().substring(
                                mMyIndentListAll.get(i).getTypeNumFive().lastIndexOf("/") + 1);
                        break;
                }

                allMyIndentCntModel.add(new MyIndentCntModel(mMyIndentListAll.get(i).getId(),
                        mMyIndentListModel.getRemarks(),
                        mMyIndentListModel.getRemarksOne(),
                        mMyIndentListModel.getRemarksTwo(),
                        count));
            }
        }
        return allMyIndentCntModel;
    }

    /**
     * 遍历所有MyIndentListModel,生成head、子项和底部合计(总数量、金额、积分)的显示列表
     */
    private ArrayList<Object> traverseAllIndentListModel(ArrayList<MyIndentListModel> mMyIndentListAll) {
        // The whole build is inside a try block, so an exception such as a non-numeric count stops
        // it and returns only the rows built up to that point.
        ArrayList<Object> catchMyIndentListAll = new ArrayList<>();//所有全的订单列表
        try {
            for (int i = 0; i < mMyIndentListAll.size(); i++) {
                //head
                catchMyIndentListAll.add(mMyIndentListAll.get(i));
                // The totals are reset for each order, so every footer covers only its own order.
                int allCount = 0;//总个数
                float allPrice = 0;//总抵用金额 | 分佣
                int integral = 0;//总积分
                //处理拼接的数量
                for (int j = 0; j < mMyIndentListAll.get(i).getPosReceive().size(); j++) {
                    MyIndentListModel mMyIndentListModel = mMyIndentListAll.get(i).getPosReceive().get(j);

                    //处理数量
                    String count = "";
                    switch (j) {
                        case 0:
                            count = mMyIndentListAll.get(i).getTypeNum().substring(
                                    mMyIndentListAll.get(i).getTypeNum().lastIndexOf("/") + 1);
                            break;
                        case 1:
                            count = mMyIndentListAll.get(i).getTypeNumTwo().substring(
                                    mMyIndentListAll.get(i).getTypeNumTwo().lastIndexOf("/") + 1);
                            break;
                        case 2:
                            count = mMyIndentListAll.get(i).getTypeNumThree().substring(
                                    mMyIndentListAll.get(i).getTypeNumThree().lastIndexOf("/") + 1);
                            break;
                        case 3:
                            count = mMyIndentListAll.get(i).getTypeNumFour().substring(
                                    mMyIndentListAll.get(i).getTypeNumFour().lastIndexOf("/") + 1);
                            break;
                        case 4:
                            count = mMyIndentListAll.get(i).getTypeNumFive().substring(
                                    mMyIndentListAll.get(i).getTypeNumFive().lastIndexOf("/") + 1);
                            break;
                    }

                    // A count of "" (from the sixth child onward), null or "null" adds 0.
                    allCount += (count != null && !count.equals("null") && !count.isEmpty()) ? Integer.valueOf(count) : 0;//处理数量

                    //处理总抵用金额
                    if (StringTool.isNotNull(mMyIndentListAll.get(i).getRemarksTwo())) {
                        // allPrice is taken from the order's own RemarksTwo and is not summed
                        // across children, so each child sets the same value. For example,
                        // "50/12.5" gives 12.5, and "8" with no "/" gives 8.
                        String alipayPrice = mMyIndentListAll.get(i).getRemarksTwo().indexOf("/") > -1 ? mMyIndentListAll.get(i).getRemarksTwo().
                                substring(mMyIndentListAll.get(i).getRemarksTwo().indexOf("/") + 1) :
                                mMyIndentListAll.get(i).getRemarksTwo();
                        allPrice = Float.valueOf(alipayPrice);
                    }

                    //处理积分
                    if (StringTool.isNotNull(mMyIndentListAll.get(i).getRemarksTwo()) && mMyIndentListAll.get(i).getRemarksTwo().indexOf("/") > -1)
                        integral = Integer.valueOf(mMyIndentListAll.get(i).getRemarksTwo().substring
                                (0, mMyIndentListAll.get(i).getRemarksTwo().indexOf("/")));

                    // Each child row carries the parent order's id together with the child's own
                    // remarks and count.
                    MyIndentCntModel mMyIndentCntModel = new MyIndentCntModel(mMyIndentListAll.get(i).getId(),
                            mMyIndentListModel.getRemarks(),
                            mMyIndentListModel.getRemarksOne(),
                            mMyIndentListModel.getRemarksTwo(),
                            count);
                    catchMyIndentListAll.add(mMyIndentCntModel);

                    // The footer follows the last child and carries the totals collected above,
                    // along with the order's status and id.
                    if (j == mMyIndentListAll.get(i).getPosReceive().size() - 1) {
                        //bottomn
                        catchMyIndentListAll.add(new MyIndentBotmnModel(
                                allCount, allPrice, mMyIndentListAll.get(i).getStatus(), mMyIndentListAll.get(i).getId(), integral));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return catchMyIndentListAll;
    }

    /**
     * Sets up a vertical list for the orders and creates promptDialog, which the cancel flow and
     * the delete callbacks use.
     */
    private void initView() {
        allIndentAppliances = (RecyclerView) mView.findViewById(R.id.allindent_appliances);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        allIndentAppliances.setLayoutManager(manager);
        promptDialog = new PromptDialog(getActivity());
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(100);
    }
}
