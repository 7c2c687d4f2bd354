/*
 * Stores one team detail row as three unparsed strings; callers needing numbers must convert
 * dealPrice and incomePrice themselves, and Float.parseFloat throws on a null or non-numeric
 * value.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 收益详情 --- 团队详情 Item
 */
public class IncomeTeamDetailsModel {

    private String time;//交易时间
    private String dealPrice;//交易金额
    private String incomePrice;//收益金额

    public void setTime(String time) {
        this.time = time;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public void setIncomePrice(String incomePrice) {
        this.incomePrice = incomePrice;
    }

    public String getTime() {
        return time;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public String getIncomePrice() {
        return incomePrice;
    }
}
