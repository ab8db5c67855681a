// Stand-in for the Google Mobile Ads SDK (not served): every ad load ends with this error: no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Has no error code, unlike the SDK's LoadAdError.
 */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** Answers a load on the main thread, as the SDK does: no fill. */
    public static void postNoFill(Consumer<LoadAdError> target) {
        new Handler(Looper.getMainLooper()).post(() -> target.accept(new LoadAdError("No fill.")));
    }
}
