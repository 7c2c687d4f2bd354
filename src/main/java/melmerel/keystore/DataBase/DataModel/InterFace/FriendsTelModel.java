/*
 * Pairs one FriendsTelParentUserModel with a list of FriendsTelListModel entries. Both are stored
 * and returned as given and stay null until set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

public class FriendsTelModel {
    private FriendsTelParentUserModel parentUser;
    private ArrayList<FriendsTelListModel> userList;

    public void setUserList(ArrayList<FriendsTelListModel> userList) {
        this.userList = userList;
    }

    public void setParentUser(FriendsTelParentUserModel parentUser) {
        this.parentUser = parentUser;
    }

    public FriendsTelParentUserModel getParentUser() {
        return parentUser;
    }

    /**
     * Returns the stored ArrayList itself, not a copy.
     */
    public ArrayList<FriendsTelListModel> getUserList() {
        return userList;
    }
}
