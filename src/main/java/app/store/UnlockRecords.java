package app.store;

import app.core.plugin.util.SpUtils;

/**
 * The products the user owns, stored as "unlock_<productId>" flags.
 */
public class UnlockRecords {
    public static UnlockRecords instance;

    public static UnlockRecords getInstance() {
        if (instance == null) {
            instance = new UnlockRecords();
        }
        return instance;
    }

    public void unlock(String productId) {
        SpUtils.getInstance().putBoolean("unlock_" + productId, true);
    }

    public boolean isUnlocked(String productId) {
        return SpUtils.getInstance().getBoolean("unlock_" + productId, false);
    }
}
