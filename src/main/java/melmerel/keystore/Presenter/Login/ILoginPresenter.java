/*
 * Declares the login screen's actions: send credentials, store success data, load logo.
 */
package melmerel.keystore.Presenter.Login;

public interface ILoginPresenter {
    void getSendLogin(String phone,String pwd,String oBrandId,String clientid);
    void setLoginSuccess(String data);
    void getLoginLogo();

}
