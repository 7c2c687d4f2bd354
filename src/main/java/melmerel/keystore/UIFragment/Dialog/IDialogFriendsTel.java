/*
 * Callbacks for a role filter: closing it or picking one by sort.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogFriendsTel {
    // 点击类型筛选更多
    void cancelSelectMore();

    // 选中
    void selectRole(int sort);
}
