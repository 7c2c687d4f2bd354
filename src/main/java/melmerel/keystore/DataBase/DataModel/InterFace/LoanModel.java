/*
 * Holds the loan channel reply: msg and one entry per channel, with plain accessors; both are null
 * until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * 贷款渠道
 */
public class LoanModel {

    private String msg;
    private List<LoanListModel> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<LoanListModel> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public List<LoanListModel> getData() {
        return data;
    }
}
