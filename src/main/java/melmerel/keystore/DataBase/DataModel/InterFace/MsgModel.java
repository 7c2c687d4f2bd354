/*
 * Pairs a list of SystemNewsModel items with a list of TransactionNewsModel items. Both are typed
 * as ArrayList rather than List, so a caller of either setter must pass an ArrayList, and both
 * stay null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

public class MsgModel {
    private ArrayList<SystemNewsModel> systemNews;
    private ArrayList<TransactionNewsModel> transactionNews ;

    public void setSystemNews(ArrayList<SystemNewsModel> systemNews) {
        this.systemNews = systemNews;
    }

    public ArrayList<SystemNewsModel> getSystemNews() {
        return systemNews;
    }

    public ArrayList<TransactionNewsModel> getTransactionNews() {
        return transactionNews;
    }

    public void setTransactionNews(ArrayList<TransactionNewsModel> transactionNews) {
        this.transactionNews = transactionNews;
    }

}
