/*
 * Holds one entry of IncomeTopModel's ranking list as fourteen string fields with matching getters
 * and setters, and performs no conversion of its own.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 我的收益
 */
public class IncomeTopListModel {

    /**
     * Every field, ids included, is a String that starts as null, so an absent value can be told
     * apart from zero, unlike the int ids in IndirectfriListModel.
     */
    private String id;
    private String userId;
    private String billDetail;
    /**
     * price, taxRate and serviceCharge are kept as text, so any arithmetic needs parsing first:
     * new BigDecimal("12.50") gives 12.50 exactly, while Float.parseFloat throws
     * NumberFormatException on non-numeric text and NullPointerException on null.
     */
    private String price;
    private String billType;
    /**
     * billDate is plain text as well, so ordering entries by it compares characters, which matches
     * date order only when every value shares one fixed-width format.
     */
    private String billDate;
    private String lowerId;
    private String taxRate;
    private String serviceCharge;
    private String oBrandId;
    private String posTypeId;
    private String psamId;
    private String reserve;
    private String remarks;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBillDetail(String billDetail) {
        this.billDetail = billDetail;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setLowerId(String lowerId) {
        this.lowerId = lowerId;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setoBrandId(String oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setPosTypeId(String posTypeId) {
        this.posTypeId = posTypeId;
    }

    public void setPsamId(String psamId) {
        this.psamId = psamId;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getBillDetail() {
        return billDetail;
    }

    public String getPrice() {
        return price;
    }

    public String getBillType() {
        return billType;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getLowerId() {
        return lowerId;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getoBrandId() {
        return oBrandId;
    }

    public String getPosTypeId() {
        return posTypeId;
    }

    public String getPsamId() {
        return psamId;
    }

    public String getReserve() {
        return reserve;
    }

    public String getRemarks() {
        return remarks;
    }
}
