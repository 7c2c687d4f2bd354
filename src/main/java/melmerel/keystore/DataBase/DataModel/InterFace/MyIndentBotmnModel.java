/*
 * Holds the footer values of one order; all five are fixed by the constructor and only read back
 * through getters, so an instance never changes after creation.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * Footer row of one order in the order lists: item count, price, points, and the order's
 * status and id for the footer buttons.
 */
public class MyIndentBotmnModel {

    private int allCount;//总个数
    /**
     * Stored as a float, so the amount carries binary rounding and needs formatting before
     * display.
     */
    private float allPrice;//总价
    private int status;//订单状态
    private int id;//订单ID
    private int integral;//总积分

    /**
     * The argument order is count, price, status, id, points; status and id are both ints, so
     * swapping them still compiles.
     */
    public MyIndentBotmnModel(int allCount, float allPrice, int status, int id, int integral) {
        this.allCount = allCount;
        this.allPrice = allPrice;
        this.status = status;
        this.id = id;
        this.integral = integral;
    }

    public int getAllCount() {
        return allCount;
    }

    public float getAllPrice() {
        return allPrice;
    }

    public int getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }
}
