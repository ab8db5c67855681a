/*
 * Reads the distribution channel string from the application's manifest meta-data under the
 * CHANNEL key, and falls back to a fixed default.
 */
package app.core.plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, from the manifest's CHANNEL meta-data.
 */
public class ChannelUtils {
    public static ChannelUtils instance;

    /**
     * The instance is created on the first call and shared by every later call.
     */
    public static ChannelUtils getInstance() {
        if (instance == null) {
            instance = new ChannelUtils();
        }
        return instance;
    }

    public String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both the bundle and the key are checked, so a manifest without meta-data, or without
            // CHANNEL, reaches the default instead of returning null.
            if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached when CHANNEL is absent or when the package lookup throws NameNotFoundException.
        return "google";
    }
}
