/*
 * Single callback that receives a rewarded video's outcome as an int.
 */
package app.core.plugin.callback;

/**
 * Told how a rewarded video ended.
 */
public interface AdEventListener {
    void onAdEvent(int result);
}
