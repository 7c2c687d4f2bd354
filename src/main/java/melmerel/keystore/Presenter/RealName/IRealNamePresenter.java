/*
 * Declares what a real-name screen can ask for: a verification code for a phone number, then an
 * identity check by ID card or by alipayName and account.
 */
package melmerel.keystore.Presenter.RealName;

public interface IRealNamePresenter {
    void sendYZM(String phone); //获取验证码
    void selfCardRealName(String userID, String realName, String selfCard, String phone, String verificationCode, String type);
    void alipayRealName(String userID, String alipayName, String alipayZH, String phone, String verificationCode, String type);
}
