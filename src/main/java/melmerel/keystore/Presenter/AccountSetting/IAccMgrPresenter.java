/*
 * Contract for switching, deleting and logging out of stored accounts.
 */
package melmerel.keystore.Presenter.AccountSetting;

/**
 * description
 * 设置-账号管理,切换账号
 */
public interface IAccMgrPresenter {
    void changeAcc(String changeTo);

    void delAcc(String userPhone);

    void LoginOut();
}
