/*
 * Writes picture and drawing ids to shared preferences under fixed keys, and logs each save as a
 * colorSave event carrying the picture id.
 */
package app.coloring.util;

import com.shared.data.model.Picture;

import app.coloring.store.EventTracker;
import app.core.plugin.util.SpUtils;

/**
 * Remembers the picture last opened in the editor and the drawing last saved.
 */
public class ColorRecord {
    public static final String KEY_LAST_PICTURE = "last_picture";
    public static final String KEY_LAST_SAVED = "last_saved_draw";

    public static void recordPicture(Picture picture) {
        // Each call overwrites the previous value, so only the latest id is kept.
        SpUtils.getInstance().putString(KEY_LAST_PICTURE, picture.id);
    }

    public static void recordSave(Picture picture, String colorDrawId) {
        SpUtils.getInstance().putString(KEY_LAST_SAVED, colorDrawId);
        EventTracker.trackEvent("colorSave", picture.id);
    }
}
