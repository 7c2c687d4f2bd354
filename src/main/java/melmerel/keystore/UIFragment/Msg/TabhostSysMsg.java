/*
 * Shows system messages in a single-column list with pull-to-refresh but no paging. Every getMsg
 * call asks for the first 15 items. setMsg parses the reply with Gson into MsgModel and replaces
 * the whole list with its system news, so a refresh takes the same path as the first load. The
 * adapter is created on the first non-empty reply, and later replies only redraw it. Each row
 * splits the message content into a title and details and picks an icon from keywords in that
 * content.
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
import melmerel.keystore.DataBase.DataModel.InterFace.SystemNewsModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;

public class TabhostSysMsg extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected Context mContext;
    protected View mView;
    //下拉刷新
    private SwipeRefreshLayout srl_appliances;
    //列表
    private RecyclerView allMachineAppliances;
    //适配器
    private SysMsgAdapter mAdapter;
    //列表数据
    private ArrayList<SystemNewsModel> mSystemNewsModel = new ArrayList<SystemNewsModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = this.getActivity();
        //使用inflater.inflate()方法加载布局,供外部调用
        mView = inflater.inflate(R.layout.tabhost_allmachine, container, false);
        initView();
        getMsg();
        return mView;
    }

    @Override
    public void onRefresh() {
        getMsg();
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

    /**
     * 获取官方消息
     */
    private void getMsg() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserLoginModel.getInstance().getId()));
        params.put("oBrandId", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        // The offset is fixed at 0, so only the first 15 items the server returns are ever loaded.
        params.put("num", "0");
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
                // Stops the pull-to-refresh spinner on failure; on success, setMsg stops it.
                srl_appliances.setRefreshing(false);
                Toast.makeText(mContext, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 组装数据
     */
    private void setMsg(JSONObject response) {
        srl_appliances.setRefreshing(false);
        try {
            // Only a msg of "1" counts as success, and any other msg value is shown as the toast
            // text; a missing key throws, and the exception is caught and printed below.
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                MsgModel mMyIndentModel = gson.fromJson(response.getString("data"), MsgModel.class);
                // Clearing before adding makes each reply replace the list rather than extend it.
                mSystemNewsModel.clear();
                mSystemNewsModel.addAll(mMyIndentModel.getSystemNews());
                if (mSystemNewsModel.size() > 0) {
                    if (mAdapter == null) {
                        mAdapter = new SysMsgAdapter(R.layout.item_msg, mSystemNewsModel);
                        allMachineAppliances.setAdapter(mAdapter);
                    } else {
                        if (mMyIndentModel.getSystemNews().size() > 0) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                    // Redraws the list and scrolls to the top after every non-empty reply, whether
                    // the adapter was just created or already existed.
                    mAdapter.notifyDataSetChanged();
                    allMachineAppliances.scrollToPosition(0);
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                } else {
                    // An empty reply leaves the list empty, so an existing adapter is redrawn to
                    // drop the old rows and the empty-data image is shown.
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
    public class SysMsgAdapter extends BaseQuickAdapter<SystemNewsModel, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, SystemNewsModel item) {
            try {
                helper.setText(R.id.nametext,
                        item.getContent() != null && item.getContent().indexOf("/") > -1 ? item.getContent().substring(0, item.getContent().indexOf("/")) : item.getContent());//标题
                helper.setText(R.id.timetext, item.getCreateTime());//时间
                helper.setText(R.id.details,
                        item.getContent() != null && item.getContent().indexOf("/") > -1 ? item.getContent().substring(item.getContent().indexOf("/") + 1) : item.getRemarks());//内容
                // The icon comes from the first keyword found, checked in this order: 取消 (cancel),
                // 会员 (member), 发货 (shipping), 版本 (version), 盟友 (ally). Content containing both 取消
                // and 发货 therefore gets the cancel icon. No match, or empty content, gets pic2.
                if (StringTool.isNotNull(item.getContent()) && item.getContent().indexOf("取消") > -1) {
                    helper.setImageResource(R.id.stateimg, R.drawable.activity_msg_dealmsg_pic5);//图片
                } else if (StringTool.isNotNull(item.getContent()) && item.getContent().indexOf("会员") > -1) {
                    helper.setImageResource(R.id.stateimg, R.drawable.activity_msg_sysmsg_pic4);//图片
                } else if (StringTool.isNotNull(item.getContent()) && item.getContent().indexOf("发货") > -1) {
                    helper.setImageResource(R.id.stateimg, R.drawable.activity_msg_sysmsg_pic3);//图片
                } else if (StringTool.isNotNull(item.getContent()) && item.getContent().indexOf("版本") > -1) {
                    helper.setImageResource(R.id.stateimg, R.drawable.activity_msg_sysmsg_pic1);//图片
                } else if (StringTool.isNotNull(item.getContent()) && item.getContent().indexOf("盟友") > -1) {
                    helper.setImageResource(R.id.stateimg, R.drawable.activity_msg_sysmsg_pic0);//图片
                } else {
                    helper.setImageResource(R.id.stateimg, R.drawable.activity_msg_sysmsg_pic2);//图片
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * data is mSystemNewsModel, the list that setMsg clears and refills before it calls
         * notifyDataSetChanged.
         */
        public SysMsgAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }
    }
}
