// Stand-in for the Google Mobile Ads SDK (not served): a banner size (BANNER, 320x50 dp).
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the SDK's BANNER, which is 320x50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
