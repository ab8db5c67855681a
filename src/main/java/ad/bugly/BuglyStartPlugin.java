/*
 * Startup plugin that initializes crash reporting from the stored "buglyId" preference, then hands
 * control back by calling the exit callback with its plugin id. Initialization needs a non-empty
 * id and an available CrashReporter service. The exit call happens whenever a callback has been
 * set, whether or not initialization ran.
 */
package ad.bugly;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;

import app.core.plugin.PluginManager;
import app.core.plugin.StartPlugin;
import app.core.plugin.listener.PluginCallback;
import app.core.plugin.service.CrashReporter;
import app.core.plugin.util.PrefsUtils;

@AutoService(StartPlugin.class )
public class BuglyStartPlugin implements StartPlugin {

    /**
     * Stays null until setPluginCallback supplies one; while it is null, onCreate never signals
     * its exit.
     */
    public PluginCallback exitCallback;

    @Override
    public void setPluginCallback(@Nullable PluginCallback callback) {
        this.exitCallback = callback;
    }

    @Override
    public void onCreate(Activity activity, Handler uiHandler) {
        Log.d("notification", "BugStartPlugin onCreate");
        String buglyId = PrefsUtils.getString(activity,"buglyId","");
        if (!TextUtils.isEmpty(buglyId)) {
            CrashReporter reporter = PluginManager.getInstance().getService(CrashReporter.class);
            if (reporter != null) {
                // There is no isInitialized check here, because init returns early by itself once
                // the reporter is set up.
                reporter.init(activity.getApplicationContext(), buglyId);
            }
        }
        if (exitCallback != null) {
            Log.d("notification", "BugStartPlugin onPluginExit");
            exitCallback.onPluginExit(getPluginId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        Log.d("notification", "BugStartPlugin onResume");
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getPluginId() {
        // Passed to onPluginExit to identify this plugin to the caller.
        return 900;
    }
}
