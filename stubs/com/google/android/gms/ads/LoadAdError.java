// Stand-in for the Google Mobile Ads SDK (not served): every ad load ends with this error: no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Answers a load on the main thread, as the SDK does: no fill (code 3). */
    public static void postNoFill(Consumer<LoadAdError> target) {
        new Handler(Looper.getMainLooper()).post(() -> target.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
    }
}
