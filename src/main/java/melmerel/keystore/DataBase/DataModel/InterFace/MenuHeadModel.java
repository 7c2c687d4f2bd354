/*
 * Plain holder for one header button or ad entry, with a getter and setter per field and no
 * constructor. The id reads 0 and the strings read null until they are set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 首页头部按钮 / 广告 entry. time is set by MainActivity to the day the ad was shown.
 */
public class MenuHeadModel {
    private int id;
    private String appKey;
    private String value;
    private String url;
    private String remarks;
    private String styleNum;
    /**
     * The time is a plain string whose format is never checked, so comparing it with today only
     * works if the writer and the reader use the same date format.
     */
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStyleNum() {
        return styleNum;
    }

    public void setStyleNum(String styleNum) {
        this.styleNum = styleNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
