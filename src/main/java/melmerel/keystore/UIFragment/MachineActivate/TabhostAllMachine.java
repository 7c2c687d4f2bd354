/*
 * Lists every machine from the host ActivateActivity's getAllMachineModel in a vertical list. Row
 * clicks on transfer, activate or reset, and returndetails go to the host through
 * AllMachineCallback, with activate and reset sharing one handler. onAttach makes the host that
 * callback or throws. The first onStart builds the adapter, and later starts rebuild it only when
 * the activity's isRefresh() counter exceeds the value kept here; otherwise the old adapter is
 * attached again. Pull-to-refresh only shows the spinner for two seconds and does not reload.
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

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import melmerel.keystore.Adapter.AllMachineAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.AllMachineListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.UIActivity.Home.ActivateActivity;
import melmerel.keystore.widget.SpacesItemDecoration;

public class TabhostAllMachine extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    protected Context mContext;
    protected View mView;
    private RecyclerView allMachineAppliances;
    private AllMachineAdapter mAdapter;
    private ArrayList<AllMachineListModel> mAllMachineListModel;
    private SwipeRefreshLayout srl_appliances;
    private Handler mHandler = new Handler();
    /**
     * The activity counter value at the last non-empty rebuild; it starts at 0 and the first build
     * does not update it.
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
     * Run two seconds after a pull to stop the spinner.
     */
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            srl_appliances.setRefreshing(false);
        }
    };
    @Override
    public void onRefresh() {
        // Only schedules mRefresh, so no new data is loaded by pulling.
        mHandler.postDelayed(mRefresh, 2000);
    }
    private void initView() {
        allMachineAppliances = (RecyclerView) mView.findViewById(R.id.allmachine_appliances);
        // Vertical layout, one machine per row.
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

        // First start: nothing is built yet, so the list is taken from the activity.
        if (mAdapter == null) {
            mAllMachineListModel = ((ActivateActivity) getActivity()).getAllMachineModel();
            // With no machines, mAdapter stays null and the next start fetches again through this
            // branch.
            if (mAllMachineListModel.size() > 0) {
                mAdapter = new AllMachineAdapter(R.layout.item_allmachine, mAllMachineListModel);
                mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        //点击，交给Activity处理
                        if (view.getId() == R.id.transfer) {
                            // The transfer handler receives the id as a string and the row's PSAM
                            // code.
                            allMachineCallback.transferMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()), mAllMachineListModel.get(position).getPsamCode());
                        }else if (view.getId() == R.id.activate || view.getId() == R.id.reset) {
                            // The activate and reset buttons both call activateMachineAllMachine
                            // with the same id.
                            allMachineCallback.activateMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()));
                        }  else if (view.getId() == R.id.returndetails) {
                            allMachineCallback.returnDetailsMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()));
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
            // A counter kept by the activity; only a value larger than isRefresh causes a rebuild
            // here.
            int getIsRefresh = ((ActivateActivity) getActivity()).isRefresh();
            // E.g. a counter of 3 against a stored 1 fetches the list again and builds a new
            // adapter, then stores 3.
            if (getIsRefresh > isRefresh) {
                mAllMachineListModel = ((ActivateActivity) getActivity()).getAllMachineModel();
                if (mAllMachineListModel.size() > 0) {
                    // A new adapter with its own click listener replaces the old one for the fresh
                    // list.
                    mAdapter = new AllMachineAdapter(R.layout.item_allmachine, mAllMachineListModel);
                    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            //点击，交给Activity处理
                            if (view.getId() == R.id.transfer) {
                                allMachineCallback.transferMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()), mAllMachineListModel.get(position).getPsamCode());
                            } else if (view.getId() == R.id.activate || view.getId() == R.id.reset) {
                                allMachineCallback.activateMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()));
                            }  else if (view.getId() == R.id.returndetails) {
                                    allMachineCallback.returnDetailsMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()));
                            }
                        }
                    });
                    allMachineAppliances.setAdapter(mAdapter);
                    allMachineAppliances.setItemAnimator(new DefaultItemAnimator());
                    allMachineAppliances.addItemDecoration(new SpacesItemDecoration(1));
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.GONE);
                    // Updated only when rows were found, so after an empty result the next start
                    // with the same counter fetches again.
                    isRefresh = getIsRefresh;
                } else {
                    // Removing the adapter drops the old rows so only the empty image shows.
                    allMachineAppliances.setAdapter(null);
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                }
            } else {
                // No new data: the existing adapter is attached again in case the view was freshly
                // inflated.
                allMachineAppliances.setAdapter(mAdapter);
                allMachineAppliances.setItemAnimator(new DefaultItemAnimator());
                allMachineAppliances.addItemDecoration(new SpacesItemDecoration(1));
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Assigned in onAttach; every click handler depends on it being set before rows exist.
     */
    public AllMachineCallback allMachineCallback;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AllMachineCallback, or attaching throws a RuntimeException.
        if (context instanceof AllMachineCallback) {
            allMachineCallback = (AllMachineCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Actions the host performs for a row, keyed by the machine id as a string; transfer also gets
     * the PSAM code.
     */
    public interface AllMachineCallback {
        public void transferMachineAllMachine(String machineId, String psamCode);
        public void activateMachineAllMachine(String machineId);
        public void returnDetailsMachineAllMachine(String machineId);
    }
}
