/*
 * Wraps the team activation detail reply: msg and the entries in data. data is declared as
 * ArrayList, so the setter accepts no other List type.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

/**
 * 团队激活明细
 */
public class TeamActivateModel {

    private String msg;
    private ArrayList<TeamActivateListModel> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<TeamActivateListModel> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<TeamActivateListModel> getData() {
        return data;
    }
}
