/*
 * Home tab screen: it tints and lays out its views once in initView, then on each onPrepare either
 * redraws from the presenter's current data or resets the presenter's counter and asks it to load
 * again. updataView reads everything from the presenter and fills the notices, marquee, counters,
 * banner, two button rows and two lists. The button rows store each entry's app key, remarks and
 * value as view tags; clicks read those tags back and route through setOnMenuHeadClick or
 * setOnMenuClick to onMenuClick. That method opens a web page when a URL is present, otherwise a
 * screen or the wait-open overlay. Overlays are created lazily, added to the host activity's frame
 * layouts and later shown or hidden through the dialog callbacks this class implements.
 */
package melmerel.keystore.UIActivity.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.activity.CaptureActivity;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

import melmerel.keystore.Adapter.HomeActivateAdapter;
import melmerel.keystore.Adapter.HomeHotadvisoryAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.MenuByObrandIdModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MenuHeadModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyCardStockListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.RootingByObrandIdModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Home.HomePreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPFragment;
import melmerel.keystore.UIActivity.Business.BusinessInfoActivity;
import melmerel.keystore.UIActivity.Business.BusinessbuyActivity;
import melmerel.keystore.UIActivity.BuyMachine.BuyMachineActivity;
import melmerel.keystore.UIActivity.Home.Loan.LoanActivity;
import melmerel.keystore.UIActivity.IntegralMall.IntegralMallActivity;
import melmerel.keystore.UIActivity.MainActivity;
import melmerel.keystore.UIActivity.MakeCard.MakeCardActivity;
import melmerel.keystore.UIActivity.MySelf.MyCardStockActivity;
import melmerel.keystore.UIActivity.MySelf.MyselfSettingAccInfoActivity;
import melmerel.keystore.UIActivity.MySelf.WithDraw.WithDrawActivity;
import melmerel.keystore.UIActivity.Other.MsgActivity;
import melmerel.keystore.UIActivity.Other.PicActivity;
import melmerel.keystore.UIActivity.Other.WaitOpenActivity;
import melmerel.keystore.UIActivity.Other.WebActivity;
import melmerel.keystore.UIActivity.RealName.RealNameActivity;
import melmerel.keystore.UIActivity.Vip.VipLevelupActivity;
import melmerel.keystore.UIFragment.Dialog.DialogBulletinMsg;
import melmerel.keystore.UIFragment.Dialog.DialogRedEnvelope;
import melmerel.keystore.UIFragment.Dialog.DialogWaitOpen;
import melmerel.keystore.UIFragment.Dialog.IDialogBulletinMsg;
import melmerel.keystore.UIFragment.Dialog.IDialogRedEnvelope;
import melmerel.keystore.UIFragment.Dialog.IDialogWaitOpen;
import melmerel.keystore.widget.MyMarqueeView;

/**
 * Keeps its presenter, bound views, adapters and overlays in fields that persist across refreshes,
 * so later updataView calls reuse the existing adapters and dialogs instead of building new ones.
 */
public class HomeActivity extends BaseMVPFragment<HomePreseneter> implements IHomeView, SwipeRefreshLayout.OnRefreshListener, IDialogWaitOpen, IDialogRedEnvelope, IDialogBulletinMsg {

    /**
     * Built once by initPresent and then returned on every later call.
     */
    private HomePreseneter mHomePreseneter;

    /**
     * Pull-to-refresh container; initView registers this class as its listener, so a pull calls
     * onRefresh.
     */
    @BindView(R.id.srl_appliances)
    SwipeRefreshLayout srlAppliances;

    @BindView(R.id.hotadvisory_appliances)
    RecyclerView hotadvisoryAppliances;
    /**
     * Vertical list whose height updataView sets to the item count times a per-item height, rather
     * than letting the list size itself.
     */
    @BindView(R.id.activate_appliances)
    RecyclerView activateAppliances;

    @BindView(R.id.mMarqueeView)
    MyMarqueeView marqueeView;

    /**
     * Created by the first updataView that finds notices and added to R.id.home; later calls only
     * show it again, so it keeps the text it was built with.
     */
    private DialogBulletinMsg mDialogBulletinMsg;
    /**
     * Shared by the more button and by menu entries of type 1; whichever comes first creates it
     * and adds it to R.id.main, and after that it is only re-shown. iKonw hides it.
     */
    private DialogWaitOpen mDialogWaitOpen;
    /**
     * Stays null until a load returns at least one item. The row layout and style are chosen when
     * it is created and are not chosen again later.
     */
    private HomeHotadvisoryAdapter mHomeHotadvisoryAdapter;
    private HomeActivateAdapter mHomeActivateAdapter;
    /**
     * Phone number seen by the previous onPrepare. It is null before the first call, so the first
     * prepare never forces a reset on its own.
     */
    private String userPhone;

