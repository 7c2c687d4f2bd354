/*
 * Holds a pair of Strings, resultName and resultCnt, and implements Parcelable so the pair can
 * travel between Android components. writeToParcel writes resultName and then resultCnt, and the
 * Parcel constructor reads them back in that order. Swapping either sequence would exchange the
 * two values on arrival. There is no no-argument constructor, so instances come from the two-value
 * constructor or from CREATOR.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResultModel implements Parcelable {
    private String resultName ;
    private String resultCnt ;

    public PayResultModel(String resultName, String resultCnt) {
        this.resultName = resultName;
        this.resultCnt = resultCnt;
    }

    @Override
    public int describeContents() {
        // 0 signals that no file descriptors are written.
        return 0;
    }
    // 写入需要传输的字段
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultName);
        dest.writeString(resultCnt);
    }

    // CREATOR 通过 createFromParcel() 从 Parcel 中读取数据并创建出 PayResultModel
    public static final Parcelable.Creator<PayResultModel> CREATOR = new Creator<PayResultModel>() {
        @Override
        public PayResultModel createFromParcel(Parcel source) {
            return new PayResultModel(source);
        }
        @Override
        public PayResultModel[] newArray(int size) {
            return new PayResultModel[size];
        }
    };

    public PayResultModel(Parcel in) {
        resultName = in.readString();
        resultCnt = in.readString();
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public void setResultCnt(String resultCnt) {
        this.resultCnt = resultCnt;
    }



    public String getResultName() {
        return resultName;
    }

    public String getResultCnt() {
        return resultCnt;
    }
}
