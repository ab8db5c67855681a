/*
 * Switches ads off through the registered AdService: it marks them as removed, then refreshes the
 * banner with removal requested.
 */
package app.store;

import app.core.plugin.PluginManager;
import app.core.plugin.service.AdService;

/**
 * Turns the ads off through the AdService, when one is registered.
 */
public class AdController {
    public static AdController instance;

    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    /**
     * When no AdService is registered, the call does nothing.
     */
    public void hideAds() {
        AdService adService = PluginManager.getInstance().getService(AdService.class);
        if (adService != null) {
            adService.removeAds();
            adService.updateBanner(true);
        }
    }
}
