/*
 * Holds one transaction entry inside a transaction detail result, as a setter/getter bean with no
 * behaviour. BusinessInfoDetailsModel carries a list of these under transaction.
 * BusinessDealListModel has a similar set of fields, but this class types serviceName, userId,
 * psamId and oBrandId as int, so each reads 0 rather than null until set. It also spells its
 * reserve field reservel.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class BusinessInfoDetailsListModel {

    private int id;
    /**
     * serviceName is typed int, so getServiceName returns 0 until a value is set.
     */
    private int serviceName;
    private String psamCode;
    private String phone;
    private String account;
    private String transactionTime;
    private String transactionPrice;
    /**
     * transactionPrice and price are text, so comparing or summing them needs parsing first, for
     * example "12.50" to 12.5f.
     */
    private String price;
    private String cleanTime;
    private String transactionResult;
    private int userId;
    private int psamId;
    private String realName;
    private int oBrandId;
    private String remarks;
    /**
     * The field and its accessors use the spelling reservel, so callers must use setReservel and
     * getReservel.
     */
    private String reservel;
    private String level;
    private String profitPosType;

    public void setId(int id) {
        this.id = id;
    }

    public void setServiceName(int serviceName) {
        this.serviceName = serviceName;
    }

    public void setPsamCode(String psamCode) {
        this.psamCode = psamCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setTransactionPrice(String transactionPrice) {
        this.transactionPrice = transactionPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCleanTime(String cleanTime) {
        this.cleanTime = cleanTime;
    }

    public void setTransactionResult(String transactionResult) {
        this.transactionResult = transactionResult;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPsamId(int psamId) {
        this.psamId = psamId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setoBrandId(int oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReservel(String reservel) {
        this.reservel = reservel;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setProfitPosType(String profitPosType) {
        this.profitPosType = profitPosType;
    }

    public int getId() {
        return id;
    }

    public int getServiceName() {
        return serviceName;
    }

    public String getPsamCode() {
        return psamCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccount() {
        return account;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getTransactionPrice() {
        return transactionPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getCleanTime() {
        return cleanTime;
    }

    public String getTransactionResult() {
        return transactionResult;
    }

    public int getUserId() {
        return userId;
    }

    public int getPsamId() {
        return psamId;
    }

    public String getRealName() {
        return realName;
    }

    public int getoBrandId() {
        return oBrandId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReservel() {
        return reservel;
    }

    public String getLevel() {
        return level;
    }

    public String getProfitPosType() {
        return profitPosType;
    }


}
