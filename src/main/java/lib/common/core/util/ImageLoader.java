/*
 * Both loaders turn the path into a Glide model with toModel and then let Glide load it into the
 * view.
 */
package lib.common.core.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Loads images into views with Glide. A path without a scheme is an asset path.
 */
public class ImageLoader {

    public static Object toModel(String path) {
        if (path == null || path.contains(":") || path.startsWith("/")) {
            return path;
        }
        return "file:///android_asset/" + path;
    }

    public static void load(ImageView view, String path) {
        Glide.with(view).load(toModel(path)).into(view);
    }

    public static void loadSized(ImageView view, String path, int width, int height,
                                 BitmapTransformation transformation, boolean skipMemoryCache) {
        // Decodes at the given size and then applies the transformation. A true skipMemoryCache
        // makes Glide bypass its memory cache for this load.
        Glide.with(view).load(toModel(path)).override(width, height).transform(transformation)
                .skipMemoryCache(skipMemoryCache).into(view);
    }
}
