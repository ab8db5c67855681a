/*
 * Contract for the ad back end: format and removal checks, set-up with an activity and a
 * main-thread handler, loading, showing banners, interstitials and rewarded videos, and removing
 * ads.
 */
package app.core.plugin.service;

import android.app.Activity;
import android.os.Handler;

import com.model.base.constant.AdFormat;

import app.core.plugin.callback.AdCallback;
import app.core.plugin.callback.AdEventListener;

/**
 * The ad service, found through PluginManager.
 */
public interface AdService {
    boolean isAdEnabled(AdFormat adType);

    boolean isShowAd();

    void initAds(Activity activity, Handler adCoordinatorHandler, AdCallback adStartFinish, boolean openOpenAd);

    void loadAds();

    void showBanner();

    void onTestAdClick();

    void showRewardedVideo(Activity activity, String callerType, int key, AdEventListener adEventListener);

    boolean isAdsRemoved();

    void removeAds();

    int getVideoState();

    void onStartFinished();

    /**
     * AdController calls this with true right after removeAds.
     */
    void updateBanner(boolean removeBanner);

    boolean showInterstitial(Activity activity, String callerType);

    boolean isVideoAdsRemoved();

    String getAdPlatform();
}
