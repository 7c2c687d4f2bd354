/*
 * Integer codes for payment and withdrawal outcomes, where 0 means the result is still awaited.
 */
package melmerel.keystore.DataBase.DataModel.OtherModel;

public class PayResultState {
    public static final int PAYRESULTWAIT = 0;
    public static final int PAYSUCCESS = 1;
    public static final int PAYFAILURE = 2;
    public static final int WITHDRAWSUCCESS = 3;
    public static final int WITHDRAWFAILURE = 4;
}
