/*
 * Connects the CrashReport library to the app's CrashReporter service. init builds a UserStrategy
 * with the channel, device model and device id, and turns on ANR trace capture. It also registers
 * a callback so that each crash the library handles goes through reportException. That method
 * sends an "app_exception" event with device memory figures to the StatReporter service when one
 * is present. reportCatchedException forwards handled throwables to the library.
 */
package ad.bugly;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.auto.service.AutoService;
import com.model.base.BaseApp;
import com.tencent.bugly.crashreport.CrashReport;

import app.core.plugin.PluginManager;
import app.core.plugin.service.CrashReporter;
import app.core.plugin.service.StatReporter;
import app.core.plugin.util.ChannelUtils;
import app.core.plugin.util.DeviceUtils;
import app.core.plugin.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@AutoService(CrashReporter.class )
public class BuglyCrashReporter implements CrashReporter {

    /**
     * Read by isInitialized and by the plugins to skip repeated setup. It is set to true before
     * the library is configured, so a second init call returns at once.
     */
    public boolean initialized;

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void init(Context context, String id) {
        if (initialized) {
            return;
        }
        // A null or empty id stops setup with a toast and leaves initialized false, so a later
        // call with a valid id can still go ahead.
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(context, "bugly id is null", Toast.LENGTH_SHORT).show();
            return;
        }
        initialized = true;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(ChannelUtils.getInstance().getChannel(context));
        strategy.setDeviceModel(Build.MODEL);
        strategy.setDeviceID(DeviceUtils.getDeviceId());
        strategy.setEnableCatchAnrTrace(true);
        strategy.setEnableRecordAnrMainStack(true);
        CrashReport.CrashHandleCallback crashHandleCallback = new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // Runs inside crash handling. reportException catches its own exceptions, so a
                // failure while building the event does not escape here. The returned empty map
                // adds no extra key-value data to the report.
                reportException(crashType);
                return new ConcurrentHashMap<>();
            }
        };
        strategy.setCrashHandleCallback(crashHandleCallback);
        // Logger.isDebug is passed as the library's debug flag.
        CrashReport.initCrashReport(context, id, Logger.isDebug, strategy);
        CrashReport.setUserId(DeviceUtils.getDeviceId());
        CrashReport.setAllThreadStackEnable(context, true, true);
    }

    @Override
    public void reportException(int crashType) {
        try {
            HashMap<String, Object> event = new HashMap<>();
            event.put("exception_type", crashType);
            // Uses the current activity when there is one, otherwise the application context, only
            // to reach the ActivityManager.
            Context context = BaseApp.getActivity() != null ? BaseApp.getActivity() : BaseApp.app();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            event.put("device_low_memory", memoryInfo.lowMemory);
            // Dividing by 1048576 (1024 × 1024) turns bytes into megabytes, so 3221225472 bytes
            // gives 3072. The int cast drops any remainder.
            event.put("device_memory_size", (int) (memoryInfo.totalMem / 1048576));
            event.put("device_avail_memory_size", (int) (memoryInfo.availMem / 1048576));
            StatReporter statReporter = PluginManager.getInstance().getService(StatReporter.class);
            // Without a StatReporter service the event is built but not sent.
            if (statReporter != null) {
                statReporter.reportEvent("app_exception", event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportCatchedException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }
}
