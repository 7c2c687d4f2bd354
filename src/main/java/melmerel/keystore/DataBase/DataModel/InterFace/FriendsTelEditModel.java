/*
 * Groups a parentLevels string, one FriendsTelEditUserModel and a list of FriendsTelEditListModel
 * entries, each held as given behind plain accessors.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * 等级列表
 */

public class FriendsTelEditModel {
    private String parentLevels;
    private FriendsTelEditUserModel userLevel;
    private List<FriendsTelEditListModel> dictionary;

    public String getParentLevels() {
        return parentLevels;
    }

    public void setParentLevels(String parentLevels) {
        this.parentLevels = parentLevels;
    }

    public FriendsTelEditUserModel getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(FriendsTelEditUserModel userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * Returns the stored list instance itself, so a caller's changes to it show up here; returns
     * null if the list was never set.
     */
    public List<FriendsTelEditListModel> getDictionary() {
        return dictionary;
    }

    public void setDictionary(List<FriendsTelEditListModel> dictionary) {
        this.dictionary = dictionary;
    }
}
