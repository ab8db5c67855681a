/*
 * Reads the global animator duration scale through the application's content resolver on every
 * call.
 */
package lib.common.core.util;

import android.provider.Settings;

import com.model.base.BaseApp;

/**
 * Whether the system plays animations (the user's animator duration scale is not 0).
 */
public class AnimConfig {

    public static boolean isAnimEnabled() {
        // A missing setting reads as 1, so animations count as on.
        return Settings.Global.getFloat(BaseApp.app().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }
}
