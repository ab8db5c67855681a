/*
 * Tests the AdMob ad service that the plugin manager hands out, using Robolectric. setUp clears
 * every static singleton and the session flag, so each test builds a new service. start() then
 * creates MainActivity and drains the main looper, so start-up work posted during resume has run
 * before any assertion. Tests drive the activity lifecycle, the string settings stored in SpUtils
 * and, in one case, a reflective proxy registered as the ad platform. They read results from the
 * service's fields, the banner manager's view and the activity's exitedPlugins list.
 */
package app.ads.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.app.newziyou.MainActivity;
import com.google.android.gms.ads.AdView;
import com.model.base.BaseApp;
import com.model.base.constant.AdFormat;
import com.module.google.ad.admob.open.AdmobOpenAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.plugin.admob.banner.AdmobBannerManager;
import app.ads.plugin.admob.inter.AdmobInterstitialManager;
import app.ads.plugin.admob.video.AdmobVideoManager;
import app.core.plugin.PluginManager;
import app.core.plugin.callback.AdCallback;
import app.core.plugin.service.AdService;
import app.core.plugin.service.LocalStatReporter;
import app.core.plugin.service.StatReporter;
import app.core.plugin.util.SpUtils;
import sdk.ad.core.manager.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdPluginsTest {
    /**
     * The AdmobAdService that PluginManager resolves for AdService; setUp casts it, so the test
     * fails at once if any other implementation is returned.
     */
    AdmobAdService service;

    @Before
    public void setUp() {
        PluginManager.instance = null;
        AdManager.instance = null;
        BaseApp.activity = null;
        // This static flag survives between tests in one JVM, so it is reset along with the
        // singletons.
        AdmobAdService.adsShownThisSession = false;
        AdmobBannerManager.instance = null;
        AdmobVideoManager.instance = null;
        AdmobInterstitialManager.instance = null;
        AdmobOpenAdManager.instance = null;
        service = (AdmobAdService) PluginManager.getInstance().getService(AdService.class);
    }

    /**
     * setup() runs create, start and resume; idling the main looper afterwards runs whatever
     * resume posted, such as SDK start-up and ad loads.
     */
    ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void firstResumeStartsTheSdkAndLoadsEveryFormatThenTheBannerGoesWithMainActivity() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        assertTrue(activity.exitedPlugins.contains(100));
        assertTrue(service.sdkInitialized);
        assertEquals(AdmobVideoManager.STATE_FAILED, service.getVideoState());
        AdView banner = AdmobBannerManager.getInstance().adView;
        // The banner view is attached directly to the activity's content frame and stays GONE
        // while no ad has filled it.
        assertSame(activity.findViewById(android.R.id.content), banner.getParent());
        assertEquals(View.GONE, banner.getVisibility());
        // Three taps on the test-ad entry are made before the inspector is expected to be open.
        for (int i = 0; i < 3; i++) {
            service.onTestAdClick();
        }
        assertTrue(service.inspectorOpened);
        // Destroying the activity clears the banner manager's adView, so the view is not held
        // after its activity ends.
        controller.pause().stop().destroy();
        assertNull(AdmobBannerManager.getInstance().adView);
    }

    @Test
    public void removedAdsLeaveOutTheBannerButVideosStillLoad() {
        // removeAds affects the banner only: isVideoAdsRemoved stays false, so the SDK still
        // starts and the video still attempts a load.
        service.removeAds();
        assertTrue(service.isAdsRemoved());
        assertFalse(service.isVideoAdsRemoved());
        start();
        assertTrue(service.sdkInitialized);
        assertNull(AdmobBannerManager.getInstance().adView);
        assertEquals(AdmobVideoManager.STATE_FAILED, service.getVideoState());
    }

    @Test
    public void togglesDefaultOnExceptTheOpenAdAndTestAdOverrides() {
        // With nothing stored, every toggle reads as on except the open ad. The writes below flip
        // one case each: "0" disables one format or all ads, and isTestAd "1" turns the open ad on
        // even while isShowAd is "0".
        assertTrue(service.isShowAd());
        assertTrue(service.isAdEnabled(AdFormat.INTER));
        assertFalse(service.isAdEnabled(AdFormat.OPEN));
        SpUtils.getInstance().putString("isShowInterAd", "0");
        assertFalse(service.isAdEnabled(AdFormat.INTER));
        SpUtils.getInstance().putString("isShowAd", "0");
        assertFalse(service.isAdEnabled(AdFormat.VIDEO));
        SpUtils.getInstance().putString("isTestAd", "1");
        assertTrue(service.isAdEnabled(AdFormat.OPEN));

        // A null activity makes showInterstitial return false, yet the placement name is still
        // logged to LocalStatReporter as the key of the latest event.
        assertFalse(service.showInterstitial(null, "level_end"));
        LocalStatReporter stats = (LocalStatReporter) PluginManager.getInstance().getService(StatReporter.class);
        assertEquals("level_end", stats.events.get(stats.events.size() - 1).getKey());
    }

    @Test
    public void anotherPlatformHoldsTheStartForTheOpenAdWaitAndReleasesItOnce() {
        // openAds collects the callback of every initAds call whose fourth argument is true, one
        // per start; released counts calls to onStartFinished.
        List<AdCallback> openAds = new ArrayList<>();
        int[] released = {0};
        // The proxy answers getAdPlatform with "MAX", every boolean method with true unless its
        // name contains "Removed", and every other method with null.
        AdService other = (AdService) Proxy.newProxyInstance(AdService.class.getClassLoader(), new Class<?>[]{AdService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("initAds") && (Boolean) args[3]) openAds.add((AdCallback) args[2]);
                    if (method.getName().equals("onStartFinished")) released[0]++;
                    return method.getName().equals("getAdPlatform") ? "MAX"
                            : method.getReturnType() == boolean.class ? !method.getName().contains("Removed") : null;
                });
        // Registering the proxy as the only loaded AdService makes it the platform that start-up
        // talks to.
        PluginManager.getInstance().loaded.put(AdService.class, List.of(other));
        // An open unit id plus a wait of "2" make the start hold: exitedPlugins lacks 100 until
        // two seconds of main-looper time pass, and then the wait ends on its own.
        SpUtils.getInstance().putString("open_unit_id", "open-1");
        SpUtils.getInstance().putString("openAdWaiteTime", "2");
        MainActivity activity = start().get();
        assertFalse(activity.exitedPlugins.contains(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.exitedPlugins.contains(100));

        // Next start: the open ad shows and closes within the wait, which then ends unheard.
        start();
        // Index 1 is the second start's callback, because the first start added index 0. The count
        // of 2 means one release per start, and it staying at 2 after the timer runs shows the
        // timer released nothing more.
        openAds.get(1).onAdShow();
        openAds.get(1).onAdClose();
        assertEquals(2, released[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, released[0]);
    }
}
