/*
 * Holds a merchant info reply: msg and the list of info entries, with plain accessors; both fields
 * are null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

/**
 * 商户信息
 */
public class BusinessInfoModel {

    private String msg;
    private ArrayList<BusinessInfoListModel> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<BusinessInfoListModel> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<BusinessInfoListModel> getData() {
        return data;
    }
}
