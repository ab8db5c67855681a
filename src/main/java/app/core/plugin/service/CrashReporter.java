/*
 * Crash reporting contract: an init step with a context and an id, then reports of crash types or
 * of caught throwables.
 */
package app.core.plugin.service;

import android.content.Context;

/**
 * Crash reporting service, found through PluginManager.
 */
public interface CrashReporter {
    boolean isInitialized();

    void init(Context context, String id);

    void reportException(int crashType);

    void reportCatchedException(Throwable throwable);
}
