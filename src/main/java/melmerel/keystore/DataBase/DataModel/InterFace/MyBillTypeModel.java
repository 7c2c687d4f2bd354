/*
 * Holds one filter entry whose id and name are fixed at construction; only the selection flag can
 * change afterwards.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * One entry of the bill-type filter dialog; onSelect marks the chosen entry.
 */
public class MyBillTypeModel {

    private String id;
    private String name;
    private boolean onSelect;

    public MyBillTypeModel(String id, String name, boolean onSelect) {
        this.id = id;
        this.name = name;
        this.onSelect = onSelect;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOnSelect() {
        return onSelect;
    }

    /**
     * Selecting one entry does not clear the others, so the caller must reset the rest to keep a
     * single choice.
     */
    public void setOnSelect(boolean onSelect) {
        this.onSelect = onSelect;
    }
}
