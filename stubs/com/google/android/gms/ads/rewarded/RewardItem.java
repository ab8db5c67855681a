// Stand-in for the Google Mobile Ads SDK (not served): the reward a user earned.
package com.google.android.gms.ads.rewarded;

/**
 * Empty, unlike the SDK's RewardItem, which has getAmount and getType.
 */
public interface RewardItem {
}
