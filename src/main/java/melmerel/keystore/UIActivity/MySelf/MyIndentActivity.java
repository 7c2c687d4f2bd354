/*
 * Shows the signed-in user's orders in four tabs: all orders, awaiting payment, awaiting shipment
 * and shipped. onCreate shows a loading dialog and posts the user id. A successful reply is parsed
 * into the full list. traverseAllIndentListModel splits that list by status into three lists and
 * fills per-tab counts. The tabs, pager and badges are then rebuilt. Fragments read the lists
 * through the public getters and can ask for a reload through refreshAdapter. Tab selection and
 * pager paging drive each other, so the highlighted tab and the visible page stay in step.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

import melmerel.keystore.Adapter.MyIndentsAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.UIFragment.MyIndent.TabhostMyIndentAll;
import melmerel.keystore.UIFragment.MyIndent.TabhostMyIndentWaitPay;

public class MyIndentActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener ,
        TabhostMyIndentAll.MyIndentCallback,TabhostMyIndentWaitPay.MyIndentWaitPayCallback{

    //=====================本activity的datamodel====================
    //登录用户实例
    private UserLoginModel mLoginUserModel;

    //=====================tab相关=================================
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    //========================数据相关===============================
    private PromptDialog promptDialog;
    /**
     * Full order list from the last successful load; it is cleared and refilled in place, so
     * callers holding the reference from getmMyIndentListModel see new data.
     */
    private ArrayList<MyIndentListModel> mMyIndentListModel = new ArrayList<>();
    /**
     * Subsets of the full list, split by status code in traverseAllIndentListModel, which clears
     * them before each refill.
     */
    private ArrayList<MyIndentListModel> mMyIndentListWaitPay = new ArrayList<>();
    private ArrayList<MyIndentListModel> mMyIndentListWaitSend = new ArrayList<>();
    private ArrayList<MyIndentListModel> mMyIndentListSended = new ArrayList<>();

    //========================变量存储=================================
    private ArrayList<String> mTitleArray = new ArrayList<>();
    /**
     * Tab icons for the unselected state, indexed by tab position in the same order as
     * mTitleArray; mSelectArray holds the selected icons.
     */
    private int[] mUnSelectArray = {R.drawable.activity_myindent_all_d,R.drawable.activity_myindent_waitpay_d,
            R.drawable.activity_myindent_waitsend_d,R.drawable.activity_myindent_sended_d};
    private int[] mSelectArray = {R.drawable.activity_myindent_all,R.drawable.activity_myindent_waitpay,
            R.drawable.activity_myindent_waitsend,R.drawable.activity_myindent_sended};
    /**
     * Order count per tab in title order: 0 all, 1 awaiting payment, 2 awaiting shipment, 3
     * shipped; shown as badges by setUpTabBadge.
     */
    private int[] mGetCount = new int[4];
    /**
     * Grows by one on each successful load and is read through isRefresh().
     */
    private int isRefresh = 0;

    //===========================生命周期=====================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myindent);
        ButterKnife.bind(this);
        mLoginUserModel = UserLoginModel.getInstance();
        // initView must run before the loading call because it creates promptDialog and the tab
        // titles used once the reply arrives.
        initView();

        //默认是获取的所有的订单
        promptDialog.showLoading("正在加载...");
        getAllIndent();
    }

    //====================网络请求========================================
    private void getAllIndent(){
        Map<String,String> params = new HashMap<>();
        // The id comes from the UserLoginModel singleton, so a user must be signed in before this
        // activity opens.
        params.put("userId",mLoginUserModel.getId());
        SampleApplication.getInstance()
                .getMyOkHttp()
                .post()
                .url("https://api.example/payment_union/FxPosReceive/findPosReceveById.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAllIndent(response);
                    }

                    @Override
                    public void onFailure(int stratusCode, String error_msg) {
                        // On a network failure the dialog is closed and the HTTP status code is
                        // appended to the toast; the existing lists and tabs are left as they
                        // were.
                        promptDialog.dismiss();
                        Toast.makeText(MyIndentActivity.this,"请求超时,请稍后再试！"+stratusCode,Toast.LENGTH_SHORT).show();

                    }
                });
    }

    @Override
    public void refreshAdapter() {
        // Reloads every list from the server, because the split lists are only ever derived from a
        // fresh full load.
        getAllIndent();
    }

    private void setAllIndent(JSONObject mObject){
        try {
            Gson mGson = new Gson();
            MyIndentModel mMyIndentModel = mGson.fromJson(mObject.toString(),MyIndentModel.class);
            // A msg of "1" marks success; any other value keeps the old data and shows a failure
            // toast.
            if (mMyIndentModel.getMsg().equals("1")){
                mMyIndentListModel.clear();
                // A null data field would make addAll throw; the catch below only prints the
                // error.
                mMyIndentListModel.addAll(mMyIndentModel.getData());
                this.isRefresh+=1;//刷新fragment

                //对所有的订单进行遍历
                traverseAllIndentListModel(mMyIndentListModel);
                initTabLayout();
                initTabViewPager();
                setUpTabBadge();
                // After the rebuild the first tab is shown again, whichever tab was open before
                // the reload.
                tabTitle.getTabAt(0).select();
                promptDialog.dismiss();
            }else {
                promptDialog.dismiss();
                Toast.makeText(MyIndentActivity.this,"加载失败,请稍后再试！",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //getter
    public ArrayList<MyIndentListModel> getmMyIndentListModel(){
        return mMyIndentListModel;
    }
    public ArrayList<MyIndentListModel> getmMyIndentListWaitPay(){
        return mMyIndentListWaitPay;
    }
    public ArrayList<MyIndentListModel> getmMyIndentListWaitSend(){
        return mMyIndentListWaitSend;
    }
    public ArrayList<MyIndentListModel> getmMyIndentListSended(){
        return mMyIndentListSended;
    }

    /**
     * Sorts each order by status: 2 goes to awaiting payment, 1 to shipped and 0 to awaiting
     * shipment. Any other status appears only under all orders. For example, statuses [0, 2, 2, 5]
     * give counts all 4, payment 2, shipment 1, shipped 0.
     */
    private void traverseAllIndentListModel(ArrayList<MyIndentListModel> mMyIndentListAll){
        mMyIndentListWaitPay.clear();
        mMyIndentListSended.clear();
        mMyIndentListWaitSend.clear();
        for (int i = 0;i<mMyIndentListAll.size();i++){
            //待付款
            if (mMyIndentListAll.get(i).getStatus()==2){
                mMyIndentListWaitPay.add(mMyIndentListAll.get(i));
            }

            //已发货
            if (mMyIndentListAll.get(i).getStatus()==1){
                mMyIndentListSended.add(mMyIndentListAll.get(i));
            }

            //待发货
            if (mMyIndentListAll.get(i).getStatus() == 0){
                mMyIndentListWaitSend.add(mMyIndentListAll.get(i));
            }
        }

        // The counts are stored in tab order rather than in the order the lists are filled, so
        // index 2 gets the awaiting-shipment size and index 3 the shipped size.
        mGetCount[0] = mMyIndentListModel.size();
        mGetCount[1] = mMyIndentListWaitPay.size();
        mGetCount[3] = mMyIndentListSended.size();
        mGetCount[2] = mMyIndentListWaitSend.size();
    }

    //===========================初始化===============================
    private void initView() {
        // Header background is a left-to-right gradient between the two app colours.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));

        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder()
                .touchAble(false)
                .round(3)
                .loadingDuration(1000);
        //初始化tab的数据源
        mTitleArray.add("全部订单");
        mTitleArray.add("待付款");
        mTitleArray.add("待发货");
        mTitleArray.add("已发货");
    }

    //消息小气泡
    //设置小气泡
    private void setUpTabBadge() {
        // Gives each tab a custom view with a title, icon and count badge, because onTabSelected
        // and onTabUnselected restyle only custom views.
        for (int i = 0; i < mTitleArray.size(); i++) {
            TabLayout.Tab tab = tabTitle.getTabAt(i);
            if (tab != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.tab_title_layout, null);
                TextView tabCount = view.findViewById(R.id.msgnum);
                // Counts above 99 are capped for display, so 150 orders show as 99.
                tabCount.setText(String.valueOf(mGetCount[i]>99?99:mGetCount[i]));
                TextView tabTitle = view.findViewById(R.id.tv_title);
                tabTitle.setText(mTitleArray.get(i));
                // TabLayout selects the first tab as soon as it is added, before the listener is
                // attached. The later select() on tab 0 is then a reselect and never reaches
                // onTabSelected, so tab 0 gets its selected look here.
                if (i == 0){
                    ((TextView)view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
                    ((AppCompatImageView)view.findViewById(R.id.msgnumimg)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                    ((TextView)view.findViewById(R.id.msgnum)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
                    ((AppCompatImageView)view.findViewById(R.id.tabicon)).setImageResource(mSelectArray[i]);
                    ((AppCompatImageView)view.findViewById(R.id.tabicon)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                }else {
                    ((AppCompatImageView)view.findViewById(R.id.msgnumimg)).setColorFilter(getResources().getColor(R.color.colorDarkGray), PorterDuff.Mode.SRC_ATOP);
                    ((TextView)view.findViewById(R.id.msgnum)).setTextColor(getResources().getColor(R.color.colorDarkGray));
                    ((AppCompatImageView)view.findViewById(R.id.tabicon)).setImageResource(mUnSelectArray[i]);
                    ((AppCompatImageView)view.findViewById(R.id.tabicon)).setColorFilter(getResources().getColor(R.color.colorDarkGray), PorterDuff.Mode.SRC_ATOP);
                }
                // Setting the custom view replaces the plain text label created in initTabLayout.
                tab.setCustomView(view);
            }
        }
    }

    //===========================页面事件============================
    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view){
        this.finish();
    }

    /**
     * Returns the load counter from setAllIndent, so a reader can tell whether a new load happened
     * since it last checked.
     */
    public int isRefresh(){
        return this.isRefresh;
    }


    //===========================tab动画相关===========================
    private void initTabLayout() {
        if (tabTitle != null){
            // Old tabs are removed first so each reload leaves exactly one set of four tabs.
            tabTitle.removeAllTabs();
        }
        for (int i = 0; i < mTitleArray.size(); i++) {
            tabTitle.addTab(tabTitle.newTab().setText(mTitleArray.get(i)));
        }
        //设置tab选择监听
        tabTitle.setOnTabSelectedListener(this);
    }

    /**
     * 初始化viewpager
     */
    private void initTabViewPager() {
        // A new adapter on each load rebuilds the pages from the same title list.
        MyIndentsAdapter mAdapter = new MyIndentsAdapter(getSupportFragmentManager(),mTitleArray);
        vpContent.setAdapter(mAdapter);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping the pager selects the matching tab. That in turn calls onTabSelected,
                // which sets the pager to the page it is already on.
                tabTitle.getTabAt(position).select();
            }
        });

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            try{
                // Tabs without a custom view, such as those before setUpTabBadge runs, are
                // skipped.
                View view = tab.getCustomView();
                if (view != null) {
                    ((TextView)view.findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.colorGray));
                    ((AppCompatImageView)view.findViewById(R.id.tabicon)).setImageResource(mUnSelectArray[tab.getPosition()]);
                    ((AppCompatImageView)view.findViewById(R.id.tabicon)).setColorFilter(getResources().getColor(R.color.colorDarkGray), PorterDuff.Mode.SRC_ATOP);
                    ((AppCompatImageView)view.findViewById(R.id.msgnumimg)).setColorFilter(getResources().getColor(R.color.colorDarkGray), PorterDuff.Mode.SRC_ATOP);
                    ((TextView)view.findViewById(R.id.msgnum)).setTextColor(getResources().getColor(R.color.colorDarkGray));
                    tab.setCustomView(view);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try{
            if (tab != null) {
                View view = tab.getCustomView();
                if (view == null) {
                    // Without a custom view there is nothing to restyle, and the pager is not
                    // moved either, because this return skips the setCurrentItem call below.
                    return;
                }
                ((TextView)view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
                ((AppCompatImageView)view.findViewById(R.id.tabicon)).setImageResource(mSelectArray[tab.getPosition()]);
                ((AppCompatImageView)view.findViewById(R.id.tabicon)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                ((AppCompatImageView)view.findViewById(R.id.msgnumimg)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                ((TextView)view.findViewById(R.id.msgnum)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
                tab.setCustomView(view);
            }
            // This line is reached only when tab is non-null and has a custom view; a null tab
            // would throw here, and the catch only prints it.
            vpContent.setCurrentItem(tab.getPosition());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
