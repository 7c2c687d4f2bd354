/*
 * Holds one entry with id, oBrandId, posName, checkCode, remarks, reserve, realName and phone.
 * Each value is stored and returned unchanged through its setter and getter, and no field is
 * computed or checked.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 收益分润品牌列表
 */

public class IncomeBrandListModel {
    private int id;
    private int oBrandId;
    private String posName;
    private String remarks;
    /**
     * An int, so an unset checkCode reads as 0, the same as an explicit 0.
     */
    private int checkCode;
    private String reserve;
    private String realName;
    private String phone;

    public void setId(int id) {
        this.id = id;
    }

    public void setoBrandId(int oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCheckCode(int checkCode) {
        this.checkCode = checkCode;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    /**
     * An unset oBrandId reads as 0. The getter keeps the lower-case o spelling.
     */
    public int getoBrandId() {
        return oBrandId;
    }

    public String getPosName() {
        return posName;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getCheckCode() {
        return checkCode;
    }

    public String getReserve() {
        return reserve;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }
}
