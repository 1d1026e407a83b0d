/*
 * Builds the Retrofit client for the game server once, on first request, and caches it. The base
 * URL comes from a string resource in the activity's package. Bodies are converted with fastjson,
 * and calls return RxJava 2 Observables.
 */
package com.galtetec.loginsdk.network;

import android.app.Activity;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.galtetec.interactivesdk.config.GameConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetworkInit {
    /**
     * The string resource that holds the game server's base URL.
     */
    private static final String kServerUrlSetting = "galtetec_server_url";

    private static NetworkService service;

    /**
     * Built once, on GameConfig's activity.
     */
    public static synchronized NetworkService getService() {
        if (service == null) {
            Activity activity = GameConfig.getActivity();
            // A missing resource gives id 0, and getString(0) throws Resources.NotFoundException.
            // Retrofit also rejects a base URL that does not end in "/".
            String baseUrl = activity.getString(activity.getResources()
                    .getIdentifier(kServerUrlSetting, "string", activity.getPackageName()));
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(NetworkService.class);
        }
        return service;
    }
}
