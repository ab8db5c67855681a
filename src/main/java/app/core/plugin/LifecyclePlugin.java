/*
 * Callbacks that mirror an activity's lifecycle, found through PluginManager.getLifecyclePlugins;
 * the create and start calls also receive the activity and a Handler for UI work.
 */
package app.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

/**
 * Follows the main activity's lifecycle. Implementations register with @AutoService.
 */
public interface LifecyclePlugin {
    void onCreate(Activity activity, Handler uiHandler);

    void onStart(Activity activity, Handler uiHandler);

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
