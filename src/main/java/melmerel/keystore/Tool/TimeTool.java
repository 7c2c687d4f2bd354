/*
 * Date and time helpers: formatting the current moment, counting the days in a month, and finding
 * a DatePicker and its spinner columns in a view tree by type and by platform id name.
 */
package melmerel.keystore.Tool;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeTool {

    /**
     * Current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeOfNow() {
        // A new formatter is made on each call, so concurrent calls share no SimpleDateFormat
        // state; it uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * Number of days in the given month (1-12) of the given year.
     */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so today's day of month cannot roll the date over; a 31st
        // would otherwise turn February into March and return 31.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Calendar months count from 0, so month 2 becomes 1 (February), which gives 29 in a leap
        // year and 28 otherwise.
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * First DatePicker found depth-first under the group, or null.
     */
    public static DatePicker findDatePicker(ViewGroup group) {
        if (group == null) {
            return null;
        }
        // Depth-first: a nested group is searched fully before its next sibling, so the first
        // match in layout order wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DatePicker) {
                return (DatePicker) child;
            } else if (child instanceof ViewGroup) {
                DatePicker result = findDatePicker((ViewGroup) child);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * The picker's spinner column with the platform id name ("day", "month" or "year"), or null.
     * Found by id, since the columns' order follows the locale.
     */
    public static View findDatePickerColumn(DatePicker picker, String name) {
        // The id is looked up among the platform's own resources at runtime; getIdentifier returns
        // 0 when the name is not found.
        return picker.findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
    }
}
