/*
 * Plain mutable holder for one ad show request: the ad id, a vertical position y, and one callback
 * slot for each ad kind (rewarded, interstitial, banner). Nothing in the class ties the slots
 * together, so which callback gets read depends on the code handling the request. Unset references
 * stay null and y stays 0.
 */
package com.galtetec.admobsdk.admobUtils;

import com.galtetec.admobsdk.callBack.AdBannerCallBack;
import com.galtetec.admobsdk.callBack.AdInterstitialCallBack;
import com.galtetec.admobsdk.callBack.AdRewardedCallBack;

/**
 * One show request, carried to AdCashUtils' handler.
 */
public class ShowAdBean {
    private String ad_id;
    /**
     * No unit or range is enforced here; any float is stored as given.
     */
    private float y;
    private AdRewardedCallBack adRewardedCallBack;
    private AdInterstitialCallBack adInterstitialCallBack;
    private AdBannerCallBack adBannerCallBack;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public AdRewardedCallBack getAdRewardedCallBack() {
        return adRewardedCallBack;
    }

    public void setAdRewardedCallBack(AdRewardedCallBack adRewardedCallBack) {
        this.adRewardedCallBack = adRewardedCallBack;
    }

    public AdInterstitialCallBack getAdInterstitialCallBack() {
        return adInterstitialCallBack;
    }

    public void setAdInterstitialCallBack(AdInterstitialCallBack adInterstitialCallBack) {
        this.adInterstitialCallBack = adInterstitialCallBack;
    }

    public AdBannerCallBack getAdBannerCallBack() {
        return adBannerCallBack;
    }

    public void setAdBannerCallBack(AdBannerCallBack adBannerCallBack) {
        this.adBannerCallBack = adBannerCallBack;
    }
}
