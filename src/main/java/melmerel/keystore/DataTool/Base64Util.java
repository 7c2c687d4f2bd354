/*
 * Converts between Bitmap images and Base64 text: one method compresses to JPEG and encodes
 * without line breaks, the other decodes text back into a Bitmap.
 */
package melmerel.keystore.DataTool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Util {
    /**
     * bitmap转base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null when bitmap is null or an IOException occurs.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 30 of 100 gives a shorter string at the cost of detail, and JPEG drops
                // any transparency.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                baos.flush();
                baos.close();
                // Reading after close is valid because closing a ByteArrayOutputStream leaves its
                // buffer intact.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64字符串转bitmap
     */
    public static Bitmap base64ToBitmap(String bits){
        byte[] buff = Base64.decode(bits, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a decodable image, and Base64.decode
        // throws IllegalArgumentException on malformed text.
        Bitmap bmp= BitmapFactory.decodeByteArray(buff, 0, buff.length);
        return bmp;
    }
}
