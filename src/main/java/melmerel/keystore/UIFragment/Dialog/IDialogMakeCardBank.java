/*
 * Callbacks for a bank picker: closing it or choosing a bank id and name.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogMakeCardBank {
    // 点击筛选更多
    void cancelSelectBank();

    // 选中
    void selectBank(String bankId, String bankName);
}
