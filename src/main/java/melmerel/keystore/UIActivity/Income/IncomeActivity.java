/*
 * Builds the income page from five POST requests that are all enqueued together by LoadData, with
 * the income rule list shown in a right-hand drawer. Each success handler stores its part in a
 * field and calls canDoInitData. That counter reaches 5 only after every request has succeeded,
 * and only then is the loading dialog dismissed and updataView run to fill in the level, menu
 * labels, income totals, percentages, donut chart and surpass count. A failed request shows an
 * error and never advances the counter, so the view keeps its old content. Picking a different
 * rule in the drawer changes the profitType sent to two of the requests and reloads everything.
 */
package melmerel.keystore.UIActivity.Income;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

import melmerel.keystore.Adapter.IncomeRuleAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeLevelModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeRuleModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MenuAndRootingByObrandIdModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MenuByObrandIdModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.DataTool.PanelDountChart;
import melmerel.keystore.DataTool.PanelDountChartShade;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.BuyMachine.BuyMachineActivity;
import melmerel.keystore.UIActivity.Home.ActivateActivity;
import melmerel.keystore.UIActivity.Home.InviteFriendsActivity;
import melmerel.keystore.UIActivity.Other.WaitOpenActivity;
import melmerel.keystore.widget.TestDrawerLayout;

