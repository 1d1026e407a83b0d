package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
