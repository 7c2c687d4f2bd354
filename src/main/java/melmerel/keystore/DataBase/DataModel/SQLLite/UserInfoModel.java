/*
 * Mutable holder for one user's account data: phone, password, image, ids, brand, login state,
 * name and a pressed flag. The full constructor stamps each new instance with an id taken from a
 * static counter shared by every instance and then advances it. setSeq and getSeq reset or read
 * that counter, and setId replaces an id already stamped.
 */
package melmerel.keystore.DataBase.DataModel.SQLLite;

public class UserInfoModel {
    public  int id;
    public String userPhone;
    public String userImg;
    public String userPassword;
    public int userId;
    public String userCode;
    public int oBrandId;
    public int  loginState;
    public String userName;
    public boolean  bPressed;
    public UserInfoModel(String userPhone, String userPassword, int userId, String userCode, int oBraudId, int  loginState,String userName,String userImg) {
        this.userPhone = userPhone;
        this.userPassword = userPassword;
        this.userId = userId;
        this.userCode = userCode;
        this.oBrandId = oBraudId;
        this.loginState=loginState;
        this.userName = userName;
        this.userImg=userImg;
        this.bPressed=false;
        // Ids follow creation order: with seq at 0, three full constructions get ids 0, 1 and 2
        // and leave seq at 3. The counter is a plain static int updated without locking.
        this.id = seq;
        seq++;
    }
    /**
     * The empty constructor neither reads nor advances seq, so id stays 0 and bPressed false until
     * they are set.
     */
    public UserInfoModel(){

    }
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setoBrandId(int oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public void setbPressed(boolean bPressed) {
        this.bPressed = bPressed;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }


    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets the id the next full constructor will hand out; ids already assigned keep their values.
     */
    public static void setSeq(int seq) {
        UserInfoModel.seq = seq;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public int getoBrandId() {
        return oBrandId;
    }

    public int getLoginState() {
        return loginState;
    }

    public boolean isbPressed() {
        return bPressed;
    }

    public int getId() {
        return id;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserImg() {
        return userImg;
    }

    public static int getSeq() {
        return seq;
    }

    private static int seq=0;

}
