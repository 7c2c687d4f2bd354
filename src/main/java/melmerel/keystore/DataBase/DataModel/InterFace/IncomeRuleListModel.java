/*
 * Holds one rule entry as five strings, an int profitType and an onSelect flag, all filled by the
 * single seven-argument constructor and changeable afterwards through setters.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 收益规则Item
 */
public class IncomeRuleListModel {

    private String id;//	主键
    private int profitType;//分润类型
    private String posTypeId;//机具类型
    private String oBrandId;//品牌ID
    private String remarks;//备注
    private String reserve;//备用
    /**
     * The false initializer never survives construction, because it runs before the constructor
     * body, which always overwrites onSelect with its argument.
     */
    private boolean onSelect = false;

    /**
     * This is the only constructor, so the class has no no-argument form and every creator must
     * supply all seven values, including the starting onSelect.
     */
    public IncomeRuleListModel(String id, int profitType, String posTypeId, String oBrandId, String remarks, String reserve, boolean onSelect) {
        this.id = id;
        this.profitType = profitType;
        this.posTypeId = posTypeId;
        this.oBrandId = oBrandId;
        this.remarks = remarks;
        this.reserve = reserve;
        this.onSelect = onSelect;
    }

    public boolean isOnSelect() {
        return onSelect;
    }

    public void setOnSelect(boolean onSelect) {
        this.onSelect = onSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProfitType(int profitType) {
        this.profitType = profitType;
    }

    public void setPosTypeId(String posTypeId) {
        this.posTypeId = posTypeId;
    }

    /**
     * The accessor names keep the field's lowercase o prefix, giving setoBrandId and getoBrandId
     * rather than setOBrandId and getOBrandId.
     */
    public void setoBrandId(String oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getId() {
        return id;
    }

    public int getProfitType() {
        return profitType;
    }

    public String getPosTypeId() {
        return posTypeId;
    }

    public String getoBrandId() {
        return oBrandId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReserve() {
        return reserve;
    }
}
