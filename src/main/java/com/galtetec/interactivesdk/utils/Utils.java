/*
 * Debug logging under one fixed tag; String.valueOf turns null into "null".
 */
package com.galtetec.interactivesdk.utils;

import android.util.Log;

public class Utils {
    private static final String TAG = "galtetec";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
