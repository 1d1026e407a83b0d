package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
