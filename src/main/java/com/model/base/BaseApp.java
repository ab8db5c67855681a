/*
 * Stores the running Application in a static field at start-up. It follows activity lifecycle
 * callbacks to keep a static reference to the most recently created or resumed activity, which is
 * cleared when that activity is destroyed. Other classes read both through static getters.
 */
package com.model.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application: gives the app context and the activity currently in front.
 */
public class BaseApp extends Application {
    public static BaseApp app;
    public static Activity activity;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApp app() {
        return app;
    }

    public static Activity getActivity() {
        return activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        activity = null; // a new application has no activity yet (Robolectric keeps statics between tests)
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle bundle) {
                activity = a;
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                activity = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Only the tracked activity clears the field. For example, if A is in front and a
                // background B is destroyed, A stays tracked; a destroyed tracked activity is
                // never kept.
                if (activity == a) {
                    activity = null;
                }
            }
        });
    }
}
