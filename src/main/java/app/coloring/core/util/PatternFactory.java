package app.coloring.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.model.base.BaseApp;

import java.io.InputStream;

/**
 * Bitmaps the canvas paints with: the picture's line art and asset images (shapes, tiles, stamps),
 * kept in ResourceHelper.
 */
public class PatternFactory {

    /** The line art that ColorData.save loaded for the picture, as ARGB pixels; null if none. */
    public static Bitmap createPattern(String pictureId) {
        Bitmap art = ResourceHelper.get(pictureId);
        if (art == null || art.getConfig() == Bitmap.Config.ARGB_8888) {
            return art;
        }
        return art.copy(Bitmap.Config.ARGB_8888, false);
    }

    public static Bitmap load(String assetPath) {
        Bitmap bitmap = ResourceHelper.get(assetPath);
        if (bitmap == null) {
            bitmap = decode(assetPath);
            ResourceHelper.put(assetPath, bitmap);
        }
        return bitmap;
    }

    /** The asset image decoded; null if it cannot be read. */
    public static Bitmap decode(String assetPath) {
        try (InputStream in = BaseApp.app().getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
