/*
 * Forwards a page name to EventTracker.trackPage unchanged.
 */
package app.tracking;

import app.coloring.store.EventTracker;

/**
 * Reports the pages the user opens.
 */
public class PageTracker {
    public static void logPage(String page) {
        EventTracker.trackPage(page);
    }
}
