/*
 * Callbacks for a list screen: load result with a code, and a plain list refresh.
 */
package melmerel.keystore.UIActivity.Business;

public interface IBusinessActivateView {

    void onLoadResult(String result, int code);

    public void refreshAdapter();

}
