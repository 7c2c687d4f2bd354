/*
 * Single callback fired when a bulletin message view is closed.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogBulletinMsg {
    // 点击关闭
    void cancelView();
}
