/*
 * Holds one grade entry with the same nine field names as IncomeLevelListModel. Unlike that class,
 * it has no Parcelable support, and it holds oBrandId as an int rather than a String. Each setter
 * assigns its field, and each getter returns it unchanged.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class GradeByObrandIdModel {
    private int id;
    /**
     * An int here, so moving a value to or from IncomeLevelListModel, whose oBrandId is a String,
     * needs Integer.parseInt or String.valueOf; for example, "5" becomes 5 and back.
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
