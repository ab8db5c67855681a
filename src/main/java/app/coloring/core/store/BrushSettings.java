/*
 * Holds the editor's brushes and the index of the picked tool in one singleton. Each tool from
 * pencil to rainbow has a fixed BrushBean, built when the singleton is first created.
 * getCurrentBrush maps the tool index onto these brushes, and the per-brush getters return the
 * same objects.
 */
package app.coloring.core.store;

import com.app.newziyou.R;
import com.app.newziyou.bean.BrushBean;

/**
 * The editor's brushes and the tool picked in the colour picker (0 bucket, 1 pencil, 2 crayon,
 * 3 watercolor, 4 marker, 5 stamp, 6 eraser, 7 rainbow).
 */
public class BrushSettings {
    public static BrushSettings instance;
    /**
     * Starts at 0, the bucket, so getCurrentBrush returns null until another tool is set.
     */
    public int tool;
    public final BrushBean pencil = new BrushBean(R.raw.brush_pencil, 1f, 255, null);
    public final BrushBean crayon = new BrushBean(R.raw.brush_crayon, 1.6f, 220, null);
    public final BrushBean watercolor = new BrushBean(R.raw.brush_watercolor, 2.4f, 90, null);
    public final BrushBean marker = new BrushBean(R.raw.brush_marker, 2f, 170, null);
    public final BrushBean stamp = new BrushBean(R.raw.click_bg, 4f, 255, "loosepowder/6.png");
    /**
     * The eraser and the rainbow reuse the pencil's and the marker's raw resources, with their own
     * numbers.
     */
    public final BrushBean eraser = new BrushBean(R.raw.brush_pencil, 2f, 255, null);
    public final BrushBean rainbow = new BrushBean(R.raw.brush_marker, 1.6f, 255, null);

    public static BrushSettings getInstance() {
        if (instance == null) {
            instance = new BrushSettings();
        }
        return instance;
    }

    public void setTool(int tool) {
        this.tool = tool;
    }

    /** The brush of the current tool; the bucket has none. */
    public BrushBean getCurrentBrush() {
        // Array positions match the tool numbers, so position 0 holds null for the bucket.
        BrushBean[] brushes = {null, pencil, crayon, watercolor, marker, stamp, eraser, rainbow};
        // Example: tool 5 gives the stamp; tool 8 or -1 falls outside the array and gives null, as
        // the bucket does.
        return tool >= 0 && tool < brushes.length ? brushes[tool] : null;
    }

    public BrushBean getPencilBrush() {
        return pencil;
    }

    public BrushBean getCrayonBrush() {
        return crayon;
    }

    public BrushBean getWatercolorBrush() {
        return watercolor;
    }

    public BrushBean getMarkerBrush() {
        return marker;
    }

    public BrushBean getStampBrush() {
        return stamp;
    }

    public BrushBean getEraserBrush() {
        return eraser;
    }

    public BrushBean getRainbowBrush() {
        return rainbow;
    }
}
