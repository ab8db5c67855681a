/*
 * Draws a rectangle from the left edge whose width follows the stored fraction. setProgress stores
 * the fraction and asks for a redraw.
 */
package com.app.newziyou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.newziyou.R;

/**
 * A flat progress bar filled to a fraction (0 to 1).
 */
public class LoadingBar extends View {
    /**
     * Starts at 0, so nothing is drawn until setProgress is called.
     */
    public float progress;
    public final Paint paint = new Paint();

    public LoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.coloring_progress));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The right edge is the width times progress, for example 0.25 on a 400 px view ends at
        // 100 px.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
