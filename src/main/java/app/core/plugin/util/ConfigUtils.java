/*
 * Delegates to PrefsUtils, so config values live in the same SharedPreferences file, and a missing
 * key yields def.
 */
package app.core.plugin.util;

import android.content.Context;

/**
 * Stored configuration values (test flags, ad settings), read with the caller's default.
 */
public class ConfigUtils {
    public static String getString(Context context, String key, String def) {
        return PrefsUtils.getString(context, key, def);
    }
}
