/*
 * Plain fields with only the default constructor; each instance describes one sign-in day and its
 * reward resource.
 */
package com.app.newziyou.bean;

/**
 * One day of the sign-in rewards (json/sigin_reward.json). siginStatus: 0 not claimed, 1 claimed,
 * 2 claimable today.
 */
public class SignInDay {
    public int siginStatus;
    public int siginUnlockDay;
    public String rewardResouceName;
    public String rewardResoucePath;
}
