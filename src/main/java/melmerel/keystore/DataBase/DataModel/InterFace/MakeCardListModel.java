/*
 * Holds one bank entry for the card application screens, pairing the bank's display data with a
 * selection flag. The constructor takes every field in a fixed order, and each field also has its
 * own setter and getter. Entries can therefore be built in one call and then edited one value at a
 * time.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 制卡 银行 (onSelect 仅本地选中状态)
 */
public class MakeCardListModel {

    private String id;
    private String name;
    private String iconPath;
    private String bankName;
    private String imgUrlPath;
    private String description;
    private String title;
    private String url;
    /**
     * The sort value is a string, so sorting by it compares text: "10" comes before "9" unless the
     * caller converts it to a number.
     */
    private String sort;
    private String remarks;
    /**
     * The flag changes only through the constructor or setOnSelect. Nothing here clears the flag
     * on other entries, so keeping a single entry selected is up to the caller.
     */
    private boolean onSelect;

    /**
     * Ten of the arguments are strings, so swapping two of them, such as name and bankName, still
     * compiles. Keep the order: id, name, iconPath, bankName, imgUrlPath, description, title, url,
     * sort, remarks, onSelect.
     */
    public MakeCardListModel(String id, String name, String iconPath, String bankName, String imgUrlPath, String description, String title, String url, String sort, String remarks, boolean onSelect) {
        this.id = id;
        this.name = name;
        this.iconPath = iconPath;
        this.bankName = bankName;
        this.imgUrlPath = imgUrlPath;
        this.description = description;
        this.title = title;
        this.url = url;
        this.sort = sort;
        this.remarks = remarks;
        this.onSelect = onSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setImgUrlPath(String imgUrlPath) {
        this.imgUrlPath = imgUrlPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setOnSelect(boolean onSelect) {
        this.onSelect = onSelect;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getBankName() {
        return bankName;
    }

    public String getImgUrlPath() {
        return imgUrlPath;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSort() {
        return sort;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isOnSelect() {
        return onSelect;
    }
}
