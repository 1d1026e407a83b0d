/*
 * Picks the channel implementation at start-up and relays channel results to the Unity game.
 * InitInApplication reads a class name through MseSDKManager.getResId, so MseSDKManager must
 * already hold the activity. It creates the channel by reflection and keeps it in a static field
 * that InitInActivity and GetChannel then use. Each OnXxx method packs its arguments into an
 * ordered JSON object and sends it to the MseSDK object, using its own name as the method.
 */
package com.dravolin.mse.channel;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dravolin.mse.MseSDKManager;
import com.unity3d.player.UnityPlayer;

/**
 * Makes the channel that the "mse_channel_class" string names and sends every channel result to
 * the game, as one JSON object through UnityPlayer.UnitySendMessage.
 */
public class MseChannelManager {
    /**
     * The game object whose scripts receive the results; the method is the result call's name.
     */
    private static final String kGameObject = "MseSDK";
    /**
     * Name of the string resource whose value is the fully qualified channel class name.
     */
    private static final String kChannelClassSetting = "mse_channel_class";

    /**
     * null until InitInApplication runs; InitInActivity and GetChannel callers depend on that
     * having happened.
     */
    private static MseChannelBase channel;

    public static MseChannelBase GetChannel() {
        return channel;
    }

    public static void InitInApplication(Application application) {
        int rid = MseSDKManager.getResId(kChannelClassSetting, "string");
        // A missing resource gives id 0. Passing "" then selects the fallback channel instead of
        // letting getString throw Resources.NotFoundException.
        channel = CreateChannel(rid == 0 ? "" : application.getString(rid));
        channel.InitInApplication(application);
        // Runs right after the channel's own application set-up and before any activity set-up.
        channel.LoadAcceptAdsPolicy();
    }

    public static void InitInActivity(Activity activity) {
        channel.InitInActivity(activity);
    }

    /**
     * The named channel, or the fallback channel when the name is empty or the class cannot be
     * made.
     */
    static MseChannelBase CreateChannel(String className) {
        if (!className.isEmpty()) {
            try {
                // The class needs an accessible no-argument constructor. A class that is not an
                // MseChannelBase fails the cast and lands in the catch below.
                return (MseChannelBase) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                // An exception thrown by the constructor itself arrives wrapped in
                // InvocationTargetException, is logged here as well, and the fallback is used.
                Log.w("MseChannelManager", "cannot make channel " + className, e);
            }
        }
        // Fallback channel
        return new MseChannelDefault();
    }

    public static void OnLogInResult(int requestId, int code, String msg, String channelArgs) {
        // Example: OnLogInResult(1, 0, "ok", "") sends
        // {"requestId":1,"code":0,"msg":"ok","channelArgs":""} to MseSDK.OnLogInResult.
        Send("OnLogInResult", "requestId", requestId, "code", code, "msg", msg, "channelArgs", channelArgs);
    }

    public static void OnPayResult(int requestId, String productId, int code, String msg) {
        Send("OnPayResult", "requestId", requestId, "productId", productId, "code", code, "msg", msg);
    }

    public static void OnCheckPayOrderResult(int requestId, String orderId, int code, String msg) {
        Send("OnCheckPayOrderResult", "requestId", requestId, "orderId", orderId, "code", code, "msg", msg);
    }

    public static void OnCheckAntiAddictionTypeResult(int requestId, int type, String msg) {
        Send("OnCheckAntiAddictionTypeResult", "requestId", requestId, "type", type, "msg", msg);
    }

    public static void OnRequestAdsPermissionsResult(int requestId, int code, String msg) {
        Send("OnRequestAdsPermissionsResult", "requestId", requestId, "code", code, "msg", msg);
    }

    public static void OnLoadAdsResult(int requestId, String placement, int code, String msg) {
        Send("OnLoadAdsResult", "requestId", requestId, "placement", placement, "code", code, "msg", msg);
    }

    public static void OnShowAdsResult(int requestId, String placement, int code, String msg) {
        Send("OnShowAdsResult", "requestId", requestId, "placement", placement, "code", code, "msg", msg);
    }

    public static void OnRestorePurchaseFinished(int requestId, int code, String msg) {
        Send("OnRestorePurchaseFinished", "requestId", requestId, "code", code, "msg", msg);
    }

    public static void OnRestoreOrderCached(String orderId, String productId) {
        // The only result without a requestId. The restore tests expect one per restored purchase,
        // ahead of OnRestorePurchaseFinished.
        Send("OnRestoreOrderCached", "orderId", orderId, "productId", productId);
    }

    /**
     * keysAndValues alternates each parameter's name and its value.
     */
    private static void Send(String method, Object... keysAndValues) {
        // true asks fastjson for an ordered map, so keys come out in argument order, e.g.
        // requestId, then code, then msg.
        JSONObject json = new JSONObject(true);
        // Steps over name/value pairs. An odd-length array reads past its end and throws
        // ArrayIndexOutOfBoundsException, and a name that is not a String throws
        // ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // With fastjson's default settings, a pair whose value is null is left out of the text.
        UnityPlayer.UnitySendMessage(kGameObject, method, json.toJSONString());
    }
}
