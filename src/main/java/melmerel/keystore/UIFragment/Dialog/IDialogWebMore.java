/*
 * Callbacks DialogWebMore fires, one for each menu button: open elsewhere, copy, refresh, cancel.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogWebMore {
    void openother();
    void linkcopy();
    void refresh();
    void cancel();
}
