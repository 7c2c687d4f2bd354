/*
 * Holds a merchant transaction reply: msg and the list of transactions, with plain accessors; both
 * fields are null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

/**
 * 商户交易 (全部)
 */
public class BusinessDealAllModel {

    private String msg;
    private ArrayList<BusinessDealModel> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<BusinessDealModel> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<BusinessDealModel> getData() {
        return data;
    }
}
