package com.android.billingclient.api;

import java.util.List;

/*
 * Stand-in for Google Play Billing (not served here); see PlayStore.java.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
