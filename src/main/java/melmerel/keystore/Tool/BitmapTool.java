/*
 * Turns a bitmap into PNG bytes in memory; PNG is lossless, so the quality value of 100 has no
 * effect.
 */
package melmerel.keystore.Tool;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapTool {

    /**
     * PNG bytes of the bitmap; with needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress has written the pixels to the stream, so the returned
            // bytes stay valid; the bitmap must not be used afterwards.
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
