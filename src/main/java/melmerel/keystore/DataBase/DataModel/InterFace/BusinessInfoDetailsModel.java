/*
 * Groups a transaction detail result: a monthly total, an overall total and the list of
 * BusinessInfoDetailsListModel entries, held as plain fields with setters and getters.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

/*
* 交易记录详情
* */
public class BusinessInfoDetailsModel {

    private float monthPrice;
    /**
     * The field is named AllPrice with a capital A, while its accessors are setAllPrice and
     * getAllPrice.
     */
    private float AllPrice;
    private ArrayList<BusinessInfoDetailsListModel> transaction;

    public void setMonthPrice(float monthPrice) {
        this.monthPrice = monthPrice;
    }

    public void setAllPrice(float AllPrice) {
        this.AllPrice = AllPrice;
    }

    public void setTransaction(ArrayList<BusinessInfoDetailsListModel> transaction) {
        this.transaction = transaction;
    }

    public float getMonthPrice() {
        return monthPrice;
    }

    public float getAllPrice() {
        return AllPrice;
    }

    public ArrayList<BusinessInfoDetailsListModel> getTransaction() {
        return transaction;
    }
}
