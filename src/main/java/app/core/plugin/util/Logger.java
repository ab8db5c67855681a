/*
 * Thin wrappers over android.util.Log at error, warn, debug and info levels; e and error both log
 * at error level.
 */
package app.core.plugin.util;

import android.util.Log;

/**
 * Log output for the app and its plug-ins; isDebug also turns on the SDKs' debug logs.
 */
public class Logger {
    /**
     * Static and mutable, so a single setting applies process-wide.
     */
    public static boolean isDebug = false;

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
