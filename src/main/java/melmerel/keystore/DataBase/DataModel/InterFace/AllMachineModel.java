/*
 * Holds a machine list reply: a message string and the machine entries, with a plain getter and
 * setter for each; both are null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * 我的机器列表 (selectByMoney).
 */
public class AllMachineModel {
    private String msg;
    private List<AllMachineListModel> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<AllMachineListModel> getData() {
        return data;
    }

    public void setData(List<AllMachineListModel> data) {
        this.data = data;
    }
}
