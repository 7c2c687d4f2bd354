/*
 * Carries a withdrawal summary whose amounts, times, rate and card details are all Strings,
 * alongside three int status fields, each passed unchanged through a setter and getter. No figure
 * is computed here: totals such as allBank, allProfit or allActive are separate fields and are not
 * derived from profit, active or recommend, so they only agree if whoever fills the object sets
 * them consistently.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class WithDrawModel {
    private String profit;//总收益
    /**
     * bankProfit and allProfit carry the same Chinese description yet are separate fields with
     * separate setters; setting one never updates the other.
     */
    private String bankProfit;//总收益（实际入账）
    /**
     * profitStatus, activeStatus and recommendStatus are ints that default to 0, while bankStatus
     * below is a String, so callers must test the two kinds differently and cannot share one
     * check.
     */
    private int profitStatus;//总收益是否可提现
    private String profitTime;//总收益下次可提现时间
    private int activeStatus;//激活分润是否可提现
    private String active;//总激活分润
    private String activeTime;//总激活分润下次可提现时间
    private String recommend;//总推荐分润
    private String allRecommend;//总推荐分润（实际入账）
    private String allActive;//总激活分润（实际入账）
    private int recommendStatus;//推荐分润是否可提现
    private String recommendTime;//推荐分润下次可提现时间
    private String allBank;//总入账
    private String allProfit;//总收益（实际入账）
    /**
     * Held as a String, unlike the other three status fields; an unset value is null rather than
     * 0.
     */
    private String bankStatus;//总入账是否可提现
    /**
     * rate and txMoney are text, so computing a withdrawal fee from them requires parsing both,
     * and a null in either must be handled by the caller.
     */
    private String rate;//费率
    private String txMoney;//单笔手续费
    private String blackNum;//个人卡号
    private String blackAccountName;//个人开户行
    /**
     * dongjieProfit has its getter and setter declared first but behaves like every other field:
     * it is stored and returned unchanged.
     */
    private String dongjieProfit;//冻结收益

    public String getDongjieProfit() {
        return dongjieProfit;
    }

    public void setDongjieProfit(String dongjieProfit) {
        this.dongjieProfit = dongjieProfit;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setBankProfit(String bankProfit) {
        this.bankProfit = bankProfit;
    }

    public void setProfitStatus(int profitStatus) {
        this.profitStatus = profitStatus;
    }

    public void setProfitTime(String profitTime) {
        this.profitTime = profitTime;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setAllBank(String allBank) {
        this.allBank = allBank;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setRecommendTime(String recommendTime) {
        this.recommendTime = recommendTime;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setAllActive(String allActive) {
        this.allActive = allActive;
    }

    public void setBlackNum(String blackNum) {
        this.blackNum = blackNum;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public void setTxMoney(String txMoney) {
        this.txMoney = txMoney;
    }

    public void setAllRecommend(String allRecommend) {
        this.allRecommend = allRecommend;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAllProfit(String allProfit) {
        this.allProfit = allProfit;
    }

    public void setBlackAccountName(String blackAccountName) {
        this.blackAccountName = blackAccountName;
    }

    public String getProfit() {
        return profit;
    }

    public String getBankProfit() {
        return bankProfit;
    }

    public int getProfitStatus() {
        return profitStatus;
    }

    public String getProfitTime() {
        return profitTime;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getAllBank() {
        return allBank;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRecommendTime() {
        return recommendTime;
    }

    public String getRate() {
        return rate;
    }

    public String getAllActive() {
        return allActive;
    }

    public String getBlackNum() {
        return blackNum;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public String getTxMoney() {
        return txMoney;
    }

    public String getAllRecommend() {
        return allRecommend;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getActive() {
        return active;
    }

    public String getAllProfit() {
        return allProfit;
    }

    public String getBlackAccountName() {
        return blackAccountName;
    }
}
