/*
 * Runs rewarded video ads through a singleton with a four-value state. load requests an AdMob
 * rewarded ad when none is loading or loaded. show plays that ad over the current activity,
 * reports the outcome to the caller's listener and then loads the next. When no AdMob ad is ready
 * or there is no activity, show passes the caller to AdManager's own rewarded ad, which reports
 * through the same listener, and loadApiVideo starts that fallback's preload.
 */
package app.ads.plugin.admob.video;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.model.base.BaseApp;

import app.ads.plugin.config.AdUnitIds;
import app.core.plugin.callback.AdEventListener;
import app.core.plugin.util.Logger;
import sdk.ad.core.manager.AdManager;

/**
 * The rewarded videos: the network's rewarded ad, and the app's own API video (ad/video) when no
 * rewarded ad is loaded.
 */
public class AdmobVideoManager {
    public static final String TAG = "App-AD-Video";
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;
    public static AdmobVideoManager instance;
    public RewardedAd ad;
    /**
     * STATE_LOADING and STATE_LOADED block load, while STATE_IDLE and STATE_FAILED let it run, so
     * a failed load can be tried again.
     */
    public int state = STATE_IDLE;

    public static AdmobVideoManager getInstance() {
        if (instance == null) {
            instance = new AdmobVideoManager();
        }
        return instance;
    }

    public void load(Context context) {
        if (state == STATE_LOADING || state == STATE_LOADED) {
            return;
        }
        state = STATE_LOADING;
        RewardedAd.load(context, AdUnitIds.getUnitId("video_unit_id"), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd loaded) {
                        ad = loaded;
                        state = STATE_LOADED;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        state = STATE_FAILED;
                        Logger.e(TAG, "load failed: " + error.getMessage());
                    }
                });
    }

    /**
     * Preloads the API video that its stored setting describes (AdManager.KEY_AD_DATA).
     */
    public void loadApiVideo(Context context) {
        AdManager.getInstance().preload();
    }

    /**
     * Plays the loaded rewarded ad, else the API video. The listener gets 1 when the reward was
     * earned, 0 when closed before it, 2 on a playing error, AdManager.RESULT_NOT_READY when no
     * video is ready.
     */
    public void show(String callerType, AdEventListener listener) {
        Activity activity = BaseApp.getActivity();
        if (ad == null || activity == null) {
            // Falls back to AdManager, adapting the listener with a method reference.
            AdManager.getInstance().showRewardAd(callerType, listener::onAdEvent);
            return;
        }
        RewardedAd showing = ad;
        // The ad and the state are cleared before showing, so the ad plays only once and load may
        // request the next one straight away.
        ad = null;
        state = STATE_IDLE;
        // A one-element array lets the reward lambda set the flag, which is then read when the ad
        // is dismissed.
        boolean[] earned = {false};
        showing.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Example: a user who watches to the end has earned set by the reward callback, so
                // closing reports 1; closing early reports 0.
                listener.onAdEvent(earned[0] ? 1 : 0);
                load(BaseApp.app());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                listener.onAdEvent(2);
                // A failed show reloads too, so an ad is sought for the next time.
                load(BaseApp.app());
            }
        });
        showing.show(activity, reward -> earned[0] = true);
    }

    public int getState() {
        return state;
    }
}
