package melmerel.keystore.UIActivity.Login;

/**
 * Shared by the register and password screens. Each screen reads code in its own way.
 */
public interface IRegisterView2{
    /**
     * 获取验证码回调
     * @param result
     * @param code
     */
    void onVerificationCodeResult(String result, int code);

    /**
     * 注册回调
     * @param result
     * @param code
     */
    void onRegisterResult(String result, int code);
}
