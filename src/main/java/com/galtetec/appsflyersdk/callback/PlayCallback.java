package com.galtetec.appsflyersdk.callback;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;

/**
 * Result of AppsflyerInit.playValidation: onValidateInApp() and onValidateInAppFailure(String),
 * the two methods of AppsFlyer's validator listener, so it is registered with AppsFlyer as it is.
 */
public interface PlayCallback extends AppsFlyerInAppPurchaseValidatorListener {
}
