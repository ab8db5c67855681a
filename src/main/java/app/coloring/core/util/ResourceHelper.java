package app.coloring.core.util;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Bitmaps the editor has loaded (line art by picture id), released together by clear().
 */
public class ResourceHelper {
    public static final HashMap<String, Bitmap> bitmaps = new HashMap<>();

    public static synchronized void put(String key, Bitmap bitmap) {
        bitmaps.put(key, bitmap);
    }

    public static synchronized Bitmap get(String key) {
        return bitmaps.get(key);
    }

    public static synchronized void clear() {
        bitmaps.clear();
    }
}
