/*
 * Asks the system ActivityManager, through the app context, whether the device counts as low on
 * RAM.
 */
package app.coloring.util;

import android.app.ActivityManager;
import android.content.Context;

import com.model.base.BaseApp;

/**
 * What the device can afford.
 */
public class DeviceInfo {
    /**
     * Endless animations run only on devices that are not low on memory.
     */
    public static boolean isSupported() {
        ActivityManager am = (ActivityManager) BaseApp.app().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service counts as unsupported.
        return am != null && !am.isLowRamDevice();
    }
}
