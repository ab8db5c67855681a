/*
 * Reads an asset file fully into memory and decodes it as UTF-8 text.
 */
package app.store;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files shipped in the app's assets.
 */
public class AssetsUtils {
    public static AssetsUtils instance;

    public static AssetsUtils getInstance() {
        if (instance == null) {
            instance = new AssetsUtils();
        }
        return instance;
    }

    /**
     * The file's text, or null when it cannot be read.
     */
    public String readText(Context context, String path) {
        // try-with-resources closes the asset stream on both the return and the exception path.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4096-byte chunks until read returns -1. For example, a 10000-byte file
            // takes reads of 4096, 4096 and 1808 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return null;
        }
    }
}
