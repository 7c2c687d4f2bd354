/*
 * Holds the details of one order as separate fields for up to five purchased items, each a count,
 * name and picture string. Beside them sit the prices, an address object, dingDan, the wuLiu
 * fields, a status code and a list of IndentDetailsListModel rows. Every value is stored exactly
 * as set; the class does no parsing, totalling or validation, so the five item slots and the list
 * are kept apart and nothing checks that they agree.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

public class IndentDetailsModel {

    /**
     * dingDan is a String rather than a number, so leading zeros and long values are kept intact.
     */
    private String dingDan; // dingdanhao
    /**
     * The item slots use the suffixes none, Two, Three, Four and Five, but the fields are declared
     * in the order one, Three, Two, Four, Five, so match them by suffix, not by position, when
     * adding a slot or mapping them by hand.
     */
    private String num; // 购买数量
    private String numName; // 购买型号
    private String picUrl; // 购买图片
    private String numThree; // 购买数量
    private String numThreeName; // 购买型号
    private String picUrlThree; // 购买图片
    private String numTwo; // 购买数量
    private String numTwoName; // 购买型号
    private String picUrlTwo; // 购买图片
    private String numFour; // 购买数量
    private String numFourName; // 购买型号
    private String picUrlFour; // 购买图片
    private String numFive; // 购买数量
    private String numFiveName; // 购买型号
    private String picUrlFive; // 购买图片
    /**
     * orderPrice, beforePrice and discountBydis are independent strings; nothing here checks that
     * orderPrice equals beforePrice with the discount applied, so a caller showing all three must
     * keep them consistent.
     */
    private String orderPrice; // 订单价格
    private String beforePrice; // 订单折前价格
    private String discountBydis; // 订单折扣
    /**
     * Held by reference and null until setAddress runs, so callers reading fields through
     * getAddress must handle null.
     */
    private IndentDetailsAddressModel address; // 订单地址
    private String wuLiuCode; // 物流编号
    private String wuLiuName; // 物流名字
    private String remarksOne;

    /**
     * Declared as the List interface, so setList accepts any List implementation and getList
     * returns that same object, not a copy.
     */
    private List<IndentDetailsListModel> list;

    /**
     * An int that reads 0 when never set, so a status of 0 cannot be told apart from a missing
     * one; this class attaches no meaning to the values.
     */
    private int status; // 订单状态

    /**
     * The setters and getters follow no field order; each one only stores or returns its own
     * field.
     */
    public void setNumThreeName(String numThreeName) {
        this.numThreeName = numThreeName;
    }

    public void setRemarksOne(String remarksOne) {
        this.remarksOne = remarksOne;
    }

    public void setNumTwoName(String numTwoName) {
        this.numTwoName = numTwoName;
    }

    public void setPicUrlFive(String picUrlFive) {
        this.picUrlFive = picUrlFive;
    }

    public void setNumFourName(String numFourName) {
        this.numFourName = numFourName;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setNumName(String numName) {
        this.numName = numName;
    }

    public void setNumFiveName(String numFiveName) {
        this.numFiveName = numFiveName;
    }

    public void setWuLiuName(String wuLiuName) {
        this.wuLiuName = wuLiuName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicUrlThree(String picUrlThree) {
        this.picUrlThree = picUrlThree;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setPicUrlTwo(String picUrlTwo) {
        this.picUrlTwo = picUrlTwo;
    }

    public void setPicUrlFour(String picUrlFour) {
        this.picUrlFour = picUrlFour;
    }

    public void setAddress(IndentDetailsAddressModel address) {
        this.address = address;
    }

    public void setBeforePrice(String beforePrice) {
        this.beforePrice = beforePrice;
    }

    public void setDiscountBydis(String discountBydis) {
        this.discountBydis = discountBydis;
    }

    public void setDingDan(String dingDan) {
        this.dingDan = dingDan;
    }

    public void setList(List<IndentDetailsListModel> list) {
        this.list = list;
    }

    public void setNumFive(String numFive) {
        this.numFive = numFive;
    }

    public void setNumThree(String numThree) {
        this.numThree = numThree;
    }

    public void setWuLiuCode(String wuLiuCode) {
        this.wuLiuCode = wuLiuCode;
    }

    public void setNumFour(String numFour) {
        this.numFour = numFour;
    }

    public void setNumTwo(String numTwo) {
        this.numTwo = numTwo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNumThreeName() {
        return numThreeName;
    }

    public String getRemarksOne() {
        return remarksOne;
    }

    public String getNumTwoName() {
        return numTwoName;
    }

    public String getPicUrlFive() {
        return picUrlFive;
    }

    public String getNumFourName() {
        return numFourName;
    }

    public String getNum() {
        return num;
    }

    public String getNumName() {
        return numName;
    }

    public String getNumFiveName() {
        return numFiveName;
    }

    public String getWuLiuName() {
        return wuLiuName;
    }

    /**
     * Returns the stored string as is, with no URL checking or prefixing.
     */
    public String getPicUrl() {

        return picUrl;
    }

    public String getPicUrlThree() {
        return picUrlThree;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getPicUrlTwo() {
        return picUrlTwo;
    }

    public String getPicUrlFour() {
        return picUrlFour;
    }

    public IndentDetailsAddressModel getAddress() {
        return address;
    }

    public String getBeforePrice() {
        return beforePrice;
    }

    public String getDiscountBydis() {
        return discountBydis;
    }

    public String getDingDan() {
        return dingDan;
    }

    public List<IndentDetailsListModel> getList() {
        return list;
    }

    public String getNumFive() {
        return numFive;
    }

    public String getNumThree() {
        return numThree;
    }

    public String getWuLiuCode() {
        return wuLiuCode;
    }

    public String getNumFour() {
        return numFour;
    }

    public String getNumTwo() {
        return numTwo;
    }

    public int getStatus() {
        return status;
    }
}
