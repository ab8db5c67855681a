/*
 * Launcher activity that holds back the app's start until its start plug-ins finish. Each plug-in
 * gets an exit callback and the main-thread handler, and exits are collected by plug-in id until
 * every registered start plug-in has reported. Only then does onStartFinished run, once, to
 * schedule unlock checks and run the daily sign-in flow. Every lifecycle call goes to the start
 * plug-ins first and then to the lifecycle plug-ins.
 */
package com.app.newziyou;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.model.base.BaseAct;

import java.util.HashSet;
import java.util.Set;

import app.coloring.util.PageFactory;
import app.core.plugin.LifecyclePlugin;
import app.core.plugin.PluginManager;
import app.core.plugin.StartPlugin;
import app.store.PurchaseManager;
import app.store.SignInManager;

/**
 * The launcher: holds the nav host, runs the start plug-ins until each has exited and hands its
 * lifecycle to the lifecycle plug-ins.
 */
public class MainActivity extends BaseAct {
    /**
     * Main-looper handler shared with every plug-in and with the unlock checks, so work posted
     * through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ids are stored rather than plug-ins, and a repeated exit for the same id is absorbed by the
     * set.
     */
    public final Set<Integer> exitedPlugins = new HashSet<>();
    /**
     * Guards onStartFinished so that it runs at most once per activity instance.
     */
    public boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because the fragment manager recreates saved
        // fragments there and needs the factory to do so.
        getSupportFragmentManager().setFragmentFactory(new PageFactory());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (StartPlugin plugin : PluginManager.getInstance().getStartPlugins()) {
            // The callback is set before onCreate, so a plug-in that finishes inside its onCreate
            // can already report.
            plugin.setPluginCallback(this::onPluginExit);
            plugin.onCreate(this, handler);
        }
        // Needed when every plug-in exits inside its onCreate, since no later exit would run the
        // check. Otherwise it returns and waits for onPluginExit.
        goOnWhenStarted();
        for (LifecyclePlugin plugin : PluginManager.getInstance().getLifecyclePlugins()) {
            plugin.onCreate(this, handler);
        }
    }

    public void onPluginExit(int pluginId) {
        exitedPlugins.add(pluginId);
        goOnWhenStarted();
    }

    /**
     * Goes on once every start plug-in has exited (at once when none is registered).
     */
    public void goOnWhenStarted() {
        // Trace: plug-ins 1 and 2 are registered. Exit 1 leaves {1} and returns at plug-in 2. Exit
        // 2 makes {1, 2}, passes the loop and starts the app.
        for (StartPlugin plugin : PluginManager.getInstance().getStartPlugins()) {
            if (!exitedPlugins.contains(plugin.getPluginId())) {
                return;
            }
        }
        if (!started) {
            started = true;
            onStartFinished();
        }
    }

    /**
     * Every start plug-in has exited: the app goes on, with the sign-in's day state of today.
     */
    public void onStartFinished() {
        PurchaseManager.getInstance().scheduleUnlockChecks(handler);
        SignInManager.getInstance().resetDailyState();
        SignInManager.getInstance().tryShowSignInDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecyclePlugin plugin : PluginManager.getInstance().getLifecyclePlugins()) {
            plugin.onStart(this, handler);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (StartPlugin plugin : PluginManager.getInstance().getStartPlugins()) {
            plugin.onResume();
        }
        for (LifecyclePlugin plugin : PluginManager.getInstance().getLifecyclePlugins()) {
            plugin.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Plug-ins pause before super.onPause and are destroyed before super.onDestroy, the
        // reverse of onResume, where super runs first.
        for (StartPlugin plugin : PluginManager.getInstance().getStartPlugins()) {
            plugin.onPause();
        }
        for (LifecyclePlugin plugin : PluginManager.getInstance().getLifecyclePlugins()) {
            plugin.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (StartPlugin plugin : PluginManager.getInstance().getStartPlugins()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
        for (LifecyclePlugin plugin : PluginManager.getInstance().getLifecyclePlugins()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        for (StartPlugin plugin : PluginManager.getInstance().getStartPlugins()) {
            plugin.onDestroy();
        }
        for (LifecyclePlugin plugin : PluginManager.getInstance().getLifecyclePlugins()) {
            plugin.onDestroy();
        }
        super.onDestroy();
    }
}
