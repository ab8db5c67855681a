/*
 * Carries one slider value together with whether the user moved it, so a receiver can tell a
 * user's drag from a value set in code.
 */
package app.coloring.core.model;

/**
 * A brush size picked on the picker's slider (line-art pixels), and whether the user moved it.
 */
public class BrushSize {
    public final int value;
    public final boolean fromUser;

    public BrushSize(int value, boolean fromUser) {
        this.value = value;
        this.fromUser = fromUser;
    }
}
