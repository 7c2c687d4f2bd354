/*
 * Holds the merchant brand reply: msg and one entry per brand, with plain accessors; both fields
 * are null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

/**
 * 商户进件 品牌
 */
public class BusinessbuyModel {

    private String msg;
    private ArrayList<BusinessbuyListModel> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<BusinessbuyListModel> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<BusinessbuyListModel> getData() {
        return data;
    }
}
