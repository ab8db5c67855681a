/*
 * Composites a coloured drawing for display. show loads the line art and the saved paint layer in
 * the background, stores them in art and paint, and asks for a redraw. onDraw then stacks white,
 * the paint layer, the darkened line art and the decals. The view owns its decal list: it fills it
 * from the caller's list and hands back a copy.
 */
package com.app.newziyou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.app.newziyou.model.ColorInfo;
import com.shared.data.model.Picture;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.coloring.core.util.PatternFactory;
import app.common.base.util.TaskExecutor;

/**
 * A drawing as the user made it: the painted layer under the picture's line art, with decals
 * (stickers) on top.
 */
public class DecalView extends View {

    /**
     * A sticker, centred at (x, y) given as shares of the view's width and height.
     */
    public static class Decal {
        public Bitmap bitmap;
        public float x;
        public float y;
    }

    /**
     * Both bitmaps stay null until show's background load ends, and onDraw skips whichever one is
     * null.
     */
    public Bitmap art;
    public Bitmap paint;
    public final List<Decal> decals = new ArrayList<>();
    public final Paint artPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DecalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Darken keeps the line art's strokes and lets the paint show through its blank parts.
        artPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
    }

    /**
     * Loads the line art and the drawing's painted layer (info may be null: no paint yet) off the
     * main thread, then draws them; onShown (may be null) runs once they are on screen.
     */
    public void show(final Picture picture, final ColorInfo info, List<Decal> list, final Runnable onShown) {
        // The caller's list is copied, so later changes to it do not reach the view.
        decals.clear();
        if (list != null) {
            decals.addAll(list);
        }
        // The worker returns the line art at index 0 and the paint layer at index 1, and the
        // result step reads them in that order.
        TaskExecutor.getInstance().load(() -> new Bitmap[]{loadArt(picture), info == null ? null : loadFile(info.drawFile())}, loaded -> {
            art = loaded[0];
            paint = loaded[1];
            invalidate();
            if (onShown != null) {
                onShown.run();
            }
        });
    }

    public static Bitmap loadArt(Picture picture) {
        return picture == null || picture.path == null ? null : PatternFactory.decode(picture.path);
    }

    /**
     * Any failure, such as a draw file not written yet, gives null, so the drawing shows without a
     * paint layer.
     */
    public static Bitmap loadFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public List<Decal> getDecalData() {
        return new ArrayList<>(decals);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters: white goes first so unpainted areas show white, then the paint layer,
        // then the line art darkened over it, then the decals on top.
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawColor(Color.WHITE);
        if (paint != null) {
            canvas.drawBitmap(paint, null, dst, null);
        }
        if (art != null) {
            canvas.drawBitmap(art, null, dst, artPaint);
        }
        for (Decal decal : decals) {
            // The decal's centre lands at its share of the view. For example, x 0.5 on a 1000 px
            // wide view with a 100 px wide bitmap puts its left edge at 500 − 50 = 450.
            canvas.drawBitmap(decal.bitmap, decal.x * getWidth() - decal.bitmap.getWidth() / 2f,
                    decal.y * getHeight() - decal.bitmap.getHeight() / 2f, null);
        }
    }
}
