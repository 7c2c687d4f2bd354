// Stand-in for the CaptureActivity of the zxing Android scanner module (com.google.zxing.activity).
// The camera is a device, so nothing is scanned: the activity answers at once with the text its
// starting intent carries in the extra "scan_text" (EXTRA_SCAN_TEXT), as RESULT_OK with that text in
// the extra "qrcode_result" (the key the app reads); without that extra it answers RESULT_CANCELED.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    /** Extra of the starting intent: the text the stand-in "scans". */
    public static final String EXTRA_SCAN_TEXT = "scan_text";
    /** Extra of the result: the scanned text. */
    public static final String EXTRA_RESULT = "qrcode_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
