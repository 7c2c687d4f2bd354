/*
 * A transaction message: the system message fields plus the bill amount, kept as text like the
 * rest.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 交易消息.
 */
public class TransactionNewsModel extends SystemNewsModel {

    private String billPrice;

    public String getBillPrice() {
        return billPrice;
    }

    public void setBillPrice(String billPrice) {
        this.billPrice = billPrice;
    }
}
