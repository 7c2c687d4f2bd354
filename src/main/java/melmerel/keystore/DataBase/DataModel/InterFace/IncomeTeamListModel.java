/*
 * Plain holder for one team member, with a getter and setter for the id, name, avatar and level.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * One team member in the team lists, built from a "userId---name---picture---level" record.
 */
public class IncomeTeamListModel {

    private String userId;
    private String name;
    private String picture;//头像URL
    /**
     * Like the other three fields, the level is a string, so it is compared or shown as text
     * rather than as a number, and a missing level is null.
     */
    private String level;//等级

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
