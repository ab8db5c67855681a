/*
 * Keeps the time of the last accepted tap in a static field that all callers share.
 */
package lib.common.core.util;

import android.os.SystemClock;

/**
 * Drops a repeat tap that comes less than MIN_INTERVAL ms after the last accepted one.
 */
public class ClickGuard {
    public static final long MIN_INTERVAL = 500;
    public static long lastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // A rejected tap leaves lastClickTime unchanged. For example, after a tap accepted at time
        // t, a tap at t+300 ms is dropped and a tap at t+600 ms passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
