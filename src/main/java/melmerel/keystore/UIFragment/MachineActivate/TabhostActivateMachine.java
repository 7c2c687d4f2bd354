/*
 * Lists the machines supplied by the host ActivateActivity's getActivateMachineModel in a vertical
 * list, and passes row clicks on the transfer and returndetails views to the host through
 * ActivateMachineCallback. onAttach stores the host as that callback and throws if the host does
 * not implement it. The first onStart builds the adapter. Later starts compare the activity's
 * isRefresh() counter with the value kept here and build a fresh adapter only when the counter has
 * grown; otherwise they reattach the old one. Pull-to-refresh only shows the spinner for two
 * seconds.
 */
package melmerel.keystore.UIFragment.MachineActivate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import melmerel.keystore.Adapter.AllMachineAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.AllMachineListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Home.ActivateActivity;
import melmerel.keystore.widget.SpacesItemDecoration;

public class TabhostActivateMachine extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    protected Context mContext;
    protected View mView;
    private RecyclerView allMachineAppliances;
    private AllMachineAdapter mAdapter;
    private ArrayList<AllMachineListModel> mAllMachineListModel;
    private SwipeRefreshLayout srl_appliances;
    private Handler mHandler = new Handler();
    /**
     * The activity's isRefresh() value at the last non-empty rebuild; it starts at 0 and the first
     * build leaves it there, so any later counter above 0 forces a rebuild.
     */
    private int isRefresh = 0;


    @Override
    public View onCreateView(LayoutInflater inflater
            , ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.tabhost_allmachine, container, false);
        this.initView();
        return mView;
    }
    /**
     * Posted by onRefresh; it only stops the spinner.
     */
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            srl_appliances.setRefreshing(false);
        }
    };
    @Override
    public void onRefresh() {
        // No data is reloaded, so the spinner shows for 2000 ms and then stops.
        mHandler.postDelayed(mRefresh, 2000);
    }
    private void initView() {
        allMachineAppliances = (RecyclerView) mView.findViewById(R.id.allmachine_appliances);
        // A vertical LinearLayoutManager gives one row per machine.
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);//竖直
        allMachineAppliances.setLayoutManager(manager);
        srl_appliances = (SwipeRefreshLayout) mView.findViewById(R.id.srl_appliances);
        srl_appliances.setOnRefreshListener(this);
        // 设置颜色方案
        srl_appliances.setColorSchemeColors(
                Color.parseColor(FinalStaticModel.appColor_1)
                , Color.parseColor(FinalStaticModel.appColor_0)
                , Color.parseColor(FinalStaticModel.appColor_1)
                , Color.parseColor(FinalStaticModel.appColor_0)
        );
    }

    @Override
    public void onStart() {
        super.onStart();

        // First start: the list comes straight from the activity.
        if (mAdapter == null) {
            mAllMachineListModel = ((ActivateActivity)getActivity()).getActivateMachineModel();
            // An empty list leaves mAdapter null, so the next start takes this branch again and
            // asks the activity afresh.
            if (mAllMachineListModel.size() > 0) {
                mAdapter = new AllMachineAdapter(R.layout.item_allmachine, mAllMachineListModel);
                mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        //点击，交给Activity处理
                        if (view.getId() == R.id.transfer) {
                            // The host receives the machine id as a string together with that
                            // row's PSAM code.
                            activateMachineCallback.transferMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()),mAllMachineListModel.get(position).getPsamCode());
                        }  else if (view.getId() == R.id.returndetails) {
                            activateMachineCallback.returnDetailsMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()));
                        }
                    }
                });
                allMachineAppliances.setAdapter(mAdapter);
                allMachineAppliances.setItemAnimator(new DefaultItemAnimator());
                allMachineAppliances.addItemDecoration(new SpacesItemDecoration(1));
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                mView.findViewById(R.id.nulldataimg).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
        } else {
            // A counter kept by the activity; a larger value means its data changed since this
            // fragment last rebuilt.
            int getIsRefresh = ((ActivateActivity)getActivity()).isRefresh();
            // E.g. the activity reports 2 while isRefresh is 0: the list is fetched again and a
            // new adapter is built; a later start that still sees 2 only reattaches.
            if (getIsRefresh > isRefresh) {
                mAllMachineListModel = ((ActivateActivity)getActivity()).getActivateMachineModel();
                if (mAllMachineListModel.size() > 0) {
                    // A new adapter is built around the newly fetched list instead of updating the
                    // old one.
                    mAdapter = new AllMachineAdapter(R.layout.item_allmachine, mAllMachineListModel);
                    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            //点击，交给Activity处理
                            if (view.getId() == R.id.transfer) {
                                activateMachineCallback.transferMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()),mAllMachineListModel.get(position).getPsamCode());
                            }  else if (view.getId() == R.id.returndetails) {
                                activateMachineCallback.returnDetailsMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()));
                            }
                        }
                    });
                    allMachineAppliances.setAdapter(mAdapter);
                    allMachineAppliances.setItemAnimator(new DefaultItemAnimator());
                    allMachineAppliances.addItemDecoration(new SpacesItemDecoration(1));
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.GONE);
                    // Recorded only after a non-empty rebuild, so an empty result keeps the old
                    // value and the next start with the same counter fetches again.
                    isRefresh = getIsRefresh;
                } else {
                    // Detaching the adapter clears rows left from the earlier data before the
                    // empty image is shown.
                    allMachineAppliances.setAdapter(null);
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                }
            } else {
                // Counter unchanged: the existing adapter is attached again, since the
                // RecyclerView may come from a freshly inflated view.
                allMachineAppliances.setAdapter(mAdapter);
                allMachineAppliances.setItemAnimator(new DefaultItemAnimator());
                allMachineAppliances.addItemDecoration(new SpacesItemDecoration(1));
                LinearLayout loadingll = (LinearLayout) mView.findViewById(R.id.loadingll);
                loadingll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set in onAttach to the host context; both click handlers call through it.
     */
    public ActivateMachineCallback activateMachineCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ActivateMachineCallback; any other context fails at attach time
        // with a RuntimeException.
        if (context instanceof ActivateMachineCallback) {
            activateMachineCallback = (ActivateMachineCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Handlers the host supplies for the row actions, each called with the machine id as a string.
     */
    public interface ActivateMachineCallback {
        public void transferMachineAllMachine(String machineId, String psamCode);
        public void returnDetailsMachineAllMachine(String machineId);
    }

}
