/*
 * Holds the code of the unlocked product, for EventBus subscribers to compare.
 */
package app.coloring.core.model;

/**
 * Posted on EventBus when a product (album or all pictures) is unlocked.
 */
public class UnlockEvent {
    public String code;

    public UnlockEvent(String code) {
        this.code = code;
    }
}
