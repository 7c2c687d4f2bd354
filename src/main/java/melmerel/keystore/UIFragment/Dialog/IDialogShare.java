/*
 * Callbacks for a share sheet: copy the link, share to WeChat, or cancel.
 */
package melmerel.keystore.UIFragment.Dialog;

public interface IDialogShare {
    // 复制分享链接
    void loopShare();

    // 微信分享
    void wechatShare();

    // 取消分享
    void cancelShare();
}
