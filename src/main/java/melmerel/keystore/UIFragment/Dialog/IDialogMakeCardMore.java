/*
 * Callbacks for a filter picker: closing it or choosing an id and name.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogMakeCardMore {
    // 点击筛选更多
    void cancelSelectMore();

    // 选中筛选类型
    void selectMore(String id,String name);
}
