package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public class AdView extends View {
    private AdListener adListener;
    private boolean loaded;

    /**
     * A tap on a loaded banner opens its overlay, and the user comes straight back.
     */
    public AdView(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (loaded && adListener != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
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
            loaded = true;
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

    /**
     * Null until a banner has loaded.
     */
    public String getMediationAdapterClassName() {
        return loaded ? getClass().getName() : null;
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
