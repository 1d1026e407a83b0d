package com.galtetec.interactivesdk.config;

import android.app.Activity;

/**
 * The game's activity, shared by the ads, analytics and login libraries.
 */
public class GameConfig {
    private static Activity activity;

    public static void setActivity(Activity activity) {
        GameConfig.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }
}
