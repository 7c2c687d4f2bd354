/*
 * Drives the order-confirmation step of buying machines. It loads the user's default or chosen
 * shipping address and counts usable discount entries, and it runs the checkout chain. Checkout
 * starts at getUserByOnline, which on a confirmed session posts the order. After that the chain
 * either deducts the account balance, builds a payment URL, or, for a zero total, just refreshes
 * the stored balance. Every checkout outcome reaches the view through onUserByOnlineResult with an
 * integer code. The address id, pay type, discount id and total are shared fields that must be set
 * before checkout starts, because each request reads them when it is sent.
 */
package melmerel.keystore.Presenter.BuyMachine;

import android.content.Context;

import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.BuyMachineListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.DefaultAddressModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyCardStockListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyCardStockModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.Presenter.BaseActivityPresenter;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.TimeTool;
import melmerel.keystore.UIActivity.BuyMachine.BuyMachineEnterActivity;
import melmerel.keystore.UIActivity.BuyMachine.IBuyMachineEnterView;

@SuppressWarnings("ALL")
public class BuyMachineEnterPreseneter extends BaseActivityPresenter<BuyMachineEnterActivity> {

    /**
     * Receives every result; across the callbacks, code 3 always marks a request failure, an error
     * reply or an exception.
     */
    private IBuyMachineEnterView mView;
    protected Context mContext;
    /**
     * Order items, filled by callers through the getter; getAddReceive reads them to build the
     * type fields and remarksThree.
     */
    private ArrayList<BuyMachineListModel> mBuyMachineListModel = new ArrayList<>();
    /**
     * Discount entries from getUserDisCount, kept only when their status is 0; each successful
     * call appends to this list.
     */
    private ArrayList<MyCardStockListModel> mMyCardStockListModel = new ArrayList<>();
    /**
     * -1 means no address. It is set from the default or looked-up address, or by the view, and it
     * is sent as the order address.
     */
    private int addressId = -1;
    /**
     * Value 0 takes the balance-deduction path in setAddReceive and 1 builds the payment URL; with
     * any other value a paid order gets no payment step and no result.
     */
    private int paytype = 1;//0余额 1支付宝
    /**
     * -1 means no discount; any other value is sent as disCountId with both the deduction request
     * and the payment URL.
     */
    private int redpacketId = -1;
    private String orderNumber;//订单号
    /**
     * Order total; 0 marks the order as free, sends remarksOne as "1" and skips payment entirely.
     */
    private float allPrice;
    private float catchPrice;
    /**
     * Set only when getAddReceive builds the order, so it stays null until the first checkout
     * attempt.
     */
    private String createTime;//创建时间
    public BuyMachineEnterPreseneter(IBuyMachineEnterView mView, Context context) {
        this.mView = mView;
        this.mContext = context;
        // One order number per presenter instance, "O" followed by the current milliseconds, so
        // the order post, the deduction and the payment URL all carry the same number.
        this.orderNumber = "O" + System.currentTimeMillis();
    }

    public ArrayList<BuyMachineListModel> getmBuyMachineListModel() {
        return mBuyMachineListModel;
    }

    public ArrayList<MyCardStockListModel> getmMyCardStockListModel() {
        return mMyCardStockListModel;
    }

