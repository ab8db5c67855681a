/*
 * Implements the ad service over the Google Mobile Ads SDK, found by plugin lookup through
 * AutoService. initAds refreshes the two static removal flags, sets consent-based privacy tags on
 * the request configuration and starts the SDK. The SDK's completion callback marks
 * sdkInitialized, logs the configured ids, may show the open ad and then calls loadAds. loadAds
 * loads interstitial, rewarded, banner and API video through their managers at most once per
 * process, each gated by a remote toggle and a removal flag. After three test-ad clicks, once the
 * SDK is up, the ad inspector opens.
 */
package app.ads.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.auto.service.AutoService;
import com.model.base.BaseApp;
import com.model.base.constant.AdFormat;
import com.module.google.ad.admob.open.AdmobOpenAdManager;

import app.core.plugin.PluginManager;
import app.core.plugin.callback.AdCallback;
import app.core.plugin.callback.AdEventListener;
import app.core.plugin.service.AdService;
import app.core.plugin.service.ConsentProvider;
import app.core.plugin.util.ConfigUtils;
import app.core.plugin.util.Logger;
import app.core.plugin.util.SpUtils;
import app.core.plugin.util.PrefsUtils;
import app.ads.plugin.admob.AdConfigManager;
import app.ads.plugin.admob.banner.AdmobBannerManager;
import app.ads.plugin.admob.inter.AdmobInterstitialManager;
import app.ads.plugin.admob.video.AdmobVideoManager;
import app.ads.plugin.config.AdUnitIds;
import app.ads.plugin.util.AdToggles;
import app.coloring.store.EventTracker;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

