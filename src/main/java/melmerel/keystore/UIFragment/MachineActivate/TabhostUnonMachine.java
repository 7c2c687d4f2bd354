/*
 * Lists the machines from ActivateActivity.getUnonMachineModel in a swipe-to-refresh RecyclerView
 * and passes reset taps to the host through UnonMachineCallback. onAttach binds the callback, and
 * onCreateView inflates the layout and calls initView. onStart then builds the adapter, rebuilds
 * it when the activity's isRefresh counter has grown past the stored one, or re-attaches the
 * existing one. The pull gesture only clears the spinner after a delay and does not reload the
 * list.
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

public class TabhostUnonMachine extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    protected Context mContext;
    protected View mView;
    /**
     * Activity refresh counter this tab last rebuilt for. It starts at 0, so once an adapter
     * exists, any positive activity value forces one rebuild.
     */
    private int isRefresh = 0;
    private SwipeRefreshLayout srl_appliances;
    private RecyclerView allMachineAppliances;
    private AllMachineAdapter mAdapter;
    private ArrayList<AllMachineListModel> mAllMachineListModel;
    /**
     * Bound in onAttach and used by the row click listener.
     */
    public UnonMachineCallback unonMachineCallback;
    public TabhostUnonMachine() {super();}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.tabhost_allmachine, container, false);
        initView();
        return mView;
    }

    private Handler mHandler = new Handler();
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            srl_appliances.setRefreshing(false);
        }
    };

    @Override
    public void onRefresh() {
        // Only schedules mRefresh to hide the spinner 2000 ms after the pull; the list is not
        // reloaded.
        mHandler.postDelayed(mRefresh, 2000);
    }

    /**
     * Runs from onCreateView after mView is inflated, and before onStart needs
     * allMachineAppliances.
     */
    private void initView() {
        allMachineAppliances = (RecyclerView) mView.findViewById(R.id.allmachine_appliances);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        allMachineAppliances.setLayoutManager(manager);
        srl_appliances = (SwipeRefreshLayout)mView.findViewById(R.id.srl_appliances);
        srl_appliances.setOnRefreshListener(this);
        srl_appliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0));
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the first list read is empty, mAdapter stays null, so each onStart reads
        // getUnonMachineModel again here.
        if (mAdapter==null){
            mAllMachineListModel = ((ActivateActivity)getActivity()).getUnonMachineModel();
            if (mAllMachineListModel.size()>0){
                mAdapter = new AllMachineAdapter(R.layout.item_allmachine, mAllMachineListModel);
                mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only the reset button is handled in this tab, and any other child view
                        // id is ignored.
                        if (view.getId()==R.id.reset){
                            // position picks the tapped item from mAllMachineListModel, the list
                            // the adapter was built with, and its numeric id is passed as a
                            // string.
                            unonMachineCallback.activateMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()));
                        }
                    }
                });
                allMachineAppliances.setAdapter(mAdapter);
                allMachineAppliances.setItemAnimator(new DefaultItemAnimator());
                allMachineAppliances.addItemDecoration(new SpacesItemDecoration(1));
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
            }
        } else {
            // Example: the activity reports 3 while isRefresh is 1, so the list is rebuilt and
            // isRefresh becomes 3. A later onStart that still sees 3 re-attaches the existing
            // adapter.
            int getIsRefresh = ((ActivateActivity)getActivity()).isRefresh();
            if (getIsRefresh>isRefresh){
                mAllMachineListModel = ((ActivateActivity)getActivity()).getUnonMachineModel();
                if (mAllMachineListModel.size()>0){
                    mAdapter = new AllMachineAdapter(R.layout.item_allmachine, mAllMachineListModel);
                    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (view.getId()==R.id.reset){
                                unonMachineCallback.activateMachineAllMachine(String.valueOf(mAllMachineListModel.get(position).getId()));
                            }
                        }
                    });
                    allMachineAppliances.setAdapter(mAdapter);
                    allMachineAppliances.setItemAnimator(new DefaultItemAnimator());
                    allMachineAppliances.addItemDecoration(new SpacesItemDecoration(1));
                    mView.findViewById(R.id.loadingll).setVisibility(View.GONE);
                    // Stored only when the new list is non-empty.
                    isRefresh = getIsRefresh;
                } else {
                    // With an empty list isRefresh is left unchanged, so a later onStart with the
                    // same counter reads the list again.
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

        // The host must implement UnonMachineCallback, otherwise attaching throws a
        // RuntimeException immediately.
        if (context instanceof UnonMachineCallback) {
            unonMachineCallback = (UnonMachineCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Implemented by the host activity, which receives the tapped machine's id as a string.
     */
    public interface UnonMachineCallback{
        void activateMachineAllMachine(String id);
    }
}
