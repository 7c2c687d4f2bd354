/*
 * Single callback DialogVersion fires when its update button is tapped.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogVersion {
    // 前往更新版本
    void goUpdataVersion();
}
