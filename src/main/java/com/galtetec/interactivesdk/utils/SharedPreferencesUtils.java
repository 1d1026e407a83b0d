package com.galtetec.interactivesdk.utils;

import android.content.Context;

public class SharedPreferencesUtils {

    /**
     * The value stored under key in the app's preferences, or defaultValue when there is none.
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        Object value = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
