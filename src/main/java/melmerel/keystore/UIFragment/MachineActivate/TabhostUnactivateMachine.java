/*
 * Shows, in a swipe-to-refresh list, the machines that the hosting ActivateActivity returns from
 * getUnactivateMachineModel, and passes row button taps to the host through UnactivateCallback.
 * Android calls onAttach first, which binds the callback. It then calls onCreateView, which
 * inflates the layout and wires the views in initView, and then onStart, which builds or
 * re-attaches the adapter. onStart compares the activity's isRefresh counter with the one stored
 * here to decide whether the list must be rebuilt. Pulling to refresh only stops the spinner after
 * a delay and does not reload data.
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

public class TabhostUnactivateMachine extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    protected Context mContext;
    protected View mView;
    /**
     * Activity refresh counter that this tab last rebuilt its list for. onStart rebuilds only when
     * the activity reports a higher value.
     */
    private int isRefresh = 0;
    private SwipeRefreshLayout srl_appliances;
    private RecyclerView allMachineAppliances;
    private AllMachineAdapter mAdapter;
    private ArrayList<AllMachineListModel> mAllMachineListModel;
    /**
     * Bound in onAttach from the hosting context. The row click listener calls it, so it must be
     * set before any tap arrives.
     */
    public UnactivateCallback unactivateCallback;

    public TabhostUnactivateMachine() {super();}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.tabhost_allmachine, container, false);
        initView();
        return mView;
    }

    /**
     * Created with the Looper of the thread that constructs the fragment. It is used only to post
     * mRefresh after a delay.
     */
    private Handler mHandler = new Handler();
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            srl_appliances.setRefreshing(false);
        }
    };

    @Override
    public void onRefresh() {
        // No data is reloaded here; mRefresh simply hides the swipe spinner 2000 ms after the
        // pull.
        mHandler.postDelayed(mRefresh, 2000);
    }

    /**
     * Needs mView already inflated, so it runs from onCreateView before onStart touches the
     * RecyclerView.
     */
    private void initView() {
        allMachineAppliances = (RecyclerView) mView.findViewById(R.id.allmachine_appliances);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        allMachineAppliances.setLayoutManager(manager);
        srl_appliances = (SwipeRefreshLayout)mView.findViewById(R.id.srl_appliances);
        srl_appliances.setOnRefreshListener(this);
        // The spinner colours alternate between the two app colours. Color.parseColor throws
        // IllegalArgumentException if either string is not a valid colour.
        srl_appliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0));
    }

    @Override
    public void onStart() {
        super.onStart();
        // mAdapter stays null while the first list read is empty, so each later onStart comes back
        // here and reads the list again instead of checking the counter.
        if (mAdapter==null){
            // Casts the host to ActivateActivity, so any other host makes this throw
            // ClassCastException.
            mAllMachineListModel = ((ActivateActivity)getActivity()).getUnactivateMachineModel();
            if (mAllMachineListModel.size()>0){
                mAdapter = new AllMachineAdapter(R.layout.item_allmachine, mAllMachineListModel);
                mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes mAllMachineListModel, the same list the adapter was
                        // built with, so the tapped item's id (sent as a decimal string) and PSAM
                        // code are the ones forwarded.
                        if (view.getId()==R.id.transfer){
                            unactivateCallback.transferMachineUnactivateTab(String.valueOf(mAllMachineListModel.get(position).getId()), mAllMachineListModel.get(position).getPsamCode());
                        } else if (view.getId()==R.id.activate || view.getId()==R.id.reset){
                            // The activate and reset buttons both lead to the same callback.
                            unactivateCallback.activateMachineUnactivateTab(String.valueOf(mAllMachineListModel.get(position).getId()));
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
            // Example: the activity reports 2 while isRefresh is 0, so the list is rebuilt and
            // isRefresh becomes 2. A later onStart that still sees 2 takes the last branch and
            // only re-attaches the existing adapter.
            int getIsRefresh = ((ActivateActivity)getActivity()).isRefresh();
            if (getIsRefresh>isRefresh){
                mAllMachineListModel = ((ActivateActivity)getActivity()).getUnactivateMachineModel();
                if (mAllMachineListModel.size()>0){
                    mAdapter = new AllMachineAdapter(R.layout.item_allmachine, mAllMachineListModel);
                    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (view.getId()==R.id.transfer){
                                unactivateCallback.transferMachineUnactivateTab(String.valueOf(mAllMachineListModel.get(position).getId()), mAllMachineListModel.get(position).getPsamCode());
                            } else if (view.getId()==R.id.activate || view.getId()==R.id.reset){
                                unactivateCallback.activateMachineUnactivateTab(String.valueOf(mAllMachineListModel.get(position).getId()));
                            }
                        }
                    });
                    allMachineAppliances.setAdapter(mAdapter);
                    allMachineAppliances.setItemAnimator(new DefaultItemAnimator());
                    allMachineAppliances.addItemDecoration(new SpacesItemDecoration(1));
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.GONE);
                    isRefresh = getIsRefresh;
                } else {
                    // With an empty list the old adapter is detached and isRefresh is left
                    // unchanged, so the next onStart with the same activity counter reads the list
                    // again.
                    allMachineAppliances.setAdapter(null);
                    mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                }
            } else {
                // The counter has not grown, so the adapter built earlier is attached again and
                // the loading view is hidden.
                allMachineAppliances.setAdapter(mAdapter);
                allMachineAppliances.setItemAnimator(new DefaultItemAnimator());
                allMachineAppliances.addItemDecoration(new SpacesItemDecoration(1));
                LinearLayout loadingll = (LinearLayout)mView.findViewById(R.id.loadingll);
                loadingll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement UnactivateCallback, otherwise attaching fails at once
        // with a RuntimeException.
        if (context instanceof UnactivateCallback) {
            unactivateCallback = (UnactivateCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Implemented by the host activity. Ids arrive as strings of the machine's numeric id.
     */
    public interface UnactivateCallback{
        void activateMachineUnactivateTab(String id);
        void transferMachineUnactivateTab(String id, String psamCode);
    }
}
