/*
 * Carries one bill record as a flat set of fields, each with a plain setter and getter that store
 * and return the value unchanged. Money-like values such as price, taxRate and serviceCharge,
 * along with billDate, are kept as Strings, so no parsing, rounding or format check happens here.
 * Callers that compute with them must convert the text and handle null or malformed values
 * themselves. The int fields read as 0 when never set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class MyBillListModel {
    private int id;
    private int userId;
    private String billDetail;
    private String price;
    /**
     * billType is a bare int with no constants or range check in this class, so any value is
     * accepted.
     */
    private int billType;
    private String billDate;
    /**
     * lowerId is a String even though id and userId are ints, so comparing it with an int id needs
     * an explicit conversion.
     */
    private String lowerId;
    private String taxRate;
    private String serviceCharge;
    private int oBrandId;
    private int posTypeId;
    private String psamId;
    private String reserve;
    private String remarks;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setBillDetail(String billDetail) {
        this.billDetail = billDetail;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBillType(int billType) {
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

    public void setoBrandId(int oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setPosTypeId(int posTypeId) {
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

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getBillDetail() {
        return billDetail;
    }

    public String getPrice() {
        return price;
    }

    public int getBillType() {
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

    public int getoBrandId() {
        return oBrandId;
    }

    public int getPosTypeId() {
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
