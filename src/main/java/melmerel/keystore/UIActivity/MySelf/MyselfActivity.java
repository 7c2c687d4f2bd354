/*
 * Shows the signed-in user's profile page as a fragment: name, masked phone, balance, verification
 * badge, avatar, VIP level, role name and an unread-message badge. Each onStart first paints the
 * view from the UserLoginModel singleton and the FinalStaticModel theme colors. It then fires four
 * independent POST requests, and each callback updates its own widgets only when the response's
 * msg is "1". The user-info callback copies three fields into the singleton and repaints through
 * setMyInfoRequest, so the header is drawn twice per start. Taps on profile widgets reach one
 * ButterKnife-bound switch that opens the matching screen.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.MyLevelModel;
import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.AccountSetting.AccountSettingActivity;
import melmerel.keystore.UIActivity.MySelf.WithDraw.WithDrawActivity;
import melmerel.keystore.UIActivity.Other.MsgActivity;
import melmerel.keystore.UIActivity.Other.WebActivity;
import melmerel.keystore.UIActivity.Vip.VipLevelupActivity;

public class MyselfActivity extends Fragment {

    /**
     * Holds the ButterKnife binding created in onCreateView so onDestroyView can undo it; it is
     * only non-null after onCreateView has run.
     */
    private Unbinder unbinder;
    /**
     * Refreshed from UserLoginModel.getInstance() on every onStart; its id, role id and brand id
     * feed the request parameters, and setUserInfo writes server values back into it.
     */
    private UserLoginModel mLoginUserModel;
    /**
     * Root view inflated in onCreateView; every later widget lookup, including those in network
     * callbacks, goes through it.
     */
    protected View mView;
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Captured once per view creation and reused for toasts, intents and Glide.
        mContext = getActivity();
        mView = inflater.inflate(R.layout.activity_myself,container,false);
        // Binding must follow inflation because ButterKnife wires the @OnClick ids against views
        // inside mView.
        unbinder = ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start so values changed while the fragment was stopped are picked up.
        mLoginUserModel = UserLoginModel.getInstance();
        // initView runs before the requests so the page is themed and filled from cached data at
        // once; the four calls below are asynchronous and may complete in any order, each touching
        // different widgets.
        initView();
        getSelectByUpgrade();
        getFindById();
        getFindNewCount();
        getUserInfo();
    }

    //获取个人信息
    public void getUserInfo(){
        Map<String,String> params = new HashMap<>();
        // The reply carries the remarks field, which setMyInfoRequest shows as the balance, plus
        // the real name and phone for this id.
        params.put("id",mLoginUserModel.getId());
        SampleApplication
                .getInstance()
                .getMyOkHttp()
                .post()
                .url("https://api.service.example/payment_union/user/findById.action")//查询用户余额、实名等信息
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setUserInfo(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "请求超时,请稍后再试！"+statusCode,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setUserInfo(JSONObject response) {
        try {
            // Any msg other than "1" leaves the cached values untouched; a missing msg or data key
            // throws JSONException, which the catch only logs.
            if(response.getString("msg").equals("1")){
                Gson gson = new Gson();
                // data is a JSON object string that Gson maps onto a fresh UserLoginModel; only
                // three fields are copied into the singleton, so its id, role and other fields
                // keep their current values.
                UserLoginModel getUserLoginModel = gson.fromJson(response.getString("data"),UserLoginModel.class);
                mLoginUserModel.setRemarks(getUserLoginModel.getRemarks());
                mLoginUserModel.setRealName(getUserLoginModel.getRealName());
                mLoginUserModel.setPhone(getUserLoginModel.getPhone());
                // Repaints name, phone and balance from the updated singleton.
                setMyInfoRequest();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //获取vip等级
    private void getSelectByUpgrade(){
        Map<String,String> params = new HashMap<>();
        // profitType is sent as the fixed value "1" alongside the user id.
        params.put("userId",mLoginUserModel.getId());
        params.put("profitType","1");
        SampleApplication
                .getInstance()
                .getMyOkHttp()
                .post()
                .url("https://api.service.example/payment_union/test/selectByUpgrade.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        setSelectByUpgrade(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "请求超时,请稍后再试！"+statusCode,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setSelectByUpgrade(JSONObject response) {
        try {
            if(response.getString("msg").equals("1")){
                TextView myLevelNumb = mView.findViewById(R.id.mylevelnumb);
                // data is shown verbatim after the "V" prefix, so a reply of "3" displays as
                // "您的VIP等级: V3".
                myLevelNumb.setText("您的VIP等级: V"+response.getString("data"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //获取等级角色信息
    private void getFindById(){
        Map<String,String> params = new HashMap<>();
        params.put("userId",mLoginUserModel.getId());
        // The role id is turned into text with String.valueOf because the params map holds only
        // strings.
        params.put("roleId",String.valueOf(mLoginUserModel.getRoleId()));
        SampleApplication
                .getInstance()
                .getMyOkHttp()
                .post()
                .url("https://api.service.example/payment_union/role/findById.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Calls the overload that takes the JSON response, not the request method
                        // itself.
                        getFindById(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "请求超时,请稍后再试！"+statusCode,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getFindById(JSONObject response) {
        try {
            if(response.getString("msg").equals("1")){
                Gson gson = new Gson();
                MyLevelModel mMyLevelModel = gson.fromJson(response.getString("data"),MyLevelModel.class);
                TextView myleveltext = mView.findViewById(R.id.myleveltext);
                // Only the role name from the parsed MyLevelModel is displayed.
                myleveltext.setText(mMyLevelModel.getRoleName());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //判断有无最新消息
    private void getFindNewCount(){
        Map<String,String> params = new HashMap<>();
        params.put("userId",mLoginUserModel.getId());
        params.put("oBrandId",String.valueOf(mLoginUserModel.getoBrandId()));
        // remakes is always sent as "0".
        params.put("remakes","0");
        SampleApplication
                .getInstance()
                .getMyOkHttp()
                .post()
                .url("https://api.service.example/payment_union/ZhNews/findNewCount.action")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        getFindNewCount(response);
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Toast.makeText(mContext, "请求超时,请稍后再试！"+statusCode,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getFindNewCount(JSONObject response) {
        try {
            if(response.getString("msg").equals("1")){
                // data is a count sent as a string; a non-numeric value throws
                // NumberFormatException, which the catch swallows. When the count is 0 no branch
                // runs, so the badge keeps whatever image it already has.
                if(Integer.valueOf(response.getString("data"))>0){
                    AppCompatImageView barunreadmsg = mView.findViewById(R.id.barunreadmsg);
                    barunreadmsg.setImageResource(R.drawable.activity_home_barununreadmsg);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //HeadBar等全局配色
    private void initView(){
        // Any non-zero versionControl hides the withdraw button; its background is still set
        // below.
        if(FinalStaticModel.versionControl!=0){
            mView.findViewById(R.id.getwithdraw).setVisibility(View.GONE);
        }
        // Each themed view gets a left-to-right gradient from appColor_0 to appColor_1; both
        // strings must be colors Color.parseColor accepts, such as "#FF5722", or it throws, and
        // this method has no catch.
        mView.findViewById(R.id.bgll).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
        mView.findViewById(R.id.getwithdraw).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
        mView.findViewById(R.id.leftbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
        mView.findViewById(R.id.leftbg2).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
        TextView mybalance = mView.findViewById(R.id.mybalance);
        // The balance text takes the first theme color so it matches the start of the gradients.
        mybalance.setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
        setMyInfoRequest();
    }

    /**
     * Ids that share a case, such as accinfo with shapecircle and myleveltext with mylevelnumb,
     * open the same screen.
     */
    @OnClick({R.id.accinfo,R.id.barunreadmsg,R.id.agreement,R.id.shapecircle,R.id.getupdata, R.id.myaddress, R.id.mycardstock,R.id.mydate,R.id.getwithdraw, R.id.myindent, R.id.myleveltext, R.id.mylevelnumb,R.id.myservice, R.id.mybill, R.id.accsetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.accinfo:
            case R.id.shapecircle:
                startActivity(new Intent(mContext, MyselfSettingAccInfoActivity.class));//个人设置
                break;
            case R.id.agreement:
                Intent mIntent = new Intent(mContext, WebActivity.class);
                mIntent.putExtra("type",1);
                // The agreement page is a server URL built from the user's brand id and shown in
                // WebActivity with type set to 1.
                mIntent.putExtra("url","https://api.service.example/payment_union/appDynamic/findAppAgreement.action?oBrandId="+mLoginUserModel.getoBrandId());
                startActivity(mIntent);
                break;
            case R.id.barunreadmsg:
                startActivity(new Intent(mContext, MsgActivity.class));//我的消息
                break;
            case R.id.getupdata:
                // No version check is made; the tap only shows a fixed message.
                Toast.makeText(mContext, "当前已是最新版本！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.myaddress:
                startActivity(new Intent(mContext, MyAddressActivity.class));//我的收货地址
                break;
            case R.id.mydate:
                startActivity(new Intent(mContext, MydateActivity.class));
                break;
            case R.id.getwithdraw:
                startActivity(new Intent(mContext, WithDrawActivity.class));//提现
                break;
            case R.id.myindent:
                startActivity(new Intent(mContext, MyIndentActivity.class));//我的订单
                break;
            case R.id.myleveltext:
            case R.id.mylevelnumb:
                startActivity(new Intent(mContext, VipLevelupActivity.class));//会员升级
                break;
            case R.id.myservice:
                startActivity(new Intent(mContext, MyselfServiceActivity.class));//我的客服
                break;
            case R.id.mybill:
                startActivity(new Intent(mContext,MyBillActivity.class));//我的账单
                break;
            case R.id.mycardstock:
                startActivity(new Intent(mContext,MyCardStockActivity.class));//卡片库存
                break;
            case R.id.accsetting:
                startActivity(new Intent(mContext,AccountSettingActivity.class));//账号设置
                break;
            default:
                break;
        }
    }

    /**
     * Reads the singleton afresh rather than using the field, and the whole body sits in one try,
     * so an exception at any step stops the widgets after it from updating.
     */
    public void setMyInfoRequest(){
        try {
            UserLoginModel mLoginUserModel = UserLoginModel.getInstance();
            TextView nametext = mView.findViewById(R.id.nametext);
            // Falls back to "未实名" when no real name is stored.
            nametext.setText(StringTool.isNotNull(mLoginUserModel.getRealName())?mLoginUserModel.getRealName():"未实名");
            TextView phone_text = mView.findViewById(R.id.phone_text);
            // Masks the middle of an 11-character phone: "13812345678" becomes "138****5678". A
            // value shorter than 11 characters makes substring throw, so the catch skips the
            // balance, badge and avatar updates.
            phone_text.setText(StringTool.isNotNull(mLoginUserModel.getPhone())?(mLoginUserModel.getPhone().substring(0,3)+"****"+mLoginUserModel.getPhone().substring(7,11)):"");
            TextView mybalance = mView.findViewById(R.id.mybalance);
            // Remarks passes through priceChange and then changePriceText; null or empty remarks
            // show "0".
            mybalance.setText(StringTool.isNotNull(mLoginUserModel.getRemarks())? StringTool.changePriceText(StringTool.priceChange(mLoginUserModel.getRemarks())):"0");
            // The verified icon needs both getBlackNum and getCard to pass StringTool.isNotNull;
            // if either fails, the unverified icon is shown.
            if(StringTool.isNotNull(UserLoginModel.getInstance().getBlackNum())&&StringTool.isNotNull(UserLoginModel.getInstance().getCard())){
                AppCompatImageView realNameimg = mView.findViewById(R.id.realNameimg);
                realNameimg.setImageResource(R.drawable.activity_myself_approve);
            }else{
                AppCompatImageView realNameimg = mView.findViewById(R.id.realNameimg);
                realNameimg.setImageResource(R.drawable.activity_myself_unapprove);
            }
            // Only null is checked here, so an empty picture string still goes to Glide;
            // CircleCrop crops the loaded image to a circle for the avatar view.
            if(mLoginUserModel.getUserPicture()!=null){
                Glide.with(mContext).load(mLoginUserModel.getUserPicture()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((AppCompatImageView) mView.findViewById(R.id.shapecircle));
            }else{
                AppCompatImageView shapecircle = mView.findViewById(R.id.shapecircle);
                shapecircle.setImageResource(R.drawable.activity_myself_default_headimg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
