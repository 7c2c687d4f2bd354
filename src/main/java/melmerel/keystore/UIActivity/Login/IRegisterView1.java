package melmerel.keystore.UIActivity.Login;

/**
 * Callback for checking the invitation code. On success, result carries the id.
 */
public interface IRegisterView1 {
    /**
     * 发送邀请码回调
     * @param result
     * @param code
     */
    void onSendTJMResult(String result, int code, String oBrandId);
}
