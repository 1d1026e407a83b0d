/*
 * Robolectric tests that drive the channel's Pay, TrackPurchase and
 * RestorePurchaseWhenHasRestorePayNotice and check what reaches Unity. Each test starts with the
 * Play service available, nothing owned, and a buyer that returns no purchase. It then calls
 * start() and takes the channel that start set up. Messages to Unity are read back through
 * logs("UnityPlayer") as lines of the form object.method(json), after idle() has been called.
 */
package com.android.billingclient.api;

import static com.dravolin.mse.Game.await;
import static com.dravolin.mse.Game.idle;
import static com.dravolin.mse.Game.logs;
import static com.dravolin.mse.Game.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.dravolin.mse.channel.MseChannelBase;
import com.dravolin.mse.channel.MseChannelManager;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * LongWan's pay and restore through GooglePlayUtils. This test lies in the billing stand-in's
 * package, the one place where its Play Store can be made to take money.
 */
@RunWith(RobolectricTestRunner.class)
public class LongWanBillingTest {
    /**
     * Taken from MseChannelManager, so it is whatever class the mse_channel_class resource names
     * in the test build.
     */
    private MseChannelBase channel;

    @Before
    public void startUnpaid() {
        // PlayStore's fields are static and tests change them, so all three are reset before every
        // test.
        PlayStore.available = true;
        PlayStore.owned.clear();
        // A buyer returning null makes no purchase; the unpaid test expects this to be reported as
        // code 1.
        PlayStore.buyer = details -> null;
        // Debug logging gives validations() AppsFlyer's PURCHASE_VALIDATE log lines to read.
        AppsFlyerLib.getInstance().setDebugLog(true);
        start();
        // Read after start(), because InitInApplication creates the channel during start-up.
        channel = MseChannelManager.GetChannel();
    }

