package app.coloring.core.paint;

/**
 * The editor's painting constants.
 */
public class PaintConstants {
    /** Scale of the fitted picture. */
    public static final float defaultScale = 1.0f;
    /** Brush size (line-art pixels) until the picker's slider sets one. */
    public static final int defaultSize = 8;
    /** Paint steps kept for undo. */
    public static final int maxUndo = 10;
}
