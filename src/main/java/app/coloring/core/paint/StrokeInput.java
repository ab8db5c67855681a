/*
 * Holds the inputs of one painting session. setCallback must run before layer is used: it builds
 * layer blank at the pattern's size, draws the saved drawing's file on top when that file can be
 * read, and reports whether a layer exists.
 */
package app.coloring.core.paint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.app.newziyou.model.ColorInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.common.base.callback.ResultCallback;

/**
 * What a painting session starts on: the drawing, the line art (pattern) and the painted layer.
 */
public class StrokeInput {
    public final ColorInfo drawInfo;
    public final Bitmap pattern;
    public Bitmap layer;

    public StrokeInput(ColorInfo drawInfo, Bitmap pattern) {
        this.drawInfo = drawInfo;
        this.pattern = pattern;
    }

    /**
     * Builds the painted layer at the line art's size, holding the saved drawing when there is one,
     * and reports whether the session can start.
     */
    public void setCallback(ResultCallback<Boolean> callback) {
        if (pattern != null) {
            // A new ARGB_8888 bitmap starts fully transparent, so unpainted areas show nothing.
            layer = Bitmap.createBitmap(pattern.getWidth(), pattern.getHeight(), Bitmap.Config.ARGB_8888);
            File file = drawInfo.drawFile();
            try (InputStream in = new FileInputStream(file)) {
                Bitmap saved = BitmapFactory.decodeStream(in);
                if (saved != null) {
                    // Drawn at the top-left without scaling, so a saved image larger than the
                    // pattern is cropped.
                    new Canvas(layer).drawBitmap(saved, 0, 0, null);
                }
            } catch (IOException e) {
                // No saved drawing yet: the layer starts empty.
            }
        }
        // False only when there is no pattern, since then layer is never made.
        callback.onResult(layer != null);
    }
}
