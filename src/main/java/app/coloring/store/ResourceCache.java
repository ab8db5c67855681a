/*
 * Lazily created singleton that keeps images in a map by drawing key; hasCache checks for a key
 * under the instance lock.
 */
package app.coloring.store;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Drawing images still being written to their files, by key (PathUtil.build): the writer puts
 * the image here until its file is complete; a page that shows the file waits while its key is
 * cached.
 */
public class ResourceCache {
    public static ResourceCache instance;
    public final HashMap<String, Bitmap> writing = new HashMap<>();

    public static ResourceCache get() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }

    public synchronized boolean hasCache(String key) {
        // Returns true while the key is present, even if the image stored under it is null,
        // because containsKey is used.
        return writing.containsKey(key);
    }
}
