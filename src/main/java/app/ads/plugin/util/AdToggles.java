/*
 * Answers whether ads may show. Network formats ask the AdService registered with PluginManager,
 * so with none registered every answer is false. The API video reads its stored toggle directly
 * and falls back to AdConfigManager's default.
 */
package app.ads.plugin.util;

import com.model.base.BaseApp;
import com.model.base.constant.AdFormat;

import app.ads.plugin.admob.AdConfigManager;
import app.ads.plugin.config.AdUnitIds;
import app.core.plugin.PluginManager;
import app.core.plugin.service.AdService;
import app.core.plugin.util.PrefsUtils;

/**
 * Whether ads, or one format, may show: asked of the AdService, off when none is registered.
 */
public class AdToggles {
    public static boolean isAllAdOpen() {
        AdService service = PluginManager.getInstance().getService(AdService.class);
        return service != null && service.isShowAd();
    }

    public static boolean isAdOpen(AdFormat format) {
        AdService service = PluginManager.getInstance().getService(AdService.class);
        return service != null && service.isAdEnabled(format);
    }

    /**
     * The API video is the app's own ad, served apart from the ad network: only its stored toggle
     * counts.
     */
    public static boolean isApiAdOpen(AdFormat format) {
        // Example: for OPEN with nothing stored, the default "0" is read, so the answer is false;
        // any stored value other than "1" is also false.
        return PrefsUtils.getString(BaseApp.app(), AdUnitIds.getToggleKey(format),
                AdConfigManager.getDefaultToggle(format)).equals("1");
    }
}
