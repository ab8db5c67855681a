/*
 * A start-up gate plugin, id 100, that holds the start flow until open-ad handling is done, then
 * releases it through finishStartPlugin, which notifies the ad service and reports the plugin's
 * exit. AdMob releases at once. Other platforms call initAds with the open ad requested, and its
 * callbacks mark the ad as showing and release on close. A countdown of "openAdWaiteTime" seconds
 * also releases unless an ad is showing. startFinished makes sure the release happens only once,
 * whichever path reaches it first.
 */
package app.ads.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;
import com.model.base.BaseApp;
import com.model.base.constant.AdFormat;

import app.core.plugin.StartPlugin;
import app.core.plugin.PluginManager;
import app.core.plugin.callback.AdCallback;
import app.core.plugin.listener.PluginCallback;
import app.core.plugin.service.AdService;
import app.core.plugin.util.Logger;
import app.core.plugin.util.PrefsUtils;
import app.ads.plugin.util.AdToggles;
import app.ads.plugin.config.AdUnitIds;

@AutoService(StartPlugin.class)
public class StartAdPlugin implements StartPlugin {

    public PluginCallback pluginCallback;
    public AdService adService;
    /**
     * Static, so shared by all instances; true from open-ad show until close, and while true the
     * countdown end leaves release to the close.
     */
    public static boolean adReady;
    /**
     * Remaining wait in whole seconds, rounded up, kept while the countdown runs.
     */
    public long countdownSeconds;
    /** Set once the start is released, so a later wait end or ad close does not release it again. */
    public boolean startFinished;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public int getPluginId() {
        return 100;
    }

    @Override
    public void onCreate(Activity activity, Handler adCoordinatorHandler) {
        Log.d("notification", "MaxStartPlugin onCreate");
        // Reset so each onCreate can release the start once.
        startFinished = false;
        adService = PluginManager.getInstance().getService(AdService.class);
        if (adService == null) return;
        if (adService.getAdPlatform().equals("ADMOB")) finishStartPlugin();
        else {
            //不是admob，用max或其他供应商的广告
            boolean allAdOpen = AdToggles.isAllAdOpen();
            if (allAdOpen) {
                Logger.e("App-AD-StartPlugin", "isAllAdOpen  true");
                // initAds is skipped when both removal flags are set, but the wait and release
                // logic below still runs.
                if (adService != null && !(adService.isAdsRemoved() && adService.isVideoAdsRemoved())) {
                    adService.initAds(activity, adCoordinatorHandler, new AdCallback() {

                        @Override
                        public void onAdShow() {
                            //表示有开屏广告，设置已展示标准位
                            adReady = true;
                        }

                        @Override
                        public void onAdClose() {
                            //未展示开屏广告时跳过
                            if (!adReady) return;
                            adReady = false;
                            //表示启动开屏广告播放完毕，可以开始流程
                            finishStartPlugin();
                        }
                    }, true);
                }
                AdFormat format = AdFormat.OPEN;
                Logger.e("App-AD-StartPlugin", "openAdToggle adID" + AdToggles.isAdOpen(format) + AdUnitIds.getUnitId("open_unit_id"));
                // A non-numeric stored value makes parseInt throw. Example: "5" gives a
                // five-second countdown, and "0" releases at once.
                int waiteTime = Integer.parseInt(PrefsUtils.getString(BaseApp.app(), "openAdWaiteTime", "0"));
                if (AdToggles.isAdOpen(format) && !AdUnitIds.getUnitId("open_unit_id").isEmpty() && !adService.isAdsRemoved()) {
                    Logger.e("App-AD-StartPlugin", "openAd is open ,id not empty  ;waiteTime :" + waiteTime + " s");
                    // With no wait, release happens now; if an open ad shows later, its close
                    // calls finishStartPlugin again and the guard stops it.
                    if (waiteTime > 0) startCountdownAd(waiteTime);
                    else finishStartPlugin();
                } else {
                    Logger.e("App-AD-StartPlugin", "openAd closed or id  emptytoggle : " + AdToggles.isAdOpen(format) + "; OPEN_UNIT_ID : " + AdUnitIds.getUnitId("open_unit_id"));
                    finishStartPlugin();
                }
            } else {
                finishStartPlugin();
            }
        }
    }


    public final void startCountdownAd(long timeSeconds) {
        // Runs timeSeconds × 1000 ms with a tick every second; it is not kept, so it cannot be
        // cancelled from here.
        new CountDownTimer(timeSeconds * 1000, 1000) {
            @Override
            public void onFinish() {
                countdownSeconds = 0;
                // While an ad is showing, release waits for onAdClose.
                if (!adReady) {
                    finishStartPlugin();
                }

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 4200 ms left gives 4200 / 1000 + 1 = 5 seconds.
                countdownSeconds = millisUntilFinished / 1000 + 1;
            }
        }.start();
    }

    public void finishStartPlugin() {
        // Whichever of the wait end, the ad close or an immediate path comes first wins; later
        // calls return here.
        if (startFinished) return;
        startFinished = true;
        Logger.e("App-AD-StartPlugin", "adStartPlugin pass");
        if (adService != null) adService.onStartFinished();
        // setPluginCallback must be called before release, since the guard stops a second report.
        if (pluginCallback != null) pluginCallback.onPluginExit(getPluginId());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setPluginCallback(@Nullable PluginCallback pluginCallback) {
        this.pluginCallback = pluginCallback;
    }

    @Override
    public void onResume() {
        Log.d("notification", "MaxStartPlugin onResume");
    }

    @Override
    public void onPause() {

    }
}
