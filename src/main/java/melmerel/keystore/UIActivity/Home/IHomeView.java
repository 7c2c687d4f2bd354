/*
 * Callback contract for a home view, letting a presenter add a red-envelope card, refresh the view
 * and set the displayed count text.
 */
package melmerel.keystore.UIActivity.Home;

import melmerel.keystore.DataBase.DataModel.InterFace.MyCardStockListModel;

public interface IHomeView {
    /**
     * 添加一张新的红包卡
     * @param mMyCardStockListModel
     */
    public void  addRedenvelope(MyCardStockListModel mMyCardStockListModel);


    /**
     * 刷新view
     */
    public void  updataView();



    /**
     * 设置红包数量的显示
     */
    public void  updataPriceText(String text);

}
