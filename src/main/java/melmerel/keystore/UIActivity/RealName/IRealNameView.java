/*
 * Two callbacks through which the presenter reports a submitted check and an SMS code request back
 * to the screen.
 */
package melmerel.keystore.UIActivity.RealName;

/**
 * Callbacks from RealNamePresenter. code: 0 success, 1 refused with the server's message, 2 error.
 */
public interface IRealNameView {

    void onRealNameResult(String result, int code);

    void onVerificationCodeResult(String result, int code);
}
