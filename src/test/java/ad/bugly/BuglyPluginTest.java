/*
 * Robolectric tests of the crash reporting plugin, seen through PluginManager's CrashReporter
 * service. They cover start-up with and without a stored id, a lifecycle plugin that initialises
 * once an id appears, and the crash event recorded by the local stat reporter. Each test starts
 * from a fresh PluginManager, and two of them rely on MainActivity running the plugins at
 * start-up.
 */
package ad.bugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.newziyou.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.core.plugin.LifecyclePlugin;
import app.core.plugin.PluginManager;
import app.core.plugin.service.CrashReporter;
import app.core.plugin.service.LocalStatReporter;
import app.core.plugin.service.StatReporter;
import app.core.plugin.util.DeviceUtils;
import app.core.plugin.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class BuglyPluginTest {
    CrashReporter reporter;

    @Before
    public void setUp() {
        // Dropping the singleton gives each test new plugins and services, so no initialised state
        // carries over between tests.
        PluginManager.instance = null;
        reporter = PluginManager.getInstance().getService(CrashReporter.class);
    }

    @Test
    public void startInitializesBuglyWithStoredIdThenExits900() {
        SpUtils.getInstance().putString("buglyId", "bugly-test-id");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's start-up must record plugin 900 as exited.
        assertTrue(activity.exitedPlugins.contains(900));
        assertTrue(reporter.isInitialized());
        // The app id, channel and user id given to CrashReport must come from the stored setting,
        // the google channel and DeviceUtils.
        assertEquals("bugly-test-id", CrashReport.getAppID());
        assertEquals("google", CrashReport.getAppChannel());
        assertEquals(DeviceUtils.getDeviceId(), CrashReport.getUserId());
    }

    @Test
    public void startWithoutIdStillExits900() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without an id the plugin still exits as 900 but leaves the reporter uninitialised.
        assertTrue(activity.exitedPlugins.contains(900));
        assertFalse(reporter.isInitialized());
    }

    @Test
    public void lifecyclePluginInitializesOnceAnIdIsStored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LifecyclePlugin plugin = null;
        // Picks the Bugly lifecycle plugin out of all registered ones; if it is missing, plugin
        // stays null and onCreate fails.
        for (LifecyclePlugin p : PluginManager.getInstance().getLifecyclePlugins()) {
            if (p instanceof BuglyLifecyclePlugin) plugin = p;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        plugin.onCreate(activity, handler);
        assertFalse(reporter.isInitialized());
        // An empty id is refused with a toast rather than an exception.
        reporter.init(activity, "");
        assertEquals("bugly id is null", ShadowToast.getTextOfLatestToast());
        assertFalse(reporter.isInitialized());
        SpUtils.getInstance().putString("buglyId", "bugly-test-id");
        // The same plugin instance initialises on a later onCreate once the id is stored, so the
        // id is looked up again on each onCreate.
        plugin.onCreate(activity, handler);
        assertTrue(reporter.isInitialized());
    }

    @Test
    public void crashEventCarriesTypeAndMemoryInMiB() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Sizes are in bytes and the event holds MiB: 4294967296 / 1048576 = 4096 and 1073741824 /
        // 1048576 = 1024.
        info.totalMem = 4294967296L;
        info.availMem = 1073741824L;
        info.lowMemory = true;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        reporter.reportException(1);
        LocalStatReporter stats = (LocalStatReporter) PluginManager.getInstance().getService(StatReporter.class);
        // Checks the most recent event the local stat reporter recorded.
        Map.Entry<String, Map<String, Object>> event = stats.events.get(stats.events.size() - 1);
        assertEquals("app_exception", event.getKey());
        assertEquals(Map.of("exception_type", 1, "device_low_memory", true,
                "device_memory_size", 4096, "device_avail_memory_size", 1024), event.getValue());
    }
}
