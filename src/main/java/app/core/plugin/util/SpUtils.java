/*
 * Wraps the app_settings SharedPreferences file with typed get and put helpers. The static
 * prefs(Context) serves callers that hold a context, while the instance methods get one from
 * BaseApp.app(). Every write uses apply(), which updates the in-memory values at once and writes
 * them to disk in the background.
 */
package app.core.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.model.base.BaseApp;

/**
 * The app's stored values, in one SharedPreferences file that PrefsUtils and ConfigUtils read too.
 */
public class SpUtils {
    public static final String NAME = "app_settings";
    public static SpUtils instance;

    /**
     * Lazy creation with a null check repeated under the class lock.
     */
    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every instance getter and setter depends on BaseApp.app() returning a usable context.
     */
    public SharedPreferences prefs() {
        return prefs(BaseApp.app());
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply() makes the value visible to reads right away, so a get straight after a put sees
        // the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
