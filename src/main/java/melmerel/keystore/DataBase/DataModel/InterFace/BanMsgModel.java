/*
 * Wraps the system news list of a reply; data stays null until it is set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * 系统跑马灯 (findNewsById).
 */
public class BanMsgModel {
    private List<SystemNewsModel> data;

    public List<SystemNewsModel> getData() {
        return data;
    }

    public void setData(List<SystemNewsModel> data) {
        this.data = data;
    }
}
