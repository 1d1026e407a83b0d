/*
 * Lazily created singleton around AppsFlyerLib that starts tracking, logs named events and
 * validates Google Play purchases. init passes the dev key and starts the library. event and
 * playValidation then work through the same AppsFlyerLib instance. playValidation registers its
 * callback before sending the purchase, so the validator's answer has a listener to reach.
 */
package com.galtetec.appsflyersdk.init;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.galtetec.appsflyersdk.callback.PlayCallback;

import java.util.Map;

public class AppsflyerInit {
    private static AppsflyerInit instance;

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AppsflyerInit getInstance() {
        if (instance == null) {
            instance = new AppsflyerInit();
        }
        return instance;
    }

    public void init(Application application, String devKey) {
        // The null second argument means no conversion-data listener is registered.
        AppsFlyerLib.getInstance().init(devKey, null, application);
        // Starts tracking on the same application that init was given.
        AppsFlyerLib.getInstance().start(application);
    }

    public void event(Context context, Map<String, Object> values, String eventName) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, values);
    }

    /**
     * Asks AppsFlyer to validate the Google Play purchase and log it; the answer reaches callback.
     */
    public void playValidation(Context context, String publicKey, String signature, String purchaseData,
                               String price, String currency, Map<String, String> additionalParameters,
                               PlayCallback callback) {
        // Registered before the request is sent, so the answer cannot arrive before a listener
        // exists.
        AppsFlyerLib.getInstance().registerValidatorListener(context, callback);
        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(context, publicKey, signature, purchaseData,
                price, currency, additionalParameters);
    }
}
