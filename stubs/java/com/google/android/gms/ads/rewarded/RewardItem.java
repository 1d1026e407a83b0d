package com.google.android.gms.ads.rewarded;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public interface RewardItem {
}
