/*
 * Holds one coupon read-only: with no setters or constructor, every field keeps its default (0 or
 * null) unless it is filled from outside these methods.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * A coupon. type 1: spend satisfy_num, get discount off; type 2: a discount rate (in tenths).
 * status 0 means unused. time is the expiry date; blank means no expiry.
 */
public class MyCardStockListModel {

    private int id;
    private int type;//1=满减 2=折扣
    /**
     * This is kept as text, so it has to be parsed before it can be compared with an order amount.
     */
    private String satisfy_num;//满多少
    private String discount;//减多少/几折
    private String time;//有效期
    private int status;//0=未使用

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getSatisfy_num() {
        return satisfy_num;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
