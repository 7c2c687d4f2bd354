/*
 * Callbacks for the entry form: error messages, load results and submit results.
 */
package melmerel.keystore.UIActivity.Business;

public interface IBusinessBuyInfoView {

    void promptDialogShowError(String msg);

    void onLoadResult(String result, int code);
    void onUpdataLoadResult(String result, int code);

}
