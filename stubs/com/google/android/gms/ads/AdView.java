// Stand-in for the Google Mobile Ads SDK (not served): an empty banner view whose loads end with no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always fails with no fill, where the SDK fetches an ad.
     */
    public void loadAd(AdRequest request) {
        LoadAdError.postNoFill(adListener::onAdFailedToLoad);
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
