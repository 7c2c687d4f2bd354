/*
 * Holds the card application progress reply: msg plus one entry per progress record, with plain
 * accessors; both are null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * 制卡 办卡进度
 */
public class FStateMakeCardModel {

    private String msg;
    private List<StateMakeCardModel> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<StateMakeCardModel> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public List<StateMakeCardModel> getData() {
        return data;
    }
}
