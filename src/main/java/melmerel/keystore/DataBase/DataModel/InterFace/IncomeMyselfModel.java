/*
 * Holds one user's own income breakdown as eight float amounts plus two lists of
 * IncomeMyselfListModel entries, each reached through a plain getter and setter. Nothing is
 * computed here: decimalAll is stored as given and is not derived from the other amounts, so a
 * caller that changes one part must also set decimalAll itself.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

/**
 * 收益详情 -- 我的
 */
public class IncomeMyselfModel {

    /**
     * Every amount is a float, which keeps about seven significant digits: 123456.78 is stored as
     * 123456.78125, and an unset field reads as 0.0 rather than as missing.
     */
    private float BankPrice;//银行卡手续费 减免
    private float decimalAll;//的收益总计
    private float teamFenRun;//团队分润
    private float activation;//激活补贴
    private float FenRun;//个人分润
    private float ReferralBonuses;//推荐奖金
    private float subsidyPrice;//交易补贴
    private float detailsMonth;//当月补贴

    /**
     * Both lists stay null until their setter runs; the getters hand back the same list object
     * that was set, so edits made through either side are shared.
     */
    private ArrayList<IncomeMyselfListModel> billDetails;
    private ArrayList<IncomeMyselfListModel> billType;

    public ArrayList<IncomeMyselfListModel> getBillType() {
        return billType;
    }

    public void setBillType(ArrayList<IncomeMyselfListModel> billType) {
        this.billType = billType;
    }

    public void setDetailsMonth(float detailsMonth) {
        this.detailsMonth = detailsMonth;
    }

    public void setSubsidyPrice(float subsidyPrice) {
        this.subsidyPrice = subsidyPrice;
    }

    public void setReferralBonuses(float referralBonuses) {
        ReferralBonuses = referralBonuses;
    }

    public void setFenRun(float fenRun) {
        FenRun = fenRun;
    }

    public void setBankPrice(float bankPrice) {
        BankPrice = bankPrice;
    }

    public void setDecimalAll(float decimalAll) {
        this.decimalAll = decimalAll;
    }

    public void setActivation(float activation) {
        this.activation = activation;
    }

    public void setTeamFenRun(float teamFenRun) {
        this.teamFenRun = teamFenRun;
    }

    public void setBillDetails(ArrayList<IncomeMyselfListModel> billDetails) {
        this.billDetails = billDetails;
    }

    public float getDetailsMonth() {
        return detailsMonth;
    }

    public float getSubsidyPrice() {
        return subsidyPrice;
    }

    public float getReferralBonuses() {
        return ReferralBonuses;
    }

    public float getFenRun() {
        return FenRun;
    }

    public float getBankPrice() {
        return BankPrice;
    }

    public float getDecimalAll() {
        return decimalAll;
    }

    public float getActivation() {
        return activation;
    }

    public float getTeamFenRun() {
        return teamFenRun;
    }

    public ArrayList<IncomeMyselfListModel> getBillDetails() {
        return billDetails;
    }
}