@AutoService(AdService.class)
public class AdmobAdService implements AdService {
    /**
     * Static, so it lasts for the whole process across instances; loadAds sets it on its one real
     * pass and nothing here resets it.
     */
    public static boolean adsShownThisSession = false;
    /**
     * Cached copy of the persisted flag; isAdsRemoved and removeAds rewrite it, and it gates the
     * open, interstitial and banner formats.
     */
    public static boolean adsRemoved = false;
    public static boolean videoAdsRemoved = false;
    /**
     * Set only in onSdkInitialized; loadAds and openAdInspectorIfReady do nothing while it is
     * false.
     */
    public boolean sdkInitialized = false;
    public boolean inspectorOpened = false;
    /**
     * Counts onTestAdClick calls; the inspector needs at least three.
     */
    public int testAdClicks = 0;
    /**
     * Bound to the main looper, so the delayed inspector call runs on the UI thread whichever
     * thread posts it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean isAdEnabled(AdFormat adType) {
        return isTestAdEnabled() || (isShowAd()
                && PrefsUtils.getString(BaseApp.app(), AdUnitIds.getToggleKey(adType),
                AdConfigManager.getDefaultToggle(adType)).equals("1"));
    }


    @Override
    public boolean isShowAd() {
        return isTestAdEnabled() || PrefsUtils.getString(BaseApp.app(), "isShowAd", AdConfigManager.defaultAdConfig).equals("1");
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void initAds(Activity activity, Handler adCoordinatorHandler, AdCallback adStartFinish, boolean openOpenAd) {
        // Both flags are refreshed from storage first; when both are set the method returns before
        // registering callbacks or starting the SDK, so sdkInitialized stays false and loadAds
        // stays inert.
        adsRemoved = isAdsRemoved();
        videoAdsRemoved = isVideoAdsRemoved();
        if (adsRemoved && videoAdsRemoved) return;
        BaseApp.app().registerActivityLifecycleCallbacks(activityCallbacks);
        // With no consent provider both answers stay false: personalization is disabled and both
        // age tags stay unspecified.
        ConsentProvider consentProvider = PluginManager.getInstance().getService(ConsentProvider.class);
        boolean isRequestCOOK = false;
        boolean isRequestTFCD = false;
        if (consentProvider != null) {
            isRequestCOOK = consentProvider.isPersonalizationAllowed();
            isRequestTFCD = consentProvider.isChildDirected();
        }
        //1为是，-1为未指定
        int tfcd = isRequestTFCD ? 1 : -1;
        // The under-age tag follows the same child-directed answer rather than a separate one.
        int tfua = isRequestTFCD ? 1 : -1;
        RequestConfiguration.PublisherPrivacyPersonalizationState pp = isRequestCOOK ? RequestConfiguration.PublisherPrivacyPersonalizationState.ENABLED : RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED;
        // Built from the current configuration, so settings already on it are kept. It is applied
        // before initialize so that requests made after start-up carry these tags.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
                .setPublisherPrivacyPersonalizationState(pp)
                .setTagForUnderAgeOfConsent(tfua)
                .setTagForChildDirectedTreatment(tfcd)
                .build());
        // The lambda captures adStartFinish and openOpenAd for use once the SDK reports that all
        // adapters have finished starting.
        MobileAds.initialize(BaseApp.app(), initializationStatus ->
                onSdkInitialized(adStartFinish, openOpenAd, initializationStatus));

    }

    private void onSdkInitialized(AdCallback adStartFinish, boolean openOpenAd, InitializationStatus initializationStatus) {
        // Logs each mediation adapter's description and start-up latency, for diagnosis only.
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            Logger.e("App-AD-AdmobService",
                    String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
        }
        // Must be set before showOpenAdIfAllowed, because that calls loadAds, which returns early
        // while this flag is false; the inspector check below needs it too.
        sdkInitialized = true;
        Logger.e("App-AD-AdmobService", "onSdkInitialized");
        logAdUnitIds();
        showOpenAdIfAllowed(adStartFinish, openOpenAd);
        openAdInspectorIfReady();
    }

    @Override
    public void loadAds() {
        // If there is no current activity, nothing happens and a later call can try again. The
        // one-shot flag is set only after the init check, so an early call does not use it up.
        if (BaseApp.getActivity() != null && !adsShownThisSession) {
            if (!sdkInitialized) return;
            // From here on, later calls do nothing, even if a toggle is switched on afterwards.
            adsShownThisSession = true;
            //插屏广告
            if (AdToggles.isAdOpen(AdFormat.INTER) && !adsRemoved) {
                Logger.e("App-AD-AdmobService", "online param isShowInterAd true");
                AdmobInterstitialManager.getInstance().load(BaseApp.getActivity());
            } else Logger.e("App-AD-AdmobService", "online param isShowInterAd false");
            //激励视频广告
            if (AdToggles.isAdOpen(AdFormat.VIDEO) && !videoAdsRemoved) {
                Logger.e("App-AD-AdmobService", "online param isshowVideoAd true");
                AdmobVideoManager.getInstance().load(BaseApp.getActivity());
            } else Logger.e("App-AD-AdmobService", "online param isshowVideoAd false");

            //banner广告
            if (AdToggles.isAdOpen(AdFormat.BANNER) && !adsRemoved) {
                Logger.e("App-AD-AdmobService", "online param isShowBannerAd true");
                AdmobBannerManager.getInstance().load(BaseApp.getActivity());
            } else Logger.e("App-AD-AdmobService", "online param isShowBannerAd false");
            //API视频广告
            if (AdToggles.isApiAdOpen(AdFormat.API_VIDEO) && !videoAdsRemoved) {
                Logger.e("App-AD-AdmobService", "online param isShowApiVideoAd true");
                AdmobVideoManager.getInstance().loadApiVideo(BaseApp.getActivity());
            } else Logger.e("App-AD-AdmobService", "online param isShowApiVideoAd false");
        }
    }

    public final void openAdInspectorIfReady() {
        // inspectorOpened is set before posting, so each instance opens the inspector at most
        // once; it opens 3000 ms later, and any error it reports is ignored.
        if (testAdClicks >= 3 && sdkInitialized && !inspectorOpened) {
            inspectorOpened = true;
            mainHandler.postDelayed(() -> MobileAds.openAdInspector(BaseApp.app(), error -> {
            }), 3000);
        }
    }

    @Override
    public void showBanner() {
        AdmobBannerManager.getInstance().show();
    }

    @Override
    public void onTestAdClick() {
        // If the third click comes before the SDK is ready, the call in onSdkInitialized opens the
        // inspector later.
        testAdClicks++;
        Logger.e("App-AD-AdmobService", "testAd lick " + testAdClicks);
        openAdInspectorIfReady();
    }

    @Override
    public void showRewardedVideo(Activity activity, String callerType, int key, AdEventListener adEventListener) {
        // The activity and key are not used; the manager shows the ad by callerType alone.
        AdmobVideoManager.getInstance().show(callerType, adEventListener);
    }

    @Override
    public boolean isAdsRemoved() {
        // Overwrites the static field as a side effect, so each check also refreshes the gating
        // that loadAds and showOpenAdIfAllowed use.
        adsRemoved = SpUtils.getInstance().getBoolean("is_removed_ads", false);
        if (adsRemoved) Logger.warn("App-AD-AdmobService", "ads Removed");
        return adsRemoved;
    }

    @Override
    public void removeAds() {
        // Only later checks see the change; ads already loaded or shown are not touched here.
        adsRemoved = true;
        SpUtils.getInstance().putBoolean("is_removed_ads", true);
    }


    @Override
    public int getVideoState() {
        return AdmobVideoManager.getInstance().getState();
    }

    @Override
    public void onStartFinished() {
        AdmobOpenAdManager.getInstance().onStartFinished();
    }

    @Override
    public void updateBanner(boolean removeBanner) {
        AdmobBannerManager.getInstance().update(removeBanner, false, false);
    }

    @Override
    public boolean showInterstitial(Activity activity, String callerType) {
        // Logs the caller's event with an empty parameter map before attempting the show, whether
        // or not an ad is ready.
        EventTracker.logEvent(callerType, false, new HashMap<>());
        return AdmobInterstitialManager.getInstance().show(callerType);
    }

    @Override
    public boolean isVideoAdsRemoved() {
        videoAdsRemoved = SpUtils.getInstance().getBoolean("is_removed_video", false);
        if (videoAdsRemoved) Logger.warn("App-AD-AdmobService", "rewardVideo removed");
        return videoAdsRemoved;
    }

    @Override
    public String getAdPlatform() {
        return "ADMOB";
    }

    public boolean isTestAdEnabled() {
        // Read through ConfigUtils, unlike the other switches, and defaults to "0", so test mode
        // is off unless the key is set.
        return ConfigUtils.getString(BaseApp.app(), "isTestAd", "0").equals("1");
    }

    public final void showOpenAdIfAllowed(AdCallback adStartFinish, boolean openOpenAd) {
        // Open-ad result codes: 1 reports a show and 0 a close; any other value reaches neither
        // callback.
        if (AdToggles.isAdOpen(AdFormat.OPEN) && !adsRemoved) {
            Logger.e("App-AD-AdmobService", "online param isShowOpenAd true");
            AdmobOpenAdManager.getInstance().load(BaseApp.app());
            if (openOpenAd) {
                AdmobOpenAdManager.getInstance().showAd(result -> {
                    if (result == 1) adStartFinish.onAdShow();
                    else if (result == 0) adStartFinish.onAdClose();
                });
            }
        } else Logger.e("App-AD-AdmobService", "online param isShowOpenAd false");
        // Runs whether or not the open ad was enabled, so the other formats still load.
        loadAds();
        //日志
        logAdmobAppId();
    }

    public final void logAdUnitIds() {
        // Empty ids are skipped, so only configured units appear in the log.
        String openId = AdUnitIds.getUnitId("open_unit_id");
        if (!openId.isEmpty()) Logger.e("App-AD-AdmobService", "****** Config OPEN ID ****** " + openId);
        String videoId = AdUnitIds.getUnitId("video_unit_id");
        if (!videoId.isEmpty()) Logger.e("App-AD-AdmobService", "****** Config VIDEO ID ****** " + videoId);
        String interId = AdUnitIds.getUnitId("inter_unit_id");
        if (!interId.isEmpty()) Logger.e("App-AD-AdmobService", "****** Config INTER ID ****** " + interId);
        String bannerId = AdUnitIds.getUnitId("banner_unit_id");
        if (!bannerId.isEmpty()) Logger.e("App-AD-AdmobService", "****** Config BANNER ID ****** " + bannerId);
    }

    public final void logAdmobAppId() {
        String packageName = BaseApp.app().getPackageName();
        PackageManager packageManager = BaseApp.app().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // Scans the manifest meta-data and logs only the AdMob application id entry; a missing
            // package is logged rather than thrown.
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            for (String key : metaData.keySet()) {
                Object value = metaData.get(key);
                if ("com.google.android.gms.ads.APPLICATION_ID".equals(key)) {
                    Logger.e("App-AD-AdmobService", "****** ADMOB key: ****** " + value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("App-AD-AdmobService", "Error getting meta-data");
        }
    }

    public final Application.ActivityLifecycleCallbacks activityCallbacks =
            new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // Matches only a class named MainActivity directly under the package named by
                    // the application id; destroying any other activity leaves the banner alone.
                    if (activity.getClass().getName().equals(activity.getPackageName() + ".MainActivity")) {
                        AdmobBannerManager.getInstance().destroy();
                    }
                }
            };

}
