package app.coloring.store;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import app.common.base.util.TaskExecutor;

/**
 * Drawing images still being written to their files, by key (PathUtil.build): a page that shows
 * the file waits while its key is cached.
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
        return writing.containsKey(key);
    }

    public synchronized Bitmap getBitmap(String key) {
        return writing.get(key);
    }

    /**
     * Keeps the bitmap under key while a background task writes it to file as PNG.
     */
    public void write(final String key, final Bitmap bitmap, final File file) {
        synchronized (this) {
            writing.put(key, bitmap);
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    file.delete();
                }
                synchronized (ResourceCache.this) {
                    writing.remove(key);
                }
            }
        });
    }
}
