/*
 * Callbacks for list refresh, empty data, brand list and total income results.
 */
package melmerel.keystore.UIActivity.Income;

public interface IIncomeBrandView {


    void refreshAdapter();

    void nullDataAdapter();

    void onAllBrandResult(String error, int type);

    void onAllIncomePriceResult(String error, int type);


}
