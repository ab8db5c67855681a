package sdk;

import android.os.Handler;
import android.os.Looper;

import app.core.plugin.util.SpUtils;

/**
 * App-wide helpers: the stored no-ads mark and main-thread posting.
 */
public class AppHelper {
    public static final String KEY_NO_ADS = "no_ads";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void markNoAds() {
        SpUtils.getInstance().putBoolean(KEY_NO_ADS, true);
    }

    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
