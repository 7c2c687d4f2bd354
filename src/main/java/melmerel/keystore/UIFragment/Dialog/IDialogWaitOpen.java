/*
 * Single callback DialogWaitOpen fires when its acknowledge button is tapped.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogWaitOpen {
    // 我知道了
    void iKonw();
}
