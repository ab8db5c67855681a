package app.coloring.core.util;

import com.shared.data.model.Picture;

import java.util.HashMap;

import app.coloring.store.EventTracker;

/**
 * The editor's events: the drawing prepared or not (with its cost in ms) and strokes on a new or
 * an edited drawing.
 */
public class ColoringStats {

    public static void logCompleted(Picture info, int cost) {
        log("colorLoad", info, cost);
    }

    public static void logCanceled(Picture info, int cost) {
        log("colorLoadFail", info, cost);
    }

    public static void logNewColor(Picture info) {
        log("colorNew", info, -1);
    }

    public static void logEditedColor(Picture info) {
        log("colorEdit", info, -1);
    }

    public static void log(String event, Picture info, int cost) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", info.id);
        if (cost >= 0) {
            params.put("cost", cost);
        }
        EventTracker.logEvent(event, false, params);
    }
}
