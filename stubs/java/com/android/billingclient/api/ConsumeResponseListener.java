package com.android.billingclient.api;

/*
 * Stand-in for Google Play Billing (not served here); see PlayStore.java.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
