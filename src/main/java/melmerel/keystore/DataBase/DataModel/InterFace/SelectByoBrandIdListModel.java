/*
 * Describes one selectable role entry: a roleName, a String oBrandId and price, four int
 * jurisdiction values, time and remark strings, and two extra fields, type and onSelect. Instances
 * can only be built with the three-argument constructor, so every other field starts as null or 0
 * and is filled afterwards by setters, and getters return whatever was last stored. No method
 * changes onSelect by itself, so whatever toggles a selection must call setOnSelect.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class SelectByoBrandIdListModel {
    private int id;
    private String roleName;
    private String oBrandId;
    /**
     * Held as a String, so any sum or comparison of prices needs the caller to parse it first; an
     * unset price is null, not zero.
     */
    private String price;
    /**
     * The four jurisdiction fields are primitive ints that stay 0 when no setter runs, so 0 can
     * mean either unset or a stored zero.
     */
    private int recommendJurisdiction;
    private int activeJurisdiction;
    private int profitJurisdiction;
    private int proposeJurisdiction;
    /**
     * Both timestamps are plain Strings with no format enforced here; ordering them by value only
     * works if every producer writes the same layout.
     */
    private String createTime;
    private String modifyTime;
    private String remarks;
    private String reserve;
    private String reserveOne;
    private String reserveTwo;
    private String reserveThree;
    private String reserveFour;
    private String reserveFive;

    /**
     * Besides roleName, type and onSelect are the only fields the constructor fills; for example
     * new SelectByoBrandIdListModel("a", 1, true) leaves id at 0 and oBrandId null.
     */
    private int type;
    private boolean onSelect;

    public SelectByoBrandIdListModel(String roleName, int type, boolean onSelect) {
        this.roleName = roleName;
        this.type = type;
        this.onSelect = onSelect;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOnSelect() {
        return onSelect;
    }

    public void setOnSelect(boolean onSelect) {
        this.onSelect = onSelect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setoBrandId(String oBrandId) {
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

    public String getoBrandId() {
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
