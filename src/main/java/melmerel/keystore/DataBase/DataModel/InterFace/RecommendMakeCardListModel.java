/*
 * Holds one list entry with two int fields and seven String fields, each behind a plain setter and
 * getter that store and return values unchanged. Its fields and types match MenuByObrandIdModel
 * exactly, but the two classes share no supertype, so moving data between them needs a
 * field-by-field copy.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class RecommendMakeCardListModel {
    private int id;//codeBank    信用卡排行
    private int oBrandId;//    品牌id (int)0
    private String name;//    信用卡名称  (String)10
    private String appKey;//    appKey  (String)20
    /**
     * value is free text. The categories listed beside it are not checked here, so any String or
     * null is accepted.
     */
    private String value;//    分类(address=地址类、bank=信用卡类) (String)null优品信用卡
    private String url;//    信用卡logo图标 (String)null
    private String remarks;
    private String reserve;
    /**
     * content, like remarks and reserve, is set through its setter and reads back null if it was
     * never set.
     */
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
