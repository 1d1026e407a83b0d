/*
 * Outcome of a purchase: each bought Purchase, or a code and message.
 */
package com.galtetec.googleplaysdk.callback;

import com.android.billingclient.api.Purchase;

public interface PlayInterface {
    void fail(int responseCode, String argsString);

    void succ(Purchase purchase);
}
