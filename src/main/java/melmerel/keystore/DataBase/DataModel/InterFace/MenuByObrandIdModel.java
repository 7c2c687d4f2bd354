/*
 * Holds one entry as two int fields and seven String fields, each exposed through a matching
 * getter and setter with no checks or conversion. The int fields default to 0 and the String
 * fields to null until set, so a caller can't tell an unset id from a stored 0.
 * RecommendMakeCardListModel in this package declares the same nine fields with the same types.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class MenuByObrandIdModel {
    private int id;
    /**
     * The accessors for this field are named setoBrandId and getoBrandId, with a lower-case o
     * after set and get.
     */
    private int oBrandId;
    private String name;
    private String appKey;
    private String value;
    private String url;
    private String remarks;
    private String reserve;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public void setoBrandId(int oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public int getoBrandId() {
        return oBrandId;
    }

    public String getName() {
        return name;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReserve() {
        return reserve;
    }

    public String getContent() {
        return content;
    }
}
