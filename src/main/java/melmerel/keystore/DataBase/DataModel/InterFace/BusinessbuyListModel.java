/*
 * Plain bean for one entry in a purchase list: a type, a brand name, a link address and two
 * free-text fields, with setters and getters.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class BusinessbuyListModel {

    private int id;
    private String type;
    private String brandName;
    /**
     * linkAddress is kept as text exactly as set, and nothing here checks its form.
     */
    private String linkAddress;
    private String remarks;
    private String reserve;

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getId() {
        return id;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReserve() {
        return reserve;
    }

    public String getType() {
        return type;
    }
}
