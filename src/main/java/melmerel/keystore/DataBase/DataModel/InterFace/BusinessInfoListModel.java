/*
 * Plain bean for one entry in the business information list. It holds terminal fields much like
 * AllMachineListModel, but with activeStatus and posBrandId as strings and with no Parcelable
 * support.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/*
 *   经营资料列表
 * */
public class BusinessInfoListModel {

    private int id;
    private String psamCode;
    /**
     * activeStatus is a String here, whereas AllMachineListModel holds it as an int.
     */
    private String activeStatus;
    private String posBrandId;
    private String activeTime;
    private String outTime;
    private String remarks;
    private String reserve;
    private String posTypeId;

    public void setId(int id) {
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

    /**
     * setReservel and getReservel read and write the field named reserve. Callers must use the
     * accessor spelling with an l even though the field lacks it.
     */
    public void setReservel(String reservel) {
        this.reserve = reservel;
    }

    public void setPosTypeId(String posTypeId) {
        this.posTypeId = posTypeId;
    }

    public int getId() {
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

    public String getReservel() {
        return reserve;
    }

    public String getPosTypeId() {
        return posTypeId;
    }
}
