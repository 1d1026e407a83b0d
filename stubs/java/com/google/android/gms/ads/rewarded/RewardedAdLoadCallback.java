package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
