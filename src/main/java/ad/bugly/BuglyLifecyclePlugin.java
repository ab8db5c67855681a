/*
 * Starts crash reporting lazily from an activity's onCreate. If a CrashReporter service exists and
 * is not yet initialized, it reads the "buglyId" preference. When that value is non-empty, it
 * initializes the reporter with the application context. The other lifecycle callbacks do nothing.
 */
package ad.bugly;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.google.auto.service.AutoService;

import app.core.plugin.PluginManager;
import app.core.plugin.LifecyclePlugin;
import app.core.plugin.service.CrashReporter;
import app.core.plugin.util.PrefsUtils;

@AutoService(LifecyclePlugin.class )
public class BuglyLifecyclePlugin implements LifecyclePlugin {

    @Override
    public void onCreate(Activity activity, Handler uiHandler) {
        CrashReporter reporter = PluginManager.getInstance().getService(CrashReporter.class);
        if (reporter != null && !reporter.isInitialized()) {
            // The empty default means a missing preference skips initialization, and the check
            // runs again on the next onCreate.
            String buglyId = PrefsUtils.getString(activity,"buglyId","");
            if (!TextUtils.isEmpty(buglyId)) {
                reporter.init(activity.getApplicationContext(), buglyId);
            }
        }
    }

    @Override
    public void onStart(Activity activity, Handler uiHandler) {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }
}
