/*
 * Contract between the address editor screen and its presenter: one callback for delete results
 * and four getters returning the input fields' current text.
 */
package melmerel.keystore.UIActivity.MySelf;

public interface IEditAddressView {
    void ondeleteAddressResult(String status, int code);
    String getAddressphone();
    String getAddressname();
    String getAddressTextView();
    String getAddressEditText();
}
