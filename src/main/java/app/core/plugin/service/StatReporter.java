/*
 * Sends named events with a parameter map, and fetches online boolean parameters by key, answering
 * through a ResultCallback.
 */
package app.core.plugin.service;

import java.util.Map;

import app.common.base.callback.ResultCallback;

/**
 * Statistics and online parameters, found through PluginManager.
 */
public interface StatReporter {
    void reportEvent(String eventId, Map<String, Object> params);

    void getOnlineParam(String key, ResultCallback<Boolean> callback);
}
