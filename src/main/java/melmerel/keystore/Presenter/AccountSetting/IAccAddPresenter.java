/*
 * Contract for checking whether an account is already stored and for starting a login.
 */
package melmerel.keystore.Presenter.AccountSetting;

/**
 * description
 * 设置-添加账号,登陆
 */
public interface IAccAddPresenter {
    boolean isLogin(String userId);

    void getLogin(String getUserNumb, String getUserPwd,String clientid);
}
