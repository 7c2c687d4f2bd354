/*
 * Lists a team's activation details for a chosen month or day, fetched page by page from a remote
 * endpoint. onCreateView reads selectDay and selectMonth from the arguments and sends the first
 * request; each JSON reply is parsed with Gson and appended to mTeamActivateListModel. The
 * adapter's load-more callback increments page and requests again until an empty page sets
 * isLoadOver, while a swipe or updataCnt resets page, the flag and the list and starts over. page,
 * isLoadOver and the list are shared by the request, the reply handler and the paging callback.
 */
package melmerel.keystore.UIFragment.TeamActivate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.Adapter.TeamActivateAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.TeamActivateListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.TeamActivateModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.SelectMonth;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.widget.SpacesItemDecoration;

public class TabhostTeamActivate extends Fragment implements  SwipeRefreshLayout.OnRefreshListener {
    protected View mView;
    private SwipeRefreshLayout srl_appliances;
    private TeamActivateAdapter mAdapter;
    private RecyclerView allMachineAppliances;
    private UserLoginModel mLoginUserModel;
    private SelectMonth mSelectMonth;
    private ArrayList<TeamActivateListModel> mTeamActivateListModel = new ArrayList<>();
    /**
     * Either empty or "-" plus a day, so it can be appended straight to a "yyyy-MM" month string.
     */
    private String selectDay = "";
    /**
     * A non-empty value replaces the month-plus-day start time entirely.
     */
    private String selectMonth = "";
    /**
     * Page index sent as the "count" parameter; 0 is the first page.
     */
    private int page = 0;
    /**
     * Set once an empty page arrives; it stops further load-more requests until onRefresh clears
     * it.
     */
    private boolean isLoadOver = false;
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.tabhost_allmachine, container, false);
        mLoginUserModel = UserLoginModel.getInstance();
        mSelectMonth = SelectMonth.getInstance();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("selectDay") != null) {
                // A passed day such as "05" is stored as "-05".
                this.selectDay = "-" + bundle.getString("selectDay", "01");
            }
            if (bundle.getString("selectMonth") != null) {
                this.selectMonth = bundle.getString("selectMonth");
            }
        }
        initView();
        getSelectActivateDetails();
        return mView;
    }

    @Override
    public void onRefresh() {
        // A refresh loads the list again from its first page, with paging open again.
        page = 0;
        isLoadOver = false;
        mTeamActivateListModel.clear();
        // Clears the adapter's load-more state so paging can resume after an earlier loadMoreEnd.
        if (mAdapter != null) mAdapter.loadMoreComplete();
        getSelectActivateDetails();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Refreshes only once the view exists and only for instances given a day, so an instance
     * without a day ignores this call.
     */
    public void updataCnt() {
        if (allMachineAppliances != null && this.selectDay.trim().length() > 0) {
            onRefresh();
        }
    }

    private void initView() {
        allMachineAppliances = (RecyclerView) mView.findViewById(R.id.allmachine_appliances);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        allMachineAppliances.setLayoutManager(manager);

        srl_appliances = (SwipeRefreshLayout) mView.findViewById(R.id.srl_appliances);
        srl_appliances.setOnRefreshListener(this);
        srl_appliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1),
                Color.parseColor(FinalStaticModel.appColor_0),
                Color.parseColor(FinalStaticModel.appColor_1),
                Color.parseColor(FinalStaticModel.appColor_0));
    }

    /**
     * 远程获取团队激活明细
     */
    private void getSelectActivateDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(mLoginUserModel.getId()));
        // With no selectMonth, startTime is the shared SelectMonth month plus selectDay, so
        // "yyyy-MM" and "-05" give "yyyy-MM-05"; without a day it is just the month.
        params.put("startTime", this.selectMonth.equals("") ? mSelectMonth.getMonth() + selectDay : this.selectMonth);
        params.put("count", String.valueOf(page));
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/FxPsam/selectActivateDetails.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        getSelectActivateDetails(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A failure stops the spinner and shows the no-data image whatever rows
                        // were listed before.
                        srl_appliances.setRefreshing(false);
                        Toast.makeText(mContext, "请求失败，请稍后再试" + statusCode, Toast.LENGTH_SHORT).show();
                        AppCompatImageView nullDataImg = (AppCompatImageView) mView.findViewById(R.id.nulldataimg);
                        nullDataImg.setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 处理激活明细返回的 json 数据
     */
    private void getSelectActivateDetails(JSONObject response) {
        // The spinner stops before parsing, so it does not keep spinning when parsing throws.
        srl_appliances.setRefreshing(false);
        try {
            // A "msg" field equal to "1" means success; any other value is shown to the user as a
            // toast.
            if (response.getString("msg").equals("1")) {//调用Action 返回状态
                Gson gson = new Gson();
                TeamActivateModel mTeamActivateModel = gson.fromJson(response.toString(), TeamActivateModel.class);
                if (mTeamActivateModel.getData() != null && mTeamActivateModel.getData().size() > 0) {
                    // New rows are appended, so paged replies grow one list; onRefresh clears it
                    // first, so a refresh starts from an empty list.
                    mTeamActivateListModel.addAll(mTeamActivateModel.getData());
                    if (mAdapter == null) {
                        // The adapter is built once, over this list, with the load-more listener
                        // attached.
                        mAdapter = new TeamActivateAdapter(R.layout.item_teamactivate_day, mTeamActivateListModel);
                        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                // Load-more waits one second before asking for the next page;
                                // isLoadOver is checked after the wait, so a page end that arrived
                                // meanwhile cancels the request.
                                allMachineAppliances.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isLoadOver) {
                                            mAdapter.loadMoreComplete();
                                            // page rises before the request so the call asks for
                                            // the following page.
                                            page++;
                                            getSelectActivateDetails();
                                        }
                                    }
                                }, 1000);
                            }
                        }, allMachineAppliances);
                        allMachineAppliances.setAdapter(mAdapter);
                        allMachineAppliances.setItemAnimator(new DefaultItemAnimator());
                        // The decoration is added only on first adapter creation, so later replies
                        // do not stack extra spacing.
                        allMachineAppliances.addItemDecoration(new SpacesItemDecoration(1));
                        mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                    } else {
                        // Refresh and load-more responses both land here; a refresh returns the
                        // view to the top.
                        mAdapter.notifyDataSetChanged();
                        if (page == 0) allMachineAppliances.scrollToPosition(0);
                    }
                } else {
                    // An empty first response shows the no-data image; an empty later response
                    // ends paging until the next refresh.
                    if (mAdapter == null) {
                        mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                    } else {
                        isLoadOver = true;
                        mAdapter.loadMoreEnd();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {//调用Action 返回状态
                Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
