/*
 * Holds five float totals behind plain setters and getters, with no arithmetic of its own.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * 收益首页的本地数据库的数据集
 */

public class IncomeModel {
    /**
     * 个人总分润
     */
    private float Allcountprice;

    /**
     * 团队总分润
     */
    private float Allcountprice1;

    /**
     * 服务实名分润
     */
    private float countprice;

    /**
     * 服务分润
     */
    private float countprice1;

    /**
     * 个人实名总分润
     */
    private float countprice2;

    /**
     * The values are floats, so large amounts lose cents. For example, 123456.78 is stored as
     * 123456.78125, because floats near that size step by 1/128.
     */
    public void setCountprice2(float countprice2) {
        this.countprice2 = countprice2;
    }

    public void setAllcountprice1(float allcountprice1) {
        // The parameter differs from the field only in the case of its first letter, so the bare
        // name on the left is the field and this is not needed.
        Allcountprice1 = allcountprice1;
    }

    public void setAllcountprice(float allcountprice) {
        Allcountprice = allcountprice;
    }

    public void setCountprice1(float countprice1) {
        this.countprice1 = countprice1;
    }

    public void setCountprice(float countprice) {
        this.countprice = countprice;
    }

    public float getCountprice2() {
        return countprice2;
    }

    public float getAllcountprice1() {
        return Allcountprice1;
    }

    public float getAllcountprice() {
        return Allcountprice;
    }

    public float getCountprice1() {
        return countprice1;
    }

    public float getCountprice() {
        return countprice;
    }
}
