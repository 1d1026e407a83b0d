package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
