/*
 * A lifecycle plugin that starts ads on the first resume only. It looks up the ad service; for
 * AdMob it waits for the remote "isShowAd" value from StatReporter before calling initAds, and for
 * other platforms it calls initAds at once and then loadAds. In both branches initAds gets empty
 * callbacks and false for the open ad, so no open ad is shown from here. For AdMob, loadAds then
 * runs from the SDK's completion callback rather than from here. The other lifecycle hooks do
 * nothing.
 */
package app.ads.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.auto.service.AutoService;
import com.model.base.BaseApp;

import app.core.plugin.LifecyclePlugin;
import app.core.plugin.PluginManager;
import app.core.plugin.callback.AdCallback;
import app.core.plugin.service.AdService;
import app.common.base.callback.ResultCallback;
import app.core.plugin.service.StatReporter;
import app.core.plugin.util.Logger;
import app.ads.plugin.util.AdToggles;

@AutoService(LifecyclePlugin.class)
public class MainAdPlugin implements LifecyclePlugin {
    public boolean firstResume = true;
    public AdService adService;
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class, so the
     * class must first be loaded on a thread with a looper, such as the main thread.
     */
    public static Handler mainHandler = new Handler();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume() {
        if (firstResume) {
            // Cleared before the lookup, so if the service is missing it is not looked up again on
            // later resumes.
            firstResume = false;
            adService = PluginManager.getInstance().getService(AdService.class);
            if (adService == null) return;
            Logger.e("App-AD-MainPlugin", "Main resume firstTime");
            if (adService.getAdPlatform().equals("ADMOB")) {
                Logger.e("App-AD-MainPlugin", "is admob ad");
                StatReporter statReporter = PluginManager.getInstance().getService(StatReporter.class);
                if (statReporter != null) {
                    //在线参数isShowAd为true时才初始化广告
                    statReporter.getOnlineParam("isShowAd", new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean isShowAd) {
                            // A false value leaves ads uninitialized for the rest of the run,
                            // since this path runs only once.
                            if (isShowAd) {
                                Logger.e("App-AD-MainPlugin", "online param getDone");
                                // Skips initAds only when both kinds of ads are removed; initAds
                                // repeats the same early return itself.
                                if (AdToggles.isAllAdOpen() && adService != null && !(adService.isAdsRemoved() && adService.isVideoAdsRemoved())) {
                                    adService.initAds(BaseApp.getActivity(), mainHandler, new AdCallback() {
                                        @Override
                                        public void onAdShow() {
                                        }

                                        @Override
                                        public void onAdClose() {
                                        }
                                    }, false);
                                }
                            }
                        }
                    });
                }
            } else {
                Logger.e("App-AD-MainPlugin", "is Max ad");
                if (AdToggles.isAllAdOpen() && adService != null && !(adService.isAdsRemoved() && adService.isVideoAdsRemoved())) {
                    adService.initAds(BaseApp.getActivity(), mainHandler, new AdCallback() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdClose() {

                        }
                    }, false);
                }
                // Runs even when the init condition above was false; the service's own checks
                // decide what loads.
                if (adService != null) {
                    adService.loadAds();
                }
            }
        }
    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void onPause() {

    }

    @Override
    public void onCreate(Activity activity, Handler adCoordinatorHandler) {

    }

    @Override
    public void onStart(Activity activity, Handler adCoordinatorHandler) {

    }
}
