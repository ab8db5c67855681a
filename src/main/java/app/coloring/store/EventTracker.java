/*
 * Builds event parameter maps and hands them to whatever StatReporter the plug-in manager finds;
 * every path ends in logEvent. trackPage logs under the event name "page" with the page as its
 * action, and track sends an empty map.
 */
package app.coloring.store;

import java.util.HashMap;
import java.util.Map;

import app.core.plugin.PluginManager;
import app.core.plugin.service.StatReporter;

/**
 * Sends the app's events, pages and clicks to the StatReporter service.
 */
public class EventTracker {
    public static EventTracker instance;

    public static EventTracker get() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void track(String event) {
        logEvent(event, false, new HashMap<>());
    }

    public static void trackEvent(String page, String action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        logEvent(page, false, params);
    }

    public static void trackPage(String page) {
        trackEvent("page", page);
    }

    public static void logEvent(String event, boolean once, Map<String, Object> params) {
        StatReporter reporter = PluginManager.getInstance().getService(StatReporter.class);
        // With no reporter registered, the event is dropped silently.
        if (reporter != null) {
            reporter.reportEvent(event, params);
        }
    }
}
