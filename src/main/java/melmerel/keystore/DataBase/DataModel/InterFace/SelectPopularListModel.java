/*
 * Holds one entry of the appDynamics list in SelectPopularModel: an int id and oBrandId and eight
 * Strings, each stored and returned unchanged by its setter and getter. Apart from styleNum it has
 * the same fields as RootingByObrandIdModel, but the two classes share no type, so code handling
 * both must copy field by field.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class SelectPopularListModel {
    private int id;
    private int oBrandId;
    private String name;
    private String content;
    private String appKey;
    private String value;
    private String url;
    private String remarks;
    private String reserve;
    /**
     * styleNum is a String, so treating it as a number means parsing it, and an unset value
     * arrives as null.
     */
    private String styleNum;

    public void setId(int id) {
        this.id = id;
    }

    public void setoBrandId(int oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setStyleNum(String styleNum) {
        this.styleNum = styleNum;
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

    public String getContent() {
        return content;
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

    public String getStyleNum() {
        return styleNum;
    }
}
