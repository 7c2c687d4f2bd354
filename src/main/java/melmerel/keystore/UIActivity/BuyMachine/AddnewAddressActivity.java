/*
 * Lets the user enter a new delivery address (recipient phone, name, a region picked from a bottom
 * dialog, and a free-text detail line) and passes it to AddnewAddressPreseneter to be saved.
 * initView builds the prompt dialog and the region picker. The picker's callback fills
 * addressText, which the save click checks along with the phone and name fields before it calls
 * getAddAddress. onLoadResult receives a result code and message: on code 1 it closes the screen,
 * and on any other code it shows the message. The bound view fields come from
 * AddnewAddressActivity_ViewBinding, and clicks on the region text, back button and save button
 * all arrive in onViewClicked.
 */
package melmerel.keystore.UIActivity.BuyMachine;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.BuyMachine.AddnewAddressPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

public class AddnewAddressActivity extends BaseMVPActivity<AddnewAddressPreseneter> implements IBusinessActivateView {
    private AddnewAddressPreseneter mPreseneter;
    @BindView(R.id.addresstext)
    TextView addresstext;
    @BindView(R.id.addressname)
    EditText addressname;
    @BindView(R.id.addressphone)
    EditText addressphone;
    @BindView(R.id.addressedittext)
    EditText addressEditText;
    @BindView(R.id.defaultadd)
    Switch defaultAdd;
    private BottomDialog dialog;
    private String addressText;
    private int isDefault;
    private PromptDialog promptDialog;

    /**
     * Creates the presenter once, passing this activity as both constructor arguments, and returns
     * the same instance on every later call.
     */
    @Override
    protected AddnewAddressPreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new AddnewAddressPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    public void onLoadResult(String data, int code) {
        // Code 1 means the save succeeded, so the success prompt shows and the screen closes. Any
        // other code shows the returned text as an error and leaves the form open so the user can
        // try again.
        if(code == 1) {
            promptDialog.showSuccess("保存成功");
            finish();
        } else {
            promptDialog.showError(data);
        }
    }

    @Override
    public void refreshAdapter() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_addnewaddress;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void initView() {
        try {
            promptDialog = new PromptDialog(this);
            // The prompt stays touchable while shown, has rounded corners and a loading duration
            // of 3000.
            promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(3000);
            // The header gets a left-to-right gradient from appColor_0 to appColor_1, and the save
            // button takes appColor_0. A malformed colour string makes parseColor throw, and the
            // catch below only prints it.
            findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            findViewById(R.id.save).setBackgroundColor(Color.parseColor(FinalStaticModel.appColor_0));
            dialog = new BottomDialog(this);
            dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {

                @Override
                public void onAddressSelected(Province province, City city, County county, Street street) {
                    try {
                        // The dialog closes first. The region text is then built by plain
                        // concatenation with no separators: province "A", city "B", county "C" and
                        // a null street give "ABC", and a street is appended only when present.
                        // The result is kept in addressText for the save check and shown in
                        // addresstext.
                        dialog.dismiss();
                        addressText = province.name + city.name + county.name;
                        if (street != null) {
                            addressText += street.name;
                        }
                        addresstext.setText(addressText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.returndescend, R.id.addresstext, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addresstext:
                dialog.show();
                break;
            case R.id.returndescend:
                finish();
                break;
            case R.id.save:
                // The checks run in the order phone, name, region. The first empty one shows its
                // message, and break skips the save. The detail text is never required.
                if (!StringTool.isNotNull(addressphone.getText().toString())) {
                    promptDialog.showError("请输入收货人手机号码!");
                    break;
                }
                if (!StringTool.isNotNull(addressname.getText().toString())) {
                    promptDialog.showError("请输入收货人姓名");
                    break;
                }
                if (!StringTool.isNotNull(addressText)) {
                    promptDialog.showError("请输入收货地址");
                    break;
                }
                promptDialog.showLoading("正在保存地址...");
                // isDefault starts at 0 and only this branch sets it, to 1, when the switch is
                // off. So an unchecked switch sends 1.
                if (!defaultAdd.isChecked()) {
                    isDefault = 1;
                }
                // A null Editable becomes an empty string. The arguments are the default flag,
                // phone, name, region text and detail text, in that order.
                basepresenter.getAddAddress(isDefault, addressphone.getText() == null ? "" : addressphone.getText().toString(), addressname.getText() == null ? "" : addressname.getText().toString(), addressText, addressEditText.getText() == null ? "" : addressEditText.getText().toString());
                break;
            default:
                break;
        }
    }
}
