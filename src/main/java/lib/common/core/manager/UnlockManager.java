/*
 * Lazily creates one instance and answers unlock questions by asking UnlockRecords, so it holds no
 * state of its own.
 */
package lib.common.core.manager;

import app.store.UnlockRecords;

/**
 * Whether a colour of unlock model 1 (unlocked by a rewarded ad) is unlocked. Kept in
 * UnlockRecords, the stored record of what the user owns, so an unlocked colour stays unlocked
 * after a restart; PurchaseFlags only holds the running session's flags.
 */
public class UnlockManager {
    public static UnlockManager instance;

    public static UnlockManager getInstance() {
        if (instance == null) {
            instance = new UnlockManager();
        }
        return instance;
    }

    /**
     * The id is passed on unchanged, and UnlockRecords alone decides what counts as unlocked.
     */
    public boolean isUnlocked(String id) {
        return UnlockRecords.getInstance().isUnlocked(id);
    }
}
