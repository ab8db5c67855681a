/*
 * Wraps a single string value in a params map under "value" and sends the named event through
 * EventTracker, with the flag false.
 */
package app.coloring.analytics;

import java.util.HashMap;

import app.coloring.store.EventTracker;

/**
 * Named analytics events with one value.
 */
public class Analytics {
    public static final String KEY_COLOR = "color";

    public static void logEvent(String event, String value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("value", value);
        EventTracker.logEvent(event, false, params);
    }
}
