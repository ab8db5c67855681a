/*
 * Holds at most one loaded AdMob interstitial in a singleton. load starts a request unless one is
 * pending or an ad is already waiting. show hands the waiting ad to the current activity and
 * clears it so it is never shown twice; when the ad is dismissed, the next one is loaded. Unit ids
 * come from stored settings through AdUnitIds.
 */
package app.ads.plugin.admob.inter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.model.base.BaseApp;

import app.ads.plugin.config.AdUnitIds;
import app.core.plugin.util.Logger;

/**
 * Keeps one interstitial loaded; showing it loads the next when it closes.
 */
public class AdmobInterstitialManager {
    public static final String TAG = "App-AD-Inter";
    public static AdmobInterstitialManager instance;
    public InterstitialAd ad;
    /**
     * True from the request until either callback runs, which keeps a second request from
     * overlapping the first.
     */
    public boolean loading;

    public static AdmobInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdmobInterstitialManager();
        }
        return instance;
    }

    public void load(Context context) {
        if (loading || ad != null) {
            return;
        }
        loading = true;
        InterstitialAd.load(context, AdUnitIds.getUnitId("inter_unit_id"), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loaded) {
                        loading = false;
                        ad = loaded;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        loading = false;
                        Logger.e(TAG, "load failed: " + error.getMessage());
                    }
                });
    }

    /**
     * Shows the loaded interstitial over the current activity; false when none is loaded.
     */
    public boolean show(String callerType) {
        Activity activity = BaseApp.getActivity();
        if (ad == null || activity == null) {
            Logger.e(TAG, callerType + ": no interstitial loaded");
            return false;
        }
        InterstitialAd showing = ad;
        // Cleared before showing, so a second show during this one returns false instead of
        // reusing the same ad.
        ad = null;
        showing.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The next ad is loaded with the application context rather than the activity the
                // ad was shown over.
                load(BaseApp.app());
            }
        });
        showing.show(activity);
        return true;
    }
}
