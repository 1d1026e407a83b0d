/*
 * Tests MsePlayerActivity under Robolectric. Each test starts the activity through Game.start,
 * fetches the channel from MseChannelManager and checks its effects through the log, shared
 * preferences or started intents. Messages to the game are seen as log lines under UnityPlayer
 * tags. Firebase lines are checked at once, but AppsFlyer events are sent from other threads, so
 * those checks poll with Game.await. Each test calls GetChannel again after every start instead of
 * keeping one channel object.
 */
package com.dravolin.mse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dravolin.mse.Game.await;
import static com.dravolin.mse.Game.logs;
import static com.dravolin.mse.Game.start;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.dravolin.mse.channel.MseChannelBase;
import com.dravolin.mse.channel.MseChannelLongWan;
import com.dravolin.mse.channel.MseChannelManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsePlayerActivityTest {

    @Before
    public void logAppsFlyer() {
        // Debug logging makes AppsFlyer write the sendTrackingWithEvent lines that the tests below
        // wait for.
        AppsFlyerLib.getInstance().setDebugLog(true);
    }

    @Test
    public void startMakesTheLongWanChannelFromTheStrings() throws InterruptedException {
        start();
        MseChannelBase channel = MseChannelManager.GetChannel();

        assertTrue(channel instanceof MseChannelLongWan);
        assertTrue(channel.IsInit());
        assertEquals("LongWan", channel.GetChannelName());
        assertEquals("longwan-channel-id", channel.GetChannelID());
        assertEquals("longwan-keystore-hash", channel.GetChannelKeystoreHash());
        assertEquals("longwan-user-args", channel.GetChannelUserArgs());
        // LongWan order ids are the channel name followed by digits; the default channel in
        // MseChannelManagerTest gives digits alone.
        assertTrue(channel.CreateOrderId().matches("LongWan\\d+"));
        // The Firebase event is logged by the time start returns. The AppsFlyer one arrives from
        // another thread, so await polls for it: up to 250 tries, 20 ms apart, about five seconds.
        assertTrue(logs("FirebaseAnalytics").contains("af_activate {}"));
        await(() -> logs("AppsFlyer").contains("******* sendTrackingWithEvent: af_activate"));

        channel.ShowLog("hello");
        // ShowLog logs under a tag built from MseChannel- and the channel name, so only this one
        // line matches.
        assertEquals(List.of("hello"), logs("MseChannel-LongWan"));
    }

    @Test
    public void startBroughtToFrontFinishesTheActivity() {
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity finishes during setup and never
        // initializes the channel.
        Intent intent = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        MsePlayerActivity activity = Robolectric.buildActivity(MsePlayerActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertFalse(MseChannelManager.GetChannel().IsInit());
    }

    @Test
    public void everyActivityCallbackReachesEveryListener() {
        ActivityController<MsePlayerActivity> controller = start();
        List<String> calls = new ArrayList<>();
        // The dynamic proxy records the name of every MseLifeCallback method invoked on it,
        // whatever its arguments, so one list shows which callbacks the activity forwarded.
        MseSDKManager.addLifeEventListener((MseLifeCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MseLifeCallback.class}, (proxy, method, args) -> calls.add(method.getName())));
        MsePlayerActivity activity = controller.get();

        // restart below is what produces onRestart and onStart; the back press and result calls
        // are made directly, because the controller has no step for them.
        controller.newIntent(new Intent()).pause().resume().windowFocusChanged(true)
                .saveInstanceState(new Bundle()).configurationChange(new Configuration());
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        activity.onBackPressed();
        controller.pause().stop().restart().destroy();

        // containsAll ignores order and repeats, since pause and resume each happen more than once
        // here.
        assertTrue(calls.containsAll(Arrays.asList("onNewIntent", "onPause", "onResume", "onStart", "onRestart",
                "onStop", "onDestroy", "onActivityResult", "onWindowFocusChanged", "onRequestPermissionsResult",
                "onBackpressed", "onConfigurationChanged", "onSaveInstanceState")));
    }

    @Test
    public void channelResultsReachTheGame() {
        start();
        MseChannelBase channel = MseChannelManager.GetChannel();

        channel.LogIn(1);
        channel.CheckPayOrder(2, "order-2");
        channel.CheckAntiAddictionType(3);
        channel.RequestAdsPermissions(4);

        // Answers reach the game in call order, each as an MseSDK method name whose JSON argument
        // carries the requestId back.
        assertEquals(List.of(
                "MseSDK.OnLogInResult({\"requestId\":1,\"code\":-1,\"msg\":\"\"})",
                "MseSDK.OnCheckPayOrderResult({\"requestId\":2,\"orderId\":\"order-2\",\"code\":0,\"msg\":\"\"})",
                "MseSDK.OnCheckAntiAddictionTypeResult({\"requestId\":3,\"type\":0,\"msg\":\"\"})",
                "MseSDK.OnRequestAdsPermissionsResult({\"requestId\":4,\"code\":0,\"msg\":\"\"})"), logs("UnityPlayer"));
    }

    @Test
    public void adsPolicyIsStoredAndReadBackAtTheNextStart() {
        MsePlayerActivity activity = start().get();
        // The preferences file is named after the package and private to the app; LoginNetworkTest
        // writes its gaid into the same file.
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        assertFalse(MseChannelManager.GetChannel().IsAcceptAdsPolicy());

        MseChannelManager.GetChannel().SetAcceptAdsPolicy(true);
        // The policy is stored as the string "1" or "0" under MseAdsPolicy, and the next start
        // reads it back into the new channel.
        assertEquals("1", preferences.getString("MseAdsPolicy", null));
        start();
        assertTrue(MseChannelManager.GetChannel().IsAcceptAdsPolicy());

        MseChannelManager.GetChannel().SetAcceptAdsPolicy(false);
        assertEquals("0", preferences.getString("MseAdsPolicy", null));
        start();
        assertFalse(MseChannelManager.GetChannel().IsAcceptAdsPolicy());

        // Once the file is cleared and the policy already reads false, setting false stores
        // nothing, so the key stays absent.
        preferences.edit().clear().commit();
        MseChannelManager.GetChannel().SetAcceptAdsPolicy(false);
        assertFalse(preferences.contains("MseAdsPolicy"));
    }

    @Test
    public void rateUsOpensTheStorePage() {
        MsePlayerActivity activity = start().get();

        MseChannelManager.GetChannel().ShowRateUs();

        // Robolectric records the ACTION_VIEW intent instead of opening a store, so the market URI
        // can be read back.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.galtetec.xchange.hunterlegend.hopmaster", started.getDataString());
    }

    @Test
    public void trackEventSendsTheJsonFieldsToAppsFlyerAndFirebase() throws InterruptedException {
        start();
        MseChannelBase channel = MseChannelManager.GetChannel();

        // The JSON fields become event parameters. A null JSON still sends the event, with no
        // parameters, which Firebase logs as "tap {}".
        channel.TrackEvent("level_up", "{\"level\":3,\"mode\":\"hard\"}");
        channel.TrackEvent("tap", null);

        await(() -> logs("AppsFlyer").containsAll(List.of("******* sendTrackingWithEvent: level_up",
                "******* sendTrackingWithEvent: tap")));
        // Firebase parameters are logged in map form, so the number 3 shows as level=3.
        assertTrue(logs("FirebaseAnalytics").containsAll(List.of("level_up {level=3, mode=hard}", "tap {}")));
    }
}
