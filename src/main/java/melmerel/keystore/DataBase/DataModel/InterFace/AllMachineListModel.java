/*
 * Holds one terminal record for the full machine list and lets it travel between Android
 * components as a Parcelable. Fields are filled through setters, or rebuilt from a Parcel by the
 * constructor that CREATOR calls. writeToParcel is the mirror of that constructor. The one
 * ordering rule is that the read sequence in the Parcel constructor matches the write sequence in
 * writeToParcel: three ints (id, activeStatus, posBrandId), then eight strings.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import android.os.Parcel;
import android.os.Parcelable;

/*
 *  全部机具
 * */
public class AllMachineListModel implements Parcelable{

    private int id;
    private String psamCode;
    private int activeStatus;
    private int posBrandId;
    private String activeTime;
    private String outTime;
    private String remarks;
    private String reserve;
    private String posTypeId;

    /**
     * type and termStatus are declared apart from the other fields, and both directions of
     * parcelling handle them last, after posTypeId.
     */
    private String type;
    private String termStatus;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTermStatus() {
        return termStatus;
    }

    public void setTermStatus(String termStatus) {
        this.termStatus = termStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPsamCode(String psamCode) {
        this.psamCode = psamCode;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setPosBrandId(int posBrandId) {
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

    public int getId() {
        return id;
    }

    public String getPsamCode() {
        return psamCode;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public int getPosBrandId() {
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




    /**
     * Leaves ints at 0 and strings null so the object can be filled through setters.
     */
    public AllMachineListModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel carries no field names.
     * Reading a string where an int was written shifts every later value. A new field has to be
     * added at the same position here and in writeToParcel.
     */
    public AllMachineListModel(Parcel in) {
        id = in.readInt();
        activeStatus = in.readInt();
        posBrandId = in.readInt();
        psamCode = in.readString();
        activeTime = in.readString();
        outTime = in.readString();
        remarks = in.readString();
        reserve = in.readString();
        posTypeId = in.readString();
        type = in.readString();
        termStatus = in.readString();
    }

    /**
     * Android looks up CREATOR to rebuild instances from a Parcel and to size arrays of them when
     * unparcelling lists.
     */
    public static final Creator<AllMachineListModel> CREATOR = new Creator<AllMachineListModel>() {
        @Override
        public AllMachineListModel createFromParcel(Parcel source) {
            return new AllMachineListModel(source);
        }

        @Override
        public AllMachineListModel[] newArray(int size) {
            return new AllMachineListModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 signals that no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints are written first whatever their declaration order, so psamCode goes out fourth
        // even though it is declared second.
        dest.writeInt(id);
        dest.writeInt(activeStatus);
        dest.writeInt(posBrandId);
        dest.writeString(psamCode);
        dest.writeString(activeTime);
        dest.writeString(outTime);
        dest.writeString(remarks);
        dest.writeString(reserve);
        dest.writeString(posTypeId);
        dest.writeString(type);
        dest.writeString(termStatus);
    }

}
