package com.app.newziyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.auto.service.AutoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.plugin.LifecyclePlugin;
import app.core.plugin.StartPlugin;
import app.core.plugin.listener.PluginCallback;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    public static final List<String> calls = new ArrayList<>();

    @AutoService(StartPlugin.class)
    public static class ProbeStartPlugin implements StartPlugin {
        PluginCallback callback;
        public void setPluginCallback(PluginCallback c) { callback = c; }
        public void onCreate(Activity a, Handler h) { calls.add("start"); callback.onPluginExit(getPluginId()); }
        public void onResume() { }
        public void onPause() { }
        public void onActivityResult(int r, int c, Intent d) { }
        public void onDestroy() { }
        public int getPluginId() { return 7; }
    }

    @AutoService(LifecyclePlugin.class)
    public static class ProbeLifecyclePlugin implements LifecyclePlugin {
        public void onCreate(Activity a, Handler h) { calls.add("create"); }
        public void onStart(Activity a, Handler h) { }
        public void onResume() { calls.add("resume"); }
        public void onPause() { }
        public void onActivityResult(int r, int c, Intent d) { }
        public void onDestroy() { }
    }

    @Test
    public void startRunsStartPluginsToExitAndForwardsLifecycle() {
        calls.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.exitedPlugins.contains(7));
        assertTrue(activity.started);
        assertEquals(List.of("start", "create", "resume"), calls);
        assertTrue(activity.findViewById(R.id.nav_host_fragment) != null);
    }
}
