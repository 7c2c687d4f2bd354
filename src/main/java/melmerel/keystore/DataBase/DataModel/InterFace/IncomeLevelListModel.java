/*
 * Holds one level entry that can be handed between Android components as a Parcelable. Fields are
 * filled through the setters after the no-argument constructor, written out by writeToParcel, and
 * rebuilt by CREATOR through the Parcel constructor, which must read them back in the same order.
 * IncomeLevelModel keeps a list of these entries.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收益分润等级
 */

public class IncomeLevelListModel implements Parcelable{
    private int id;
    /**
     * A String here, unlike the int oBrandId in GradeByObrandIdModel, and it is parcelled with
     * writeString to match.
     */
    private String oBrandId;
    private String name;
    private String appKey;
    private String value;
    private String url;
    private String remarks;
    private String reserve;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public void setoBrandId(String oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getoBrandId() {
        return oBrandId;
    }

    public String getName() {
        return name;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReserve() {
        return reserve;
    }

    public String getContent() {
        return content;
    }
    /**
     * Reads one int and then eight strings, in the order writeToParcel writes them. The parcel
     * stores no field names, so swapping two reads would silently exchange values; for example,
     * name would receive the oBrandId text.
     */
    public IncomeLevelListModel(Parcel in){
        id = in.readInt();
        oBrandId =  in.readString();
        name = in.readString();
        appKey =  in.readString();
        value = in.readString();
        url =  in.readString();
        remarks = in.readString();
        reserve =  in.readString();
        content = in.readString();
    }

    public IncomeLevelListModel() {
    }

    /**
     * Must stay public, static and named CREATOR so that Android can rebuild instances.
     */
    public static final Creator<IncomeLevelListModel> CREATOR = new Creator<IncomeLevelListModel>() {
        @Override
        public IncomeLevelListModel createFromParcel(Parcel in) {
            return new IncomeLevelListModel(in);
        }

        @Override
        public IncomeLevelListModel[] newArray(int size) {
            return new IncomeLevelListModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 signals that the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any String field may be null; writeString records the null, and readString returns null
        // for it on the other side.
        dest.writeInt(id);
        dest.writeString(oBrandId);
        dest.writeString(name);
        dest.writeString(appKey);
        dest.writeString(value);
        dest.writeString(url);
        dest.writeString(remarks);
        dest.writeString(reserve);
        dest.writeString(content);
    }
}
