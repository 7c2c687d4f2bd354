/*
 * Callbacks for an activation dialog: activating and refreshing the verification image.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogActivate {
    // 激活
    void goActivate();

    // 刷新验证码
    void onVerificationCodeImgClick();
}
