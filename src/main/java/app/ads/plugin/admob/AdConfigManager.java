/*
 * Supplies the fallback values of the ad settings that are read elsewhere: the global ad switch
 * and each format's toggle, as the strings "1" or "0".
 */
package app.ads.plugin.admob;

import com.model.base.constant.AdFormat;

/**
 * The ad settings' values when nothing is stored.
 */
public class AdConfigManager {
    /** isShowAd: ads are on. */
    public static final String defaultAdConfig = "1";

    /**
     * A format's toggle: "1" on. The open ad holds up the start, so it shows only once its stored
     * toggle turns it on; the other formats are on.
     */
    public static String getDefaultToggle(AdFormat format) {
        return format == AdFormat.OPEN ? "0" : "1";
    }
}
