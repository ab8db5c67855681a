/*
 * Keeps at most one loaded app open ad and shows it on the front activity. load fetches an ad
 * unless one is already loading or cached. showAd either shows the ad, parks the callback while a
 * load is running, or answers 0 at once. When a load ends, the parked callback is replayed through
 * showAd; onStartFinished instead answers it 0. Whichever comes first gives the parked callback
 * its one answer.
 */
package com.module.google.ad.admob.open;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.model.base.BaseApp;

import app.ads.plugin.config.AdUnitIds;
import app.common.base.callback.ResultCallback;
import app.core.plugin.util.Logger;

/**
 * The app open ad of the start: showAd answers 1 when it shows and 0 when it closes or none shows.
 */
public class AdmobOpenAdManager {
    public static final String TAG = "App-AD-Open";
    public static AdmobOpenAdManager instance;
    public AppOpenAd ad;
    public boolean loading;
    /** A show asked for while the ad loads; answered when the load ends or the start finishes. */
    public ResultCallback<Integer> pendingShow;

    public static AdmobOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AdmobOpenAdManager();
        }
        return instance;
    }

    public void load(Context context) {
        // Allows one load at a time and one cached ad; a call while either holds does nothing.
        if (loading || ad != null) {
            return;
        }
        loading = true;
        AppOpenAd.load(context, AdUnitIds.getUnitId("open_unit_id"), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd loaded) {
                        loading = false;
                        ad = loaded;
                        // loading is cleared first, so the replayed showAd either shows the new ad
                        // or answers 0 instead of parking again.
                        answerPending();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        loading = false;
                        Logger.e(TAG, "load failed: " + error.getMessage());
                        answerPending();
                    }
                });
    }

    public void answerPending() {
        // Cleared before the call so that onStartFinished cannot answer the same callback again.
        ResultCallback<Integer> callback = pendingShow;
        pendingShow = null;
        if (callback != null) {
            showAd(callback);
        }
    }

    public void showAd(ResultCallback<Integer> callback) {
        Activity activity = BaseApp.getActivity();
        if (ad == null || activity == null) {
            if (loading) {
                // A later call during the same wait replaces this callback.
                pendingShow = callback;
            } else {
                callback.onResult(0);
            }
            return;
        }
        AppOpenAd showing = ad;
        // The ad is taken out before it is shown, so it is shown at most once and the next load
        // can fetch another.
        ad = null;
        showing.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                callback.onResult(1);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Closing answers 0 after the earlier 1, so a shown ad answers its callback twice.
                callback.onResult(0);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                callback.onResult(0);
            }
        });
        showing.show(activity);
    }

    /**
     * The start is over: a show still waiting for the ad is answered 0 and the ad is not shown
     * for it.
     */
    public void onStartFinished() {
        ResultCallback<Integer> callback = pendingShow;
        pendingShow = null;
        if (callback != null) {
            callback.onResult(0);
        }
    }
}
