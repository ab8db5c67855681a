package app.coloring.store;

import app.core.plugin.util.SpUtils;

/**
 * Per-drawing picker state: the colour index selected in each drawing.
 */
public class ColorStore {
    public static final String KEY_SELECTED = "color_selected_";
    public static ColorStore instance;

    public static ColorStore get() {
        if (instance == null) {
            instance = new ColorStore();
        }
        return instance;
    }

    public void setSelected(String colorDrawId, int index) {
        SpUtils.getInstance().putInt(KEY_SELECTED + colorDrawId, index);
    }
}
