/*
 * Plain holder for the edited user's level and profit type; level reads 0 and reserve reads null
 * until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 当前编辑用户的等级: level and the profit type (reserve).
 */
public class FriendsTelEditUserModel {
    private int level;
    private String reserve;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
