/*
 * Holds the host activity in a static field and passes each Android lifecycle call on to listeners
 * kept in a static list, in the order they were added. onCreateActivity must run first. It stores
 * the activity that getResId, readString and writeString dereference, then sets up the channel
 * through MseChannelManager, whose InitInApplication itself calls getResId. There are also small
 * helpers for the app's resources, a preferences file named after the package, and fastjson map
 * parsing.
 */
package com.dravolin.mse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dravolin.mse.channel.MseChannelManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point from the host activity: keeps the activity, sets the channel up and hands every
 * lifecycle call on to the registered MseLifeCallback listeners.
 */
public class MseSDKManager {
    /**
     * Set only by onCreateActivity. Every helper below dereferences it, so calling one earlier
     * throws NullPointerException.
     */
    private static Activity activity;
    /**
     * Plain ArrayList with no locking. Adding a listener while one of the loops below iterates
     * makes its iterator throw ConcurrentModificationException, and a listener added twice is
     * called twice.
     */
    private static final List<MseLifeCallback> lifeEventListeners = new ArrayList<>();

    public static void onCreateActivity(Activity context, Bundle savedInstanceState) {
        // Assigned before the channel set-up because MseChannelManager.InitInApplication looks up
        // its setting through getResId, which reads this field.
        activity = context;
        // Application-level set-up runs before the activity-level one, since InitInActivity uses
        // the channel that this call creates.
        MseChannelManager.InitInApplication(context.getApplication());
        MseChannelManager.InitInActivity(context);
    }

    public static void addLifeEventListener(MseLifeCallback listener) {
        lifeEventListeners.add(listener);
    }

    public static void onNewIntent(Intent intent) {
        // Listeners run in registration order on the calling thread; one that throws stops the
        // ones after it. The same holds for every forwarding method below.
        for (MseLifeCallback listener : lifeEventListeners) listener.onNewIntent(intent);
    }

    public static void onDestroy() {
        for (MseLifeCallback listener : lifeEventListeners) listener.onDestroy();
    }

    public static void onPause() {
        for (MseLifeCallback listener : lifeEventListeners) listener.onPause();
    }

    public static void onResume() {
        for (MseLifeCallback listener : lifeEventListeners) listener.onResume();
    }

    public static void onStart() {
        for (MseLifeCallback listener : lifeEventListeners) listener.onStart();
    }

    public static void onRestart() {
        for (MseLifeCallback listener : lifeEventListeners) listener.onRestart();
    }

    public static void onStop() {
        for (MseLifeCallback listener : lifeEventListeners) listener.onStop();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (MseLifeCallback listener : lifeEventListeners) listener.onActivityResult(requestCode, resultCode, data);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        for (MseLifeCallback listener : lifeEventListeners) listener.onWindowFocusChanged(hasFocus);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (MseLifeCallback listener : lifeEventListeners) listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onBackPressed() {
        for (MseLifeCallback listener : lifeEventListeners) listener.onBackpressed();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (MseLifeCallback listener : lifeEventListeners) listener.onConfigurationChanged(newConfig);
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (MseLifeCallback listener : lifeEventListeners) listener.onSaveInstanceState(outState);
    }

    /**
     * Id of a resource of the app's own package, or 0 when there is none.
     */
    public static int getResId(String name, String type) {
        // MseChannelManager calls this with ("mse_channel_class", "string") during
        // onCreateActivity, so the activity is already set by then.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    /**
     * "" for a key never written.
     */
    public static String readString(String key) {
        // This is the same package-named file that writeString uses. A value stored under key with
        // another type makes getString throw ClassCastException.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }

    public static void writeString(String key, String value, int mode) {
        // apply() updates the in-memory copy at once, so readString sees the value straight away,
        // but the disk write may finish after this returns. mode is passed through as given;
        // readString always opens the file with MODE_PRIVATE.
        activity.getSharedPreferences(activity.getPackageName(), mode).edit().putString(key, value).apply();
    }

    /**
     * null for a null or empty string.
     */
    public static HashMap<String, Object> ConvertJsonToObjectMap(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        // The anonymous TypeReference subclass keeps the generic type at run time, so fastjson
        // builds a HashMap. Text that is not a JSON object makes fastjson throw rather than return
        // null.
        return JSON.parseObject(json, new TypeReference<HashMap<String, Object>>() {});
    }

    /**
     * null for a null or empty string; every value becomes its string form.
     */
    public static Map<String, String> ConvertJsonToStringMap(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Example: {"a":1,"b":true} gives a="1" and b="true".
        return JSON.parseObject(json, new TypeReference<Map<String, String>>() {});
    }
}
