/*
 * Describes one field of the merchant application form: its id, key name, sort order, type code
 * and brand id, each set and read through a plain accessor.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 商户进件 资料项单个 (type "1" 图片, "2" 文字)
 */
public class BusinessbuyInfoListModel {

    private int id;
    private String isKey;
    private int sort;
    /**
     * The type is a string code, so checks against "1" or "2" need equals rather than ==, and an
     * unset type is null.
     */
    private String type;
    private int obrandId;

    public void setId(int id) {
        this.id = id;
    }

    public void setIsKey(String isKey) {
        this.isKey = isKey;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setObrandId(int obrandId) {
        this.obrandId = obrandId;
    }

    public int getId() {
        return id;
    }

    public String getIsKey() {
        return isKey;
    }

    public int getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public int getObrandId() {
        return obrandId;
    }
}
