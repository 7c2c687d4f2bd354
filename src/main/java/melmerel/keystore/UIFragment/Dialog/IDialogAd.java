/*
 * Callbacks for an ad dialog: opening its details or closing it.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogAd {
    // 查看详情
    void goUrl();

    // 点击关闭
    void closeAd();
}
