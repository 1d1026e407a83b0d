package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
