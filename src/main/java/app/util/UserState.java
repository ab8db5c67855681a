/*
 * Works out VIP status from the stored unlock flags.
 */
package app.util;

import app.store.PurchaseManager;
import app.store.UnlockRecords;

/**
 * The user's standing, from the purchase records.
 */
public class UserState {

    /**
     * A VIP owns one of the app-wide products: all pictures or no ads (single albums do not count).
     */
    public static boolean isVip() {
        // The flags are read fresh on each call, so an unlock counts at once with nothing cached.
        PurchaseManager pm = PurchaseManager.getInstance();
        return UnlockRecords.getInstance().isUnlocked(pm.productAllPictures)
                || UnlockRecords.getInstance().isUnlocked(pm.productNoAds);
    }
}
