/*
 * Shows the user's transaction messages in a single-column list with pull-to-refresh and paged
 * load-more. getMsg posts the user and brand ids with a 15-item offset. setMsg parses the JSON
 * reply with Gson into MsgModel and then either replaces or appends the transaction news in
 * mTransactionNewsModel. The fields page, type and loadMore are state shared between the calls:
 * onRefresh and the load-more callback set them before calling getMsg, and setMsg reads them when
 * the reply arrives. The adapter, and with it the load-more listener, is created on the first
 * non-empty reply.
 */
package melmerel.keystore.UIFragment.Msg;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.MsgModel;
import melmerel.keystore.DataBase.DataModel.InterFace.TransactionNewsModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;

public class TabhostDealMsg extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected Context mContext;
    protected View mView;
    //下拉刷新
    private SwipeRefreshLayout srl_appliances;
    //列表
    private RecyclerView allMachineAppliances;
    //适配器
    private DealMsgAdapter mAdapter;
    //列表数据
    private ArrayList<TransactionNewsModel> mTransactionNewsModel = new ArrayList<TransactionNewsModel>();
    /**
     * Zero-based page index; getMsg turns it into the offset num = page * 15.
     */
    private int page = 0;
    /**
     * 1 means the next reply replaces the list (pull-to-refresh), and 0 means it is appended
     * (first load or load-more); it is not sent to the server, whose type parameter is always "0".
     */
    private int type = 0;
    /**
     * Cleared when a page comes back empty so that the delayed load-more callback stops requesting
     * pages; onRefresh sets it back to true.
     */
    private boolean loadMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = this.getActivity();
        //使用inflater.inflate()方法加载布局,供外部调用
        mView = inflater.inflate(R.layout.tabhost_allmachine, container, false);
        initView();
        getMsg();
        return mView;
    }

    private void initView() {
        //刷新
        srl_appliances = (SwipeRefreshLayout) mView.findViewById(R.id.srl_appliances);
        srl_appliances.setOnRefreshListener(this);
        srl_appliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0),
                Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0));
        //RecyclerView
        allMachineAppliances = (RecyclerView) mView.findViewById(R.id.allmachine_appliances);
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        allMachineAppliances.setLayoutManager(mStaggeredGridLayoutManager);
    }

    @Override
    public void onRefresh() {
        // Resetting page and setting type to 1 makes setMsg clear the list and scroll to the top,
        // and loadMoreComplete resets the adapter's load-more footer so paging can start again.
        this.page = 0;
        this.type = 1;
        loadMore = true;
        if (mAdapter != null) mAdapter.loadMoreComplete();
        getMsg();
    }

    /**
     * 获取交易消息
     */
    private void getMsg() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserLoginModel.getInstance().getId()));
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        // Offset of the first item to fetch: page 0 sends 0 and page 2 sends 30, each with size
        // 15.
        params.put("num", String.valueOf(page * 15));
        params.put("type", "0");
        params.put("size", "15");
        SampleApplication.getInstance().getMyOkHttp().post().url("https://app.example/payment_union/FxNews/findNew.action").params(params)
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                setMsg(response);
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // The spinner is stopped here and also at the top of setMsg, so it stops whether
                // the request fails or succeeds.
                srl_appliances.setRefreshing(false);
                Toast.makeText(mContext, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 组装数据
     */
    private void setMsg(JSONObject response) {
        // getString throws if msg or data is missing; the exception is caught below and only
        // printed, which leaves the list unchanged.
        srl_appliances.setRefreshing(false);
        try {
            // A msg of "1" marks success; any other msg value is itself shown as the toast text.
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                MsgModel mMyIndentModel = gson.fromJson(response.getString("data"), MsgModel.class);
                if (this.type == 1) {
                    mTransactionNewsModel.clear();
                }
                mTransactionNewsModel.addAll(mMyIndentModel.getTransactionNews());
                if (mTransactionNewsModel.size() > 0) {
                    if (mAdapter == null) {
                        mAdapter = new DealMsgAdapter(R.layout.item_msg, mTransactionNewsModel);
                        allMachineAppliances.setAdapter(mAdapter);
                        //上拉加载事件
                        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                allMachineAppliances.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loadMore) {
                                            mAdapter.loadMoreComplete();
                                            page += 1;
                                            type = 0;
                                            getMsg();
                                        }
                                    }
                                }, 1000);
                            }
                        }, allMachineAppliances);
                    } else {
                        // This checks the batch just received, not the accumulated list: an empty
                        // page while older items remain stops load-more and shows the end footer.
                        if (mMyIndentModel.getTransactionNews().size() > 0) {
                            loadMore = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            loadMore = false;
                            mAdapter.loadMoreEnd();
                        }
                    }
                    // After a refresh the list was cleared and refilled, so the whole adapter is
                    // redrawn and the view jumps back to the first item.
                    if (this.type == 1) {
                        mAdapter.notifyDataSetChanged();
                        allMachineAppliances.scrollToPosition(0);
                    }
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                } else {
                    // Reached only when the accumulated list is empty, so the empty-data image is
                    // shown in place of rows.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置适配器
     */
    public class DealMsgAdapter extends BaseQuickAdapter<TransactionNewsModel, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, TransactionNewsModel item) {
            try {
                helper.setText(R.id.nametext, item.getContent() == null ? "" : item.getContent());//标题
                helper.setText(R.id.timetext, item.getCreateTime() == null ? "" : item.getCreateTime());//时间
                helper.setText(R.id.details, item.getRemarks() == null ? "" : item.getRemarks());//内容
                helper.setText(R.id.price, (item.getBillPrice() == null ? "￥0.00" : "￥" + item.getBillPrice()));
                // Remarks that mention a withdrawal (提现) or a purchase (购买) get an orange price
                // and the pic1 icon; all other rows get dark blue and pic0.
                if (StringTool.isNotNull(item.getRemarks()) && (item.getRemarks().indexOf("提现") > -1 || item.getRemarks().indexOf("购买") > -1)) {
                    helper.setTextColor(R.id.price, getResources().getColor(R.color.colorOrange));
                } else {
                    helper.setTextColor(R.id.price, getResources().getColor(R.color.colorDarkBule));
                }
                helper.setImageResource(R.id.stateimg, StringTool.isNotNull(item.getRemarks()) &&
                        (item.getRemarks().indexOf("提现") > -1 || item.getRemarks().indexOf("购买") > -1) ? R.drawable.activity_msg_dealmsg_pic1 : R.drawable.activity_msg_dealmsg_pic0);//图片
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * data is mTransactionNewsModel, the list that setMsg clears and appends to before it
         * calls notifyDataSetChanged.
         */
        public DealMsgAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }
    }
}
