/*
 * Callback through which the add-account presenter reports a login attempt's result.
 */
package melmerel.keystore.UIActivity.AccountSetting;

public interface IAccAddView {

    void onLoginResult(String result, int code);
}
