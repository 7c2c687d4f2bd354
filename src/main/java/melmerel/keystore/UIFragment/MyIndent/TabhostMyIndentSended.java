/*
 * Shows the orders supplied by the host MyIndentActivity's getmMyIndentListSended in a vertical
 * RecyclerView and opens IndentDetailsActivity for a tapped order. onCreateView inflates the
 * layout and initView gives the list its layout manager. onStart, which runs afterwards, pulls the
 * orders from the host and flattens each into a header, its item rows and a totals footer for an
 * OrderAdapter. The host's isRefresh counter, checked against the last value applied here, decides
 * between rebuilding the list and reattaching the existing adapter.
 */
package melmerel.keystore.UIFragment.MyIndent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import melmerel.keystore.Adapter.OrderAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentBotmnModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentCntModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.MySelf.IndentDetailsActivity;
import melmerel.keystore.UIActivity.MySelf.MyIndentActivity;
import melmerel.keystore.widget.RecyclerExtras;

/**
 * 我的订单-发出申请
 */
public class TabhostMyIndentSended extends Fragment implements RecyclerExtras.OnItemClickListener, RecyclerExtras.OnItemLongClickListener {
    protected Context mContext;
    protected View mView;

    private ArrayList<MyIndentListModel> mMyIndentListModel = new ArrayList<MyIndentListModel>();//当前订单的所有数据
    /**
     * Last value of the host's isRefresh counter that this fragment rebuilt from; starting at 0,
     * any host counter of 1 or more triggers a rebuild once an adapter exists.
     */
    private int isRefresh = 0;//初始刷新状态

