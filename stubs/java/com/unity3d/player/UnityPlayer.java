package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player (the engine is not part of this build): each message to the game is
 * logged under the tag "UnityPlayer" as "gameObject.method(message)", so that a run can read it.
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
