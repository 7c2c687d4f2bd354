package melmerel.keystore.UIActivity.Login;

/**
 * Callbacks from the login presenter. code 0 means success, and result carries the message.
 */
public interface ILoginView  {
    /**
     * 登录回调
     * @param result
     * @param code
     */
    void onLoginResult(String result, int code);

    /**
     * 获取登录界面背景图回调
     * @param result
     * @param code
     * @param smUrl
     * @param bcUrl
     */
    void onLoginLogoResult(String result, int code, String smUrl, String bcUrl);
}
