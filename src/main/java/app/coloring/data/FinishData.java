package app.coloring.data;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.app.newziyou.model.ColorInfo;
import com.app.newziyou.widget.DecalView;
import com.shared.data.model.Picture;

import app.coloring.util.Stats;

/**
 * What the finished page shows: the picture, the saved drawing, its shape and whether the drawing
 * is completed (its paint covers the picture).
 */
public class FinishData {
    /**
     * Share of the line art's blank points that must be painted for a completed work.
     */
    public static final float COMPLETE_SHARE = 0.9f;
    public static final int GRID = 32;

    public Picture picture;
    public ColorInfo colorInfo;
    public boolean wide;
    public boolean isCompleted;

    public FinishData(Picture picture, ColorInfo colorInfo) {
        this.picture = picture;
        this.colorInfo = colorInfo;
        this.wide = Stats.isWide(picture);
        this.isCompleted = isFilled(DecalView.loadArt(picture), DecalView.loadFile(colorInfo.drawFile()));
    }

    /**
     * Samples a GRID×GRID raster: a blank point is one where the line art is light or clear.
     */
    public static boolean isFilled(Bitmap art, Bitmap paint) {
        if (art == null || paint == null) {
            return false;
        }
        int blank = 0;
        int painted = 0;
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                int a = art.getPixel(i * art.getWidth() / GRID, j * art.getHeight() / GRID);
                if (Color.alpha(a) < 128 || Color.red(a) + Color.green(a) + Color.blue(a) > 600) {
                    blank++;
                    if (Color.alpha(paint.getPixel(i * paint.getWidth() / GRID, j * paint.getHeight() / GRID)) > 0) {
                        painted++;
                    }
                }
            }
        }
        return blank > 0 && painted >= blank * COMPLETE_SHARE;
    }
}
