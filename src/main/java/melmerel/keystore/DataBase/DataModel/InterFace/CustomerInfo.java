/*
 * Carries one submitted field of a merchant application. All eleven values are fixed by the
 * constructor, and only isValue can change afterwards. A form can therefore build its entries
 * first and fill in the text or image later. Only id, key, value and type can be read back.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 商户进件 提交的资料项 (isKey 名称, isValue 填写的文字或图片 base64)
 */
public class CustomerInfo {

    private int id;
    private String userId;
    private int cusId;
    private String cusName;
    private String isKey;
    private String isValue;
    private int sort;
    private String type;
    private int obrandId;
    private String creatTime;
    private String reserve;

    /**
     * The arguments are positional and many of them are strings, so swapping two of them, such as
     * cusName and isKey, still compiles.
     */
    public CustomerInfo(int id, String userId, int cusId, String cusName, String isKey, String isValue,
                        int sort, String type, int obrandId, String creatTime, String reserve) {
        this.id = id;
        this.userId = userId;
        this.cusId = cusId;
        this.cusName = cusName;
        this.isKey = isKey;
        this.isValue = isValue;
        this.sort = sort;
        this.type = type;
        this.obrandId = obrandId;
        this.creatTime = creatTime;
        this.reserve = reserve;
    }

    public void setIsValue(String isValue) {
        this.isValue = isValue;
    }

    public int getId() {
        return id;
    }

    public String getIsKey() {
        return isKey;
    }

    public String getIsValue() {
        return isValue;
    }

    public String getType() {
        return type;
    }
}
