/*
 * Holds one record of nine String fields, the id included, passed through plain setters and
 * getters. No parsing happens here, so status and time values reach callers exactly as they were
 * set, and an unset field is null.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class TeamActivateListModel {
    /**
     * Unlike the int ids in most of the other list models, this id is a String, so it must be
     * compared with equals rather than ==.
     */
    private String id;
    private String psamCode;//导入的编号
    /**
     * Stored as text, so checks against a status value are string comparisons, and null means no
     * value was set.
     */
    private String activeStatus;//激活状态
    private String posBrandId;
    private String activeTime;//激活时间
    private String outTime;
    private String remarks;
    private String reserve;
    private String posTypeId;//pos类型

    public void setId(String id) {
        this.id = id;
    }

    public void setPsamCode(String psamCode) {
        this.psamCode = psamCode;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setPosBrandId(String posBrandId) {
        this.posBrandId = posBrandId;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setPosTypeId(String posTypeId) {
        this.posTypeId = posTypeId;
    }

    public String getId() {
        return id;
    }

    public String getPsamCode() {
        return psamCode;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public String getPosBrandId() {
        return posBrandId;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReserve() {
        return reserve;
    }

    public String getPosTypeId() {
        return posTypeId;
    }
}
