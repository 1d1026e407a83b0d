/*
 * Listener for a rewarded ad: load or show error, shown, rewarded, closed.
 */
package com.galtetec.admobsdk.callBack;

public interface AdRewardedCallBack {
    void onAdError(String msg);

    void onClose();

    void onShow();

    void onReward();

    void onShowError(String msg);
}
