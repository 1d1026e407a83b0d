package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads a blank banner: the listener hears onAdLoaded on the main thread.
     */
    public void loadAd(AdRequest adRequest) {
        post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A blank banner earns nothing, so no paid event fires.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public String getMediationAdapterClassName() {
        return getClass().getName();
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(getMediationAdapterClassName());
    }

    /**
     * A blank banner has no refresh to pause or resume.
     */
    public void pause() {
    }

    public void resume() {
    }
}
