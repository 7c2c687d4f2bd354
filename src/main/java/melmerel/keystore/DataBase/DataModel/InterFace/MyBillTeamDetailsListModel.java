/*
 * Read-only holder for one team bill row; it has getters only, so its values arrive by reflection.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * One member row of a team bill: name, level, profit share, volume, used amount, avatar.
 */
public class MyBillTeamDetailsListModel {

    private String userId;
    private String realName;
    private String level;
    /**
     * Read per ten thousand, a share of "35" on a volume of 10000 yields 35. Both values are
     * strings and must be parsed first.
     */
    private String profitFr;//万分之几分润
    private String transactionPrice;//交易额
    /**
     * This is the only numeric amount in the row, so a missing price reads as 0.0 rather than
     * null.
     */
    private float price;//使用金额
    private String picture;

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getLevel() {
        return level;
    }

    public String getProfitFr() {
        return profitFr;
    }

    public String getTransactionPrice() {
        return transactionPrice;
    }

    public float getPrice() {
        return price;
    }

    public String getPicture() {
        return picture;
    }
}
