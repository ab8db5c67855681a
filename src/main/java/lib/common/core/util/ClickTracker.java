/*
 * Keeps a running tap count in SpUtils under click_count.
 */
package lib.common.core.util;

import app.core.plugin.util.SpUtils;

/**
 * Counts the user's accepted taps in the stored settings.
 */
public class ClickTracker {
    public static final String KEY_CLICK_COUNT = "click_count";

    public static void trackClick() {
        // Reads the count, defaulting to 0, and writes back that value plus one, so the first call
        // stores 1.
        SpUtils.getInstance().putInt(KEY_CLICK_COUNT, SpUtils.getInstance().getInt(KEY_CLICK_COUNT, 0) + 1);
    }
}
