/*
 * Keeps an in-memory map of unlocked flags keyed by URL in one shared instance; nothing here saves
 * it, so it holds only for the process lifetime.
 */
package app.store;

import java.util.HashMap;
import java.util.Map;

public class PurchaseFlags {
    public static PurchaseFlags instance;
    public Map<String, Boolean> flags;

    public PurchaseFlags() {
        flags = new HashMap<>();
    }

    public static PurchaseFlags getInstance() {
        if (instance == null) {
            synchronized (PurchaseFlags.class) {
                if (instance == null) {
                    instance = new PurchaseFlags();
                }
            }
        }
        return instance;
    }

    public void markUnlocked(String url) {
        flags.put(url, true);
    }

    public void markLocked(String url) {
        flags.remove(url);
    }

    public boolean isUnlocked(String url) {
        // markUnlocked only ever stores true, so a URL counts as unlocked exactly while it is in
        // the map.
        return flags.containsKey(url) && Boolean.TRUE.equals(flags.get(url));
    }
}
