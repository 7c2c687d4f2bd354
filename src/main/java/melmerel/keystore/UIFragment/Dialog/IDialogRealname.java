/*
 * Callbacks for a real-name prompt: going on to card binding or closing.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogRealname {
    // 快速绑卡
    void goRealname();

    // 点击关闭
    void goClose();
}
