/*
 * Holds the direct friend list reply: msg and one entry per friend, with a getter and setter for
 * each field; both fields are null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * 直属好友列表 (selectByParentId).
 */
public class MachineTransferSelectfriModel {
    private String msg;
    private List<MachineTransferSelectfriListModel> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<MachineTransferSelectfriListModel> getData() {
        return data;
    }

    public void setData(List<MachineTransferSelectfriListModel> data) {
        this.data = data;
    }
}
