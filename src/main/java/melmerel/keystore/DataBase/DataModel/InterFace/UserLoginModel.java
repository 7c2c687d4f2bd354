/*
 * Keeps one shared user record: the class creates a single instance when it is loaded, hides its
 * constructor and hands that instance out through getInstance. Code fills it either one field at a
 * time through the setters or all at once with setUserLoginModel, which copies every field from
 * another UserLoginModel. Because every caller shares the same object, any setter call changes
 * what all later readers of getInstance see.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class UserLoginModel {
    /**
     * id, parentId and topId are Strings, while roleId, rankingStatus, oBrandId and count are ints
     * that read as 0 until set.
     */
    private String id;
    private String parentId;
    private String userCode;
    private String pwd;
    private String payPwd;
    private int roleId;
    private String phone;
    private int rankingStatus;
    private String card;
    private String realName;
    private String registTime;
    private String blackNum;
    private String nickName;
    private String topId;
    /**
     * Stored as an int, matching RootingByObrandIdModel and SelectPopularListModel but not
     * SelectByoBrandIdListModel, whose oBrandId is a String.
     */
    private int oBrandId;
    private String remarks;
    private int count;
    private String successRecommend;
    private String clientid;
    private String reserve;
    private String reserveTwo;
    private String reserveThree;
    private String userPicture;
    private String verificationCode;
    private String blackAccountName;
    /**
     * Created eagerly during class initialisation, so getInstance never returns null and needs no
     * locking to create the object.
     */
    private static UserLoginModel instance = new UserLoginModel();

    /**
     * Private, so other classes cannot write new UserLoginModel() and reach the shared object
     * through getInstance instead.
     */
    private UserLoginModel() {
    }

    /**
     * Returns the same object on every call, so a reference kept by a caller stays in step with
     * later updates.
     */
    public static UserLoginModel getInstance() {
        return instance;
    }

    /**
     * Overwrites all 25 fields of this object with the values read from the given model's getters,
     * so a null in the source replaces a stored value and nothing of the previous state remains.
     * Passing null throws a NullPointerException at the first getter call, before any field has
     * changed. Passing getInstance() itself copies each field onto itself and leaves the state as
     * it was.
     */
    public void setUserLoginModel(UserLoginModel mUserLoginModel) {
        this.id = mUserLoginModel.getId();
        this.parentId = mUserLoginModel.getParentId();
        this.userCode = mUserLoginModel.getUserCode();
        pwd = mUserLoginModel.getPwd();
        payPwd = mUserLoginModel.getPayPwd();
        roleId = mUserLoginModel.getRoleId();
        phone = mUserLoginModel.getPhone();
        rankingStatus = mUserLoginModel.getRankingStatus();
        card = mUserLoginModel.getCard();
        realName = mUserLoginModel.getRealName();
        registTime = mUserLoginModel.getRegistTime();
        // blackAccountName is copied ahead of blackNum, out of declaration order; the order has no
        // effect because each assignment is independent.
        blackAccountName = mUserLoginModel.getBlackAccountName();
        blackNum = mUserLoginModel.getBlackNum();
        nickName = mUserLoginModel.getNickName();
        topId = mUserLoginModel.getTopId();
        oBrandId = mUserLoginModel.getoBrandId();
        remarks = mUserLoginModel.getRemarks();
        count = mUserLoginModel.getCount();
        successRecommend = mUserLoginModel.getSuccessRecommend();
        clientid = mUserLoginModel.getClientid();
        reserve = mUserLoginModel.getReserve();
        reserveTwo = mUserLoginModel.getReserveTwo();
        reserveThree = mUserLoginModel.getReserveThree();
        userPicture = mUserLoginModel.getUserPicture();
        verificationCode = mUserLoginModel.getVerificationCode();
    }

    /**
     * Each single-field setter changes only that field of the shared instance; there is no reset
     * method, so clearing the record means setting the fields one by one.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setRankingStatus(int rankingStatus) {
        this.rankingStatus = rankingStatus;
    }

    public int getRankingStatus() {
        return rankingStatus;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getCard() {
        return card;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public String getRegistTime() {
        return registTime;
    }

    public void setBlackNum(String blackNum) {
        this.blackNum = blackNum;
    }

    public String getBlackNum() {
        return blackNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public String getTopId() {
        return topId;
    }

    public void setoBrandId(int oBrandId) {
        this.oBrandId = oBrandId;
    }

    public int getoBrandId() {
        return oBrandId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setSuccessRecommend(String successRecommend) {
        this.successRecommend = successRecommend;
    }

    public String getSuccessRecommend() {
        return successRecommend;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getClientid() {
        return clientid;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserveTwo(String reserveTwo) {
        this.reserveTwo = reserveTwo;
    }

    public String getReserveTwo() {
        return reserveTwo;
    }

    public void setReserveThree(String reserveThree) {
        this.reserveThree = reserveThree;
    }

    public String getReserveThree() {
        return reserveThree;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setBlackAccountName(String blackAccountName) {
        this.blackAccountName = blackAccountName;
    }

    public String getBlackAccountName() {
        return blackAccountName;
    }
}
