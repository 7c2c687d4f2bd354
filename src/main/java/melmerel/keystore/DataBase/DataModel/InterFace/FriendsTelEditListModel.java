/*
 * Plain holder for one level dictionary entry, read and written through getters and setters.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 等级字典的一项: sort is the level number, reserve its name, remarks the share rate.
 */
public class FriendsTelEditListModel {
    /**
     * This is an int, so an entry whose level was never set reads as 0.
     */
    private int sort;
    private String reserve;
    private String remarks;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
