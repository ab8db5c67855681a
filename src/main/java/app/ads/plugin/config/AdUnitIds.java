/*
 * Maps ad formats to their stored toggle keys and reads unit ids through PrefsUtils; AdToggles and
 * the ad managers build on both.
 */
package app.ads.plugin.config;

import com.model.base.BaseApp;
import com.model.base.constant.AdFormat;

import app.core.plugin.util.PrefsUtils;

/**
 * The stored keys of the ad toggles and unit ids.
 */
public class AdUnitIds {
    public static String getToggleKey(AdFormat format) {
        switch (format) {
            case OPEN:
                return "isShowOpenAd";
            case INTER:
                return "isShowInterAd";
            case VIDEO:
                return "isShowVideoAd";
            case BANNER:
                return "isShowBannerAd";
            // Any format not listed above falls back to the API video's toggle key.
            default:
                return "isShowApiVideoAd";
        }
    }

    /**
     * The stored unit id under key (open_unit_id, inter_unit_id, video_unit_id, banner_unit_id),
     * "" when none is stored.
     */
    public static String getUnitId(String key) {
        return PrefsUtils.getString(BaseApp.app(), key, "");
    }
}
