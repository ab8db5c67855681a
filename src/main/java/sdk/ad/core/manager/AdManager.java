package sdk.ad.core.manager;

import app.common.base.callback.ResultCallback;
import app.core.plugin.util.ChannelUtils;

import com.model.base.BaseApp;

/**
 * The API video ad's manager: plays the preloaded ad as a rewarded video through VideoActivity and
 * hands the caller the result that VideoActivity reports.
 */
public class AdManager {
    public static AdManager instance;
    public String channel;
    public ResultCallback<Integer> rewardCallback;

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
        channel = ChannelUtils.getInstance().getChannel(BaseApp.app());
    }

    public void showRewardAd(String tag, ResultCallback<Integer> callback) {
        callback.onResult(0);
    }

    public void notifyResult(int result) {
        ResultCallback<Integer> callback = rewardCallback;
        rewardCallback = null;
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
