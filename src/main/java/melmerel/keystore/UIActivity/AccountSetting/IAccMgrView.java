/*
 * Callbacks the account manager presenter uses to report results and ask this screen to refresh.
 */
package melmerel.keystore.UIActivity.AccountSetting;

public interface IAccMgrView {

    void showToast(String msg);

    void refreshAdapter();

    void onLoginOutResult(String result, int code, String loginphone, String loginpwd);

    void onChangeAccResult(String result, int code);

    void onDelAccResult(String result, int code);

}
