/*
 * Bundles what the editor colours: the picture, the drawing it started with, and a drawInfo that
 * refresh switches to the stored record of that drawing. save decodes the line art and puts it in
 * ResourceHelper under the picture id, reporting false when decoding fails. wide is fixed at
 * construction from Stats.
 */
package app.coloring.core.data;

import android.graphics.Bitmap;

import com.app.newziyou.model.ColorInfo;
import com.shared.data.model.Picture;

import app.coloring.core.store.ColoringSettings;
import app.coloring.core.util.PatternFactory;
import app.coloring.core.util.ResourceHelper;
import app.coloring.util.Stats;
import app.common.base.callback.ResultCallback;
import app.common.base.util.TaskExecutor;

/**
 * What the editor colors: the picture and its drawing (colorInfo; drawInfo follows the stored
 * record of that drawing).
 */
public class ColorData {
    public final Picture picture;
    public final ColorInfo colorInfo;
    public ColorInfo drawInfo;
    public final boolean wide;

    public ColorData(Picture picture, ColorInfo colorInfo) {
        this.picture = picture;
        this.colorInfo = colorInfo;
        // Holds the given drawing until refresh finds a stored one.
        this.drawInfo = colorInfo;
        this.wide = Stats.isWide(picture);
    }

    public String getColorId() {
        return colorInfo.ColorDrawId;
    }

    /**
     * Prepares the drawing off the main thread: decodes the picture's line art into ResourceHelper
     * (under the picture id). Reports on the main thread whether it could.
     */
    public void save(final ResultCallback<Boolean> callback) {
        TaskExecutor.getInstance().load(() -> {
            Bitmap art = PatternFactory.decode(picture.path);
            if (art != null) {
                // Nothing is put when decoding fails, and the callback then gets false.
                ResourceHelper.put(picture.id, art);
            }
            return art != null;
        }, callback);
    }

    /**
     * Follows the stored record of this drawing once settings hold one.
     */
    public void refresh() {
        ColorInfo stored = ColoringSettings.getInstance().getDraw(getColorId());
        // A drawing that is not yet recorded leaves drawInfo as it was.
        if (stored != null) {
            drawInfo = stored;
        }
    }

    /** The page of a wide picture starts and stops; nothing is kept of it. */
    public void start() {
    }

    public void stop() {
    }
}
