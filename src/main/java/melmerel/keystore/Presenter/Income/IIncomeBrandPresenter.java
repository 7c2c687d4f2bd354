/*
 * Contract for presenters that load brands, paged team records and total income.
 */
package melmerel.keystore.Presenter.Income;

public interface IIncomeBrandPresenter {
    void getAllBrand();
    void getAllFri(String page);
    void getAllIncomePrice();
}
