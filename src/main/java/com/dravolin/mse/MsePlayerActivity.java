/*
 * Forwards the Unity player activity's lifecycle, result, permission, focus, back, configuration
 * and save-state events to static MseSDKManager methods. Each override calls the
 * UnityPlayerActivity version first and the manager second, except onDestroy, which reverses that
 * order.
 */
package com.dravolin.mse;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class MsePlayerActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is handed this activity and the saved state only after super.onCreate has
        // set up the Unity player.
        MseSDKManager.onCreateActivity(this, savedInstanceState);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        MseSDKManager.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The manager is notified before super.onDestroy, so its teardown runs while the activity
        // has not yet been destroyed.
        MseSDKManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MseSDKManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MseSDKManager.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MseSDKManager.onStart();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        MseSDKManager.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MseSDKManager.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MseSDKManager.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MseSDKManager.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MseSDKManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the inherited back handling has already happened when
        // the manager is told.
        super.onBackPressed();
        MseSDKManager.onBackPressed();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MseSDKManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager receives outState after super has already saved its own state into the same
        // Bundle.
        MseSDKManager.onSaveInstanceState(outState);
    }

}
