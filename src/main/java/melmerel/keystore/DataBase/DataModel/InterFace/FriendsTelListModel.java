/*
 * Holds one user entry as plain fields: twenty-five values, all strings except id and oBrandId.
 * Each field has a setter and a getter that store and return the value unchanged. Nothing
 * validates, trims or converts the values, so a field that was never set reads back as null for
 * strings and 0 for ints. FriendsTelModel keeps a list of these next to one
 * FriendsTelParentUserModel, which uses the same field names.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class FriendsTelListModel {
    /**
     * Defaults to 0 when never set, so a stored 0 cannot be told apart from an id that was never
     * received.
     */
    private int id;
    /**
     * Kept as a String although id is an int. Comparing a parentId against another entry's id
     * therefore needs a conversion such as Integer.parseInt, which throws on null or non-numeric
     * text.
     */
    private String parentId;
    private String userCode;
    private String pwd;
    private String payPwd;
    private String roleId;
    private String phone;
    private String rankingStatus;
    private String card;
    private String realName;
    private String registTime;
    private String blackAccountName;
    private String blackNum;
    private String nickName;
    private String topId;
    /**
     * The only int field besides id. Its accessors are spelled setoBrandId and getoBrandId, so
     * callers must use that exact casing.
     */
    private int oBrandId;
    private String remarks;
    /**
     * A String here but an int in FriendsTelParentUserModel. Copying between the two requires
     * parsing, for example "3" becomes 3, and Integer.parseInt throws on null or empty text.
     */
    private String count;
    private String successRecommend;
    private String clientid;
    /**
     * The three reserve fields are stored and returned like the rest; nothing in this class reads
     * them.
     */
    private String reserve;
    private String reserveTwo;
    private String reserveThree;
    private String userPicture;
    private String verificationCode;

    /**
     * Setters only assign and have no null check, so passing null to a String setter clears that
     * field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRankingStatus(String rankingStatus) {
        this.rankingStatus = rankingStatus;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public void setBlackAccountName(String blackAccountName) {
        this.blackAccountName = blackAccountName;
    }

    public void setBlackNum(String blackNum) {
        this.blackNum = blackNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public void setoBrandId(int oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSuccessRecommend(String successRecommend) {
        this.successRecommend = successRecommend;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setReserveTwo(String reserveTwo) {
        this.reserveTwo = reserveTwo;
    }

    public void setReserveThree(String reserveThree) {
        this.reserveThree = reserveThree;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * Getters return the stored field directly, so any String getter may return null.
     */
    public int getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getPwd() {
        return pwd;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRankingStatus() {
        return rankingStatus;
    }

    public String getCard() {
        return card;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegistTime() {
        return registTime;
    }

    public String getBlackAccountName() {
        return blackAccountName;
    }

    public String getBlackNum() {
        return blackNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTopId() {
        return topId;
    }

    public int getoBrandId() {
        return oBrandId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCount() {
        return count;
    }

    public String getSuccessRecommend() {
        return successRecommend;
    }

    public String getClientid() {
        return clientid;
    }

    public String getReserve() {
        return reserve;
    }

    public String getReserveTwo() {
        return reserveTwo;
    }

    public String getReserveThree() {
        return reserveThree;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