@SuppressWarnings( { "all" } )
public class IncomeActivity extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	
	// Host activity captured in onCreateView; used for intents, the layout manager and the chart
	// views.
	protected Context mContext;
	protected View mView;
	
	@BindView(R.id.srl_appliances)
	SwipeRefreshLayout srlAppliances;
	@SuppressWarnings("FieldCanBeLocal")
	private Unbinder unbinder;
	// Menu data from findMenuAndRootingByObrandId; updataView reads its menu list, so it must be
	// set before updataView runs.
	private MenuAndRootingByObrandIdModel listMenuAndRooting;
	private PromptDialog promptDialog;
	private UserLoginModel mLoginUserModel;
	// Holds the three income totals that updataView sums, formats and turns into percentages.
	private IncomeModel mIncomeModel;
	
	// The same list the IncomeRuleModel singleton holds; selection flags are changed here and
	// written back so the choice is kept between views.
	private ArrayList<IncomeRuleListModel> mIncomeRuleListModel;
	private IncomeRuleAdapter mRuleAdapter;
	// profitType of the selected rule, or -1 when no rule is flagged as selected; sent as the
	// profitType parameter of the upgrade and level requests.
	private int selectedBntId = -1;
	@BindView(R.id.incomerule_appliances)
	RecyclerView incomeRuleAppliances;
	
	// Grade table for the level section; updataView and the click handlers read its getGrade()
	// list.
	private IncomeLevelModel mIncomeLevelModel;
	// Current level parsed from the upgrade response; compared with each grade appKey to find the
	// user's row.
	private int userLevel = 0;
	private String levelremarks;
	// Phone of the user whose data was last loaded; compared on view recreation to detect a change
	// of login.
	private String userPhone;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mView = inflater.inflate(R.layout.activity_income, container, false);
		unbinder = ButterKnife.bind(this, mView);
		mLoginUserModel = UserLoginModel.getInstance();
		mIncomeRuleListModel = IncomeRuleModel.getInstance().getProfitPosTypes();
		
		// Must run before the adapter and LoadData, because it creates promptDialog and derives
		// selectedBntId from the stored selection, both of which are used below.
		initView();
		
		mRuleAdapter = new IncomeRuleAdapter(R.layout.item_incomerule, mIncomeRuleListModel);
		mRuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Tapping the rule that is already selected does nothing; any other rule clears
				// every flag, marks the tapped one, stores the list back in the singleton, closes
				// the drawer and reloads with the new profitType.
				if ( selectedBntId != mIncomeRuleListModel.get(position).getProfitType() ){
					selectedBntId = mIncomeRuleListModel.get(position).getProfitType();
					for ( int i = 0; i < mIncomeRuleListModel.size(); i++ ) {
						if ( mIncomeRuleListModel.get(i).isOnSelect() ) {
							mIncomeRuleListModel.get(i).setOnSelect(false);
						}
					}
					mIncomeRuleListModel.get(position).setOnSelect(true);
					IncomeRuleModel.getInstance().setProfitPosTypes(mIncomeRuleListModel);
					mRuleAdapter.notifyDataSetChanged();
					((TestDrawerLayout) mView.findViewById(R.id.draw)).closeDrawer(Gravity.RIGHT);
					promptDialog.showLoading("正在加载");
					LoadData();
				}
			}
		});
		incomeRuleAppliances.setAdapter(mRuleAdapter);
		
		// A different logged-in phone means the cached fields belong to another user, so the
		// counter is reset to force a fresh load below.
		if ( userPhone != null && !userPhone.equals(UserLoginModel.getInstance().getPhone()) ) {
			doPostNum = 0;
		}
		
		userPhone = UserLoginModel.getInstance().getPhone();
		
		// A count of 5 means all five responses from an earlier load are still held in fields, so
		// the recreated view is filled from them without any network call.
		if ( doPostNum == 5 ) {
			updataView();
		} else {
			promptDialog.showLoading("正在加载");
			LoadData();
		}
		
		return mView;
	}
	
	@Override
	public void onRefresh() {
		// Swipe-to-refresh entry point; the spinner is stopped in updataView once all five
		// responses have arrived.
		promptDialog.showLoading("正在加载");
		LoadData();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
	
	private void LoadData() {
		// The counter is reset before enqueueing, because each of the five success handlers adds
		// exactly one through canDoInitData.
		doPostNum = 0;
		getSelectByUpgrade();
		getFindMenuAndRootingByObrandIdTwo();
		getSelectAllPrice();
		getSelectDescProfit();
		getMenuBannerRequest();
	}
	
	private void initView() {
		try {
			if ( mIncomeRuleListModel != null ) {
				for ( int i = 0; i < mIncomeRuleListModel.size(); i++ ) {
					if ( mIncomeRuleListModel.get(i).isOnSelect() ) {
						// If several rules are flagged, the last flagged one in list order wins.
						selectedBntId = mIncomeRuleListModel.get(i).getProfitType();
					}
				}
			}
			
			// Registers this fragment so that a swipe calls onRefresh.
			srlAppliances.setOnRefreshListener(this);
			srlAppliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1), Color.parseColor(FinalStaticModel.appColor_0));
			
			// Created here because LoadData and the click listener call promptDialog, so initView
			// has to run before either of them.
			promptDialog = new PromptDialog(getActivity());
			LinearLayoutManager managerRule = new LinearLayoutManager(mContext);
			managerRule.setOrientation(LinearLayoutManager.VERTICAL);
			incomeRuleAppliances.setLayoutManager(managerRule);
			
			((AppCompatImageView) mView.findViewById(R.id.imglevel1)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), android.graphics.PorterDuff.Mode.SRC_ATOP);
			((AppCompatImageView) mView.findViewById(R.id.imglevel2)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), android.graphics.PorterDuff.Mode.SRC_ATOP);
			((AppCompatImageView) mView.findViewById(R.id.imglevel3)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), android.graphics.PorterDuff.Mode.SRC_ATOP);
			((AppCompatImageView) mView.findViewById(R.id.imglevel4)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), android.graphics.PorterDuff.Mode.SRC_ATOP);
			((AppCompatImageView) mView.findViewById(R.id.imglevel5)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), android.graphics.PorterDuff.Mode.SRC_ATOP);
			
			// Each of these panels gets the same left-to-right gradient between the two app
			// colours.
			mView.findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1) }));
			mView.findViewById(R.id.leftbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1) }));
			mView.findViewById(R.id.leftbg2).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1) }));
			mView.findViewById(R.id.avtivatebg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1) }));
			mView.findViewById(R.id.getfribg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1) }));
			mView.findViewById(R.id.buymachinebg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1) }));
			mView.findViewById(R.id.surpassbnt).getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), android.graphics.PorterDuff.Mode.SRC_ATOP);
			((TextView) mView.findViewById(R.id.needprice)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
			((TextView) mView.findViewById(R.id.level3)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
			((TextView) mView.findViewById(R.id.allcountprice)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
			
			
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
	}
	
	// Copies menu labels onto the three shortcut buttons by appKey: "3" is buy machine, "4" is
	// activate, "2" is invite friends, and any other key is ignored. When versionControl is
	// non-zero, key "3" gets the fixed gift text instead of the server value.
	private void updataMenu(List<MenuByObrandIdModel> menuByObrandId) {
		for ( int i = 0; i < menuByObrandId.size(); i++ ) {
			if ( menuByObrandId.get(i).getAppKey().equals("3") ) {
				((TextView) mView.findViewById(R.id.buymachinetext)).setText(FinalStaticModel.versionControl == 0 ? menuByObrandId.get(i).getValue() : "免费礼包");
			} else if ( menuByObrandId.get(i).getAppKey().equals("4") ) {
				((TextView) mView.findViewById(R.id.avtivatetext)).setText(menuByObrandId.get(i).getValue());
			} else if ( menuByObrandId.get(i).getAppKey().equals("2") ) {
				((TextView) mView.findViewById(R.id.getfritext)).setText(menuByObrandId.get(i).getValue());
			}
		}
	}
	
	
	@OnClick( { R.id.surpassbnt, R.id.ruleselect, R.id.levelll, R.id.avtivate, R.id.buymachine, R.id.getfri, R.id.incometeam, R.id.incomebrand, R.id.incomemyself } )
	public void onViewClicked(View view) {
		switch ( view.getId() ) {
			case R.id.surpassbnt://超越你的人数
				Intent intent = new Intent(mContext, IncomeTopActivity.class);
				// Amount needed for the next level: the grade value at the user's level minus the
				// previous grade's value. With values 1, 3, 6 for levels 1–3, level 1 gives 1,
				// level 2 gives 3−1=2, and level 3, being the last grade, gives 0. If no grade
				// matches, it stays 0.
				float neednum = 0f;
				if ( mIncomeLevelModel != null && mIncomeLevelModel.getGrade() != null ) {
					for ( int i = 0; i < mIncomeLevelModel.getGrade().size(); i++ ) {
						if ( Integer.valueOf(mIncomeLevelModel.getGrade().get(i).getAppKey()) == userLevel ) {
							if ( i == mIncomeLevelModel.getGrade().size() - 1 ) {
								neednum = 0;
							} else if ( i == 0 ) {
								neednum = Float.valueOf(mIncomeLevelModel.getGrade().get(i).getValue());
							} else {
								neednum = Float.valueOf(mIncomeLevelModel.getGrade().get(i).getValue()) - Float.valueOf(mIncomeLevelModel.getGrade().get(i - 1).getValue());
							}
							break;
						}
					}
					// The ranking screen opens only once the grade list has loaded; before that
					// the tap does nothing.
					intent.putExtra("userLevel", userLevel);
					intent.putExtra("neednum", neednum);
					startActivity(intent);
				}
				break;
			case R.id.ruleselect:
				((TestDrawerLayout) mView.findViewById(R.id.draw)).openDrawer(Gravity.RIGHT);
				break;
			
			case R.id.levelll:
				// Passes the whole grade list, the level and its remarks, so the level screen
				// needs no request of its own.
				if ( mIncomeLevelModel != null && mIncomeLevelModel.getGrade() != null ) {
					intent = new Intent(mContext, IncomeLevelActivity.class);
					intent.putExtra("userLevel", userLevel);
					intent.putExtra("levelremarks", levelremarks);
					intent.putParcelableArrayListExtra("levelList", mIncomeLevelModel.getGrade());
					startActivity(intent);
				}
				break;
			case R.id.incomemyself:
				startActivity(new Intent(mContext, IncomeMyselfActivity.class));
				break;
			case R.id.incometeam:
				startActivity(new Intent(mContext, IncomeTeamActivity.class));
				break;
			case R.id.incomebrand:
				startActivity(new Intent(mContext, IncomeBrandActivity.class));
				break;
			case R.id.avtivate:
				intent = new Intent(mContext, ActivateActivity.class);
				// The title is whatever label updataMenu last put on the button.
				intent.putExtra("title", ((TextView) mView.findViewById(R.id.avtivatetext)).getText().toString());
				startActivity(intent);
				break;
			case R.id.buymachine:
				// versionControl 0 opens the purchase screen; any other value opens the
				// placeholder page with the fixed gift title.
				if ( FinalStaticModel.versionControl == 0 ) {
					intent = new Intent(mContext, BuyMachineActivity.class);
					intent.putExtra("title", ((TextView) mView.findViewById(R.id.buymachinetext)).getText().toString());
					startActivity(intent);
				} else {
					intent = new Intent(mContext, WaitOpenActivity.class);
					intent.putExtra("title", "免费礼包");
					startActivity(intent);
				}
				break;
			case R.id.getfri:
				intent = new Intent(mContext, InviteFriendsActivity.class);
				intent.putExtra("title", ((TextView) mView.findViewById(R.id.getfritext)).getText().toString());
				startActivity(intent);
				break;
		}
	}
	
	@Override
	public void onStop() {
		// Closes the rule drawer so it is not left open when the page is shown again.
		super.onStop();
		((TestDrawerLayout) mView.findViewById(R.id.draw)).closeDrawer(Gravity.RIGHT);
		
	}
	
	// Requests the user's level for the selected profitType; success stores userLevel and
	// levelremarks.
	private void getSelectByUpgrade() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", mLoginUserModel.getId());
		params.put("oBrandId", String.valueOf(mLoginUserModel.getoBrandId()));
		params.put("profitType", String.valueOf(selectedBntId));
		// Tagged with this fragment, so all five requests share one tag.
		SampleApplication.getInstance().getMyOkHttp().post().url("https://api.example/payment_union/test/selectByUpgradeByruihang.action").params(params).tag(this).enqueue(new JsonResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				setSelectByUpgrade(response);
			}
			
			@Override
			public void onFailure(int statusCode, String error_msg) {
				// A failure shows the status code and does not call canDoInitData, so this load
				// never reaches 5.
				promptDialog.showError("网络异常" + statusCode);
			}
		});
	}
	
	private void setSelectByUpgrade(JSONObject response) {
		try {
			// msg "1" means success; any other msg text is shown as the error. The level arrives
			// as a string and is parsed to an int.
			if ( response.getString("msg").equals("1") ) {
				userLevel = Integer.valueOf(response.getJSONObject("data").getString("level"));
				levelremarks = response.getJSONObject("data").getString("reserve");
				canDoInitData();
			} else {
				promptDialog.showError(response.getString("msg"));
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	private void getMenuBannerRequest() {
		Map<String, String> params = new HashMap<>();
		params.put("oBrandId", String.valueOf(mLoginUserModel.getoBrandId()));
		params.put("userId", mLoginUserModel.getId());
		SampleApplication.getInstance().getMyOkHttp().post().url("https://api.example/payment_union/appDynamic/findMenuAndRootingByObrandId.action").params(params).tag(this).enqueue(new JsonResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				setMenuBannerRequest(response);
			}
			
			@Override
			public void onFailure(int statusCode, String error_msg) {
				promptDialog.showError("网络请求超时,请检查网络状况" + statusCode);
			}
		});
	}
	
	// Unlike the other handlers, a msg other than "1" shows no error here, but it still leaves the
	// counter short of 5.
	private void setMenuBannerRequest(JSONObject response) {
		try {
			if ( response.getString("msg").equals("1") ) {
				Gson gson = new Gson();
				// Gson maps the data string onto the menu model that updataView reads.
				listMenuAndRooting = gson.fromJson(response.getString("data"), MenuAndRootingByObrandIdModel.class);
				canDoInitData();
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	// Requests the grade table for the selected profitType; success fills mIncomeLevelModel.
	private void getFindMenuAndRootingByObrandIdTwo() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", mLoginUserModel.getId());
		params.put("oBrandId", String.valueOf(mLoginUserModel.getoBrandId()));
		params.put("profitType", String.valueOf(selectedBntId));
		SampleApplication.getInstance().getMyOkHttp().post().url("https://api.example/payment_union/FxTest/findMenuAndRootingByObrandIdTwo.action").params(params).tag(this).enqueue(new JsonResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				setFindMenuAndRootingByObrandIdTwo(response);
			}
			
			@Override
			public void onFailure(int statusCode, String error_msg) {
				promptDialog.showError("网络异常" + statusCode);
			}
		});
	}
	
	private void setFindMenuAndRootingByObrandIdTwo(JSONObject response) {
		try {
			if ( response.getString("msg").equals("1") ) {
				Gson gson = new Gson();
				// Replaces the grade table used by updataView and by the ranking and level
				// buttons.
				mIncomeLevelModel = gson.fromJson(response.getString("data"), IncomeLevelModel.class);
				canDoInitData();
			} else {
				promptDialog.showError(response.getString("msg"));
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	// Requests the user's three income totals, which fill mIncomeModel.
	private void getSelectAllPrice() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", mLoginUserModel.getId());
		params.put("oBrandId", String.valueOf(mLoginUserModel.getoBrandId()));
		SampleApplication.getInstance().getMyOkHttp().post().url("https://api.example/payment_union/FxBillDetailController/selectAllPrice.action").params(params).tag(this).enqueue(new JsonResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				setSelectAllPrice(response);
			}
			
			@Override
			public void onFailure(int statusCode, String error_msg) {
				promptDialog.showError("网络异常" + statusCode);
				
			}
		});
	}
	
	private void setSelectAllPrice(JSONObject response) {
		try {
			if ( response.getString("msg").equals("1") ) {
				Gson gson = new Gson();
				mIncomeModel = gson.fromJson(response.getString("data"), IncomeModel.class);
				canDoInitData();
			} else {
				promptDialog.showError(response.getString("msg"));
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	// Requests how many others the user has surpassed; the data string is shown as-is on the
	// surpass button.
	private void getSelectDescProfit() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", mLoginUserModel.getId());
		params.put("oBrandId", String.valueOf(mLoginUserModel.getoBrandId()));
		SampleApplication.getInstance().getMyOkHttp().post().url("https://api.example/payment_union/profit/selectDescProfit.action").params(params).tag(this).enqueue(new JsonResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				setSelectDescProfit(response);
			}
			
			@Override
			public void onFailure(int statusCode, String error_msg) {
				promptDialog.showError("网络异常" + statusCode);
			}
		});
	}
	
	// Raw count text placed into the surpass button message.
	private String surpassNum;
	
	private void setSelectDescProfit(JSONObject response) {
		try {
			if ( response.getString("msg").equals("1") ) {
				surpassNum = response.getString("data");
				canDoInitData();
			} else {
				promptDialog.showError(response.getString("msg"));
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	// Number of successful responses in the current load. It is a fragment field, so it outlives
	// onDestroyView and lets onCreateView reuse a completed load.
	private int doPostNum = 0;
	
	private void canDoInitData() {
		doPostNum++;
		// Exact equality, so only the fifth success renders the view; a sixth call before the next
		// reset would not render again.
		if ( doPostNum == 5 ) {
			promptDialog.dismiss();
			updataView();
		}
	}
	
	// Everything is inside one try, so an exception at any step skips all of the fields after it.
	private void updataView() {
		try {
			// Without grade data, the empty-level placeholder is shown instead of the level row.
			if ( mIncomeLevelModel != null && mIncomeLevelModel.getGrade().size() > 0 ) {
				mView.findViewById(R.id.levelallll).setVisibility(View.VISIBLE);
				mView.findViewById(R.id.nulllevel).setVisibility(View.GONE);
				((TextView) mView.findViewById(R.id.level1)).setText("V" + (userLevel - 1));
				((TextView) mView.findViewById(R.id.level2)).setText("V" + userLevel);
				((TextView) mView.findViewById(R.id.level3)).setText(userLevel == mIncomeLevelModel.getGrade().size() ? "" : "V" + (userLevel + 1));
				// Shows the grade value whose appKey equals userLevel with the 万 suffix, using "0"
				// when that value is empty.
				for ( int i = 0; i < mIncomeLevelModel.getGrade().size(); i++ ) {
					if ( mIncomeLevelModel.getGrade().get(i).getAppKey().equals(String.valueOf(userLevel)) ) {
						((TextView) mView.findViewById(R.id.needprice)).setText((StringTool.isNotNull(mIncomeLevelModel.getGrade().get(i).getValue()) ? mIncomeLevelModel.getGrade().get(i).getValue() : "0") + "万");
						break;
					}
				}
			} else {
				mView.findViewById(R.id.nulllevel).setVisibility(View.VISIBLE);
				mView.findViewById(R.id.levelallll).setVisibility(View.GONE);
			}
			
			// Stops the swipe spinner only when a swipe started this load.
			if ( srlAppliances.isRefreshing() ) {
				srlAppliances.setRefreshing(false);
			}
			// Menu labels are updated before the income figures, so the menu model has to be
			// present for the income section to be filled.
			updataMenu(listMenuAndRooting.getMenu());
			
			((TextView) mView.findViewById(R.id.countprice)).setText(StringTool.priceChange(String.valueOf(mIncomeModel.getCountprice())));
			((TextView) mView.findViewById(R.id.countprice1)).setText(StringTool.priceChange(String.valueOf(mIncomeModel.getCountprice1())));
			((TextView) mView.findViewById(R.id.countprice2)).setText(StringTool.priceChange(String.valueOf(mIncomeModel.getCountprice2())));
			
			// The sum of the three totals is the base for the percentages and the chart. For
			// example, 100, 50 and 50 give 200, which shows as 50%, 25% and 25%.
			float allcountPrice = mIncomeModel.getCountprice() + mIncomeModel.getCountprice1() + mIncomeModel.getCountprice2();
			
			((TextView) mView.findViewById(R.id.allcountprice)).setText(StringTool.priceChange(String.valueOf(allcountPrice)));
			
			// The "0%" pattern multiplies by 100 and rounds to a whole percent. A zero total is
			// handled separately to avoid 0/0, which would be NaN.
			DecimalFormat decimalFormat = new DecimalFormat("0%");
			
			((TextView) mView.findViewById(R.id.CountpriceText1)).setText(allcountPrice == 0 ? "0%" : decimalFormat.format(mIncomeModel.getCountprice() / allcountPrice));
			
			((TextView) mView.findViewById(R.id.CountpriceText2)).setText(allcountPrice == 0 ? "0%" : decimalFormat.format(mIncomeModel.getCountprice1() / allcountPrice));
			
			((TextView) mView.findViewById(R.id.CountpriceText3)).setText(allcountPrice == 0 ? "0%" : decimalFormat.format(mIncomeModel.getCountprice2() / allcountPrice));
			
			
			// The chart takes each share as a percentage out of 100, with 0 for every slice when
			// the total is 0.
			PanelDountChart panelDountChart = new PanelDountChart(mContext, new float[] { allcountPrice == 0 ? 0 : mIncomeModel.getCountprice() / allcountPrice * 100, allcountPrice == 0 ? 0 : mIncomeModel.getCountprice1() / allcountPrice * 100, allcountPrice == 0 ? 0 : mIncomeModel.getCountprice2() / allcountPrice * 100 });
			LinearLayout incomeDataTable = mView.findViewById(R.id.income_datatable);
			// Old views are removed first so that repeated refreshes replace the chart instead of
			// stacking copies.
			incomeDataTable.removeAllViews();
			incomeDataTable.addView(panelDountChart);//加入饼状图表
			
			PanelDountChartShade panelDountChartShade = new PanelDountChartShade(mContext);
			LinearLayout incomeDataTableShade = mView.findViewById(R.id.income_datatableshade);
			incomeDataTableShade.removeAllViews();
			incomeDataTableShade.addView(panelDountChartShade);
			
			Button surpassBnt = mView.findViewById(R.id.surpassbnt);
			// Puts the surpass count into the congratulation text on the ranking button.
			surpassBnt.setText("恭喜您,已经超越" + surpassNum + "位盟友");
			
			
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
}
