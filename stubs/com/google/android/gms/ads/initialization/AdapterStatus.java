// Stand-in for the Google Mobile Ads SDK (not served): one mediation adapter's status.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's getInitializationState.
 */
public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
