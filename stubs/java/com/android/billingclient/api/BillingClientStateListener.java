package com.android.billingclient.api;

/*
 * Stand-in for Google Play Billing (not served here); see PlayStore.java.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
