/*
 * Listener for a banner ad: load error with message, shown, closed.
 */
package com.galtetec.admobsdk.callBack;

public interface AdBannerCallBack {
    void onAdError(String msg);

    void onShow();

    void onClose();
}
