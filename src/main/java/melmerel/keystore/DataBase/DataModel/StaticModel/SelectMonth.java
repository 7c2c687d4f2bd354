/*
 * A single process-wide instance holds one month string, created eagerly with the current month;
 * any screen may read or overwrite it, and the last write wins for everyone.
 */
package melmerel.keystore.DataBase.DataModel.StaticModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The month chosen on the team activation screens, shared by its tabs as "yyyy-MM" text
 * (e.g. "2020-05"); starts as the current month.
 */
public class SelectMonth {

    /**
     * Created when the class is first used, so the starting month is the month at that moment, not
     * when a screen opens.
     */
    private static SelectMonth instance = new SelectMonth();

    private String month;

    private SelectMonth() {
        // SimpleDateFormat uses the default time zone, so the month follows the device clock.
        month = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
    }

    public static SelectMonth getInstance() {
        return instance;
    }

    public String getMonth() {
        return month;
    }

    /**
     * The month picked in the month tabs.
     */
    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Resets the shared month when the screen opens.
     */
    public void setSelectMonth(String selectMonth) {
        // Has the same effect as setMonth.
        this.month = selectMonth;
    }
}
