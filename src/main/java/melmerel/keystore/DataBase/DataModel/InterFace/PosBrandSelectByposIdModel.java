/*
 * Holds one brand record (ids, a posName, a checkCode and contact text fields) with a plain getter
 * and setter per field and no validation. The ints default to 0 and the Strings to null when
 * unset.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

public class PosBrandSelectByposIdModel {
    private int id;//品牌id (int)0
    private int oBrandId;//    上级品牌id (int)0不是
    private String posName;//    品牌名称 (String)feaf
    private String remarks;
    /**
     * checkCode is an int with no range enforced here. Because an unset value reads as 0, a stored
     * 0 can't be told apart from a missing one.
     */
    private int checkCode;
    private String reserve;
    private String realName;
    /**
     * phone is kept as a String, so leading zeros and symbols are preserved rather than lost in a
     * numeric type.
     */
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
