package com.galtetec.admobsdk.admobInit;

import android.app.Activity;
import android.app.Application;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galtetec.admobsdk.admobUtils.AdCashUtils;
import com.galtetec.interactivesdk.config.GameConfig;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ad SDKs and holds the settings that AdCashUtils reads.
 */
public class AdmobInit {
    private static AdmobInit instance;

    /**
     * true once Google Mobile Ads reports that its initialisation (the mediation group) completed.
     */
    private boolean initialized;
    /**
     * How many ads each pool loads at once.
     */
    private int parallel = 1;

    public static synchronized AdmobInit getInstance() {
        if (instance == null) {
            instance = new AdmobInit();
        }
        return instance;
    }

    /**
     * Starts Google Mobile Ads on GameConfig's activity.
     */
    public AdmobInit admobInit() {
        MobileAds.initialize(GameConfig.getActivity(), status -> initialized = true);
        return this;
    }

    /**
     * Starts caching rewarded ads for id.
     */
    public void rewardVideoAdId(String id) {
        AdCashUtils.loadRewardedVideoAd(id);
    }

    public boolean isCash() {
        return initialized;
    }

    public void setParallel(int parallel) {
        this.parallel = parallel;
    }

    public int getParallel() {
        return parallel;
    }

    public void TTadInit(String appId, String appName, Application application) {
        TTAdSdk.init(application, new TTAdConfig.Builder().appId(appId).appName(appName).build());
    }

    public void onPause(Activity activity) {
        AdView banner = banner();
        if (banner != null) {
            banner.pause();
        }
    }

    public void onResume(Activity activity) {
        AdView banner = banner();
        if (banner != null) {
            banner.resume();
        }
    }

    /**
     * The banner shown in AdCashUtils' container, which holds one at a time, or null. None is
     * shown before the ads SDK has started, and until then AdCashUtils is left untouched: its
     * class initialisation needs GameConfig's activity, which a lifecycle call may precede.
     */
    private AdView banner() {
        if (!initialized) {
            return null;
        }
        RelativeLayout container = AdCashUtils.relativeLayout;
        if (container == null || container.getChildCount() == 0 || !(container.getChildAt(0) instanceof AdView)) {
            return null;
        }
        return (AdView) container.getChildAt(0);
    }
}
