/*
 * Declares the presenter entry point that fetches interface data for the home view.
 */
package melmerel.keystore.Presenter.Home;

public interface IHomePreseneter {

    public void getInterFaceData();

}
