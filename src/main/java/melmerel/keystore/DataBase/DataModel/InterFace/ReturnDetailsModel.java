/*
 * Wraps the cashback detail list reply; setData stores the given list itself, not a copy, so later
 * changes to that list show through getData.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * 返现详情列表 (selectAllReturn).
 */
public class ReturnDetailsModel {
    private String msg;
    private List<ReturnDetailsListModel> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ReturnDetailsListModel> getData() {
        return data;
    }

    public void setData(List<ReturnDetailsListModel> data) {
        this.data = data;
    }
}
