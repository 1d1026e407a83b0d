package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public abstract class BlankFullScreenAd {
    private static final Handler main = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * Answers the load with a new ad on the main thread; a blank ad never fails to load.
     */
    protected static <AdT> void deliver(AdLoadCallback<AdT> callback, AdT ad) {
        main.post(() -> callback.onAdLoaded(ad));
    }

    /**
     * The adapter is this stand-in itself.
     */
    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(getClass().getName());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * A blank ad earns nothing, so no paid event fires.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /**
     * Shows, then runs reward (if any), then dismisses, on the main thread.
     */
    protected void present(Runnable reward) {
        main.post(() -> {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            if (reward != null) {
                reward.run();
            }
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
