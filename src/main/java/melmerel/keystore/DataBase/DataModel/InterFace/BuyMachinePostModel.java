/*
 * Carries the data for submitting one order line (an id, a quantity numb and a float money) and
 * can be passed between Android components as a Parcelable. writeToParcel writes id, numb, then
 * money, and the Parcel constructor reads them back in that same order.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import android.os.Parcel;
import android.os.Parcelable;

/*
 *  提交订单数据
 * */
public class BuyMachinePostModel implements Parcelable{

    private int id;
    private int numb;
    /**
     * money is a float, so amounts are binary approximations; 0.1f, for instance, is not stored
     * exactly.
     */
    private float money;

    public void setId(int id) {
        this.id = id;
    }
    public void setNumb(int numb) {
        this.numb = numb;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getId() {
        return id;
    }

    public int getNumb() {
        return numb;
    }

    public float getMoney() {
        return money;
    }

    public BuyMachinePostModel() {
    }

    public BuyMachinePostModel(Parcel in) {
        id = in.readInt();
        numb = in.readInt();
        // readFloat must match the writeFloat in writeToParcel. Reading the value as an int would
        // return its raw bits instead of the amount.
        money = in.readFloat();
    }

    public static final Creator<BuyMachinePostModel> CREATOR = new Creator<BuyMachinePostModel>() {
        @Override
        public BuyMachinePostModel createFromParcel(Parcel source) {
            return new BuyMachinePostModel(source);
        }

        @Override
        public BuyMachinePostModel[] newArray(int size) {
            return new BuyMachinePostModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(numb);
        dest.writeFloat(money);
    }
}