    private OrderAdapter mAdapter;
    private RecyclerView allIndentAppliances;
    /**
     * Flattened rows for OrderAdapter, mixing MyIndentListModel headers, MyIndentCntModel items
     * and MyIndentBotmnModel footers in display order.
     */
    private List<Object> mAllOrderList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.tabhost_myindentall, container, false);
        initView();

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mAdapter == null) {
            // The cast requires MyIndentActivity as host, else ClassCastException. While the list
            // is empty mAdapter stays null, so every later onStart takes this first-load branch
            // again.
            mMyIndentListModel = ((MyIndentActivity) getActivity()).getmMyIndentListSended();
            if (mMyIndentListModel.size() > 0) {
                mAllOrderList = traverseAllIndentListModel(mMyIndentListModel);
                mAdapter = new OrderAdapter(mContext, mAllOrderList);
                allIndentAppliances.setAdapter(mAdapter);
                LoadClickListener();
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
        } else {
            // Only a host counter above the last applied one rebuilds the list; after an empty
            // result isRefresh is left unchanged, so the next onStart compares against the old
            // value again.
            int getIsRefresh = ((MyIndentActivity) getActivity()).isRefresh();
            if (getIsRefresh > isRefresh) {
                mMyIndentListModel = ((MyIndentActivity) getActivity()).getmMyIndentListSended();
                if (mMyIndentListModel.size() > 0) {
                    mAllOrderList = traverseAllIndentListModel(mMyIndentListModel);
                    mAdapter = new OrderAdapter(mContext, mAllOrderList);
                    allIndentAppliances.setAdapter(mAdapter);

                    LoadClickListener();
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                    isRefresh = getIsRefresh;
                } else {
                    allIndentAppliances.setAdapter(null);
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                }
            } else {
                // When the view is recreated, onCreateView inflates a fresh RecyclerView with no
                // adapter, so the kept adapter is set on it again and its listeners re-registered.
                allIndentAppliances.setAdapter(mAdapter);
                LoadClickListener();
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The tags are compared with ==, that is by reference, so only a tag holding the same
            // String instance as the literal, such as another interned literal, matches.
            // tag_second holds the order id as text.
            if (view.getTag(R.id.tag_first) != null && (view.getTag(R.id.tag_first) == "body" || view.getTag(R.id.tag_first) == "enter")) {
                Intent intent = new Intent(mContext, IndentDetailsActivity.class);
                ArrayList<MyIndentListModel> getMyIndentListModel = new ArrayList<>();
                for (int i = 0; i < mMyIndentListModel.size(); i++) {
                    // Keeps every order whose id equals the parsed tag; a non-numeric tag throws
                    // NumberFormatException, which the catch below prints and swallows.
                    if (mMyIndentListModel.get(i).getId() == Integer.valueOf(view.getTag(R.id.tag_second).toString())) {
                        getMyIndentListModel.add(mMyIndentListModel.get(i));
                    }
                }
                ArrayList<MyIndentCntModel> getMyIndentCntModel = traverseCntIndentListModel(getMyIndentListModel);
                // Status comes from the first match; with no match get(0) throws
                // IndexOutOfBoundsException and no activity is started.
                intent.putExtra("status", getMyIndentListModel.get(0).getStatus());
                intent.putExtra("id", view.getTag(R.id.tag_second).toString());
                // putParcelableArrayListExtra requires MyIndentCntModel to be Parcelable; the item
                // rows travel under the key ListCnt.
                intent.putParcelableArrayListExtra("ListCnt", getMyIndentCntModel);
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * 点击加载对应事件
     */
    private void LoadClickListener() {
        // Listeners live on the adapter instance, so this must run after each new OrderAdapter is
        // assigned.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
    }

    /**
     * 遍历当前所有的订单找出对应的商品
     */
    private ArrayList<MyIndentCntModel> traverseCntIndentListModel(ArrayList<MyIndentListModel> mMyIndentListAll) {
        ArrayList<MyIndentCntModel> allMyIndentCntModel = new ArrayList<>();
        // Produces one row per item, orders first, then items in order. The j-th item takes its
        // count from the j-th type-number field as the text after the last slash, so "kit/4" gives
        // "4", and a string without a slash is kept whole because lastIndexOf returns -1 and +1
        // gives 0. Items past the fifth keep count "", and a null type-number field throws
        // NullPointerException.
        for (int i = 0; i < mMyIndentListAll.size(); i++) {
            for (int j = 0; j < mMyIndentListAll.get(i).getPosReceive().size(); j++) {
                MyIndentListModel mMyIndentListModel = mMyIndentListAll.get(i).getPosReceive().get(j);
                String count = "";
                switch (j) {
                    case 0:
                        count = mMyIndentListAll.get(i).getTypeNum().substring(mMyIndentListAll.get(i).getTypeNum().lastIndexOf("/") + 1);
                        break;
                    case 1:
                        count = mMyIndentListAll.get(i).getTypeNumTwo().substring(mMyIndentListAll.get(i).getTypeNumTwo().lastIndexOf("/") + 1);
                        break;
                    case 2:
                        count = mMyIndentListAll.get(i).getTypeNumThree().substring(mMyIndentListAll.get(i).getTypeNumThree().lastIndexOf("/") + 1);
                        break;
                    case 3:
                        count = mMyIndentListAll.get(i).getTypeNumFour().substring(mMyIndentListAll.get(i).getTypeNumFour().lastIndexOf("/") + 1);
                        break;
                    case 4:
                        count = mMyIndentListAll.get(i).getTypeNumFive().substring(mMyIndentListAll.get(i).getTypeNumFive().lastIndexOf("/") + 1);
                        break;
                }
                allMyIndentCntModel.add(new MyIndentCntModel(mMyIndentListAll.get(i).getId(), mMyIndentListModel.getRemarks(), mMyIndentListModel.getRemarksOne(), mMyIndentListModel.getRemarksTwo(), count));
            }
        }
        return allMyIndentCntModel;
    }

    /**
     * 遍历当前所有订单综合所有返回数据
     * 返回对应的合并集合 合并为 当前订单数据加订单底部属性（跟多少商品，一共多少积分等）加订单中的所有商品
     */
    private ArrayList<Object> traverseAllIndentListModel(ArrayList<MyIndentListModel> mMyIndentListAll) {
        ArrayList<Object> catchMyIndentListAll = new ArrayList<>();
        // Each order yields its header, one MyIndentCntModel per item and, after the last item, a
        // footer; an order with no items gets only its header. With item counts "a/2" and "b/3"
        // the footer total is 5.
        for (int i = 0; i < mMyIndentListAll.size(); i++) {
            catchMyIndentListAll.add(mMyIndentListAll.get(i));
            int allCount = 0;
            int integral = 0;
            for (int j = 0; j < mMyIndentListAll.get(i).getPosReceive().size(); j++) {
                MyIndentListModel mMyIndentListModel = mMyIndentListAll.get(i).getPosReceive().get(j);
                String count = "";
                switch (j) {
                    case 0:
                        count = mMyIndentListAll.get(i).getTypeNum().substring(mMyIndentListAll.get(i).getTypeNum().lastIndexOf("/") + 1);
                        break;
                    case 1:
                        count = mMyIndentListAll.get(i).getTypeNumTwo().substring(mMyIndentListAll.get(i).getTypeNumTwo().lastIndexOf("/") + 1);
                        break;
                    case 2:
                        count = mMyIndentListAll.get(i).getTypeNumThree().substring(mMyIndentListAll.get(i).getTypeNumThree().lastIndexOf("/") + 1);
                        break;
                    case 3:
                        count = mMyIndentListAll.get(i).getTypeNumFour().substring(mMyIndentListAll.get(i).getTypeNumFour().lastIndexOf("/") + 1);
                        break;
                    case 4:
                        count = mMyIndentListAll.get(i).getTypeNumFive().substring(mMyIndentListAll.get(i).getTypeNumFive().lastIndexOf("/") + 1);
                        break;
                }
                // A null, empty or literal "null" count adds 0 to the total; any other text that
                // is not an integer throws NumberFormatException out of this method.
                allCount += !(count == null || count.equals("null") || count.isEmpty()) ? Integer.valueOf(count) : 0;

                // Price is the text after the first slash of the order's remarksTwo, or all of it
                // when there is no slash, so "200/15.5" gives 15.5; a value StringTool.isNotNull
                // rejects gives 0. It depends only on the order, so each pass recomputes the same
                // number and the footer uses the last one.
                float allPrice = StringTool.isNotNull(mMyIndentListAll.get(i).getRemarksTwo()) ? Float.valueOf(mMyIndentListAll.get(i).getRemarksTwo().indexOf("/") > -1 ? mMyIndentListAll.get(i).getRemarksTwo().substring(mMyIndentListAll.get(i).getRemarksTwo().indexOf("/") + 1) : mMyIndentListAll.get(i).getRemarksTwo()) : 0;

                // The integral part belongs to the order, so with three items and "200/15.5" the
                // footer shows 200.
                if (StringTool.isNotNull(mMyIndentListAll.get(i).getRemarksTwo()) && mMyIndentListAll.get(i).getRemarksTwo().indexOf("/") > -1) {
                    integral = Integer.valueOf(mMyIndentListAll.get(i).getRemarksTwo().substring(0, mMyIndentListAll.get(i).getRemarksTwo().indexOf("/")));
                }

                MyIndentCntModel mMyIndentCntModel = new MyIndentCntModel(mMyIndentListAll.get(i).getId(), mMyIndentListModel.getRemarks(), mMyIndentListModel.getRemarksOne(), mMyIndentListModel.getRemarksTwo(), count);
                catchMyIndentListAll.add(mMyIndentCntModel);
                // The footer is added once, on the last item, carrying the running allCount
                // together with the order-level price and integral.
                if (j == mMyIndentListAll.get(i).getPosReceive().size() - 1) {
                    catchMyIndentListAll.add(new MyIndentBotmnModel(allCount, allPrice, mMyIndentListAll.get(i).getStatus(), mMyIndentListAll.get(i).getId(),integral));
                }
            }
        }
        return catchMyIndentListAll;
    }

    private void initView() {
        // Runs from onCreateView, so allIndentAppliances is bound to the current view before
        // onStart sets an adapter on it.
        allIndentAppliances = (RecyclerView) mView.findViewById(R.id.allindent_appliances);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        allIndentAppliances.setLayoutManager(manager);
    }
}
