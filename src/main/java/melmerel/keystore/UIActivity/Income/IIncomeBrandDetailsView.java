/*
 * Callbacks that report brand list and total income results to a view.
 */
package melmerel.keystore.UIActivity.Income;

public interface IIncomeBrandDetailsView {


    void onAllBrandResult(String error, int type);

    void onAllIncomePriceResult(String error,int type);
}
