/*
 * Receives the open ad's two moments, shown and then closed.
 */
package app.core.plugin.callback;

/**
 * Told when the open ad shows and when it closes.
 */
public interface AdCallback {
    void onAdShow();

    void onAdClose();
}
