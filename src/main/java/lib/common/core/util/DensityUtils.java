/*
 * Converts dp to pixels using the current screen density.
 */
package lib.common.core.util;

import com.model.base.BaseApp;

/**
 * dp to pixels on this screen.
 */
public class DensityUtils {

    public static int dp(float dp) {
        // Rounds to the nearest pixel, for example 16 dp at density 2.625 gives 42.
        return Math.round(dp * BaseApp.app().getResources().getDisplayMetrics().density);
    }
}
