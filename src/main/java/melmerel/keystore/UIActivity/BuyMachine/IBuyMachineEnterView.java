/*
 * View callbacks the checkout presenter uses to report coupons, payment, address and list changes,
 * each result tagged with an integer code.
 */
package melmerel.keystore.UIActivity.BuyMachine;

import melmerel.keystore.DataBase.DataModel.InterFace.DefaultAddressModel;

public interface IBuyMachineEnterView {
    void onUserDisCountResult(String result, int code);
    void onUserByOnlineResult(String result, int code);
    void onDefaultAddressResult(String result, DefaultAddressModel defaultAddressModel , int code);
    void refreshAdapter();
    String getNoteText();

}
