// Stand-in for the analytics and online-parameter service behind StatReporter (no analytics SDK is served).
package app.core.plugin.service;

import com.google.auto.service.AutoService;
import com.model.base.BaseApp;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.common.base.callback.ResultCallback;
import app.core.plugin.util.Logger;
import app.core.plugin.util.PrefsUtils;

/**
 * Logs each event (tag StatReporter) and keeps it in {@link #events}; online parameters are read
 * from the stored settings, where "1" means on (the ad service's rule). A parameter never stored counts as on,
 * like the app's own defaults (ads shown), so the ad start runs on a fresh install.
 */
@AutoService(StatReporter.class)
public class LocalStatReporter implements StatReporter {
    public static final String TAG = "StatReporter";
    /** Every reported event, oldest first: its id and its parameters. */
    public final List<Map.Entry<String, Map<String, Object>>> events = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void reportEvent(String eventId, Map<String, Object> params) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventId, params));
        Logger.log(TAG, eventId + " " + params);
    }

    @Override
    public void getOnlineParam(String key, ResultCallback<Boolean> callback) {
        String value = PrefsUtils.getString(BaseApp.app(), key, "1");
        callback.onResult("1".equals(value));
    }
}
