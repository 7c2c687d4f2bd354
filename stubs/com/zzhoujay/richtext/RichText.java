// Stand-in for the RichText library (com.zzhoujay.richtext): shows an HTML string in a TextView
// through Html.fromHtml, with clickable links. Only what the app calls.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;

public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    /** Sets up the folder the library keeps its downloads in (under the app's cache folder). */
    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "richText").mkdirs();
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public void into(TextView textView) {
        // Pictures in img tags are not loaded here, unlike the library, which fetches and shows
        // them.
        textView.setText(Html.fromHtml(source == null ? "" : source, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
