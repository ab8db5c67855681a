/*
 * Contract the host activity drives: it sets the callback, forwards each lifecycle call, and
 * counts the start as pending until onPluginExit receives this plug-in's getPluginId value.
 */
package app.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import app.core.plugin.listener.PluginCallback;

/**
 * Takes part in the app's start; it signals its id through the PluginCallback when done.
 * Implementations register with @AutoService.
 */
public interface StartPlugin {
    void setPluginCallback(PluginCallback callback);

    void onCreate(Activity activity, Handler uiHandler);

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    int getPluginId();
}
