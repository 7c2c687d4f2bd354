/*
 * Carries one order record and implements Parcelable so it can be handed between Android
 * components. writeToParcel flattens the scalar fields into a Parcel in declaration order. The
 * Parcel constructor, reached through CREATOR, reads them back one by one in that same order, so
 * the two methods form a single format that must change together. Apart from id, userId and
 * status, which are ints, every descriptive value is held as a String and passed through
 * unchanged.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyIndentListModel implements Parcelable {
    private int id ;//ID
    private int userId ;//用户id
    private String adress ;//收货人地址
    /**
     * status is the one descriptive field stored as an int, so it is written with writeInt in the
     * fourth slot of the parcel.
     */
    private int status ;//状态(0=待支付、1=待发货、2=待收货、3=已完成、4=待评价、5=已取消)
    private String orderNumber ;//订单编号
    private String orderTime ;//下单时间
    private String remarks ;//订单图片
    private String note ;//订单详情
    private String ext ;//过程说明信息
    private String sendNum ;//快递单号
    private String typeNum ;//快递类型编号
    private String typeNumTwo ;//所属组织机构
    private String typeNumThree  ;//外卖商家名称
    private String typeNumFour  ;//配送人员
    private String typeNumFive  ;//配送人员联系方式
    private String remarksOne ;//商家配送地址
    private String remarksTwo ;//备注说明
    private String remarksThree ;//使用说明
    private String remarksFour ;//总数量
    private String reserveOne ;//时间(比如预定一周的时间为7)
    private String reserveTwo ;//预定外卖地址(地址ID)
    private String reserveThree ;//预约说明
    private String reserveFour ;//是否有小卖部(1=有、0=没有)
    private String reserveFive ;//商家ID
    /**
     * posReceive holds a list of records of this same type, so one record can carry nested ones.
     * It is set and read through its own getter and setter.
     */
    private ArrayList<MyIndentListModel> posReceive  ;

    public ArrayList<MyIndentListModel> getPosReceive() {
        return posReceive;
    }

    public void setPosReceive(ArrayList<MyIndentListModel> posReceive) {
        this.posReceive = posReceive;
    }


    /**
     * Leaves every int at 0 and every reference, including posReceive, at null. Fields are then
     * filled through the setters.
     */
    public MyIndentListModel() {
    }

    @Override
    public int describeContents() {//@Override public int describeContents() 是该方法用于描述该 Parcelable 对象中包含可封送处理（marshaled）了的对象引用的对象的种类。返回值应为内容规范中所包含的对象引用列表所表示的位掩码。
        // 0 means the parcel contains no file descriptors, which holds here since only ints and
        // Strings are written.
        return 0;
    }

    /**
     * 写入需要传输的字段，顺序须与从 Parcel 中读取的顺序一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel entries carry no names or types, so position alone identifies each field. Entries
        // 1, 2 and 4 are ints (id, userId, status) and the rest are Strings. For example, moving
        // writeInt(status) after orderNumber would make the fourth read, readInt, consume the
        // orderNumber data instead, misaligning every field after it.
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeString(adress);
        dest.writeInt(status);
        dest.writeString(orderNumber);
        dest.writeString(orderTime);
        dest.writeString(remarks);
        dest.writeString(note);
        dest.writeString(ext);
        dest.writeString(sendNum);
        dest.writeString(typeNum);
        dest.writeString(typeNumTwo);
        dest.writeString(typeNumThree);
        dest.writeString(typeNumFour);
        dest.writeString(typeNumFive);
        dest.writeString(remarksOne);
        dest.writeString(remarksTwo);
        dest.writeString(remarksThree);
        dest.writeString(remarksFour);
        dest.writeString(reserveOne);
        dest.writeString(reserveTwo);
        dest.writeString(reserveThree);
        dest.writeString(reserveFour);
        dest.writeString(reserveFive);
    }

    // CREATOR 通过 createFromParcel() 从 Parcel 中读取数据并创建出 MyIndentListModel
    public static final Parcelable.Creator<MyIndentListModel> CREATOR = new Creator<MyIndentListModel>() {
        // Android calls createFromParcel when it rebuilds a record on the receiving side. It
        // delegates to the Parcel constructor so the read order lives in one place.
        @Override
        public MyIndentListModel createFromParcel(Parcel source) {
            return new MyIndentListModel(source);
        }
        // newArray lets the framework allocate a typed array when an array of these records is
        // unparcelled. The slots start out null.
        @Override
        public MyIndentListModel[] newArray(int size) {
            return new MyIndentListModel[size];
        }
    };

    public MyIndentListModel(Parcel in) {
         // These reads must mirror writeToParcel exactly: 24 reads in all, with readInt at
         // positions 1, 2 and 4. Adding a field means adding its write and its read at the same
         // position in both methods.
         id = in.readInt();//ID
         userId = in.readInt();//用户id
         adress = in.readString();//收货人地址
         status = in.readInt();//状态(0=待支付、1=待发货、2=待收货、3=已完成、4=待评价、5=已取消)
         orderNumber = in.readString();//订单编号
         orderTime = in.readString();//下单时间
         remarks = in.readString();//订单图片
         note = in.readString();//订单详情
         ext = in.readString();//过程说明信息
         sendNum = in.readString();//快递单号
         typeNum = in.readString();//快递类型编号
         typeNumTwo = in.readString();//所属组织机构
         typeNumThree  = in.readString();//外卖商家名称
         typeNumFour  = in.readString();//配送人员
         typeNumFive  = in.readString();//配送人员联系方式
         remarksOne = in.readString();//商家配送地址
         remarksTwo = in.readString();//备注说明
         remarksThree = in.readString();//使用说明
         remarksFour = in.readString();//总数量
         reserveOne = in.readString();//时间(比如预定一周的时间为7)
         reserveTwo = in.readString();//预定外卖地址(地址ID)
         reserveThree = in.readString();//预约说明
         reserveFour = in.readString();//是否有小卖部(1=有、0=没有)
         reserveFive = in.readString();//商家ID
    }


    /**
     * Setters assign the given value directly with no validation. A null String is stored as is;
     * writeString writes it as null, and readString returns it as null.
     */
    public void setId(int id) {
        this.id = id ;
    }
    public void setUserId(int userId) {
        this.userId = userId ;
    }
    public void setAdress(String adress) {
        this.adress = adress ;
    }
    /**
     * setStatus accepts any int, and nothing here checks it against the status values listed on
     * the field.
     */
    public void setStatus(int status) {
        this.status = status ;
    }
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber ;
    }
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime ;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks ;
    }
    public void setNote(String note) {
        this.note = note ;
    }
    public void setExt(String ext) {
        this.ext = ext ;
    }
    public void setSendNum(String sendNum) {
        this.sendNum = sendNum ;
    }
    public void setTypeNum(String typeNum) {
        this.typeNum = typeNum ;
    }
    public void setTypeNumTwo(String typeNumTwo) {
        this.typeNumTwo = typeNumTwo ;
    }
    public void setTypeNumThree(String typeNumThree) {
        this.typeNumThree = typeNumThree ;
    }
    public void setTypeNumFour(String typeNumFour) {
        this.typeNumFour = typeNumFour ;
    }
    public void setTypeNumFive(String typeNumFive) {
        this.typeNumFive = typeNumFive ;
    }
    public void setRemarksOne(String remarksOne) {
        this.remarksOne = remarksOne ;
    }
    public void setRemarksTwo(String remarksTwo) {
        this.remarksTwo = remarksTwo ;
    }
    public void setRemarksThree(String remarksThree) {
        this.remarksThree = remarksThree ;
    }
    public void setRemarksFour(String remarksFour) {
        this.remarksFour = remarksFour ;
    }
    public void setReserveOne(String reserveOne) {
        this.reserveOne = reserveOne ;
    }
    public void setReserveTwo(String reserveTwo) {
        this.reserveTwo = reserveTwo ;
    }
    public void setReserveThree(String reserveThree) {
        this.reserveThree = reserveThree;
    }
    public void setReserveFour(String reserveFour) {
        this.reserveFour = reserveFour ;
    }
    public void setReserveFive(String reserveFive) {
        this.reserveFive = reserveFive ;
    }

    /**
     * Getters return the stored value as is, so a String field that was never set, or was
     * parcelled as null, comes back null.
     */
    public int getId() {
        return id;
    }
    public int getUserId() {
        return userId;
    }
    public String getAdress() {
        return adress;
    }
    public int getStatus() {
        return status;
    }
    public String getOrderNumber() {
        return orderNumber;
    }
    public String getOrderTime() {
        return orderTime;
    }
    public String getRemarks() {
        return remarks;
    }
    public String getNote() {
        return note;
    }
    public String getExt() {
        return ext;
    }
    public String getSendNum() {
        return sendNum;
    }
    public String getTypeNum() {
        return typeNum;
    }
    public String getTypeNumTwo() {
        return typeNumTwo;
    }
    public String getTypeNumThree() {
        return typeNumThree;
    }
    public String getTypeNumFour() {
        return typeNumFour;
    }
    public String getTypeNumFive() {
        return typeNumFive;
    }
    public String getRemarksOne() {
        return remarksOne;
    }
    public String getRemarksTwo() {
        return remarksTwo;
    }
    public String getRemarksThree() {
        return remarksThree;
    }
    public String getRemarksFour() {
        return remarksFour;
    }
    public String getReserveOne() {
        return reserveOne;
    }
    public String getReserveTwo() {
        return reserveTwo;
    }
    public String getReserveThree() {
        return reserveThree;
    }
    public String getReserveFour() {
        return reserveFour;
    }
    public String getReserveFive() {
        return reserveFive;
    }

}
