/*
 * Wraps one lazily built BillingClient that every call shares. Each public method hands its work
 * to connect. On first use, connect builds the client from GameConfig's activity. It runs the work
 * at once when the client is ready; otherwise it starts a connection and runs the work after
 * setup, or sends a failed setup to the caller's callback. Purchase results do not come back
 * through the call that began them. Play reports them to the single purchases listener fixed at
 * build time, which forwards to the PlayInterface that googlePlay stored last.
 */
package com.galtetec.googleplaysdk.utils;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.galtetec.googleplaysdk.callback.ConsumptionInterface;
import com.galtetec.googleplaysdk.callback.PlayInterface;
import com.galtetec.googleplaysdk.callback.PurchasesResultInterface;
import com.galtetec.interactivesdk.config.GameConfig;

import java.util.Collections;
import java.util.function.Consumer;

/**
 * Google Play Billing for the game: buy, consume and list owned items. Every answer arrives on the
 * main thread.
 */
public class GooglePlayUtils {
    /**
     * Product type passed to Play; queryPurchasesList always queries this type.
     */
    public static final String INAPP = BillingClient.SkuType.INAPP;

    /**
     * null until the first connect, then kept in this static field.
     */
    private static BillingClient billingClient;
    /**
     * The purchase flow in progress; Play reports its end to the client's one listener.
     */
    private static PlayInterface playInterface;

    /**
     * Buys sku with the account id attached. A purchased item comes back through succ, anything
     * else through fail.
     */
    public static void googlePlay(Activity activity, String sku, String type, PlayInterface callback,
                                  String obfuscatedAccountId) {
        // Stored before connecting because the client listener, not this method, delivers the
        // purchase outcome. A second googlePlay before the first flow ends replaces it, and later
        // reports go to the newer callback.
        playInterface = callback;
        // Launching the flow needs the SkuDetails object that Play returns for this one sku.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku)).setType(type).build();
        connect(() -> billingClient.querySkuDetailsAsync(params, (result, details) -> {
            // An OK answer with an empty list means Play returned no details for the sku. It is
            // still reported through fail, so fail can receive the OK code.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
                callback.fail(result.getResponseCode(), "no item " + sku + " " + result.getDebugMessage());
                return;
            }
            BillingResult launch = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setSkuDetails(details.get(0)).setObfuscatedAccountId(obfuscatedAccountId).build());
            // A launched flow reports its outcome later through the client listener; only a
            // failure to launch is reported here.
            if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                callback.fail(launch.getResponseCode(), launch.getDebugMessage());
            }
        }), result -> callback.fail(result.getResponseCode(), result.getDebugMessage()));
    }

    public static void consumption(String purchaseToken, ConsumptionInterface callback) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // The token passed back is ignored; success or failure is decided by the response code
        // alone.
        connect(() -> billingClient.consumeAsync(params, (result, token) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                callback.successful();
            } else {
                // Only the debug message reaches the callback; the response code is not passed on.
                callback.onError(result.getDebugMessage());
            }
        }), result -> callback.onError(result.getDebugMessage()));
    }

    /**
     * The owned in-app purchases that are not consumed yet.
     */
    public static void queryPurchasesList(PurchasesResultInterface callback) {
        connect(() -> {
            // A synchronous call, made only once the client is connected.
            Purchase.PurchasesResult owned = billingClient.queryPurchases(INAPP);
            if (owned.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // An empty list when nothing is owned still arrives here, not at onError.
                callback.onBillingSetupFinished(owned.getPurchasesList());
            } else {
                callback.onError(owned.getBillingResult().getDebugMessage());
            }
        }, result -> callback.onError(result.getDebugMessage()));
    }

    /**
     * Runs onReady once the client is connected, or hands the failed setup to onFail.
     */
    private static void connect(Runnable onReady, Consumer<BillingResult> onFail) {
        if (billingClient == null) {
            // Built on the application context, so the client does not hold on to the activity.
            billingClient = BillingClient.newBuilder(GameConfig.getActivity().getApplicationContext())
                    .setListener((result, purchases) -> {
                        // A cancel, an error or a null list calls fail once; an OK list calls succ
                        // once for each purchase. playInterface is read when Play calls this, not
                        // when the client is built.
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
                            playInterface.fail(result.getResponseCode(), result.getDebugMessage());
                            return;
                        }
                        for (Purchase purchase : purchases) {
                            playInterface.succ(purchase);
                        }
                    })
                    .enablePendingPurchases()
                    .build();
        }
        // A client that is already connected skips startConnection and runs the work synchronously
        // on the calling thread.
        if (billingClient.isReady()) {
            onReady.run();
            return;
        }
        // The work runs from this listener once setup finishes. A failed setup goes to onFail
        // instead, and the work does not run.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onReady.run();
                } else {
                    onFail.accept(result);
                }
            }

            // A dropped connection is not retried here; the next connect finds isReady() false and
            // starts a new connection.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
