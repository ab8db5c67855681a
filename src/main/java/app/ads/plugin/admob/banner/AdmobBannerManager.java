/*
 * Manages one AdMob banner for the app through a lazily created singleton. load builds the AdView
 * once, adds it hidden to the bottom of the given activity's content and requests an ad; the
 * listener then marks it loaded and shows it. show, update and destroy act on that shared view,
 * and destroy resets it so that a later load builds a new one.
 */
package app.ads.plugin.admob.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.ads.plugin.config.AdUnitIds;
import app.core.plugin.util.Logger;

/**
 * One banner at the bottom of the activity that loaded it; hidden until an ad has loaded.
 */
public class AdmobBannerManager {
    public static final String TAG = "App-AD-Banner";
    public static AdmobBannerManager instance;
    public AdView adView;
    /**
     * Set only by a successful load and cleared by destroy; show does nothing until it is true.
     */
    public boolean loaded;

    public static AdmobBannerManager getInstance() {
        if (instance == null) {
            instance = new AdmobBannerManager();
        }
        return instance;
    }

    public void load(Activity activity) {
        // A banner already exists, possibly in another activity, so nothing new is built until
        // destroy clears it.
        if (adView != null) {
            return;
        }
        adView = new AdView(activity);
        adView.setAdUnitId(AdUnitIds.getUnitId("banner_unit_id"));
        adView.setAdSize(AdSize.BANNER);
        // Kept GONE so that no empty space shows before an ad arrives, or if none ever does.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failure only logs; adView stays set, so a later load returns early without a
                // new request.
                Logger.e(TAG, "load failed: " + error.getMessage());
            }
        });
        // FrameLayout params with Gravity.BOTTOM pin the banner to the bottom, over the activity's
        // content.
        activity.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        if (adView != null && loaded) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * removeBanner takes the banner away (ads removed); else a loaded banner shows. The only
     * caller neither hides nor reloads.
     */
    public void update(boolean removeBanner, boolean hide, boolean reload) {
        if (removeBanner) {
            destroy();
        } else {
            show();
        }
    }

    public void destroy() {
        if (adView == null) {
            return;
        }
        // Detached from its parent first, so the activity no longer holds the destroyed view.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.destroy();
        adView = null;
        loaded = false;
    }
}
