/*
 * Callbacks for a red-envelope prompt: claiming it or closing.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogRedEnvelope {
    // 点击领取红包
    void goTake();

    // 点击关闭
    void goClose();
}
