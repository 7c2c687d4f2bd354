/*
 * Callbacks for a theme picker: closing it or choosing a theme id and name.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogMakeCardTheme {
    // 点击筛选更多
    void cancelSelectTheme();

    // 选中筛选类型
    void selectTheme(String id,String name);
}
