/*
 * Plain holder for one loan channel: id, name, description, icon path and a flag, each set and
 * read through its own accessor.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 贷款渠道单个 (type true 时需填写卡号和金额)
 */
public class LoanListModel {

    private String id;
    private String name;
    private String description;
    private String iconPath;
    /**
     * This is a boolean, so a channel whose flag was never set reads as false, which under the
     * class note means no card number or amount is required.
     */
    private boolean type;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconPath() {
        return iconPath;
    }

    public boolean isType() {
        return type;
    }
}