    /**
     * Request code that onActivityResult checks for scan results. setOnMenuHeadClick passes the
     * literal 1028, so the two values must stay equal or scan results are ignored.
     */
    private static final int REQ_CODE = 1028;

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected HomePreseneter initPresent() {
        // Lazy creation means repeated calls hand back the same presenter, with its counters and
        // cached lists, instead of a fresh one.
        if (mHomePreseneter == null) {
            mHomePreseneter = new HomePreseneter(this, mContext);
        }
        return mHomePreseneter;
    }

    @Override
    protected void initView() {
        //最外层下拉刷新布局
        srlAppliances.setOnRefreshListener(this);
        // The refresh spinner cycles through four colours that alternate between the two app
        // colours. Color.parseColor throws IllegalArgumentException if either string is not a
        // valid colour, which would stop initView at this point.
        srlAppliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0),
                Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0));
        //热点咨询列表
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Horizontal scrolling for the hot-advisory row; the activate list below scrolls
        // vertically.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotadvisoryAppliances.setLayoutManager(manager);
        //激活秒杀列表
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        activateAppliances.setLayoutManager(manager2);

        //最顶上背景
        mView.findViewById(R.id.homeheadbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        // Four header strips get the same left-to-right gradient from appColor_0 to appColor_1.
        // Each one gets its own GradientDrawable, so changing one strip does not affect the
        // others.
        mView.findViewById(R.id.myincome_title_tips).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

        mView.findViewById(R.id.hotadvisorylltips).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

        mView.findViewById(R.id.activatelltips).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

        ((TextView) mView.findViewById(R.id.mMarqueeViewTips)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
        ((TextView) mView.findViewById(R.id.Allincome_text)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
        ((TextView) mView.findViewById(R.id.MyBalance_text)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));


    }

    @Override
    protected void onPrepare() {
        // If the logged-in phone changed since the last prepare, the counter is set to 0 so the
        // check below cannot show the previous account's data.
        if (userPhone != null && !userPhone.equals(UserLoginModel.getInstance().getPhone())) {
            basepresenter.setDoPostNum(0);
        }
        userPhone = UserLoginModel.getInstance().getPhone();
        // A counter of exactly 7 redraws from the presenter's current data with no new request.
        // Any other value shows the spinner, resets the counter and reloads through initData.
        if (basepresenter.getDoPostNum() == 7) {
            updataView();
        } else {
            if (!srlAppliances.isRefreshing()) {
                srlAppliances.setRefreshing(true);
            }
            // The reset comes before initData, so the count starts from zero for this load.
            basepresenter.setDoPostNum(0);
            basepresenter.initData();
        }

        // Runs on every prepare, whichever branch was taken above.
        basepresenter.getInterFaceData();

    }

    @Override
    public void addRedenvelope(MyCardStockListModel mMyCardStockListModel) {
        // Looks up R.id.dialog_redenvelope in the whole activity. If it is found, the existing
        // overlay is reused rather than a second one being stacked on top.
        if (getActivity().findViewById(R.id.dialog_redenvelope) == null) {
            String cnttext = "";
            // Type 1 with satisfy_num 100 and discount 20 gives "满100减20"; type 2 with discount 8
            // gives "打8折"; any other type leaves the text empty.
            if (mMyCardStockListModel.getType() == 1) {
                cnttext = "满" + mMyCardStockListModel.getSatisfy_num() + "减" + mMyCardStockListModel.getDiscount();
            } else if (mMyCardStockListModel.getType() == 2) {
                cnttext = "打" + mMyCardStockListModel.getDiscount() + "折";
            }
            DialogRedEnvelope mDialogRedEnvelope = new DialogRedEnvelope(getActivity(), this, cnttext);
            ((FrameLayout) getActivity().findViewById(R.id.main)).addView(mDialogRedEnvelope);
        } else {
            // On this path the passed model is not read, so the overlay keeps the text it was
            // created with.
            getActivity().findViewById(R.id.dialog_redenvelope).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updataPriceText(String price) {
        ((TextView) mView.findViewById(R.id.MyBalance_text)).setText(StringTool.changePriceText(price));
    }

    @Override
    public void goTake() {
        // Hides the overlay through the same activity-wide id lookup that addRedenvelope uses,
        // then opens the card stock screen.
        getActivity().findViewById(R.id.dialog_redenvelope).setVisibility(View.GONE);
        Intent intent = new Intent(mContext, MyCardStockActivity.class);
        startActivity(intent);
    }

    @Override
    public void goClose() {
        getActivity().findViewById(R.id.dialog_redenvelope).setVisibility(View.GONE);
    }

    @Override
    public void iKonw() {
        // Hides the wait-open overlay that onViewClicked or onMenuClick created.
        mDialogWaitOpen.AnimationGone();

    }

    @Override
    public void cancelView() {
        // Hides the bulletin overlay that updataView added to R.id.home.
        mDialogBulletinMsg.AnimationGone();
    }

    @Override
    public void onRefresh() {
        // Unlike onPrepare, a pull reloads without first setting the presenter's counter to 0.
        basepresenter.initData();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void updataView() {
        // The spinner is stopped first, so it stops even when a step further down throws.
        if (srlAppliances.isRefreshing()) {
            srlAppliances.setRefreshing(false);
        }
        //系统公告
        if (basepresenter.getmSystemNewsModel().size() > 0) {
            String banmsg = "";
            for (int i = 0; i < basepresenter.getmSystemNewsModel().size(); i++) {
                if (StringTool.isNotNull(basepresenter.getmSystemNewsModel().get(i).getContent())) {
                    banmsg += basepresenter.getmSystemNewsModel().get(i).getContent() + ";   ";
                }
            }
            // Only the first call builds the overlay with banmsg; later calls just animate it back
            // into view.
            if (mDialogBulletinMsg == null) {
                mDialogBulletinMsg = new DialogBulletinMsg(getActivity(), this, banmsg);
                ((FrameLayout) getActivity().findViewById(R.id.home)).addView(mDialogBulletinMsg);
            } else {
                mDialogBulletinMsg.AnimationVisible();
            }
        }
        //跑马灯
        marqueeView.setContent(basepresenter.getMarqueeViewText());
        //新增好友
        ((TextView) mView.findViewById(R.id.newFriends_text)).setText(String.valueOf(basepresenter.getUserInfoByIndex().getFriendNum()));
        //激活用户
        ((TextView) mView.findViewById(R.id.activateUsers_text)).setText(String.valueOf(basepresenter.getUserInfoByIndex().getActiveNum()));
        //banner图
        initBannerView(basepresenter.getListMenuAndRooting().getRouting());
        //排名
        ((TextView) mView.findViewById(R.id.myincome_ranking)).setText(basepresenter.getRankIng());
        // The head buttons are filled only when the list is non-null and non-empty and
        // versionControl is 0; in every other case the whole headBnts block is hidden.
        if (basepresenter.getListMenuAndRooting().getMenuHead() != null && basepresenter.getListMenuAndRooting().getMenuHead().size() > 0 && FinalStaticModel.versionControl == 0) {
            initHeadMenuButtons(basepresenter.getListMenuAndRooting().getMenuHead());
        } else {
            mView.findViewById(R.id.headBnts).setVisibility(View.GONE);
        }
        // initMenuButtons handles a null list itself and catches failures from a list that is too
        // short.
        initMenuButtons(basepresenter.getListMenuAndRooting().getMenu());
        //总收益
        ((TextView) mView.findViewById(R.id.Allincome_text)).setText(StringTool.changePriceText(basepresenter.getAllincomeText()));
        //是否有未读消息
        if (basepresenter.getUnReadMsg() > 0) {
            ((AppCompatImageView) mView.findViewById(R.id.barunreadmsg)).setImageResource(R.drawable.activity_home_barununreadmsg);
        }

        //热点咨询列表数据
        if (mHomeHotadvisoryAdapter == null) {
            // With an empty first load, the whole section is hidden and no adapter is created. A
            // later refresh with data builds it then and shows the section again.
            if (basepresenter.getmSelectPopularListModel().size() > 0) {
                // Style type 1 uses st2, 2 uses st3, 3 uses st4 and any other value uses st1. The
                // same type is also passed to the adapter.
                int layoutResId = R.layout.item_home_hotmsg_st1;
                if (basepresenter.getmHomeHotadvisoryAdapterType() == 1) {
                    layoutResId = R.layout.item_home_hotmsg_st2;
                } else if (basepresenter.getmHomeHotadvisoryAdapterType() == 2) {
                    layoutResId = R.layout.item_home_hotmsg_st3;
                } else if (basepresenter.getmHomeHotadvisoryAdapterType() == 3) {
                    layoutResId = R.layout.item_home_hotmsg_st4;
                }
                // The adapter and its click handler both use the presenter's list, and the handler
                // looks items up by the clicked position.
                mHomeHotadvisoryAdapter = new HomeHotadvisoryAdapter(layoutResId, basepresenter.getmSelectPopularListModel(), basepresenter.getmHomeHotadvisoryAdapterType());
                //设置item点击事件
                mHomeHotadvisoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A non-empty URL containing "jpg" or "png" anywhere, such as "img/a.png",
                        // opens the picture viewer with the item's content as the title.
                        if (StringTool.isNotNull(basepresenter.getmSelectPopularListModel().get(position).getUrl()) && (basepresenter.getmSelectPopularListModel().get(position).getUrl().indexOf("jpg") > -1 || basepresenter.getmSelectPopularListModel().get(position).getUrl().indexOf("png") > -1)) {
                            Intent intent = new Intent(mContext, PicActivity.class);
                            intent.putExtra("url", basepresenter.getmSelectPopularListModel().get(position).getUrl());
                            intent.putExtra("title", basepresenter.getmSelectPopularListModel().get(position).getContent());
                            startActivity(intent);
                        } else if (StringTool.isNotNull(basepresenter.getmSelectPopularListModel().get(position).getUrl())) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("url", basepresenter.getmSelectPopularListModel().get(position).getUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("url", basepresenter.getmSelectPopularListModel().get(position).getValue());
                            startActivity(intent);
                        }
                    }
                });
                hotadvisoryAppliances.setAdapter(mHomeHotadvisoryAdapter);
                mView.findViewById(R.id.hotadvisoryll).setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.hotadvisoryll).setVisibility(View.GONE);
            }
        } else {
            // A reused adapter is attached again and notified of changes. The style chosen at
            // creation stays, even if the presenter now reports a different type.
            hotadvisoryAppliances.setAdapter(mHomeHotadvisoryAdapter);
            mHomeHotadvisoryAdapter.notifyDataSetChanged();
        }

        //激活秒杀列表数据
        if (mHomeActivateAdapter == null) {
            // With an empty first result the section is hidden and no adapter is created, so a
            // later non-empty refresh still takes this branch.
            if (basepresenter.getmFindMerchantsListModel().size() > 0) {
                int layoutResId = R.layout.item_home_activate_st1;
                if (basepresenter.getmHomeActivateAdapterType() == 1) {
                    layoutResId = R.layout.item_home_activate_st2;
                } else if (basepresenter.getmHomeActivateAdapterType() == 2) {
                    layoutResId = R.layout.item_home_activate_st3;
                } else if (basepresenter.getmHomeActivateAdapterType() == 3) {
                    layoutResId = R.layout.item_home_activate_st4;
                }
                // The row layout is chosen with the same type-to-layout rule as the hot-advisory
                // list.
                mHomeActivateAdapter = new HomeActivateAdapter(layoutResId, basepresenter.getmFindMerchantsListModel(), basepresenter.getmHomeActivateAdapterType());
                //设置item点击事件
                mHomeActivateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A non-empty metting value opens the activate detail screen with the
                        // whole item in the "details" extra. putExtra only accepts it if the model
                        // is Serializable or Parcelable.
                        if (StringTool.isNotNull(basepresenter.getmFindMerchantsListModel().get(position).getMetting())) {
                            Intent intent = new Intent(mContext, HomeActivateActivity.class);
                            intent.putExtra("details", basepresenter.getmFindMerchantsListModel().get(position));
                            startActivity(intent);
                        } else {
                            // Without metting, the item's page image opens in the picture viewer,
                            // with the item's title as the title.
                            Intent intent = new Intent(mContext, PicActivity.class);
                            intent.putExtra("url", basepresenter.getmFindMerchantsListModel().get(position).getPageImg());
                            intent.putExtra("title", basepresenter.getmFindMerchantsListModel().get(position).getTitle());
                            startActivity(intent);
                        }
                    }
                });
                activateAppliances.setAdapter(mHomeActivateAdapter);
                mView.findViewById(R.id.activatell).setVisibility(View.VISIBLE);
                //获取屏幕宽高密度(手机各异)
                DisplayMetrics metrics = new DisplayMetrics();
                // Screen density is needed to turn the dp heights below into pixels.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Per-item height in dp: 121 for types 2 and 3, 231 for type 1 and 101 for any
                // other type.
                int llHeight = 101;
                if (basepresenter.getmHomeActivateAdapterType() == 2 || basepresenter.getmHomeActivateAdapterType() == 3) {
                    llHeight = 121;
                } else if (basepresenter.getmHomeActivateAdapterType() == 1) {
                    llHeight = 231;
                }
                ViewGroup.LayoutParams layoutParams = activateAppliances.getLayoutParams();
                // The product is truncated per item before it is multiplied. For 3 items of type 0
                // at density 2.75: 101 × 2.75 = 277.75, truncated to 277, times 3 gives 831 px.
                layoutParams.height = basepresenter.getmFindMerchantsListModel().size() * ((int) (llHeight * metrics.density));
            } else {
                mView.findViewById(R.id.activatell).setVisibility(View.GONE);
            }
        } else {
            // The height is recomputed on reuse, so the list grows or shrinks with the new item
            // count after a refresh.
            activateAppliances.setAdapter(mHomeActivateAdapter);
            mHomeActivateAdapter.notifyDataSetChanged();
            //获取屏幕宽高密度(手机各异)
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int llHeight = 101;
            if (basepresenter.getmHomeActivateAdapterType() == 2 || basepresenter.getmHomeActivateAdapterType() == 3) {
                llHeight = 121;
            } else if (basepresenter.getmHomeActivateAdapterType() == 1) {
                llHeight = 231;
            }
            ViewGroup.LayoutParams layoutParams = activateAppliances.getLayoutParams();
            layoutParams.height = basepresenter.getmFindMerchantsListModel().size() * ((int) (llHeight * metrics.density));
        }
    }

    private void barbntsClick(View v) {
        // The tags hold app key, remarks and value, which are passed on as key, URL and title. A
        // missing first tag means the row was never filled, so the click is ignored, and
        // setOnMenuHeadClick never receives a null key.
        if (v.getTag(R.id.tag_first) != null) {
            setOnMenuHeadClick(v.getTag(R.id.tag_first).toString(), v.getTag(R.id.tag_second) == null ? null : v.getTag(R.id.tag_second).toString(), v.getTag(R.id.tag_third) == null ? null : v.getTag(R.id.tag_third).toString());
        }
    }

    private void funtionbntsClick(View v) {
        // Same tag layout and null check as barbntsClick, but routed to the middle-row actions.
        if (v.getTag(R.id.tag_first) != null) {
            setOnMenuClick(v.getTag(R.id.tag_first).toString(), v.getTag(R.id.tag_second) == null ? null : v.getTag(R.id.tag_second).toString(), v.getTag(R.id.tag_third) == null ? null : v.getTag(R.id.tag_third).toString());
        }
    }

    /**
     * 事件绑定
     *
     * @param view
     */
    @OnClick({R.id.barbnts_scanll, R.id.barbnts_makecardll, R.id.barbnts_loansll, R.id.barbnts_inputll, R.id.barunreadmsg, R.id.funtionbnts_realnamell, R.id.funtionbnts_buyll, R.id.funtionbnts_activatell, R.id.funtionbnts_getfrill, R.id.funtionbnts_buyinfoll, R.id.funtionbnts_telll, R.id.funtionbnts_vipupll, R.id.funtionbnts_morell})
    public void onViewClicked(View view) {
        // Head-row and middle-row buttons go through their tag readers; the unread icon opens
        // messages directly.
        switch (view.getId()) {
            case R.id.barbnts_scanll:
            case R.id.barbnts_makecardll:
            case R.id.barbnts_loansll:
            case R.id.barbnts_inputll:
                barbntsClick(view);
                break;
            case R.id.funtionbnts_realnamell:
            case R.id.funtionbnts_buyll:
            case R.id.funtionbnts_activatell:
            case R.id.funtionbnts_getfrill:
            case R.id.funtionbnts_buyinfoll:
            case R.id.funtionbnts_telll:
            case R.id.funtionbnts_vipupll:
                funtionbntsClick(view);
                break;
            case R.id.barunreadmsg:
                startActivity(new Intent(mContext, MsgActivity.class));
                break;
            case R.id.funtionbnts_morell:
                // When the more label still reads exactly "更多", the wait-open overlay is shown
                // without reading the tags. Any other label routes like the other middle buttons.
                if (((TextView) mView.findViewById(R.id.funtionbnts_more_text)).getText().toString().equals("更多")) {
                    if (mDialogWaitOpen == null) {
                        mDialogWaitOpen = new DialogWaitOpen(getActivity(), this);
                        ((FrameLayout) getActivity().findViewById(R.id.main)).addView(mDialogWaitOpen);
                    } else {
                        mDialogWaitOpen.AnimationVisible();
                    }
                } else {
                    funtionbntsClick(view);
                }
                break;
        }

    }

    /**
     * 中间导航条事件
     *
     * @param appKey
     * @param url
     * @param title
     */
    private void setOnMenuClick(String appKey, String url, String title) {
        // The action is chosen by the server-given app key, not by which button was pressed. Keys
        // outside "1" to "9" do nothing.
        switch (appKey) {
            case "1"://商家信息
                onMenuClick(url, title, 0, BusinessInfoActivity.class);
                break;
            case "2"://邀请好友
                onMenuClick(url, title, 0, InviteFriendsActivity.class);
                break;
            case "3"://我要买机器
                // When versionControl is not 0, this entry opens the wait-open screen with a fixed
                // title instead of the machine purchase screen.
                if (FinalStaticModel.versionControl == 0) {
                    onMenuClick(url, title, 0, BuyMachineActivity.class);
                } else {
                    onMenuClick(url, "免费礼包", 0, WaitOpenActivity.class);
                }
                break;
            case "4"://我要激活
                onMenuClick(url, title, 0, ActivateActivity.class);
                break;
            case "5"://实名认证
                onMenuClick(url, title, 0, RealNameActivity.class);
                break;
            case "6"://查找朋友
                // The friend lookup bypasses onMenuClick because its non-web path needs an extra
                // value from the host activity.
                if (StringTool.isNotNull(url)) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, FriendsTelActivity.class);
                    intent.putExtra("title", title);
                    // Casting getActivity() to MainActivity means this path throws
                    // ClassCastException under any other host.
                    intent.putExtra("reserveTwo", ((MainActivity) getActivity()).getReserveTwo());
                    startActivity(intent);
                }
                break;
            case "7"://开通VIP
                // When versionControl is not 0, the account info screen opens under the fixed
                // title that initMenuButtons also shows on this button.
                if (FinalStaticModel.versionControl == 0) {
                    onMenuClick(url, title, 0, VipLevelupActivity.class);
                } else {
                    onMenuClick(url, "会员中心", 0, MyselfSettingAccInfoActivity.class);
                }
                break;
            case "8"://更多功能
                // Type 1 with a null class: with no URL, onMenuClick shows the wait-open overlay
                // instead of starting a screen.
                onMenuClick(url, title, 1, null);
                break;
            case "9"://商家信息
                onMenuClick(url, title, 0, FriBusActivity.class);
                break;
        }
    }

    private void setOnMenuHeadClick(String appKey, String url, String title) {
        switch (appKey) {
            case "1"://扫一扫
                // A URL configured for this entry takes priority over the built-in scanner.
                if (StringTool.isNotNull(url)) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CaptureActivity.class);
                    // The scanner's reply arrives in onActivityResult; this literal must match
                    // REQ_CODE.
                    startActivityForResult(intent, 1028);
                }
                break;
            case "2"://我要制卡
                onMenuClick(url, title, 0, MakeCardActivity.class);
                break;
            case "3"://我要贷款
                onMenuClick(url, title, 0, LoanActivity.class);
                break;
            case "4"://我要提现
                onMenuClick(url, title, 0, WithDrawActivity.class);
                break;
            case "5"://我要采购
                onMenuClick(url, title, 0, BusinessbuyActivity.class);
                break;
            case "6"://积分抽奖
                onMenuClick(url, title, 0, IntegralMallActivity.class);
                break;
            case "7"://更多
                onMenuClick(url, title, 1, null);
                break;
        }
    }

    private void onMenuClick(String url, String title, int type, Class<?> cls) {
        // A non-empty URL always wins, so type and cls are ignored whenever the entry has remarks.
        if (StringTool.isNotNull(url)) {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            //type 为0时跳到指定界面  type 为1时弹出待开放窗口
            if (type == 0) {
                // Type 0 needs a non-null cls; every caller here that passes type 0 also passes a
                // class.
                Intent intent = new Intent(mContext, cls);
                intent.putExtra("title", title);
                startActivity(intent);
            } else if (type == 1) {
                // Same lazy creation as the more button, so both paths share one overlay in
                // R.id.main.
                if (mDialogWaitOpen == null) {
                    mDialogWaitOpen = new DialogWaitOpen(getActivity(), this);
                    ((FrameLayout) getActivity().findViewById(R.id.main)).addView(mDialogWaitOpen);
                } else {
                    mDialogWaitOpen.AnimationVisible();
                }
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a null reply are ignored.
        if (requestCode == REQ_CODE && data != null) {
            try {
                // A reply without "qrcode_result" gives null here, so indexOf throws and the catch
                // logs it, and nothing opens.
                String result = data.getStringExtra("qrcode_result");
                //如果返回数据不是激活码，则跳转页面显示
                if (result.indexOf("http") > -1) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("url", result);
                    startActivity(intent);
                } else {//如果是直接跳选择激活方式之后的激活界面
                    Intent intent = new Intent(mContext, ActivateActivity.class);
                    intent.putExtra("code", result);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 轮播图的view
     *
     * @param rootingByObrandId
     */
    private void initBannerView(List<RootingByObrandIdModel> rootingByObrandId) {
        // The banner shows the routing URLs in list order; an empty list gives the banner no
        // pages.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < rootingByObrandId.size(); i++) {
            list.add(rootingByObrandId.get(i).getUrl());
        }
        //简单使用
        ((Banner) mView.findViewById(R.id.banner)).setAutoPlay(true).setIndicatorGravity(7)
                .setPages(list, new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new CustomViewHolder();
                    }
                }).start();
    }

    /**
     * 头部按钮的View
     */
    private void initHeadMenuButtons(List<MenuHeadModel> mMenuHeadModel) {
        // Positions 0 to 3 fill the scan, make-card, loans and input slots in that order. The
        // click action comes from each item's app key, so a slot runs whatever action its item
        // carries, not the one its id suggests.
        if (mMenuHeadModel != null) {
            try {
                AppCompatImageView barbnts_scan = (AppCompatImageView) mView.findViewById(R.id.barbnts_scan);
                AppCompatImageView barbnts_makecard = (AppCompatImageView) mView.findViewById(R.id.barbnts_makecard);
                AppCompatImageView barbnts_loans = (AppCompatImageView) mView.findViewById(R.id.barbnts_loans);
                AppCompatImageView barbnts_input = (AppCompatImageView) mView.findViewById(R.id.barbnts_input);

                ((TextView) mView.findViewById(R.id.barbnts_scan_text)).setText(mMenuHeadModel.get(0).getValue());
                Glide.with(mContext).load(mMenuHeadModel.get(0).getUrl()).into(barbnts_scan);
                // Each slot stores app key, remarks and value as tags, which barbntsClick reads
                // back on click.
                mView.findViewById(R.id.barbnts_scanll).setTag(R.id.tag_first, mMenuHeadModel.get(0).getAppKey());
                mView.findViewById(R.id.barbnts_scanll).setTag(R.id.tag_second, mMenuHeadModel.get(0).getRemarks());
                mView.findViewById(R.id.barbnts_scanll).setTag(R.id.tag_third, mMenuHeadModel.get(0).getValue());

                ((TextView) mView.findViewById(R.id.barbnts_makecard_text)).setText(mMenuHeadModel.get(1).getValue());
                Glide.with(mContext).load(mMenuHeadModel.get(1).getUrl()).into(barbnts_makecard);
                mView.findViewById(R.id.barbnts_makecardll).setTag(R.id.tag_first, mMenuHeadModel.get(1).getAppKey());
                mView.findViewById(R.id.barbnts_makecardll).setTag(R.id.tag_second, mMenuHeadModel.get(1).getRemarks());
                mView.findViewById(R.id.barbnts_makecardll).setTag(R.id.tag_third, mMenuHeadModel.get(1).getValue());

                ((TextView) mView.findViewById(R.id.barbnts_loans_text)).setText(mMenuHeadModel.get(2).getValue());
                Glide.with(mContext).load(mMenuHeadModel.get(2).getUrl()).into(barbnts_loans);
                mView.findViewById(R.id.barbnts_loansll).setTag(R.id.tag_first, mMenuHeadModel.get(2).getAppKey());
                mView.findViewById(R.id.barbnts_loansll).setTag(R.id.tag_second, mMenuHeadModel.get(2).getRemarks());
                mView.findViewById(R.id.barbnts_loansll).setTag(R.id.tag_third, mMenuHeadModel.get(2).getValue());

                ((TextView) mView.findViewById(R.id.barbnts_input_text)).setText(mMenuHeadModel.get(3).getValue());
                Glide.with(mContext).load(mMenuHeadModel.get(3).getUrl()).into(barbnts_input);
                mView.findViewById(R.id.barbnts_inputll).setTag(R.id.tag_first, mMenuHeadModel.get(3).getAppKey());
                mView.findViewById(R.id.barbnts_inputll).setTag(R.id.tag_second, mMenuHeadModel.get(3).getRemarks());
                mView.findViewById(R.id.barbnts_inputll).setTag(R.id.tag_third, mMenuHeadModel.get(3).getValue());

                // Buttons become clickable only after all four slots are filled. A list shorter
                // than four throws first, is caught below, and leaves the remaining slots without
                // tags.
                mView.findViewById(R.id.barbnts_loansll).setClickable(true);
                mView.findViewById(R.id.barbnts_makecardll).setClickable(true);
                mView.findViewById(R.id.barbnts_inputll).setClickable(true);
                mView.findViewById(R.id.barbnts_scanll).setClickable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 中间按钮
     */
    private void initMenuButtons(List<MenuByObrandIdModel> menuByObrandId) {
        // Needs at least eight items. Tags and icons map list positions to slots as 4 realname, 2
        // buy, 3 activate, 1 getfri, 0 buyinfo, 5 tel, 6 vipup and 7 more.
        try {
            if (menuByObrandId != null) {
                AppCompatImageView funtionbnts_realname = (AppCompatImageView) mView.findViewById(R.id.funtionbnts_realname);
                AppCompatImageView funtionbnts_buy = (AppCompatImageView) mView.findViewById(R.id.funtionbnts_buy);
                AppCompatImageView funtionbnts_activate = (AppCompatImageView) mView.findViewById(R.id.funtionbnts_activate);
                AppCompatImageView funtionbnts_getfri = (AppCompatImageView) mView.findViewById(R.id.funtionbnts_getfri);
                AppCompatImageView funtionbnts_buyinfo = (AppCompatImageView) mView.findViewById(R.id.funtionbnts_buyinfo);
                AppCompatImageView funtionbnts_tel = (AppCompatImageView) mView.findViewById(R.id.funtionbnts_tel);
                AppCompatImageView funtionbnts_vipup = (AppCompatImageView) mView.findViewById(R.id.funtionbnts_vipup);
                AppCompatImageView funtionbnts_more = (AppCompatImageView) mView.findViewById(R.id.funtionbnts_more);

                ((TextView) mView.findViewById(R.id.funtionbnts_realname_text)).setText(menuByObrandId.get(4).getValue());
                // Tags are read back by funtionbntsClick, which hands them to setOnMenuClick as
                // key, URL and title.
                mView.findViewById(R.id.funtionbnts_realnamell).setTag(R.id.tag_first, menuByObrandId.get(4).getAppKey());
                mView.findViewById(R.id.funtionbnts_realnamell).setTag(R.id.tag_second, menuByObrandId.get(4).getRemarks());
                mView.findViewById(R.id.funtionbnts_realnamell).setTag(R.id.tag_third, menuByObrandId.get(4).getValue());
                Glide.with(mContext).load(menuByObrandId.get(4).getUrl()).into(funtionbnts_realname);

                mView.findViewById(R.id.funtionbnts_buyll).setTag(R.id.tag_first, menuByObrandId.get(2).getAppKey());
                mView.findViewById(R.id.funtionbnts_buyll).setTag(R.id.tag_second, menuByObrandId.get(2).getRemarks());
                mView.findViewById(R.id.funtionbnts_buyll).setTag(R.id.tag_third, menuByObrandId.get(2).getValue());
                Glide.with(mContext).load(menuByObrandId.get(2).getUrl()).into(funtionbnts_buy);

                ((TextView) mView.findViewById(R.id.funtionbnts_activate_text)).setText(FinalStaticModel.versionControl == 0 ? menuByObrandId.get(2).getValue() : "免费礼包");
                mView.findViewById(R.id.funtionbnts_activatell).setTag(R.id.tag_first, menuByObrandId.get(3).getAppKey());
                mView.findViewById(R.id.funtionbnts_activatell).setTag(R.id.tag_second, menuByObrandId.get(3).getRemarks());
                mView.findViewById(R.id.funtionbnts_activatell).setTag(R.id.tag_third, menuByObrandId.get(3).getValue());
                Glide.with(mContext).load(menuByObrandId.get(3).getUrl()).into(funtionbnts_activate);

                ((TextView) mView.findViewById(R.id.funtionbnts_getfri_text)).setText(menuByObrandId.get(3).getValue());

                ((TextView) mView.findViewById(R.id.funtionbnts_buy_text)).setText(menuByObrandId.get(1).getValue());
                mView.findViewById(R.id.funtionbnts_getfrill).setTag(R.id.tag_first, menuByObrandId.get(1).getAppKey());
                mView.findViewById(R.id.funtionbnts_getfrill).setTag(R.id.tag_second, menuByObrandId.get(1).getRemarks());
                mView.findViewById(R.id.funtionbnts_getfrill).setTag(R.id.tag_third, menuByObrandId.get(1).getValue());
                Glide.with(mContext).load(menuByObrandId.get(1).getUrl()).into(funtionbnts_getfri);

                ((TextView) mView.findViewById(R.id.funtionbnts_buyinfo_text)).setText(menuByObrandId.get(0).getValue());
                mView.findViewById(R.id.funtionbnts_buyinfoll).setTag(R.id.tag_first, menuByObrandId.get(0).getAppKey());
                mView.findViewById(R.id.funtionbnts_buyinfoll).setTag(R.id.tag_second, menuByObrandId.get(0).getRemarks());
                mView.findViewById(R.id.funtionbnts_buyinfoll).setTag(R.id.tag_third, menuByObrandId.get(0).getValue());
                Glide.with(mContext).load(menuByObrandId.get(0).getUrl()).into(funtionbnts_buyinfo);

                ((TextView) mView.findViewById(R.id.funtionbnts_tel_text)).setText(menuByObrandId.get(5).getValue());
                mView.findViewById(R.id.funtionbnts_telll).setTag(R.id.tag_first, menuByObrandId.get(5).getAppKey());
                mView.findViewById(R.id.funtionbnts_telll).setTag(R.id.tag_second, menuByObrandId.get(5).getRemarks());
                mView.findViewById(R.id.funtionbnts_telll).setTag(R.id.tag_third, menuByObrandId.get(5).getValue());
                Glide.with(mContext).load(menuByObrandId.get(5).getUrl()).into(funtionbnts_tel);

                ((TextView) mView.findViewById(R.id.funtionbnts_vipup_text)).setText(FinalStaticModel.versionControl == 0 ? menuByObrandId.get(6).getValue() : "会员中心");
                mView.findViewById(R.id.funtionbnts_vipupll).setTag(R.id.tag_first, menuByObrandId.get(6).getAppKey());
                mView.findViewById(R.id.funtionbnts_vipupll).setTag(R.id.tag_second, menuByObrandId.get(6).getRemarks());
                mView.findViewById(R.id.funtionbnts_vipupll).setTag(R.id.tag_third, menuByObrandId.get(6).getValue());
                Glide.with(mContext).load(menuByObrandId.get(6).getUrl()).into(funtionbnts_vipup);

                ((TextView) mView.findViewById(R.id.funtionbnts_more_text)).setText(menuByObrandId.get(7).getValue());
                mView.findViewById(R.id.funtionbnts_morell).setTag(R.id.tag_first, menuByObrandId.get(7).getAppKey());
                mView.findViewById(R.id.funtionbnts_morell).setTag(R.id.tag_second, menuByObrandId.get(7).getRemarks());
                mView.findViewById(R.id.funtionbnts_morell).setTag(R.id.tag_third, menuByObrandId.get(7).getValue());
                Glide.with(mContext).load(menuByObrandId.get(7).getUrl()).into(funtionbnts_more);

                // This is reached only when all eight slots were filled. A shorter list throws at
                // the first missing index, and the catch leaves these buttons unchanged.
                mView.findViewById(R.id.funtionbnts_activatell).setClickable(true);
                mView.findViewById(R.id.funtionbnts_buyll).setClickable(true);
                mView.findViewById(R.id.funtionbnts_telll).setClickable(true);
                mView.findViewById(R.id.funtionbnts_buyinfoll).setClickable(true);
                mView.findViewById(R.id.funtionbnts_realnamell).setClickable(true);
                mView.findViewById(R.id.funtionbnts_getfrill).setClickable(true);
                mView.findViewById(R.id.funtionbnts_vipupll).setClickable(true);
                mView.findViewById(R.id.funtionbnts_morell).setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮播图的一些设置
     */
    class CustomViewHolder implements BannerViewHolder<Object> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            mImageView = new ImageView(context);
            // The image fills the page in both directions, and FIT_XY stretches it to the page's
            // bounds.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mImageView.setLayoutParams(params); //填充控件
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY); //图片填充控件的方式
            return mImageView;
        }

        @Override
        public void onBind(Context context, int position, Object data) {
            // 数据绑定
            Glide.with(context).load(data).into(mImageView);
        }
    }


}
