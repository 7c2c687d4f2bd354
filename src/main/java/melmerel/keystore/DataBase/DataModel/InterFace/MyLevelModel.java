/*
 * Holds one level or role record: an id, a roleName, an oBrandId, a price and four int permission
 * flags, plus two timestamps and spare text fields. Every field has a plain setter and getter with
 * no checks, so values are stored and returned exactly as given. The price and both times are
 * Strings, so no number or date parsing happens in this class.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class MyLevelModel {
    private int id;//      id    (int)0
    private String roleName;//    角色名称 (Stringnull)0不是
    private int oBrandId;//    品牌id (int)0不是
    /**
     * price is a String, so a caller that computes with it, such as dividing by it, must parse it
     * first and handle null, non-numeric or zero values.
     */
    private String price;//    升级价格 (String)为空 强制升级价格/码商，空间除以这个价格=元
    /**
     * The four jurisdiction fields are ints that default to 0 when unset. This class does not
     * restrict them to 0 or 1, so any int is accepted.
     */
    private int recommendJurisdiction;//    陌生商户化开销 `recommend_jurisdiction` int(1) DEFAULT '0'11
    private int activeJurisdiction;//    活动权限 `active_jurisdiction` int(1) DEFAULT '0'11
    private int profitJurisdiction;//    个人管理发展权限 `profit_jurisdiction` int(1)1 DEFAULT '0'11
    private int proposeJurisdiction;//    机具申请权限 `propose_jurisdiction` int(1)1 DEFAULT '0'11
    /**
     * createTime and modifyTime keep the raw text received, with no time zone or format
     * conversion.
     */
    private String createTime;//    创建时间 `create_time` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
    /**
     * modifyTime, remarks and the reserve fields through reserveFive are free text whose meaning
     * this class does not enforce. Any of them that is never set reads back as null.
     */
    private String modifyTime;
    private String remarks;
    private String reserve;
    private String reserveOne;
    private String reserveTwo;
    private String reserveThree;
    private String reserveFour;
    private String reserveFive;

    /**
     * Setters assign directly, and no constructor takes values, so a populated instance is built
     * by calling the setters in turn.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setoBrandId(int oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRecommendJurisdiction(int recommendJurisdiction) {
        this.recommendJurisdiction = recommendJurisdiction;
    }

    public void setActiveJurisdiction(int activeJurisdiction) {
        this.activeJurisdiction = activeJurisdiction;
    }

    public void setProfitJurisdiction(int profitJurisdiction) {
        this.profitJurisdiction = profitJurisdiction;
    }

    public void setProposeJurisdiction(int proposeJurisdiction) {
        this.proposeJurisdiction = proposeJurisdiction;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setReserveOne(String reserveOne) {
        this.reserveOne = reserveOne;
    }

    public void setReserveTwo(String reserveTwo) {
        this.reserveTwo = reserveTwo;
    }

    public void setReserveThree(String reserveThree) {
        this.reserveThree = reserveThree;
    }

    public void setReserveFour(String reserveFour) {
        this.reserveFour = reserveFour;
    }

    public void setReserveFive(String reserveFive) {
        this.reserveFive = reserveFive;
    }

    public int getId() {
        return id;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getoBrandId() {
        return oBrandId;
    }

    public String getPrice() {
        return price;
    }

    public int getRecommendJurisdiction() {
        return recommendJurisdiction;
    }

    public int getActiveJurisdiction() {
        return activeJurisdiction;
    }

    public int getProfitJurisdiction() {
        return profitJurisdiction;
    }

    public int getProposeJurisdiction() {
        return proposeJurisdiction;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReserve() {
        return reserve;
    }

    public String getReserveOne() {
        return reserveOne;
    }

    public String getReserveTwo() {
        return reserveTwo;
    }

    public String getReserveThree() {
        return reserveThree;
    }

    public String getReserveFour() {
        return reserveFour;
    }

    public String getReserveFive() {
        return reserveFive;
    }
}
