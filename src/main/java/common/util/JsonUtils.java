/*
 * One Gson instance that callers share instead of each building a new one.
 */
package common.util;

import com.google.gson.Gson;

/**
 * The app's shared Gson.
 */
public class JsonUtils {
    public static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
