/*
 * Describes one user record with the same twenty-five field names as IndirectfriListModel, but
 * seven of them are ints and the rest Strings. There is no logic beyond getters and setters, so
 * every int field reads 0 when unset and cannot show that a value is absent.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class MachineTransferSelectfriListModel {
    /**
     * id and parentId read 0 until set, so a parentId of 0 and a missing one look alike.
     */
    private int id;//	用户ID
    private int parentId;//	上级
    private String userCode;//	用户code
    private String pwd;//	密码
    private String payPwd;//	密码
    /**
     * roleId, rankingStatus, oBrandId, count and successRecommend are ints here but Strings in
     * IndirectfriListModel; filling this class from that one needs Integer.parseInt on each, and a
     * value beyond 2147483647 or a non-digit string makes it throw NumberFormatException.
     */
    private int roleId;//	角色ID
    private String phone;//	手机号码
    private int rankingStatus ;//	硬件数量和状态
    private String card;//	身份证号
    private String realName;//	真实名字
    /**
     * registTime stays text, so no date parsing or validation happens here.
     */
    private String registTime ;//	注册时间
    private String blackAccountName;//	黑户名字
    private String blackNum;//	黑户账号
    private String nickName;//	呢称
    /**
     * topId stays a String while parentId is an int, so comparing the two ids needs a conversion:
     * parentId 7 equals Integer.parseInt("7").
     */
    private String topId;//	我的顶级
    /**
     * Storing oBrandId as an int drops any leading zeros a text id may carry: parsing "007" gives
     * 7.
     */
    private int oBrandId;//	品牌ID
    private String remarks;//	门店名
    /**
     * count and successRecommend are plain ints with no lower bound; the setters accept negative
     * values and values up to 2147483647 without checks.
     */
    private int count ;//	单次购买数量
    private int successRecommend;//	成功推荐次数
    private String clientid;//	clientid
    /**
     * The three reserve strings carry no rule in this class and start as null.
     */
    private String reserve;
    private String reserveTwo;
    private String reserveThree;
    private String userPicture;//	用户头像
    private String verificationCode;//	验证码

    /**
     * Each setter stores its argument as given and each getter returns the field unchanged; the
     * int setters take primitives, so null cannot be passed to them and must be handled before the
     * call.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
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

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRankingStatus(int rankingStatus) {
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setSuccessRecommend(int successRecommend) {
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

    public int getId() {
        return id;
    }

    public int getParentId() {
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

    public int getRoleId() {
        return roleId;
    }

    public String getPhone() {
        return phone;
    }

    public int getRankingStatus() {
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

    public int getCount() {
        return count;
    }

    public int getSuccessRecommend() {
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
