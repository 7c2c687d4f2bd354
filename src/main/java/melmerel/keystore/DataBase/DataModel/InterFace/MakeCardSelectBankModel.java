/*
 * Holds the credit card channel reply: msg and one entry per channel, with plain accessors; both
 * are null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * 制卡 信用卡渠道
 */
public class MakeCardSelectBankModel {

    private String msg;
    private List<MakeCardSelectBankListModel> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<MakeCardSelectBankListModel> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public List<MakeCardSelectBankListModel> getData() {
        return data;
    }
}
