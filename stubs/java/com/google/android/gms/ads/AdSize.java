package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
