package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): a plain server of blank ads.
 */
public class MobileAds {

    /**
     * How long the mediation adapters take to start, in milliseconds.
     */
    private static final long ADAPTERS_START_MS = 1000;

    /**
     * Reports the initialisation as complete on the main thread, once the adapters have started.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onInitializationComplete(new InitializationStatus() {}),
                ADAPTERS_START_MS);
    }
}
