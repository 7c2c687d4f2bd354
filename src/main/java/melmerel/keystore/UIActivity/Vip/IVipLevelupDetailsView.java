/*
 * Callbacks through which a presenter reports upgrade and detail-load results as a message and a
 * status code.
 */
package melmerel.keystore.UIActivity.Vip;

public interface IVipLevelupDetailsView {
    /**
     * 余额升级结果回传
     */
    void onUpdateUserPriceResult(String result, int code);


    /**
     * 升级详情加载结果回传
     */
    void onLoadResult(String result, int code);

}
