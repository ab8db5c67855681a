/*
 * Stores ownership flags through SpUtils and notifies EventBus subscribers each time a product is
 * unlocked.
 */
package app.store;

import org.greenrobot.eventbus.EventBus;

import app.coloring.core.model.UnlockEvent;
import app.core.plugin.util.SpUtils;

/**
 * The products the user owns, stored as "unlock_<productId>" flags; each one recorded is posted as an
 * UnlockEvent.
 */
public class UnlockRecords {
    public static UnlockRecords instance;

    public static UnlockRecords getInstance() {
        if (instance == null) {
            instance = new UnlockRecords();
        }
        return instance;
    }

    /**
     * The flag is saved before the event is posted, so a subscriber that calls isUnlocked already
     * sees true; productId p1 sets key unlock_p1.
     */
    public void unlock(String productId) {
        SpUtils.getInstance().putBoolean("unlock_" + productId, true);
        EventBus.getDefault().post(new UnlockEvent(productId));
    }

    /**
     * A product that was never unlocked reads as false.
     */
    public boolean isUnlocked(String productId) {
        return SpUtils.getInstance().getBoolean("unlock_" + productId, false);
    }
}
