package app.coloring.core.util;

import android.graphics.Bitmap;

import com.model.base.BaseApp;

import java.io.File;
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

    /**
     * A resource's path: the downloaded copy under the app's files when there is one, else the
     * shipped asset path.
     */
    public static String resolvePath(String path) {
        File file = new File(BaseApp.app().getFilesDir(), path);
        return file.exists() ? file.getPath() : path;
    }
}
