/*
 * Declares the callbacks that a painting canvas sends while the user paints, in touch order: down,
 * stroke begin, moves, stop and end. It adds find-mode changes and one-point commits, and the
 * static prepare fills in a point's colour before it is used.
 */
package app.coloring.core.paint;

import com.app.newziyou.bean.TouchPointBean;

import app.store.ColorPickerManager;

/**
 * What the canvas reports while the user paints. A touch begins a stroke; brushes, the eraser and
 * the rainbow draw while it moves; the bucket and the stamp commit one point when it is lifted.
 */
public interface PaintListener {
    void onTouchDown(float x, float y);

    void onStrokeBegin();

    void onStrokeMove(float x, float y, float prevX, float prevY);

    void onStrokeStop();

    void onStrokeEnd();

    /** The find highlight turned on or off; share is the part of the picture left unpainted. */
    void onFindStateChanged(float share, boolean findOn);

    /** A tap to commit at (x, y) in the picture's pixels, with the canvas mode and its step count. */
    void onStrokeCommitted(TouchPointBean point, int mode, int steps, float x, float y);

    /** Gives the point the colour it is painted in: the picker's current colour. */
    static void prepare(TouchPointBean point) {
        // A point that already carries a colour keeps it; only a missing colour takes the
        // picker's.
        if (point.color == null) {
            point.color = ColorPickerManager.getInstance().getCurrentColorBean();
        }
    }
}