    /**
     * Builds a Purchase from minimal JSON. The signature is "signature-of-" plus the order id,
     * which the tracking test checks. Values are concatenated without escaping, so they must
     * contain no quotes.
     */
    private static Purchase purchase(String orderId, String token, String sku) throws JSONException {
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"purchaseToken\":\"" + token
                + "\",\"productId\":\"" + sku + "\"}", "signature-of-" + orderId);
    }

    @Test
    public void payUnpaidReportsTheCancel() {
        channel.Pay(1, "gem_pack", "user", "", "account");
        idle();

        // Exactly one message: code 1, echoing the request id 1 and product id gem_pack.
        assertEquals(List.of("MseSDK.OnPayResult({\"requestId\":1,\"productId\":\"gem_pack\",\"code\":1,"
                + "\"msg\":\"支付失败：User canceled\"})"), logs("UnityPlayer"));
        // Nothing was bought, so nothing is owned.
        assertTrue(PlayStore.owned.isEmpty());
    }

    @Test
    public void payPaidConsumesReportsTheOrderAndKeepsItForTrackPurchase() throws InterruptedException {
        // This buyer records the purchase as owned, so the consume after payment has something to
        // remove.
        PlayStore.buyer = details -> {
            try {
                Purchase bought = purchase("GPA.1", "token-1", details.getSku());
                PlayStore.owned.add(bought);
                return bought;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };

        channel.Pay(2, "gem_pack", "user", "", "account");
        idle();
        // Success carries code 0, with the order id GPA.1 as msg.
        assertEquals(List.of("MseSDK.OnPayResult({\"requestId\":2,\"productId\":\"gem_pack\",\"code\":0,\"msg\":\"GPA.1\"})"),
                logs("UnityPlayer"));
        // The owned list is empty again, which shows the paid purchase was consumed.
        assertTrue(PlayStore.owned.isEmpty());

        // An order id that was never paid for. Exactly one validation is expected below, so this
        // call must send none.
        channel.TrackPurchase("gem_pack", "", "GPA.unknown", 0.99, null);
        // The paid order, with price 0.99 and extra parameters {"level":"3"}. Its validation is
        // the one checked below.
        channel.TrackPurchase("gem_pack", "", "GPA.1", 0.99, "{\"level\":\"3\"}");
        // AppsFlyer's servers are out of reach, so the request is read from its log, and its
        // answer (and with it Firebase's "purchase" event) never comes.
        await(() -> validations().size() == 1);
        // The single validation, for GPA.1.
        JSONObject request = validations().get(0);
        JSONObject receipt = request.getJSONObject("receipt_data");
        assertEquals("google-play-public-key", receipt.getString("public-key"));
        assertEquals("signature-of-GPA.1", receipt.getString("signature"));
        // sig-data holds the purchase's original JSON, so its orderId is GPA.1.
        assertEquals("GPA.1", JSON.parseObject(receipt.getString("sig-data")).getString("orderId"));
        assertEquals("0.99", request.getString("price"));
        assertEquals("USD", request.getString("currency"));
        // Extra parameters are the parsed JSON plus af_content_id set to the sku. Map equality
        // ignores key order.
        assertEquals(Map.of("level", "3", "af_content_id", "gem_pack"), request.getJSONObject("extra_prms"));
    }

    /**
     * The purchase validations that AppsFlyer prepared to send.
     */
    private static List<JSONObject> validations() {
        // Keeps lines that start with PURCHASE_VALIDATE and parses each one as JSON from its first
        // '{' to the end of the line.
        return logs("AppsFlyer").stream().filter(log -> log.startsWith("PURCHASE_VALIDATE"))
                .map(log -> JSON.parseObject(log.substring(log.indexOf('{')))).collect(Collectors.toList());
    }

    @Test
    public void payReportsAFailedConsume() throws JSONException {
        // Returned by the buyer but never added to owned, so consuming its token fails.
        Purchase notOwned = purchase("GPA.2", "token-2", "gem_pack");
        PlayStore.buyer = details -> notOwned;

        channel.Pay(3, "gem_pack", "user", "", "account");
        idle();

        // Payment went through but consuming failed. This is reported as code 1 with its own
        // message, and no success message is sent.
        assertEquals(List.of("MseSDK.OnPayResult({\"requestId\":3,\"productId\":\"gem_pack\",\"code\":1,\"msg\":\"消耗失败\"})"),
                logs("UnityPlayer"));
    }

    @Test
    public void restoreWithNothingOwnedEndsOnce() {
        // Nothing owned, so the only message is the finish, with code 0 and an empty msg.
        channel.RestorePurchaseWhenHasRestorePayNotice(4);
        idle();

        assertEquals(List.of("MseSDK.OnRestorePurchaseFinished({\"requestId\":4,\"code\":0,\"msg\":\"\"})"),
                logs("UnityPlayer"));
    }

    @Test
    public void restoreConsumesAndReportsEachOwnedPurchaseThenEndsOnce() throws JSONException {
        PlayStore.owned.add(purchase("GPA.3", "token-3", "gem_pack"));
        // Two owned purchases with distinct tokens and skus.
        PlayStore.owned.add(purchase("GPA.4", "token-4", "no_ads"));

        channel.RestorePurchaseWhenHasRestorePayNotice(5);
        idle();

        // One OnRestoreOrderCached per purchase, in owned-list order, then a single
        // OnRestorePurchaseFinished with code 0.
        assertEquals(List.of(
                "MseSDK.OnRestoreOrderCached({\"orderId\":\"GPA.3\",\"productId\":\"gem_pack\"})",
                "MseSDK.OnRestoreOrderCached({\"orderId\":\"GPA.4\",\"productId\":\"no_ads\"})",
                "MseSDK.OnRestorePurchaseFinished({\"requestId\":5,\"code\":0,\"msg\":\"\"})"), logs("UnityPlayer"));
        // Both restored purchases were consumed.
        assertTrue(PlayStore.owned.isEmpty());
    }

    @Test
    public void restoreCountsAFailedConsumeAndEndsOnce() throws JSONException {
        // Two purchases under one token: the first consume takes it, the second fails.
        PlayStore.owned.add(purchase("GPA.5", "token-5", "gem_pack"));
        PlayStore.owned.add(purchase("GPA.6", "token-5", "gem_pack"));

        channel.RestorePurchaseWhenHasRestorePayNotice(6);
        idle();

        // The second purchase, whose consume fails, gets no cached message. The restore still
        // finishes once, with code 0.
        assertEquals(List.of(
                "MseSDK.OnRestoreOrderCached({\"orderId\":\"GPA.5\",\"productId\":\"gem_pack\"})",
                "MseSDK.OnRestorePurchaseFinished({\"requestId\":6,\"code\":0,\"msg\":\"\"})"), logs("UnityPlayer"));
    }

    @Test
    public void restoreReportsAFailedQueryWithCodeOne() {
        // With Play unavailable, the owned-purchases query fails.
        PlayStore.available = false;

        channel.RestorePurchaseWhenHasRestorePayNotice(7);
        idle();

        // The failed query gives one finish with code 1 and no OnRestoreOrderCached before it.
        assertEquals(List.of("MseSDK.OnRestorePurchaseFinished({\"requestId\":7,\"code\":1,\"msg\":\"\"})"),
                logs("UnityPlayer"));
    }
}
