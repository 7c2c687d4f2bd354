/*
 * Holds the reply that lists the merchant application fields: msg and one entry per field, with
 * plain accessors; both are null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

/**
 * 商户进件 资料项
 */
public class BusinessbuyInfoModel {

    private String msg;
    private ArrayList<BusinessbuyInfoListModel> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<BusinessbuyInfoListModel> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<BusinessbuyInfoListModel> getData() {
        return data;
    }
}
