/*
 * Contract for presenters that load total income and the brand list.
 */
package melmerel.keystore.Presenter.Income;

public interface IIncomeBrandDetailsPresenter {
    void getAllIncomePrice();
    void getAllBrand();
}
