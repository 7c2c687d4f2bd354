/*
 * Edits or deletes one saved shipping address passed in through intent extras. initView splits the
 * incoming address into region and detail fields and prepares the region picker. onPrepare stores
 * isDefault and the address id on the presenter. Save checks the required fields, maps the switch
 * onto isDefault and asks the presenter to update. Delete goes through a confirm dialog, and the
 * outcome comes back through ondeleteAddressResult. The IEditAddressView getters expose the
 * current field text.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.MySelf.EditAddressPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;

public class EditAddressActivity extends BaseMVPActivity<EditAddressPreseneter> implements IEditAddressView{

    private EditAddressPreseneter mPreseneter;

    @BindView(R.id.addressphone)
    EditText addressphone;
    @BindView(R.id.addressname)
    EditText addressname;
    @BindView(R.id.addresstext)
    TextView addressTextView;
    @BindView(R.id.addressedittext)
    EditText addressEditText;
    @BindView(R.id.defaultadd)
    Switch defaultAdd;
    /**
     * Region text. It first comes from the intent, then is replaced by the picker's joined names.
     */
    private String addressText;

    private PromptDialog promptDialog;
    private BottomDialog dialog;

    @Override
    protected EditAddressPreseneter initPresent() {
        if(mPreseneter == null){
            mPreseneter = new EditAddressPreseneter(this,this);
        }
        return mPreseneter;
    }

    /**
     * Code 1 means the address was deleted: toast and close. Any other code shows status as an
     * error prompt and keeps the screen open.
     */
    @Override
    public void ondeleteAddressResult(String status, int code) {
        if(code == 1){
            Toast.makeText(this,status,Toast.LENGTH_SHORT).show();
            finish();
        } else {
            promptDialog.showError(status);
        }
    }

    /**
     * Returns an empty string rather than null when the field has no text.
     */
    @Override
    public String getAddressphone() {
        return addressphone.getText() != null ? addressphone.getText().toString() : "";
    }

    @Override
    public String getAddressname() {
        return addressname.getText() != null ? addressname.getText().toString() : "";
    }

    @Override
    public String getAddressTextView() {
        return addressTextView.getText() != null ? addressTextView.getText().toString() : "";
    }

    @Override
    public String getAddressEditText() {
        return addressEditText.getText() != null ? addressEditText.getText().toString() : "";
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_editaddress;
    }

    @Override
    protected void onPrepare() {
        // isDefault uses 0 for the default address and 1 otherwise. A missing extra falls back to
        // 1, leaving the switch unchecked. A missing id becomes 0.
        basepresenter.setIsDefault(getIntent().getIntExtra("isDefault", 1));
        if(basepresenter.getIsDefault() == 0){
            defaultAdd.setChecked(true);
        }
        basepresenter.setAddressId(getIntent().getIntExtra("id", 0));
    }

    @Override
    protected void initView() {
        try{
            findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)})
            );

            ((TextView)findViewById(R.id.del)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));

            addressText = getIntent().getStringExtra("address");
            // Splits at the first "-". For example, "RegionA-Room 5" puts "RegionA" in the region
            // view and "Room 5" in the detail field. Text without a dash leaves both fields as the
            // layout set them.
            if(addressText.indexOf("-") > -1){
                addressEditText.setText(addressText.substring(addressText.indexOf("-") + 1));
                addressTextView.setText(addressText.substring(0, addressText.indexOf("-")));
            }

            addressname.setText(getIntent().getStringExtra("name"));
            addressphone.setText(getIntent().getStringExtra("phone"));

            promptDialog = new PromptDialog(this);
            promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(3000);

            //address
            dialog = new BottomDialog(this);
            dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(Province province, City city, County county, Street street) {
                    try{
                        dialog.dismiss();
                        // Province, city and county names are joined with no separator. The street
                        // name is appended only when a street was chosen.
                        addressText = province.name + city.name + county.name;
                        if(street != null) addressText += street.name;
                        addressTextView.setText(addressText);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.returndescend, R.id.addresstext, R.id.save, R.id.del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.addresstext:
                //选地址
                dialog.show();
                break;
            case R.id.save:
                // Checks phone, then name, then region, and stops at the first empty one. The
                // detail field is never required.
                if(!StringTool.isNotNull(addressphone.getText().toString())){
                    promptDialog.showError("请输入收货人手机号码!");
                    return;
                }

                if(!StringTool.isNotNull(addressname.getText().toString())){
                    promptDialog.showError("请输入收货人姓名");
                    return;
                }

                if(!StringTool.isNotNull(addressTextView.getText().toString())){
                    promptDialog.showError("请输入收货地址");
                    return;
                }

                promptDialog.showLoading("正在保存中...");
                // A checked switch maps to 0 (default) and an unchecked one to 1, the same
                // convention onPrepare reads from the intent.
                basepresenter.setIsDefault(1);
                if(defaultAdd.isChecked()){
                    basepresenter.setIsDefault(0);
                }
                basepresenter.getUpdateAddress();
                break;
            case R.id.del:
                // Deletion runs only from the confirm button. The cancel button has an empty
                // handler and just closes the alert.
                PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        basepresenter.getdeleteAddress();
                    }
                });
                confirm.setTextColor(Color.parseColor("#00BFFF"));
                confirm.setFocusBacColor(Color.parseColor("#F0F8FF"));

                confirm.setDelyClick(true);
                promptDialog.showWarnAlert("确定要删除这个地址吗？", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                    }
                }), confirm);
                break;
        }
    }
}
