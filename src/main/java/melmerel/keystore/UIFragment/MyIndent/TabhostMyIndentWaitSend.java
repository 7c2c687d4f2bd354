/*
 * Shows the orders waiting to ship as one scrolling list, built from the order list that the
 * hosting MyIndentActivity holds. onStart flattens those orders into header, entry and footer rows
 * through traverseAllIndentListModel, hands them to an OrderAdapter and registers this fragment
 * for taps. A tap on an order body gathers that order's entry rows with traverseCntIndentListModel
 * and opens IndentDetailsActivity with them. After the first build, the list is rebuilt only when
 * the activity's refresh counter has risen past the value last stored in isRefresh.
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
import android.widget.Toast;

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

public class TabhostMyIndentWaitSend extends Fragment implements RecyclerExtras.OnItemClickListener, RecyclerExtras.OnItemLongClickListener {
    protected View mView;
    private OrderAdapter mAdapter;
    private RecyclerView allIndentAppliances;
    /**
     * Orders as last read from the activity; onItemClick searches this list by id, so it has to
     * match what the adapter shows.
     */
    private ArrayList<MyIndentListModel> mMyIndentListModel = new ArrayList<>();
    private int isRefresh = 0;// 上次从 Activity 取到的刷新计数
    protected Context mContext;

    /**
     * Mixed rows for the adapter: each order model, then one MyIndentCntModel per entry, then one
     * MyIndentBotmnModel holding that order's totals.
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
        // A null adapter means no list has been shown yet, including when the first read was
        // empty, so an empty start keeps taking this branch on later starts.
        if (mAdapter == null) {
            mMyIndentListModel = ((MyIndentActivity) getActivity()).getmMyIndentListWaitSend();
            if (mMyIndentListModel.size() > 0) {
                mAllOrderList = traverseAllIndentListModel(mMyIndentListModel);//传出所有的型号
                mAdapter = new OrderAdapter(mContext,mAllOrderList);
                allIndentAppliances.setAdapter(mAdapter);
                // Click listeners belong to the adapter, so every new OrderAdapter needs them set
                // again.
                LoadClickListener();
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
        } else {
            // The activity's counter rising above the stored value is what marks the data as
            // changed; with an equal counter the existing adapter is just attached again.
            int getIsRefresh = ((MyIndentActivity) getActivity()).isRefresh();
            if (getIsRefresh > isRefresh) {
                mMyIndentListModel = ((MyIndentActivity) getActivity()).getmMyIndentListWaitSend();
                if (mMyIndentListModel.size() > 0) {
                    mAllOrderList = traverseAllIndentListModel(mMyIndentListModel);//传出所有的型号

                    mAdapter = new OrderAdapter(mContext,mAllOrderList);
                    allIndentAppliances.setAdapter(mAdapter);
                    LoadClickListener();
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                    // Storing the counter only after a rebuild means the same counter value will
                    // not trigger a second rebuild.
                    isRefresh = getIsRefresh;
                } else {
                    // Clearing the adapter removes rows left from an earlier non-empty list;
                    // isRefresh is not updated on this path, so the next start compares against
                    // the old count again.
                    allIndentAppliances.setAdapter(null);
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                }
            } else {
                allIndentAppliances.setAdapter(mAdapter);
                LoadClickListener();
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // tag_first marks which part of a row was tapped, and tag_second holds the order id as
            // text, parsed with Integer.valueOf for the comparison below.
            if (view.getTag(R.id.tag_first) != null && view.getTag(R.id.tag_first) == "body") {
                Intent intent = new Intent(mContext, IndentDetailsActivity.class);
                ArrayList<MyIndentListModel> getMyIndentListModel = new ArrayList<>();
                // Every order whose id equals the tapped id is collected; the detail screen
                // receives the status of the first match.
                for (int i = 0; i < mMyIndentListModel.size(); i++) {
                    if (mMyIndentListModel.get(i).getId() == Integer.valueOf(view.getTag(R.id.tag_second).toString())) {
                        getMyIndentListModel.add(mMyIndentListModel.get(i));
                    }
                }
                ArrayList<MyIndentCntModel> getMyIndentCntModel = traverseCntIndentListModel(getMyIndentListModel);
                // If no order has the tapped id, get(0) throws IndexOutOfBoundsException; the
                // catch below prints it and no screen opens.
                intent.putExtra("status", getMyIndentListModel.get(0).getStatus());
                intent.putExtra("id", view.getTag(R.id.tag_second).toString());
                // The detail screen gets only entry rows, without the header and footer rows used
                // in this list.
                intent.putParcelableArrayListExtra("ListCnt", getMyIndentCntModel);
                startActivity(intent);
            } else if (view.getTag(R.id.tag_first) != null && view.getTag(R.id.tag_first) == "remind") {
                Toast.makeText(mContext, "提醒发货成功", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Must run after mAdapter is assigned, since it calls methods on it.
     */
    private void LoadClickListener() {
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
    }

    /**
     * Builds one MyIndentCntModel per entry of each order, in order, reading entry j's count from
     * the j-th typeNum field; unlike traverseAllIndentListModel it adds no header or footer rows.
     */
    private ArrayList<MyIndentCntModel> traverseCntIndentListModel(ArrayList<MyIndentListModel> mMyIndentListAll){
        ArrayList<MyIndentCntModel> allMyIndentCntModel = new ArrayList<>();
        for (int i = 0; i < mMyIndentListAll.size(); i++) {
            for (int j = 0; j < mMyIndentListAll.get(i).getPosReceive().size(); j++) {
                MyIndentListModel mMyIndentListModel = mMyIndentListAll.get(i).getPosReceive().get(j);
                String count = "";
                switch (j) {
                    case 0:
                        // The count is the text after the last "/"; with no "/", lastIndexOf gives
                        // -1, so the whole string is kept: "7" stays "7" and "A/7" becomes "7".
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
                    // Only the first five entries have a count field; any further entry keeps an
                    // empty count.
                    default:
                        break;
                }
                MyIndentCntModel mMyIndentCntModel = new MyIndentCntModel(mMyIndentListAll.get(i).getId(), mMyIndentListModel.getRemarks(), mMyIndentListModel.getRemarksOne(), mMyIndentListModel.getRemarksTwo(), count);
                allMyIndentCntModel.add(mMyIndentCntModel);
            }
        }
        return allMyIndentCntModel;
    }

    /**
     * Flattens orders into adapter rows: each order, then its entries, then after the last entry a
     * footer with the summed count, price, status, id and integral. An order with no entries adds
     * only its own row and no footer. Example: typeNum "A/2" and typeNumTwo "B/3" give entry
     * counts "2" and "3" and a footer allCount of 5.
     */
    private ArrayList<Object> traverseAllIndentListModel(ArrayList<MyIndentListModel> mMyIndentListAll) {
        ArrayList<Object> catchMyIndentListAll = new ArrayList<>();
        int allCount;
        int integral;
        for (int i = 0; i < mMyIndentListAll.size(); i++) {
            catchMyIndentListAll.add(mMyIndentListAll.get(i));
            // Totals restart for each order, so a footer never carries counts from the previous
            // order.
            allCount = 0;
            integral = 0;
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
                    default:
                        break;
                }
                // A "null" or empty text counts as 0; a non-numeric count throws
                // NumberFormatException from Integer.valueOf.
                allCount += count != null && !count.equals("null") && !count.isEmpty() ? Integer.valueOf(count) : 0;
                // Price comes from the order's remarksTwo, not from the entry: the text after the
                // first "/", or the whole text when there is none, so both "20/9.9" and "9.9" give
                // 9.9; it is recomputed for each entry and the footer takes the last value.
                float allPrice = 0;
                if (StringTool.isNotNull(mMyIndentListAll.get(i).getRemarksTwo())) {
                    allPrice = Float.valueOf(mMyIndentListAll.get(i).getRemarksTwo().indexOf("/") > -1 ? mMyIndentListAll.get(i).getRemarksTwo().substring(mMyIndentListAll.get(i).getRemarksTwo().indexOf("/") + 1) : mMyIndentListAll.get(i).getRemarksTwo());
                }
                if (StringTool.isNotNull(mMyIndentListAll.get(i).getRemarksTwo()) && mMyIndentListAll.get(i).getRemarksTwo().indexOf("/") > -1) {
                    // The part before "/" belongs to the order, so with "20/9.9" and 3 entries
                    // integral is 20.
                    integral = Integer.valueOf(mMyIndentListAll.get(i).getRemarksTwo().substring(0, mMyIndentListAll.get(i).getRemarksTwo().indexOf("/")));
                }
                MyIndentCntModel mMyIndentCntModel = new MyIndentCntModel(mMyIndentListAll.get(i).getId(), mMyIndentListModel.getRemarks(), mMyIndentListModel.getRemarksOne(), mMyIndentListModel.getRemarksTwo(), count);
                catchMyIndentListAll.add(mMyIndentCntModel);

                // The footer is added once, after the entry whose index is the last in
                // getPosReceive.
                if (j == mMyIndentListAll.get(i).getPosReceive().size() - 1) {
                    catchMyIndentListAll.add(new MyIndentBotmnModel(allCount, allPrice, mMyIndentListAll.get(i).getStatus(), mMyIndentListAll.get(i).getId(), integral));
                }
            }
        }
        return catchMyIndentListAll;
    }

    private void initView() {
        // Runs from onCreateView, which comes before onStart, so the RecyclerView and its vertical
        // layout manager exist when onStart attaches adapters.
        allIndentAppliances = (RecyclerView) mView.findViewById(R.id.allindent_appliances);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        allIndentAppliances.setLayoutManager(manager);
    }


}
