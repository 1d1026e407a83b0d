/*
 * Lazily created singleton that logs Firebase Analytics events. firebaseInit must come first:
 * until it runs, firebaseAnalytics is null and firebaseEvent throws NullPointerException.
 */
package com.galtetec.loginsdk.loginutils;

import android.os.Bundle;

import com.galtetec.interactivesdk.config.GameConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

public class EventUtils {
    private static EventUtils instance;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized EventUtils getInstance() {
        if (instance == null) {
            instance = new EventUtils();
        }
        return instance;
    }

    /**
     * Needs GameConfig's activity.
     */
    public void firebaseInit() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(GameConfig.getActivity());
    }

    public void firebaseEvent(String name, Bundle params) {
        firebaseAnalytics.logEvent(name, params);
    }
}
