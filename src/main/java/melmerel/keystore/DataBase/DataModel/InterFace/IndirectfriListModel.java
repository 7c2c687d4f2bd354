/*
 * Describes one user record as twenty-five flat fields with a getter and setter each and no logic.
 * Two fields are ints and the other twenty-three are Strings, including several, such as roleId,
 * count and successRecommend, that MachineTransferSelectfriListModel stores as int.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 间接朋友单个
 */
public class IndirectfriListModel {
    /**
     * id and parentId are ints that read 0 when unset, so a record with no parent and one whose
     * parentId is 0 look the same.
     */
    private int id;//主键
    private int parentId;//上级
    private String userCode;//用户code
    private String pwd;//	pwd
    private String payPwd;//pwd
    /**
     * roleId, rankingStatus, oBrandId, count and successRecommend share their names with
     * MachineTransferSelectfriListModel but are Strings here; copying them into that class needs
     * Integer.parseInt, which throws NumberFormatException for text such as "3a" and for null.
     */
    private String roleId;//角色ID
    private String phone;//phone
    private String rankingStatus;//硬件数量和状态
    private String card;//身份证号
    private String realName;//真实名字
    /**
     * registTime is stored as unparsed text; no date type or format is enforced.
     */
    private String registTime;//注册时间
    private String blackAccountName;//黑户名字
    private String blackNum;//黑户账号
    private String nickName;//呢称
    /**
     * topId is a String while parentId is an int, so comparing the two ids needs a conversion
     * first: parentId 12 matches topId "12" only after Integer.toString or parsing.
     */
    private String topId;//我的顶级
    private String oBrandId;//品牌ID
    private String remarks;//门店名
    /**
     * count is text, so sorting by it compares characters: "10" sorts before "9" unless it is
     * parsed first.
     */
    private String count;//单次购买数量
    private String successRecommend;//成功推荐次数
    private String clientid;//clientid
    /**
     * The three reserve fields are untyped spares with no rule attached in this class.
     */
    private String reserve;
    private String reserveTwo;
    private String reserveThree;
    /**
     * userPicture is only a string and is neither fetched nor checked here.
     */
    private String userPicture;//用户头像
    private String verificationCode;//验证码

    /**
     * Setters store the value as given, without trimming or null checks, and getters return it
     * unchanged.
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

    public void setoBrandId(String oBrandId) {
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

    public String getoBrandId() {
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
