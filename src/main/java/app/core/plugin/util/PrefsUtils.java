/*
 * Reads a string from the app_settings preferences file through SpUtils.prefs, and returns def
 * when the key is absent.
 */
package app.core.plugin.util;

import android.content.Context;

/**
 * Stored text settings (ids, toggles), read with the caller's default.
 */
public class PrefsUtils {
    public static String getString(Context context, String key, String def) {
        return SpUtils.prefs(context).getString(key, def);
    }
}
