package app.coloring.core.util;

import app.core.plugin.PluginManager;
import app.core.plugin.service.AdService;

/**
 * The pages' access to the ad service.
 */
public class AdHelper {
    public static void loadAd() {
        AdService service = PluginManager.getInstance().getService(AdService.class);
        if (service != null) {
            service.loadAds();
        }
    }
}
