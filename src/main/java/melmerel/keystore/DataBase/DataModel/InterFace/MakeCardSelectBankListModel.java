/*
 * Plain holder for one credit card channel: names, ids, an image path, text and an application
 * count. All fields are strings with a setter and getter each, and there is no constructor, so
 * every field starts as null.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 制卡 信用卡渠道单个
 */
public class MakeCardSelectBankListModel {

    private String name;
    private String bankId;
    private String topicId;
    /**
     * Two card type ids are kept side by side. Nothing here ties them together or requires either
     * one to be set.
     */
    private String cardTypeId1;
    private String cardTypeId2;
    private String stationBankCardChannelId;
    private String stationChannelId;
    private String imgUrlPath;
    private String description;
    private String remarks;
    /**
     * The count is held as text, so any display math or comparison must parse it first, and a
     * missing value is null rather than 0.
     */
    private String applicationNumber;

    public void setName(String name) {
        this.name = name;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setCardTypeId1(String cardTypeId1) {
        this.cardTypeId1 = cardTypeId1;
    }

    public void setCardTypeId2(String cardTypeId2) {
        this.cardTypeId2 = cardTypeId2;
    }

    public void setStationBankCardChannelId(String stationBankCardChannelId) {
        this.stationBankCardChannelId = stationBankCardChannelId;
    }

    public void setStationChannelId(String stationChannelId) {
        this.stationChannelId = stationChannelId;
    }

    public void setImgUrlPath(String imgUrlPath) {
        this.imgUrlPath = imgUrlPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public String getName() {
        return name;
    }

    public String getBankId() {
        return bankId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getCardTypeId1() {
        return cardTypeId1;
    }

    public String getCardTypeId2() {
        return cardTypeId2;
    }

    public String getStationBankCardChannelId() {
        return stationBankCardChannelId;
    }

    public String getStationChannelId() {
        return stationChannelId;
    }

    public String getImgUrlPath() {
        return imgUrlPath;
    }

    public String getDescription() {
        return description;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }
}
