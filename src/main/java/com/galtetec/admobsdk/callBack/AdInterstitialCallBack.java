/*
 * Listener for an interstitial: load error, show error, shown, closed.
 */
package com.galtetec.admobsdk.callBack;

public interface AdInterstitialCallBack {
    void onAdError(String msg);

    void onClose();

    void onShowAdError(String msg);

    void onShow();
}
