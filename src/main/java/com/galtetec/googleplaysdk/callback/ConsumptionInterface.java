/*
 * Outcome of consuming a purchase token: success, or an error message.
 */
package com.galtetec.googleplaysdk.callback;

public interface ConsumptionInterface {
    void successful();

    void onError(String msg);
}
