package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for Google Play Billing (not served here): the Play Store behind BillingClient. It
 * answers unpaid: every purchase flow ends as cancelled by the user and nothing is owned. Only
 * tests in this package change it.
 */
final class PlayStore {
    /**
     * false: billing is unavailable on this device.
     */
    static boolean available = true;
    /**
     * Purchases owned and not yet consumed.
     */
    static final List<Purchase> owned = new ArrayList<>();
    /**
     * What the user does in a purchase flow: the purchase made, or null for a cancel.
     */
    static Function<SkuDetails, Purchase> buyer = details -> null;

    private PlayStore() {
    }
}
