/*
 * Wraps the reply of recommended card puzzle templates: status text in msg and the template list
 * in data, both set and read back with no checks.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * 推荐制卡 拼图模板
 */
public class RecommendMakeCardModel {

    private String msg;
    private List<RecommendMakeCardListModel> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<RecommendMakeCardListModel> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public List<RecommendMakeCardListModel> getData() {
        return data;
    }
}
