/*
 * Represents one transaction row shown under a grouped header in a multi-type list from the
 * BaseRecyclerViewAdapterHelper library. It stores an int id and strings, exposed through setters
 * and getters. It reports a fixed item type of 1 so an adapter can tell these rows from the group
 * headers, which BusinessDealModel marks as type 0. BusinessDealModel declares this class as the
 * child type of its expandable item and keeps a list of them.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BusinessDealListModel implements MultiItemEntity{

    /**
     * Every field except id is a String, so amounts such as transactionPrice and price, and ids
     * such as userId and psamId, stay as text. Any arithmetic needs parsing by the caller first.
     */
    private int id;
    private String psamId;
    private String transactionTime;
    private String transactionPrice;
    private String price;
    private String cleanTime;
    private String transactionResult;
    private String userId;
    private String realName;
    private String psamCode;
    /**
     * oBrandId is a String here, while BusinessInfoDetailsListModel holds a field of the same name
     * as an int.
     */
    private String oBrandId;
    private String serviceName;
    private String remarks;
    private String reserve;
    private String account;
    private String phone;
    private String level;
    private String billDetail;
    private String profitPosType;



    /**
     * Returns the constant 1 for every instance. The adapter uses this value to pick the row
     * layout, so it must stay different from the 0 returned by BusinessDealModel.getItemType.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setServiceName(String serviceName) {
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPsamId(String psamId) {
        this.psamId = psamId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setoBrandId(String oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    /**
     * This level is a plain data field and has no link to the expandable-item level that
     * BusinessDealModel reports.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public void setProfitPosType(String profitPosType) {
        this.profitPosType = profitPosType;
    }

    public void setBillDetail(String billDetail) {
        this.billDetail = billDetail;
    }

    public int getId() {
        return id;
    }

    public String getServiceName() {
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

    public String getUserId() {
        return userId;
    }

    public String getPsamId() {
        return psamId;
    }

    public String getRealName() {
        return realName;
    }

    public String getoBrandId() {
        return oBrandId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReserve() {
        return reserve;
    }

    public String getLevel() {
        return level;
    }

    public String getProfitPosType() {
        return profitPosType;
    }

    public String getBillDetail() {
        return billDetail;
    }
}
