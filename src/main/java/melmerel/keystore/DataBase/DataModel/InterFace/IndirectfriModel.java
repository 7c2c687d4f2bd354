/*
 * Holds the indirect friends reply: msg and the list of friend entries, with plain accessors; both
 * are null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

/**
 * 间接朋友
 */
public class IndirectfriModel {

    private String msg;
    private ArrayList<IndirectfriListModel> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<IndirectfriListModel> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<IndirectfriListModel> getData() {
        return data;
    }
}
