/*
 * Callbacks for refreshing a list and receiving load, top, text and line-chart results.
 */
package melmerel.keystore.UIActivity.Income;

public interface IIncomeMyselfView {


    void refreshAdapter();

    void onLoadResult(String error,int type);

    void onLoadTopResult(String error, int type);

    void onLoadTextResult(String error, String t);

    void onLineCharResult(String error, int type);

}
