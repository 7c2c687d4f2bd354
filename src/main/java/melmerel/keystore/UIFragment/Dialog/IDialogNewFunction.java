/*
 * Callbacks for a new-feature prompt: hide for good, open either feature, or close.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogNewFunction {
    // 不再显示
    void donotshow();

    // 刷卡/关闭
    void goMakeCard();

    // 借呗/关闭
    void goLoan();

    // 点击关闭
    void closeNewFunciton();
}
