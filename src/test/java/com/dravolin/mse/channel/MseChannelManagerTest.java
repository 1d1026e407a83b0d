/*
 * Tests MseChannelManager.CreateChannel and the default channel on a plain Activity, plus the JSON
 * helpers of MseSDKManager. CreateChannel takes a class name and falls back to MseChannelDefault
 * when the name is empty, no such class exists or the class is not a channel. The default channel
 * is initialized by hand and answers each request itself by sending a message to the game.
 */
package com.dravolin.mse.channel;

import static com.dravolin.mse.Game.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravolin.mse.MseSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MseChannelManagerTest {

    @Test
    public void aChannelClassThatCannotBeMadeFallsBackToTheDefaultChannel() {
        assertTrue(MseChannelManager.CreateChannel(MseChannelLongWan.class.getName()) instanceof MseChannelLongWan);
        assertTrue(MseChannelManager.CreateChannel("") instanceof MseChannelDefault);
        assertTrue(MseChannelManager.CreateChannel("com.dravolin.mse.channel.NoSuchChannel") instanceof MseChannelDefault);
        // java.lang.String loads but is not a channel, which also gives the default.
        assertTrue(MseChannelManager.CreateChannel("java.lang.String") instanceof MseChannelDefault);
    }

    @Test
    public void defaultChannelInitsAtTheActivityAndAnswersLocally() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MseChannelBase channel = MseChannelManager.CreateChannel("");

        // InitInApplication alone leaves IsInit false; only InitInActivity marks the channel
        // ready.
        channel.InitInApplication(activity.getApplication());
        assertFalse(channel.IsInit());
        channel.InitInActivity(activity);
        assertTrue(channel.IsInit());

        channel.LogIn(1);
        channel.Pay(2, "gem_pack", "", "", "");
        channel.RestorePurchaseWhenHasRestorePayNotice(3);
        channel.LoadAds(4, "main", true);
        channel.ShowAds(5, "main", true);
        channel.ShowLog("hello");

        List<String> toGame = logs("UnityPlayer");
        assertEquals("MseSDK.OnLogInResult({\"requestId\":1,\"code\":-1,\"msg\":\"\"})", toGame.get(0));
        // Pay succeeds with code 0 and puts an order id in msg: "ATest" followed by digits. A
        // regex is used because the digits vary between runs.
        assertTrue(toGame.get(1).matches(
                "MseSDK\\.OnPayResult\\(\\{\"requestId\":2,\"productId\":\"gem_pack\",\"code\":0,\"msg\":\"ATest\\d+\"}\\)"));
        assertEquals(List.of(
                "MseSDK.OnRestorePurchaseFinished({\"requestId\":3,\"code\":0,\"msg\":\"\"})",
                "MseSDK.OnLoadAdsResult({\"requestId\":4,\"placement\":\"main\",\"code\":-1,\"msg\":\"Test not support\"})",
                "MseSDK.OnShowAdsResult({\"requestId\":5,\"placement\":\"main\",\"code\":-1,\"msg\":\"Test not support\"})"),
                toGame.subList(2, 5));
        // The default channel logs ShowLog under the tag MseChannel-Base.
        assertEquals(List.of("hello"), logs("MseChannel-Base"));
        // Default order ids are digits only, without the name prefix that LongWan ids carry.
        assertTrue(channel.CreateOrderId().matches("\\d+"));
    }

    @Test
    public void jsonConvertsToMapsAndNullOrEmptyToNull() {
        assertNull(MseSDKManager.ConvertJsonToObjectMap(null));
        assertNull(MseSDKManager.ConvertJsonToObjectMap(""));
        assertNull(MseSDKManager.ConvertJsonToStringMap(null));
        assertNull(MseSDKManager.ConvertJsonToStringMap(""));

        Map<String, Object> objects = MseSDKManager.ConvertJsonToObjectMap("{\"level\":3,\"mode\":\"hard\"}");
        // ConvertJsonToObjectMap keeps JSON types, so level is the Integer 3, while
        // ConvertJsonToStringMap turns every value into its string, "3".
        assertEquals(3, objects.get("level"));
        assertEquals("hard", objects.get("mode"));
        assertEquals(Map.of("level", "3", "mode", "hard"),
                MseSDKManager.ConvertJsonToStringMap("{\"level\":3,\"mode\":\"hard\"}"));
    }
}
