/*
 * Wraps the list of merchants in a reply, with a getter and setter; data is null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * 激活店铺展示 (findMerchants).
 */
public class FindMerchantsModel {
    private List<FindMerchantsListModel> data;

    public List<FindMerchantsListModel> getData() {
        return data;
    }

    public void setData(List<FindMerchantsListModel> data) {
        this.data = data;
    }
}
