/*
 * View contract the withdrawal presenter uses for results and for the user's choices.
 */
package melmerel.keystore.UIActivity.MySelf.WithDraw;

public interface IWithDrawView {

    void onLoadResult(String result,int code);
    void onWithDrawResult(String result,int code);
    int getOnSelect();
    String getPriceText();
}
