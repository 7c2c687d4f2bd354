/*
 * Caches asset fonts by path in a static map guarded by its own lock; each font that loads is read
 * once per process, and every caller gets the same instance.
 */
package melmerel.keystore.Tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each asset font once and hands out the same Typeface afterwards.
 */
public class TypefaceHelper {
    private static final String TAG = "TypefaceHelper";
    private static final Map<String, Typeface> cache = new HashMap<>();

    /**
     * The font at the asset path, or null (the default font) when it cannot be loaded.
     */
    public static Typeface get(Context context, String assetPath) {
        // The whole check-and-load runs under the lock, so two threads asking for the same path
        // cannot both create the font.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    cache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + assetPath + "': " + e.getMessage());
                    // A failed load is not cached, so the next call for the same path tries again.
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}
