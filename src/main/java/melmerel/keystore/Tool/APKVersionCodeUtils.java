/*
 * Version helpers: one reads the installed versionName, the other orders two dotted version
 * strings part by part.
 */
package melmerel.keystore.Tool;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    /**
     * The installed app's versionName, or "" when the package cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            // Flags 0 ask for no extra package details; versionName is null when the manifest sets
            // none, hence the null check.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is above "1.9", missing parts
     * count as 0): -1 when version1 is lower, 0 when equal, 1 when higher.
     */
    public static int compareVersion(String version1, String version2) {
        // Identical strings return early; a null version1 throws here.
        if (version1.equals(version2)) {
            return 0;
        }
        // split takes a regex, so the dot is escaped; trailing empty parts are dropped, so "1.0."
        // gives two parts.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            String p1 = i < parts1.length ? parts1[i].trim() : "0";
            String p2 = i < parts2.length ? parts2[i].trim() : "0";
            int diff;
            try {
                // Numeric comparison first, so "10" ranks above "9" even though the text "10"
                // sorts lower.
                diff = Long.compare(Long.parseLong(p1), Long.parseLong(p2));
            } catch (NumberFormatException e) {
                // A non-numeric part falls back to text order: "1a" against "1b" gives -1, and
                // "10" against "9a" also gives -1.
                diff = p1.compareTo(p2);
            }
            if (diff != 0) {
                // compareTo can return any magnitude, so the result is squeezed to -1 or 1.
                return diff < 0 ? -1 : 1;
            }
        }
        return 0;
    }
}
