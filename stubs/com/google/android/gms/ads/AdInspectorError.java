// Stand-in for the Google Mobile Ads SDK (not served): why the ad inspector closed.
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {
    public AdInspectorError(String message) {
        super(message);
    }
}
