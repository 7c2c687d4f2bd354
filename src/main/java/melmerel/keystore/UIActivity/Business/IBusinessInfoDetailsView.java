/*
 * Callbacks for the details screen: list and totals result, and line chart result.
 */
package melmerel.keystore.UIActivity.Business;

public interface IBusinessInfoDetailsView {

    void onLoadResult(String result,String allprice, String price, int code);

    void onLineCharResult(String result,int code);

}
