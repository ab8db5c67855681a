/*
 * Lazily created singleton, without synchronization, that forwards a colour group selection to the
 * picker manager's single selectedIndex field.
 */
package app.coloring.store;

import app.store.ColorPickerManager;

/**
 * The picker selection of the drawings the editor opens.
 */
public class ColorStore {
    public static ColorStore instance;

    public static ColorStore get() {
        if (instance == null) {
            instance = new ColorStore();
        }
        return instance;
    }

    /**
     * Selects colour group index for the drawing about to open: the picker keeps one selection,
     * that of the drawing on screen.
     */
    public void setSelected(String colorDrawId, int index) {
        // The index goes into one shared field, so a later call for another drawing replaces it.
        ColorPickerManager.getInstance().selectedIndex = index;
    }
}
