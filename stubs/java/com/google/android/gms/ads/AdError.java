package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public abstract class AdError {
    public abstract int getCode();

    public abstract String getMessage();
}