    public void setRedpacketId(int redpacketId) {
        this.redpacketId = redpacketId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public float getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(float allPrice) {
        this.allPrice = allPrice;
    }

    public float getCatchPrice() {
        return catchPrice;
    }

    public void setCatchPrice(float catchPrice) {
        this.catchPrice = catchPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    /**
     * Only the address is loaded at start; getUserDisCount and checkout wait for the view to call
     * them.
     */
    @Override
    public void initData() {
        //查询默认地址
        getDefaultAddressResult();
    }

    //获取默认收货地址
    private void getDefaultAddressResult() {
        // Asks for the logged-in user's default address; a transport failure reports code 3 with
        // the HTTP status appended.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/address/findDefault.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setDefaultAddressResult(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onDefaultAddressResult("请求超时,请稍后再试！" + statusCode, null, 3);
                    }
                });
    }

    //数据处理
    private void setDefaultAddressResult(JSONObject response) {
        try {
            // Success is msg "1"; a data field that reads back as the text "null" means no default
            // address, which resets addressId to -1 and reports code 2.
            if (response.getString("msg").equals("1") && !response.getString("data").equals("null")) {
                Gson gson = new Gson();
                DefaultAddressModel defaultAddressModel = gson.fromJson(response.getString("data"), DefaultAddressModel.class);
                mView.onDefaultAddressResult("success", defaultAddressModel, 1);
                // addressId changes after the view callback, so during onDefaultAddressResult the
                // presenter still holds the previous id.
                addressId = defaultAddressModel.getId();
            } else {
                addressId = -1;
                mView.onDefaultAddressResult("success", null, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // JSON or Gson errors, such as a missing msg key, report code 3 with the exception
            // text.
            mView.onDefaultAddressResult(e.toString(), null, 3);
        }
    }

    /**
     * Fetches the user's discount entries and reports how many of them have status 0.
     */
    public void getUserDisCount() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/FxUserDisCount/selectDisCountIsNoDel.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUserDisCount(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onUserDisCountResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    //数据处理
    private void setUserDisCount(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                // The whole reply is parsed a second time into MyCardStockModel, so msg and data
                // are read from the same response.
                MyCardStockModel mIndentDetailsModel = gson.fromJson(response.toString(), MyCardStockModel.class);
                if (mIndentDetailsModel.getMsg().equals("1") && mIndentDetailsModel.getData() != null && mIndentDetailsModel.getData().size() > 0) {
                    mMyCardStockListModel.addAll(mIndentDetailsModel.getData());
                    if (mMyCardStockListModel.size() > 0) {
                        // Walks backwards so that remove(i) does not shift entries still to be
                        // checked. For example, statuses [0, 1, 0] leave two entries and report
                        // "2" with code 1.
                        for (int i = mMyCardStockListModel.size() - 1; i >= 0; i--) {
                            if (mMyCardStockListModel.get(i).getStatus() != 0) {
                                mMyCardStockListModel.remove(i);
                            }
                        }
                        mView.onUserDisCountResult(String.valueOf(mMyCardStockListModel.size()), 1);
                    }
                }
            } else {
                // A non-success msg is passed through to the view with code 2.
                mView.onUserDisCountResult(response.getString("msg"), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onUserDisCountResult(e.toString(), 3);
        }
    }

    //余额支付扣款
    private void getUpdateUserPrice() {
        // Deducts allPrice from the account balance against orderNumber; it is reached only from
        // setAddReceive, after the local balance check has passed.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        // The float goes out as Java prints it, for example 12.5 as "12.5" and 10 as "10.0".
        params.put("price", String.valueOf(allPrice));
        params.put("orderNum", String.valueOf(orderNumber));
        if (redpacketId != -1) {
            params.put("disCountId", String.valueOf(redpacketId));
        }
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/FxUser/updateUserPrice.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUpdateUserPrice(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onUserByOnlineResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    //获取用户新的账户余额数据
    public void getUserInfo() {
        // Reloads the user record to refresh the stored balance; this ends both the balance path
        // and the free-order path.
        Map<String, String> params = new HashMap<>();
        params.put("id", UserLoginModel.getInstance().getId());
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/user/findById.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUserInfo(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onUserByOnlineResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    //数据处理
    private void setUserInfo(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                Gson gson = new Gson();
                UserLoginModel getUserLoginModel = gson.fromJson(response.getString("data"), UserLoginModel.class);
                // Only remarks is copied into the shared login singleton; setAddReceive later
                // reads that field as the balance.
                UserLoginModel.getInstance().setRemarks(getUserLoginModel.getRemarks());
                // Code 6 tells the view that checkout has completed.
                mView.onUserByOnlineResult("success", 6);
            } else {
                mView.onUserByOnlineResult(response.getString("msg"), 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onUserByOnlineResult(e.toString(), 3);
        }
    }

    //数据处理
    private void setUpdateUserPrice(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                // After a successful deduction the balance is re-read, and that call reports
                // completion.
                getUserInfo();
            } else {
                // A rejected deduction hands the server message to the view with code 5.
                mView.onUserByOnlineResult(response.getString("msg"), 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onUserByOnlineResult(e.toString(), 3);
        }
    }

    /**
     * Posts the order with the address, the view's note, the brand id, the total and the items;
     * setAddReceive handles the reply.
     */
    private void getAddReceive() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        params.put("adress", String.valueOf(addressId));
        params.put("note", mView.getNoteText());
        params.put("ext", String.valueOf(UserLoginModel.getInstance().getoBrandId()));
        // remarksOne is "1" only when the total is exactly 0; remarksTwo carries the total itself.
        params.put("remarksOne", allPrice == 0 ? "1" : "");//是否为免费终端
        params.put("orderNumber", orderNumber);
        params.put("remarksTwo", String.valueOf(allPrice));//总价
        //循环装填
        int number = 0;
        // Each item takes the next of these five keys in list order, so an order may list at most
        // five items. Each value is the item's remarks, a slash and its selectNum.
        String[] typeStr = {"typeNum", "typeNumTwo", "typeNumThree", "typeNumFour", "typeNumFive"};
        String remarksThree = "";//将typeId拼接成String
        createTime = TimeTool.getTimeOfNow();
        for (int i = 0; i < mBuyMachineListModel.size(); i++) {
            // Type ids are joined with a trailing slash, for example ids 3 and 7 give "3/7/"; with
            // no items the value stays empty.
            remarksThree += mBuyMachineListModel.get(i).getPosTypeId() + "/";
            params.put(typeStr[number], mBuyMachineListModel.get(i).getRemarks() + "/" + mBuyMachineListModel.get(i).getSelectNum());
            number++;
        }
        params.put("remarksThree", remarksThree);
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/posReceive/addReceive.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAddReceive(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onUserByOnlineResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    /**
     * Once the order is stored, this picks the payment step from allPrice and paytype.
     */
    private void setAddReceive(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                if (allPrice > 0) {
                    if (paytype == 0) {
                        // The balance is kept as text in the login singleton's remarks, and
                        // Float.valueOf throws on non-numeric text, which lands in the catch as
                        // code 3. For example, a balance of "50" against a total of 80 stops here
                        // with code 3 and sends no deduction.
                        if (Float.valueOf(UserLoginModel.getInstance().getRemarks()) < allPrice) {
                            mView.onUserByOnlineResult("账户余额不足！", 3);
                        } else {
                            //余额支付
                            getUpdateUserPrice();
                        }
                    } else if (paytype == 1) {
                        //支付宝
                        alipayBuyMachine();
                    }
                } else {//免费!
                    // Free orders need no payment; the balance is simply re-read, so the chain
                    // still ends with code 6.
                    getUserInfo();//账户余额只是单纯的赋值
                }
            } else {
                mView.onUserByOnlineResult(response.getString("msg"), 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onUserByOnlineResult(e.toString(), 3);
        }
    }

    /**
     * Entry point of checkout: confirms the session for this user id and client id before any
     * order is posted.
     */
    public void getUserByOnline() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserLoginModel.getInstance().getId());
        params.put("clientid", String.valueOf(UserLoginModel.getInstance().getClientid()));
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/user/getUserByOnline.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUserByOnline(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onUserByOnlineResult("请求超时,请稍后再试！" + statusCode, 3);
                    }
                });
    }

    private void setUserByOnline(JSONObject response) {
        try {
            if (response.getString("msg").equals("1")) {
                getAddReceive();
            } else {
                // Any msg other than "1" is reported as "loginout" with code 2, and no order is
                // posted.
                mView.onUserByOnlineResult("loginout", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onUserByOnlineResult(e.toString(), 3);
        }
    }

    //支付宝支付
    private void alipayBuyMachine() {
        // Builds a GET URL by string concatenation with payType fixed at 0; the float price
        // appears in Java form, for example price=80.0.
        String url = "https://fxapp.example/payment_union/pay/pay.action?" +
                "price=" + allPrice + "&userId=" + UserLoginModel.getInstance().getId() + "&oBrandId=" + UserLoginModel.getInstance().getoBrandId() +
                "&roleId=" + UserLoginModel.getInstance().getRoleId() + "&orderNumber=" + orderNumber + "&payType=" + 0;
        if (redpacketId != -1) {
            url += "&disCountId=" + redpacketId;
        }
        // No request is sent here; the view receives the URL with code 4 and handles it.
        mView.onUserByOnlineResult(url, 4);
    }

    /**
     * Looks up the address currently held in addressId; when no address is set, the id is sent as
     * "-1".
     */
    public void getAddressByIdResult() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(addressId));
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://fxapp.example/payment_union/address/findAddressDetails.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setAddressByIdResult(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mView.onDefaultAddressResult("请求超时,请稍后再试！" + statusCode, null, 3);
                    }
                });
    }

    //数据处理
    private void setAddressByIdResult(JSONObject response) {
        try {
            // Handled like the default-address reply: a found address reports code 1 and stores
            // its id, and missing data resets addressId to -1 with code 2.
            if (response.getString("msg").equals("1") && !response.getString("data").equals("null")) {
                Gson gson = new Gson();
                DefaultAddressModel defaultAddressModel = gson.fromJson(response.getString("data"), DefaultAddressModel.class);
                mView.onDefaultAddressResult("success", defaultAddressModel, 1);
                addressId = defaultAddressModel.getId();
            } else {
                addressId = -1;
                mView.onDefaultAddressResult("success", null, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.onDefaultAddressResult(e.toString(), null, 3);
        }
    }
}
