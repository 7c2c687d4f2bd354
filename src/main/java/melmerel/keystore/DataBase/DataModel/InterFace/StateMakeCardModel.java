/*
 * Holds one card application's progress (its status code, the applicant's name and phone, creation
 * time and card image) as plain fields with setters and getters.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 制卡 办卡进度单个 (status 0 待审核, 1 已通过, 2 未通过)
 */
public class StateMakeCardModel {

    /**
     * Only 0, 1 and 2 have a meaning listed above; the setter does no check, so any other value is
     * stored as it is.
     */
    private int status;
    private String name;
    private String tel;
    /**
     * Kept as text; no date parsing happens in this class.
     */
    private String createTime;
    private String cardImg;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCardImg() {
        return cardImg;
    }
}
