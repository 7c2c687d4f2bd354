/*
 * Holds one selectable tag for the card application screens, with its display data and a selection
 * flag. It is also the base of the theme entry, which adds nothing of its own. All fields come in
 * through the constructor, and each has its own setter and getter.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 制卡 更多标签 (onSelect 仅本地选中状态)
 */
public class MakeCardSelectListModel {

    private String id;
    private String imgUrl;
    private String code;
    private String name;
    /**
     * The sort value is text, so sorting by it goes by characters: "10" sorts before "2" unless
     * the value is converted first.
     */
    private String sort;
    private String remarks;
    private String reserve;
    private boolean onSelect;

    /**
     * The string arguments are positional and can be swapped without a compile error. Keep the
     * order: id, imgUrl, code, name, sort, remarks, reserve, onSelect.
     */
    public MakeCardSelectListModel(String id, String imgUrl, String code, String name, String sort, String remarks, String reserve, boolean onSelect) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.code = code;
        this.name = name;
        this.sort = sort;
        this.remarks = remarks;
        this.reserve = reserve;
        this.onSelect = onSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setOnSelect(boolean onSelect) {
        this.onSelect = onSelect;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReserve() {
        return reserve;
    }

    public boolean isOnSelect() {
        return onSelect;
    }
}
