/*
 * Declares the lifecycle hooks a channel must handle. MseChannelBase implements them, gives
 * onUnityStart an empty default, and registers itself through MseSDKManager.addLifeEventListener.
 */
package com.dravolin.mse;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface MseLifeCallback {
    /**
     * onUnityStart and onTerminateApplication have no matching override in MsePlayerActivity.
     */
    void onUnityStart();

    void onRestart();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onConfigurationChanged(Configuration config);
    void onBackpressed();
    void onTerminateApplication();
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode,int resultCode, Intent data);
    void onWindowFocusChanged(boolean hasFocus);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onSaveInstanceState(Bundle bundle);
}
