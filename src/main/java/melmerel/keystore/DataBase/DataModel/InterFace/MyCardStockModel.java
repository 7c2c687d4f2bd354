/*
 * Wraps the coupon list reply read-only; neither field has a setter, so both stay null until they
 * are filled from outside these methods.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * Reply of the user's coupons (red packets): msg and the coupons in data.
 */
public class MyCardStockModel {

    private String msg;//"1" means success
    private List<MyCardStockListModel> data;

    public String getMsg() {
        return msg;
    }

    public List<MyCardStockListModel> getData() {
        return data;
    }
}
