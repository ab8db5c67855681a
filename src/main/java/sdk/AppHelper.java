/*
 * Stores the ads-off flag in SpUtils and posts work to the main thread through one shared handler.
 */
package sdk;

import android.os.Handler;
import android.os.Looper;

import app.core.plugin.util.SpUtils;

/**
 * App-wide helpers: the stored ads-off state and main-thread posting.
 */
public class AppHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void markNoAds() {
        SpUtils.getInstance().putBoolean("is_removed_ads", true);
    }

    public static void runOnUiThread(Runnable runnable) {
        // The runnable is always queued, even when called on the main thread, so it runs after the
        // current work finishes.
        mainHandler.post(runnable);
    }
}
