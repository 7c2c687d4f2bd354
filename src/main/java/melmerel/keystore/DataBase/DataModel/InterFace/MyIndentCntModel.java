/*
 * Holds a small record of an int id and four Strings and implements Android's Parcelable so the
 * record can be passed between components. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * sequences must stay aligned. Instances can also be built empty or from all five values.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import android.os.Parcel;
import android.os.Parcelable;

public class MyIndentCntModel implements Parcelable {
    private int id ;
    private String remarks ;
    private String remarksOne ;
    private String remarksTwo ;
    /**
     * count is kept as a String rather than a number, so it passes through unchanged.
     */
    private String count ;

    public MyIndentCntModel(int id, String remarks, String remarksOne, String remarksTwo, String count) {
        this.id = id;
        this.remarks = remarks;
        this.remarksOne = remarksOne;
        this.remarksTwo = remarksTwo;
        this.count = count;
    }

    public MyIndentCntModel() { }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }
    // 写入需要传输的字段
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is one int followed by four Strings. The Parcel constructor must read them in
        // exactly this order, because Parcel entries carry no field names.
        dest.writeInt(id);
        dest.writeString(remarks);
        dest.writeString(remarksOne);
        dest.writeString(remarksTwo);
        dest.writeString(count);
    }

    // CREATOR 通过 createFromParcel() 从 Parcel 中读取数据并创建出 MyIndentCntModel
    public static final Parcelable.Creator<MyIndentCntModel> CREATOR = new Creator<MyIndentCntModel>() {
        @Override
        public MyIndentCntModel createFromParcel(Parcel source) {
            return new MyIndentCntModel(source);
        }
        @Override
        public MyIndentCntModel[] newArray(int size) {
            return new MyIndentCntModel[size];
        }
    };

    public MyIndentCntModel(Parcel in) {
        id = in.readInt();
        remarks = in.readString();
        remarksOne = in.readString();
        remarksTwo = in.readString();
        count = in.readString();
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getId() {
        return id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRemarksOne(String remarksOne) {
        this.remarksOne = remarksOne;
    }

    public void setRemarksTwo(String remarksTwo) {
        this.remarksTwo = remarksTwo;
    }

    public void setCount(String count) {
        this.count = count;
    }



    public String getRemarks() {
        return remarks;
    }

    public String getRemarksOne() {
        return remarksOne;
    }

    public String getRemarksTwo() {
        return remarksTwo;
    }

    public String getCount() {
        return count;
    }
}
