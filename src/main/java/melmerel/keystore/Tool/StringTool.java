/*
 * Text helpers for blank checks, mainland phone checks and money amounts, the last either as plain
 * two-decimal text or as spanned text for display.
 */
package melmerel.keystore.Tool;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class StringTool {

    /**
     * Compiled once and reused; it needs exactly 11 digits whose second digit is 3 to 9, so 10- or
     * 12-digit strings fail.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True when the text is neither null nor blank.
     */
    public static boolean isNotNull(String str) {
        // Whitespace-only text counts as null here, so "  " returns false.
        return str != null && str.trim().length() > 0;
    }

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isChinaPhoneLegal(String str) {
        // Surrounding spaces are trimmed before matching, but inner spaces or a +86 prefix still
        // fail.
        return str != null && CHINA_PHONE.matcher(str.trim()).matches();
    }

    /**
     * Amount with two decimals, rounded half up: "12" gives "12.00", "3.456" gives "3.46".
     * Null or non-numeric text throws, so callers check first or catch.
     */
    public static String priceChange(String price) {
        // BigDecimal parses the exact decimal text, so there is no float rounding; HALF_UP moves
        // ties away from zero, turning 2.345 into 2.35 and -2.345 into -2.35.
        return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Amount text for display: the decimals after the point are drawn smaller than the integer
     * part. Blank text shows as "0.00".
     */
    public static CharSequence changePriceText(String price) {
        // The text is not reformatted, so "12" shows with no decimals and "12.5" keeps one.
        String text = isNotNull(price) ? price.trim() : "0.00";
        SpannableString span = new SpannableString(text);
        int point = text.indexOf('.');
        if (point >= 0) {
            // The span starts at the point itself, so the point and every digit after it are drawn
            // at 70% size; in "12.50" the ".50" shrinks.
            span.setSpan(new RelativeSizeSpan(0.7f), point, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
