/*
 * Declares registration actions: request a verification code, check a TJM code, change or update
 * the password, and submit registration.
 */
package melmerel.keystore.Presenter.Login;

public interface IRegisterPresenter {
    void getVerificationCode(String phone,String oBrandId,int position);
    void getTJMCode(String tjmCode,String oBrandId);
    void getChangePwd(String phone,String pwd);
    void getSendRegister(String phone,String pwd,String password,int position,String code,String oBrandId);
    void updataPwd(String pwd);

}
