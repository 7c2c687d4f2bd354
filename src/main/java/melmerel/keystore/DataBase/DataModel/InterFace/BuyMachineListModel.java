/*
 * Holds one purchasable machine entry for a list and carries it between Android components as a
 * Parcelable. Besides the descriptive fields it has sort, selectType and selectNum, which also
 * travel through the Parcel. The Parcel constructor, called by CREATOR, reads in the same order
 * writeToParcel writes: five ints, six strings, then three ints. The two methods must be changed
 * together.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 列表model
 * */
public class BuyMachineListModel implements Parcelable{

    private int id;
    private int posTypeId;
    private String price;
    private int roleId;
    private int oBrandId;
    private int count;
    private String nickName;
    private String remarks;
    private String remarksTwo;
    private String remarksThree;

    /**
     * ext, sort, selectType and selectNum are parcelled after remarksThree, at the tail of the
     * Parcel, in both directions.
     */
    private String ext;
    private int sort;
    private int selectType;
    private int selectNum;

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosTypeId(int posTypeId) {
        this.posTypeId = posTypeId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setoBrandId(int oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRemarksTwo(String remarksTwo) {
        this.remarksTwo = remarksTwo;
    }

    public void setRemarksThree(String remarksThree) {
        this.remarksThree = remarksThree;
    }

    public int getId() {
        return id;
    }

    public int getPosTypeId() {
        return posTypeId;
    }

    public String getPrice() {
        return price;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getoBrandId() {
        return oBrandId;
    }

    public int getCount() {
        return count;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRemarksTwo() {
        return remarksTwo;
    }

    public String getRemarksThree() {
        return remarksThree;
    }

    /**
     * Leaves ints at 0 and strings null, so selectNum starts at 0 until set.
     */
    public BuyMachineListModel() {
    }


    /**
     * Reads fields by position, mirroring writeToParcel. price is declared before roleId but is
     * read as the sixth value, after the five ints. Reading it earlier would treat roleId's int as
     * a string and shift every later field.
     */
    public BuyMachineListModel(Parcel in) {
        id = in.readInt();
        posTypeId = in.readInt();
        roleId = in.readInt();
        oBrandId = in.readInt();
        count = in.readInt();
        price = in.readString();
        nickName = in.readString();
        remarks = in.readString();
        remarksTwo = in.readString();
        remarksThree = in.readString();
        ext = in.readString();
        sort = in.readInt();
        selectType = in.readInt();
        selectNum = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(posTypeId);
        dest.writeInt(roleId);
        dest.writeInt(oBrandId);
        dest.writeInt(count);
        dest.writeString(price);
        dest.writeString(nickName);
        dest.writeString(remarks);
        dest.writeString(remarksTwo);
        dest.writeString(remarksThree);
        // ext is the last string. The three ints after it must keep this order to match the
        // constructor; for example, sort=2, selectType=1 and selectNum=3 come back into the same
        // fields only if both sides agree.
        dest.writeString(ext);
        dest.writeInt(sort);
        dest.writeInt(selectType);
        dest.writeInt(selectNum);
    }

    /**
     * CREATOR is the static field Android looks up by name to unparcel this class and to allocate
     * arrays of it.
     */
    public static final Creator<BuyMachineListModel> CREATOR = new Creator<BuyMachineListModel>() {
        @Override
        public BuyMachineListModel createFromParcel(Parcel source) {
            return new BuyMachineListModel(source);
        }

        @Override
        public BuyMachineListModel[] newArray(int size) {
            return new BuyMachineListModel[size];
        }
    };
}
