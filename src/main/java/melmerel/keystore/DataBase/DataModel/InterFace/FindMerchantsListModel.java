/*
 * Carries one merchant list entry of thirteen fields, either filled through the no-argument
 * constructor and setters or rebuilt from an Android Parcel. writeToParcel and the Parcel
 * constructor work as a pair: the constructor reads the fields back in exactly the order
 * writeToParcel wrote them. The static CREATOR lets the platform call that constructor when an
 * entry, or an array of entries, is passed between components. The accessors read and write the
 * fields directly, with no checks or conversion.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import android.os.Parcel;
import android.os.Parcelable;

public class FindMerchantsListModel implements Parcelable {
    private int id;
    private String title;
    private String merchantImg;
    private String pageImg;
    private String startTime;
    private String endTime;
    private int merchantType;
    private int oBrandId;
    private String address;
    private String phone;
    private String attending;
    private int type;
    private String metting;
    /**
     * A Parcel stores no field names, so each read must mirror the write order in writeToParcel:
     * four ints and nine strings, interleaved. Moving, adding or dropping a line on only one side
     * shifts every later field; for example, title would then receive the text written for
     * merchantImg.
     */
    public FindMerchantsListModel(Parcel in){
        id = in.readInt();
        title = in.readString();
        merchantImg = in.readString();
        pageImg = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        merchantType =  in.readInt();
        oBrandId = in.readInt();
        address = in.readString();
        phone = in.readString();
        attending = in.readString();
        type = in.readInt();
        metting = in.readString();
    }

    /**
     * Leaves the ints at 0 and the strings at null until the setters run.
     */
    public FindMerchantsListModel() {
    }

    /**
     * Android finds this field by name through reflection to unparcel the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<FindMerchantsListModel> CREATOR = new Creator<FindMerchantsListModel>() {
        @Override
        public FindMerchantsListModel createFromParcel(Parcel in) {
            return new FindMerchantsListModel(in);
        }

        @Override
        public FindMerchantsListModel[] newArray(int size) {
            // Returns an array of size null slots for the caller to fill.
            return new FindMerchantsListModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads. writeString accepts null, and
        // readString returns null for that slot.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(merchantImg);
        dest.writeString(pageImg);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(merchantType);
        dest.writeInt(oBrandId);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(attending);
        dest.writeInt(type);
        dest.writeString(metting);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMerchantImg(String merchantImg) {
        this.merchantImg = merchantImg;
    }

    public void setPageImg(String pageImg) {
        this.pageImg = pageImg;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public void setoBrandId(int oBrandId) {
        this.oBrandId = oBrandId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAttending(String attending) {
        this.attending = attending;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMetting(String metting) {
        this.metting = metting;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMerchantImg() {
        return merchantImg;
    }

    public String getPageImg() {
        return pageImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public int getoBrandId() {
        return oBrandId;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getAttending() {
        return attending;
    }

    public int getType() {
        return type;
    }

    public String getMetting() {
        return metting;
    }
}
