/*
 * Drives the checkout screen for redeeming one mall item with points, or points plus money, by
 * chaining asynchronous POST requests whose callbacks each start the next step. onCreate fixes the
 * order number and cost from the "machineList" extra and loads the default address. A pay click
 * then runs this chain: online check, order creation, a 500 ms delay, then a charge to the account
 * balance, an Alipay web page, or a points-only deduction. The fields addressId, paytype,
 * needIntegral, needMoney, orderNumber and createTime are shared state that the later steps read.
 * Each success path opens PayResultActivity or shows a toast, then closes this screen and the mall
 * screen.
 */
package melmerel.keystore.UIActivity.IntegralMall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.BuyMachineListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.DefaultAddressModel;
import melmerel.keystore.DataBase.DataModel.InterFace.PayResultModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.BuyMachine.SelectAddressActivity;
import melmerel.keystore.UIActivity.Login.LoginActivity;
import melmerel.keystore.UIActivity.PayResult.PayResultActivity;

public class IntegralMallEnterActivity extends AppCompatActivity {

	/**
	 * Optional buyer note; getAddReceive sends it as "note", or an empty string when the text is
	 * null.
	 */
	@BindView(R.id.notetext)
	EditText noteText;
	private UserLoginModel mLoginUserModel;
	/**
	 * Selected address id, where -1 means none; the pay button refuses to start while it is -1,
	 * and any failed address lookup resets it to -1.
	 */
	private int addressId = -1;
	private BuyMachineListModel mBuyMachineListModel;
	/**
	 * orderNumber is set once in initView and reused by every request and result page; createTime
	 * is only set when getAddReceive runs, so it is null until the order is created.
	 */
	private String orderNumber, createTime;
	/**
	 * Payment channel read by mRefresh: 1 is the Alipay web flow (the default), 0 is the account
	 * balance; only the selectalipay and selectbalance clicks change it.
	 */
	private int paytype = 1;
	private PromptDialog promptDialog;
	/**
	 * Created with the activity and used only to post the delayed mRefresh step.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Total points and total money for the order, both computed once in initView; needMoney stays
	 * 0 for items priced in points only, which sends payment down the points-only branch.
	 */
	private int needIntegral = 0;
	private float needMoney = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integralmall_enter);
		ButterKnife.bind(this);
		mLoginUserModel = UserLoginModel.getInstance();
		initView();
		// Started after initView because the response handler writes into the address views that
		// setContentView has just inflated.
		getDefaultAddressResult();
	}

	private void getDefaultAddressResult() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", mLoginUserModel.getId());
		PostBuilder pb = SampleApplication.getInstance().getMyOkHttp().post().url("https://api.mall.example/payment_union/address/findDefault.action");
		pb.params(params).tag(this).enqueue(new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				setDefaultAddressResult(response);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				Toast.makeText(IntegralMallEnterActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setDefaultAddressResult(JSONObject response) {
		try {
			// Both checks are needed: "msg" must be "1" and "data" must not be the literal text
			// "null", since no default address is sent as that string, not as a missing key.
			if (response.getString("msg").equals("1") && !response.getString("data").equals("null")) {
				Gson gson = new Gson();
				DefaultAddressModel defaultAddressModel = gson.fromJson(response.getString("data"), DefaultAddressModel.class);
				((TextView) findViewById(R.id.addressname)).setText(StringTool.isNotNull(defaultAddressModel.getName()) ? ("收货人:" + defaultAddressModel.getName()) : "");
				((TextView) findViewById(R.id.addressphone)).setText(defaultAddressModel.getPhone());
				((TextView) findViewById(R.id.addresstext)).setText(defaultAddressModel.getAddress());
				((TextView) findViewById(R.id.tips)).setText("收货地址:");
				// Only the default-address path stores the id here; setAddressByIdResult leaves it
				// as its caller set it.
				addressId = defaultAddressModel.getId();
			} else {
				// The else branch and any thrown parse error differ: a JSON error only prints the
				// trace and leaves the views and addressId untouched.
				addressId = -1;
				((TextView) findViewById(R.id.addressname)).setText("");
				((TextView) findViewById(R.id.addressphone)).setText("");
				((TextView) findViewById(R.id.addresstext)).setText("");
				((TextView) findViewById(R.id.tips)).setText("请添加收货地址");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Points-only deduction used when needMoney is not above zero; the money half of "price" is
	 * hard-coded to 0, so 400 points gives "400/0".
	 */
	private void getUpdateUserCumulative() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", mLoginUserModel.getId());
		params.put("price", needIntegral + "/0");
		params.put("roleId", String.valueOf(mLoginUserModel.getRoleId()));
		params.put("orderNum", String.valueOf(orderNumber));
		PostBuilder pb = SampleApplication.getInstance().getMyOkHttp().post().url("https://api.mall.example/payment_union/Cumulative/updateUserCumulative.action");
		pb.params(params).tag(this).enqueue(new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					if (response.getString("msg").equals("1")) {
						Toast.makeText(IntegralMallEnterActivity.this, "兑换成功,可前往“我的-我的订单”页面进行查看", Toast.LENGTH_SHORT).show();
						// The mall activity is closed through its static instance as well, so that
						// both screens leave the back stack after a successful redemption.
						IntegralMallEnterActivity.this.finish();
						IntegralMallActivity.instance.finish();
					} else {
						promptDialog.showError(response.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				promptDialog.showError("付款失败,请稍后再试" + statusCode);
			}
		});
	}

	/**
	 * Balance payment: deducts points and money in one call, and the result is handled by
	 * setUpdateUserPrice.
	 */
	private void getUpdateUserPrice() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", mLoginUserModel.getId());
		// needMoney is a float, so the money part keeps a decimal point; 400 points and 30 money
		// give "400/30.0".
		params.put("price", needIntegral + "/" + needMoney);
		params.put("roleId", String.valueOf(mLoginUserModel.getRoleId()));
		params.put("orderNum", String.valueOf(orderNumber));
		PostBuilder pb = SampleApplication.getInstance().getMyOkHttp().post().url("https://api.mall.example/payment_union/Cumulative/updateUserPrice.action");
		pb.params(params).tag(this).enqueue(new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				setUpdateUserPrice(response);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				promptDialog.showError("付款失败,请稍后再试" + statusCode);
			}
		});
	}

	/**
	 * Called only after a successful balance charge, to fetch the updated user record before the
	 * success page is shown.
	 */
	public void getUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", mLoginUserModel.getId());
		PostBuilder pb = SampleApplication.getInstance().getMyOkHttp().post().url("https://api.mall.example/payment_union/user/findById.action");
		pb.params(params).tag(this).enqueue(new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				setUserInfo(response);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				Toast.makeText(IntegralMallEnterActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setUserInfo(JSONObject response) {
		try {
			if (response.getString("msg").equals("1")) {
				Gson gson = new Gson();
				UserLoginModel getUserLoginModel = gson.fromJson(response.getString("data"), UserLoginModel.class);
				// Only remarks is copied into the shared login model; it is the value shown as the
				// balance and compared with needMoney, so the new balance is used from then on.
				mLoginUserModel.setRemarks(getUserLoginModel.getRemarks());
				Intent startIntent = new Intent(IntegralMallEnterActivity.this, PayResultActivity.class);
				startIntent.putExtra("payResultTitle", "支付结果");
				startIntent.putExtra("payResultBnt", "");
				startIntent.putExtra("payResultType", 1);
				ArrayList<PayResultModel> mPayResultModel = new ArrayList<>();
				mPayResultModel.add(new PayResultModel("订单编号", orderNumber));
				mPayResultModel.add(new PayResultModel("实付金额", needIntegral + "积分" + needMoney + "元"));
				mPayResultModel.add(new PayResultModel("支付方式", "余额+积分"));
				mPayResultModel.add(new PayResultModel("收货人", mLoginUserModel.getRealName()));
				// The address line is read back from the on-screen TextView instead of being
				// stored, so it shows whatever the last address lookup wrote there.
				mPayResultModel.add(new PayResultModel("收货地址", ((TextView) findViewById(R.id.addresstext)).getText().toString()));
				mPayResultModel.add(new PayResultModel("创建时间", createTime));
				mPayResultModel.add(new PayResultModel("付款时间", TimeTool.getTimeOfNow()));
				startIntent.putParcelableArrayListExtra("payResultList", mPayResultModel);
				startActivity(startIntent);
				IntegralMallEnterActivity.this.finish();
				IntegralMallActivity.instance.finish();
			} else {
				Toast.makeText(IntegralMallEnterActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A "msg" of "1" continues to getUserInfo; any other value opens the result page with
	 * payResultType 2 right away, with no retry.
	 */
	private void setUpdateUserPrice(JSONObject response) {
		try {
			if (response.getString("msg").equals("1")) {
				getUserInfo();
			} else {
				Intent startIntent = new Intent(IntegralMallEnterActivity.this, PayResultActivity.class);
				startIntent.putExtra("payResultTitle", "支付结果");
				startIntent.putExtra("payResultBnt", "");
				startIntent.putExtra("payResultType", 2);
				ArrayList<PayResultModel> mPayResultModel = new ArrayList<>();
				mPayResultModel.add(new PayResultModel("订单编号", orderNumber));
				mPayResultModel.add(new PayResultModel("实付金额", needIntegral + "积分" + needMoney + "元"));
				mPayResultModel.add(new PayResultModel("支付方式", "余额+积分"));
				mPayResultModel.add(new PayResultModel("收货人", mLoginUserModel.getRealName()));
				mPayResultModel.add(new PayResultModel("收货地址", ((TextView) findViewById(R.id.addresstext)).getText().toString()));
				mPayResultModel.add(new PayResultModel("创建时间", createTime));
				mPayResultModel.add(new PayResultModel("付款时间", TimeTool.getTimeOfNow()));
				startIntent.putParcelableArrayListExtra("payResultList", mPayResultModel);
				startActivity(startIntent);
				IntegralMallEnterActivity.this.finish();
				IntegralMallActivity.instance.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Parse errors here, unlike in the other handlers, also show an error in the prompt
			// dialog.
			promptDialog.showError("付款失败,请稍后再试");
		}
	}


	private void getAddReceive() {
		// Stamped here so the creation time shown on every result page matches when the order was
		// submitted.
		createTime = TimeTool.getTimeOfNow();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", mLoginUserModel.getId());
		params.put("adress", String.valueOf(addressId));
		params.put("note", noteText.getText() == null ? "" : noteText.getText().toString());
		params.put("ext", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
		params.put("remarksOne", "");
		params.put("orderNumber", orderNumber);
		// Same points/money string as the price sent to the payment calls, such as "400/30.0".
		params.put("remarksTwo", needIntegral + "/" + needMoney);
		// The trailing slash is added after the item type id with nothing after it.
		params.put("remarksThree", mBuyMachineListModel.getPosTypeId() + "/");
		// Item name and quantity joined by a slash, for example a name with quantity 2 gives
		// "name/2".
		params.put("typeNum", mBuyMachineListModel.getRemarks() + "/" + mBuyMachineListModel.getSelectNum());
		PostBuilder pb = SampleApplication.getInstance().getMyOkHttp().post().url("https://api.mall.example/payment_union/posReceive/addReceive.action");
		pb.params(params).tag(this).enqueue(new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				setAddReceive(response);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				Toast.makeText(IntegralMallEnterActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * On success the payment step is not started at once but posted to mHandler with a 500 ms
	 * delay; on failure the server's message is shown as a toast.
	 */
	private void setAddReceive(JSONObject response) {
		try {
			if (response.getString("msg").equals("1")) {
				mHandler.postDelayed(mRefresh, 500);
			} else {
				Toast.makeText(IntegralMallEnterActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * First step after a pay click: checks that the stored user and clientid are still online
	 * before any order is created.
	 */
	private void getUserByOnline() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", mLoginUserModel.getId());
		params.put("clientid", String.valueOf(mLoginUserModel.getClientid()));
		PostBuilder pb = SampleApplication.getInstance().getMyOkHttp().post().url("https://api.mall.example/payment_union/user/getUserByOnline.action");
		pb.params(params).tag(this).enqueue(new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				setUserByOnline(response);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				promptDialog.showError("网络错误,请稍后再试！" + statusCode);
			}
		});
	}

	private void setUserByOnline(JSONObject response) {
		try {
			if (response.getString("msg").equals("1")) {
				getAddReceive();
			} else {
				// The user is sent to LoginActivity while this screen stays open, and no order is
				// created.
				promptDialog.showError("登录异常,请重新登录！");
				LoginOut();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void LoginOut() {
		try {
			startActivity(new Intent(IntegralMallEnterActivity.this, LoginActivity.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the payment step once the order record exists; it runs on the main thread through
	 * mHandler.
	 */
	private Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			if (needMoney > 0) {
				if (paytype == 0) {//余额
					// The balance is checked again here, because it may have changed since the
					// balance option was picked; with too little balance no charge request is
					// sent.
					if (Float.valueOf(mLoginUserModel.getRemarks()) < needMoney) {
						promptDialog.showError("账户余额不足！");
					} else {
						getUpdateUserPrice();
					}
				} else if (paytype == 1) {//支付宝
					alipayBuyMachine();
				}
			} else {//无需支付
				getUpdateUserCumulative();
			}
		}
	};

	/**
	 * Must run before any request, because it sets orderNumber, promptDialog and the cost fields
	 * that later steps read.
	 */
	private void initView() {
		findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
		findViewById(R.id.payenter).setBackgroundColor(Color.parseColor(FinalStaticModel.appColor_0));

		// The order number is "O" followed by the current time in milliseconds, for example
		// "O1700000000000"; it is made once per screen.
		orderNumber = "O" + System.currentTimeMillis();
		((TextView) findViewById(R.id.ordernum)).setText(orderNumber);
		((TextView) findViewById(R.id.MyBalance_text)).setText("￥" + mLoginUserModel.getRemarks());

		promptDialog = new PromptDialog(IntegralMallEnterActivity.this);
		promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(1000);
		// The item model comes from the "machineList" extra, and every later step reads it.
		mBuyMachineListModel = getIntent().getParcelableExtra("machineList");

		// selectType 1 means a mixed price stored in remarksThree as "points+money"; with "200+15"
		// and a quantity of 2 this gives needIntegral 400 and needMoney 30.0.
		if (mBuyMachineListModel.getSelectType() == 1) {
			needIntegral = (mBuyMachineListModel.getSelectNum() * Integer.valueOf(mBuyMachineListModel.getRemarksThree().substring(0, mBuyMachineListModel.getRemarksThree().indexOf("+"))));//预计消耗积分
			needMoney = (mBuyMachineListModel.getSelectNum() * Integer.valueOf(mBuyMachineListModel.getRemarksThree().substring(mBuyMachineListModel.getRemarksThree().indexOf("+") + 1)));//预计消耗费用
		} else {
			// Otherwise the price field holds points only; a price of "50" and a quantity of 3
			// give 150 points, and the payment selector is hidden because needMoney stays 0.
			needIntegral = mBuyMachineListModel.getSelectNum() * Integer.valueOf(mBuyMachineListModel.getPrice());//预计消耗积分
			findViewById(R.id.payll).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.allpricetext)).setText(needIntegral + "积分" + (needMoney > 0 ? ("+ ￥" + needMoney) : ""));

		Glide.with(IntegralMallEnterActivity.this).load(mBuyMachineListModel.getRemarksTwo()).into((AppCompatImageView) findViewById(R.id.icon));

		((TextView) findViewById(R.id.nametext)).setText(mBuyMachineListModel.getRemarks());
		((TextView) findViewById(R.id.price)).setText(mBuyMachineListModel.getSelectType() == 1 ? (mBuyMachineListModel.getRemarksThree().substring(0, mBuyMachineListModel.getRemarksThree().indexOf("+")) + "积分 + ￥" + mBuyMachineListModel.getRemarksThree().substring(mBuyMachineListModel.getRemarksThree().indexOf("+") + 1)) : (mBuyMachineListModel.getPrice() + "积分"));
		((TextView) findViewById(R.id.number)).setText("×" + mBuyMachineListModel.getSelectNum());
		((TextView) findViewById(R.id.allprice)).setText("商品小计:" + needIntegral + "积分" + (needMoney > 0 ? (" + ￥" + needMoney) : ""));
	}

	/**
	 * A single handler covers all clickable views, and the view id selects the action.
	 */
	@OnClick({R.id.payenter, R.id.selectaddress, R.id.returndescend, R.id.selectalipay, R.id.selectbalance})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.payenter:
				//创建订单
				if (addressId != -1) {
					promptDialog.showLoading("正在准备支付...");
					getUserByOnline();
				} else {
					Toast.makeText(IntegralMallEnterActivity.this, "请先选择地址！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.returndescend:
				finish();
				break;
			case R.id.selectaddress:
				// Request code 1010 is matched in onActivityResult, which reloads the chosen
				// address.
				startActivityForResult(new Intent(IntegralMallEnterActivity.this, SelectAddressActivity.class), 1010);
				break;
			case R.id.selectalipay:
				findViewById(R.id.checkbalance).setVisibility(View.GONE);
				findViewById(R.id.checkalipay).setVisibility(View.VISIBLE);
				paytype = 1;
				break;
			case R.id.selectbalance:
				// The balance can only be selected when it covers needMoney; otherwise paytype
				// keeps its previous value.
				if (Float.valueOf(mLoginUserModel.getRemarks()) < needMoney) {
					promptDialog.showError("余额不足");
				} else {
					findViewById(R.id.checkbalance).setVisibility(View.VISIBLE);
					findViewById(R.id.checkalipay).setVisibility(View.GONE);
					paytype = 0;
				}
				break;
		}
	}

	/**
	 * Loads the server payment page into the WebView on this screen with JavaScript enabled;
	 * alipayWebViewClient then handles its navigation.
	 */
	private void alipayBuyMachine() {
		// The query carries the same points/money price, user, brand, role and order number as the
		// other payment calls, plus payType 3.
		String url = "https://api.mall.example/payment_union/Cumulative/pay.action?price=" + needIntegral + "/" + needMoney + "&userId=" + mLoginUserModel.getId() + "&oBrandId=" + mLoginUserModel.getoBrandId() + "&roleId=" + mLoginUserModel.getRoleId() + "&orderNumber=" + orderNumber + "&payType=3";
		WebView mWebView = (WebView) findViewById(R.id.alipayweb);
		WebSettings settings = mWebView.getSettings();
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许网页弹窗
		settings.setAllowFileAccess(false);//禁止访问本地文件
		mWebView.setVerticalScrollbarOverlay(true);//滚动条覆盖在内容上
		mWebView.setWebViewClient(new alipayWebViewClient());
		mWebView.loadUrl(url);
		// The loading dialog is closed as soon as the page starts loading, because the payment
		// continues inside the WebView.
		promptDialog.dismiss();
	}

	/**
	 * Only request code 1010 from SelectAddressActivity is handled here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1010:
				try {
					// With no result data the address is queried again with the current addressId,
					// so an earlier selection is shown again or the screen is reset if it was -1.
					if (data == null) {
						getAddressByIdResult();
						return;
					} else {
						// A result without an "id" extra gives -1, which the lookup then reports
						// as having no address.
						addressId = data.getIntExtra("id", -1);
						getAddressByIdResult();
					}
				} catch (Exception e) {
					e.printStackTrace();
					addressId = -1;
				}
				break;
		}
	}

	/**
	 * Looks up the address stored in addressId; setAddressByIdResult shows it or clears the views.
	 */
	private void getAddressByIdResult() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", String.valueOf(addressId));
		PostBuilder pb = SampleApplication.getInstance().getMyOkHttp().post().url("https://api.mall.example/payment_union/address/findAddressDetails.action");
		pb.params(params).tag(this).enqueue(new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				setAddressByIdResult(response);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				Toast.makeText(IntegralMallEnterActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setAddressByIdResult(JSONObject response) {
		try {
			if (response.getString("msg").equals("1") && !response.getString("data").equals("null")) {
				Gson gson = new Gson();
				DefaultAddressModel defaultAddressModel = gson.fromJson(response.getString("data"), DefaultAddressModel.class);
				((TextView) findViewById(R.id.addressname)).setText(StringTool.isNotNull(defaultAddressModel.getName()) ? ("收货人:" + defaultAddressModel.getName()) : "");
				((TextView) findViewById(R.id.addressphone)).setText(defaultAddressModel.getPhone());
				((TextView) findViewById(R.id.addresstext)).setText(defaultAddressModel.getAddress());
				((TextView) findViewById(R.id.tips)).setText("收货地址:");
			} else {
				// A missing or unknown address puts the screen back in the "please add an address"
				// state and blocks payment.
				addressId = -1;
				((TextView) findViewById(R.id.addressname)).setText("");
				((TextView) findViewById(R.id.addressphone)).setText("");
				((TextView) findViewById(R.id.addresstext)).setText("");
				((TextView) findViewById(R.id.tips)).setText("请添加收货地址");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sends the payment page's links to the Alipay SDK so it can take over the payment, and
	 * detects the cashier page to end the flow.
	 */
	private class alipayWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			// The "http" prefix also matches https links; any other scheme is neither loaded nor
			// passed on, because the method still returns true.
			if (url.startsWith("http") || url.startsWith("https")) {
				PayTask task = new PayTask(IntegralMallEnterActivity.this);
				// payInterceptorWithUrl reports whether the SDK took over this URL; when it did,
				// the result comes back through onPayResult.
				boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
					@Override
					public void onPayResult(final H5PayResultModel result) {
						// The return address from the SDK result is loaded on the UI thread,
						// because WebView calls have to run there and the callback may come from
						// another thread.
						final String url = result.getReturnUrl();
						if (!TextUtils.isEmpty(url)) {
							IntegralMallEnterActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									view.loadUrl(url);
								}
							});
						}
					}
				});

				// Links the SDK does not take over are loaded in the same WebView.
				if (!isIntercepted) {
					view.loadUrl(url);
				}
			}
			// Always returning true keeps the WebView from loading the URL itself, so each page
			// load goes through the code above.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// When a page whose URL contains the Alipay cashier page address finishes loading, the
			// flow is taken as done and the result page opens with payResultType 0, with no check
			// of whether the payment succeeded.
			if (url.indexOf("https://mclient.alipay.com/cashier/mobilepay.htm") > -1) {
				Intent startIntent = new Intent(IntegralMallEnterActivity.this, PayResultActivity.class);
				startIntent.putExtra("payResultTitle", "支付结果");
				startIntent.putExtra("payResultBnt", "");
				startIntent.putExtra("payResultType", 0);
				ArrayList<PayResultModel> mPayResultModel = new ArrayList<>();
				mPayResultModel.add(new PayResultModel("订单编号", orderNumber));
				mPayResultModel.add(new PayResultModel("实付金额", needIntegral + "积分" + needMoney + "元"));
				mPayResultModel.add(new PayResultModel("支付方式", "支付宝+积分"));
				mPayResultModel.add(new PayResultModel("收货人", mLoginUserModel.getRealName()));
				mPayResultModel.add(new PayResultModel("收货地址", ((TextView) findViewById(R.id.addresstext)).getText().toString()));
				mPayResultModel.add(new PayResultModel("创建时间", createTime));
				mPayResultModel.add(new PayResultModel("付款时间", TimeTool.getTimeOfNow()));
				startIntent.putParcelableArrayListExtra("payResultList", mPayResultModel);
				startActivity(startIntent);
				IntegralMallEnterActivity.this.finish();
				IntegralMallActivity.instance.finish();
			}
		}
	}

}
