/*
 * Application-wide settings: the payment API base address, two app ids, a brand id, two theme
 * colours and a version flag; the last four are non-final and can be reassigned at runtime.
 */
package melmerel.keystore.DataBase.DataModel.StaticModel;

public class FinalStaticModel {
    public static final String sendUrl = "https://api.example/payment_union/";
    public static final String buglyId = "YOUR_BUGLY_APP_ID";
    public static final String wxAPP_ID = "YOUR_WECHAT_APP_ID";
    public static String oBrandId = "5506";
    public static String appColor_0 = "#3a62ff";
    public static String appColor_1 = "#569cff";
    public static int versionControl = 0;
}
