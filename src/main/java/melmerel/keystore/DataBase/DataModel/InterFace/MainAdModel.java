/*
 * Wraps a reply's list of ad entries, each stored as a header entry; data is null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * 启动广告列表 (findAppAdvertising): each entry is shown by DialogAd.
 */
public class MainAdModel {
    private List<MenuHeadModel> data;

    public List<MenuHeadModel> getData() {
        return data;
    }

    public void setData(List<MenuHeadModel> data) {
        this.data = data;
    }
}
