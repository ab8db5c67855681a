/*
 * Drives the API video ad from the stored setting to the reward result. preload parses the setting
 * into an AdData, downloads it through ApiAdHelper and keeps it as readyAd on success.
 * showRewardAd takes that ad, starts VideoActivity with the ad's fields as extras, keeps the
 * callback and preloads the next ad. VideoActivity's outcome comes back through notifyResult,
 * which answers the kept callback once.
 */
package sdk.ad.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common.base.callback.ResultCallback;
import app.core.plugin.util.ChannelUtils;
import app.core.plugin.util.ConfigUtils;
import app.core.plugin.util.Logger;

import com.google.gson.Gson;
import com.model.base.BaseApp;
import com.module.ad_api.ui.VideoActivity;

import ad.video.ApiAdHelper;
import sdk.feature.ad.bean.AdData;

/**
 * The API video ad's manager: plays the preloaded ad as a rewarded video through VideoActivity and
 * hands the caller the result that VideoActivity reports.
 */
public class AdManager {
    public static final String TAG = "ApiAdManager";
    /** The stored setting holding the ad to preload: an AdData as JSON (urls may be file: urls). */
    public static final String KEY_AD_DATA = "api_ad_data";
    /** showRewardAd's answer when no ad is ready; VideoActivity reports 1 reward, 0 quit, 2 error. */
    public static final int RESULT_NOT_READY = -1;
    public static AdManager instance;
    public String channel;
    public ResultCallback<Integer> rewardCallback;
    /** The preloaded ad, null until a preload succeeds and again once it is shown. */
    public ApiAdHelper readyAd;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public AdManager() {
        // The channel is read only once, when the manager is first created.
        channel = ChannelUtils.getInstance().getChannel(BaseApp.app());
    }

    /**
     * Downloads the ad of the stored setting; it becomes ready when its video and end frame are in
     * the cache. Nothing is loaded while the setting is empty.
     */
    public void preload() {
        // An empty or unset setting ends the preload and leaves any ready ad in place.
        String json = ConfigUtils.getString(BaseApp.app(), KEY_AD_DATA, "");
        if (TextUtils.isEmpty(json)) {
            Logger.log(TAG, "preload: no ad data stored");
            return;
        }
        ApiAdHelper helper = new ApiAdHelper();
        // The setting's JSON must use AdData's field names for Gson to fill them.
        helper.setAdData(new Gson().fromJson(json, AdData.class));
        // The percent progress map is keyed by the seconds left of this duration.
        helper.videoDuration = helper.getDuration();
        helper.setListener(success -> {
            Logger.log(TAG, "preload done: " + success);
            if (success) {
                // A failed download leaves readyAd as it was.
                readyAd = helper;
            }
        });
        helper.loadVideo();
    }

    public void showRewardAd(String tag, ResultCallback<Integer> callback) {
        ApiAdHelper ad = readyAd;
        if (ad == null) {
            Logger.log(TAG, "showRewardAd " + tag + ": no ad ready");
            callback.onResult(RESULT_NOT_READY);
            return;
        }
        Logger.log(TAG, "showRewardAd " + tag);
        // Cleared before launching so the same ad is not played twice.
        readyAd = null;
        // A second show before the result arrives replaces this callback.
        rewardCallback = callback;
        // Prefers the front activity. The application context needs FLAG_ACTIVITY_NEW_TASK, added
        // below, to start an activity.
        Context context = BaseApp.getActivity() != null ? BaseApp.getActivity() : BaseApp.app();
        // Gson reads JSON numbers in an Object map as Double, so a 2.0 becomes 2; any value that
        // is not a number sends 0.
        Object att = ad.adData.getExtraInfo().get("att");
        // An empty or missing atu falls back to the ad's target url.
        String atu = ad.getAtu();
        Intent intent = new Intent(context, VideoActivity.class)
                .putExtra("positionType", "video")
                .putExtra("videoPath", ad.getVideoPath())
                .putExtra("cadEnd", ad.getImagePath())
                .putExtra("urlAtt", att instanceof Number ? ((Number) att).intValue() : 0)
                .putExtra("urlAtu", TextUtils.isEmpty(atu) ? ad.getTargetUrl() : atu)
                .putExtra("apiId", ad.getType())
                .putExtra("videoDura", ad.getDuration())
                .putExtra("keep", ad.getPlayDuration())
                .putExtra("icon", ad.getIconFileName())
                .putExtra("title", ad.getTitle())
                .putExtra("dlpkg", ad.getAppId())
                .putExtra("text", ad.getDescription());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The next ad: files already cached are not fetched again.
        preload();
    }

    public void notifyResult(int result) {
        // Cleared first, so a result reported twice reaches the caller only once.
        ResultCallback<Integer> callback = rewardCallback;
        rewardCallback = null;
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
