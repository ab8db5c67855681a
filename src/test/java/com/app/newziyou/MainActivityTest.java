/*
 * Checks that PluginManager registers exactly the app's own start and lifecycle plug-ins, in
 * order, and that MainActivity runs them. Probe plug-ins appended to both lists record their calls
 * in the static calls list. The start probe exits at once through its PluginCallback, and the
 * activity is expected to record that exit, set started, and forward onCreate and onResume to
 * lifecycle plug-ins. Clearing PluginManager.instance before and after keeps the probes out of
 * other tests.
 */
package com.app.newziyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.bugly.BuglyLifecyclePlugin;
import ad.bugly.BuglyStartPlugin;
import app.ads.plugin.MainAdPlugin;
import app.ads.plugin.StartAdPlugin;
import app.core.plugin.LifecyclePlugin;
import app.core.plugin.PluginManager;
import app.core.plugin.StartPlugin;
import app.core.plugin.listener.PluginCallback;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Static so that plug-in objects, which hold no reference to the test, can append to it.
     * Cleared at the start of the test.
     */
    public static final List<String> calls = new ArrayList<>();

    public static class ProbeStartPlugin implements StartPlugin {
        PluginCallback callback;
        public void setPluginCallback(PluginCallback c) { callback = c; }
        /**
         * Reports exit with id 7 from inside onCreate, so the activity learns of it before
         * onCreate returns. setPluginCallback must run first, or callback is still null.
         */
        public void onCreate(Activity a, Handler h) { calls.add("start"); callback.onPluginExit(getPluginId()); }
        public void onResume() { }
        public void onPause() { }
        public void onActivityResult(int r, int c, Intent d) { }
        public void onDestroy() { }
        public int getPluginId() { return 7; }
    }

    public static class ProbeLifecyclePlugin implements LifecyclePlugin {
        public void onCreate(Activity a, Handler h) { calls.add("create"); }
        public void onStart(Activity a, Handler h) { }
        public void onResume() { calls.add("resume"); }
        public void onPause() { }
        public void onActivityResult(int r, int c, Intent d) { }
        public void onDestroy() { }
    }

    /**
     * The start registers the app's own plug-ins only; the probes join them for this test alone.
     */
    @Test
    public void startRunsStartPluginsToExitAndForwardsLifecycle() {
        calls.clear();
        PluginManager.instance = null;
        // List equality compares by position, so the order of the app's plug-ins is asserted as
        // well.
        assertEquals(List.of(BuglyStartPlugin.class, StartAdPlugin.class), PluginManager.getInstance().getStartPlugins().stream().map(Object::getClass).toList());
        assertEquals(List.of(BuglyLifecyclePlugin.class, MainAdPlugin.class), PluginManager.getInstance().getLifecyclePlugins().stream().map(Object::getClass).toList());
        PluginManager.getInstance().getStartPlugins().add(new ProbeStartPlugin());
        PluginManager.getInstance().getLifecyclePlugins().add(new ProbeLifecyclePlugin());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.exitedPlugins.contains(7));
        assertTrue(activity.started);
        // The start probe's call is expected before both lifecycle calls. The probes' other
        // methods record nothing.
        assertEquals(List.of("start", "create", "resume"), calls);
        assertTrue(activity.findViewById(R.id.nav_host_fragment) != null);
    }

    @After
    public void dropProbes() {
        // The probes live in the singleton's lists, so dropping the instance lets the next
        // getInstance build the lists without them.
        PluginManager.instance = null;
    }
}
