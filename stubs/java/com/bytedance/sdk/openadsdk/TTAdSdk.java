package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Pangle ad SDK (an ad service, not served here): only its initialisation, which
 * logs the app it starts for.
 */
public class TTAdSdk {

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init " + config.getAppId() + " " + config.getAppName());
    }
}
