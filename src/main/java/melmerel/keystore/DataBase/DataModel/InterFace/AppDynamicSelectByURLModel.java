/*
 * Plain holder of the parameters for one push configuration entry, set through setters and read
 * back through getters, with no logic of its own. Ints default to 0 and strings to null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/*
* 动推的参数
* */
public class AppDynamicSelectByURLModel {

    private int id;
    /**
     * The accessors keep a lowercase o after get and set, so callers must use setoBrandId and
     * getoBrandId.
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
