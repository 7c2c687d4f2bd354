/*
 * Plain holder for one list row: an int id and targetCount plus seven String fields, each stored
 * and returned unchanged by its own setter and getter. Nothing is validated, copied or derived, so
 * any combination of values can be set; an untouched String reads back as null and an untouched
 * int as 0.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class ReturnDetailsListModel {
    private int id;
    private String userId;
    /**
     * Kept as a primitive int, so an unset count reads as 0 and cannot be told apart from a real
     * count of zero.
     */
    private int targetCount;
    private String targetDate;
    private String psamId;
    private String obrandId;
    private String remarks;
    private String reserve;
    private String ext;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public String getPsamId() {
        return psamId;
    }

    public void setPsamId(String psamId) {
        this.psamId = psamId;
    }

    public String getObrandId() {
        return obrandId;
    }

    public void setObrandId(String obrandId) {
        this.obrandId = obrandId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
