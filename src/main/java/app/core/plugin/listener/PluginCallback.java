/*
 * Callback a start plug-in calls with its own id when it is finished.
 */
package app.core.plugin.listener;

/**
 * Told by a StartPlugin when it has finished its part of the start.
 */
public interface PluginCallback {
    void onPluginExit(int pluginId);
}
