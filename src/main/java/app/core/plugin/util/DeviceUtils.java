/*
 * Returns a random UUID. It is generated and stored on the first call, and later calls read back
 * the same value.
 */
package app.core.plugin.util;

import java.util.UUID;

/**
 * A device id made once and stored.
 */
public class DeviceUtils {
    public static String getDeviceId() {
        String id = SpUtils.getInstance().getString("device_id", "");
        // An absent key reads as the default, which triggers generation.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SpUtils.getInstance().putString("device_id", id);
        }
        return id;
    }
}
