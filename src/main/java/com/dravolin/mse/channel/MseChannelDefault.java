/*
 * Concrete channel with no backend: each request that reports a result answers MseChannelManager
 * at once with a fixed outcome. Login fails with -1, and payments succeed with code 0 and a
 * generated ID. Order checks, anti-addiction checks and ads-permission requests succeed with code
 * 0, while ad load and show fail with -1. Its lifecycle hooks are empty, and IsInit becomes true
 * only once InitInActivity has run.
 */
package com.dravolin.mse.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Random;

public class MseChannelDefault extends MseChannelBase {

    @Override
    public void InitInApplication(Application application) {
        super.InitInApplication(application);
    }

    @Override
    public void InitInActivity(Activity activity) {
        super.InitInActivity(activity);
        // Marks the channel initialised after the Activity is stored, so InitInApplication alone
        // leaves IsInit false.
        OnInitFinished();
    }

    @Override
    public boolean IsLogIn() {
        return false;
    }

    @Override
    public void LogIn(int requestId) {
        // Code -1 with an empty message and null data reports a failed login; IsLogIn stays false.
        MseChannelManager.OnLogInResult(requestId, -1, "", null);
    }

    @Override
    public void LogOut() {

    }

    @Override
    public void Pay(int requestId, String productId, String name, String price, String productType) {
        // Generated channel order ID: "ATest" + 1000 + 42 gives "ATest100042". The random part is
        // 0 to 999, which is narrower than the range used by CreateOrderId.
        String cid = "ATest" + System.currentTimeMillis() + new Random().nextInt(1000);
        // Reports success (code 0) immediately; nothing is shown to the user.
        MseChannelManager.OnPayResult(requestId, productId, 0, cid);
    }

    @Override
    public void CheckPayOrder(int requestId, String orderId) {
        MseChannelManager.OnCheckPayOrderResult(requestId, orderId, 0, "");
    }

    @Override
    public void CheckAntiAddictionType(int requestId) {
        MseChannelManager.OnCheckAntiAddictionTypeResult(requestId, 0,"");
    }

    @Override
    public String GetChannelUserArgs() {
        return "";
    }

    @Override
    public String GetChannelName() {
        // An empty name makes ShowLog use the tag "MseChannel-Base" and makes CreateOrderId start
        // directly with the timestamp digits.
        return "";
    }

    @Override
    public String GetChannelID() {
        return "";
    }

    @Override
    public String GetChannelKeystoreHash() {
        return "";
    }

    @Override
    public boolean HasPayServer() {
        return true;
    }

    @Override
    public boolean HasPayOrderCheck() {
        return false;
    }

    @Override
    public boolean HasExitPanel() {
        return false;
    }

    @Override
    public boolean HasMoreGame() {
        return false;
    }

    @Override
    public void ShowMoreGame() {

    }

    @Override
    public void ShowExitPanel() {

    }

    @Override
    public void RequestAdsPermissions(int requestId) {
        MseChannelManager.OnRequestAdsPermissionsResult(requestId, 0, "");
    }

    @Override
    public boolean IsOfficialPackage() {
        // Overrides the base default of false.
        return true;
    }

    @Override
    public boolean IsAdsAutoLoad() {
        return false;
    }

    @Override
    public boolean HasAdsPermissions() {
        // Reported as already granted, while RequestAdsPermissions still answers success if
        // called.
        return true;
    }

    @Override
    public boolean IsAdsReady(String placement, boolean reward) {
        // Always false, matching LoadAds, which never succeeds here.
        return false;
    }

    @Override
    public void LoadAds(int requestId, String placement, boolean reward) {
        // Load and show both fail with -1 and the message "Test not support".
        MseChannelManager.OnLoadAdsResult(requestId, placement, -1, "Test not support");
    }

    @Override
    public void ShowAds(int requestId, String placement, boolean reward) {
        MseChannelManager.OnShowAdsResult(requestId, placement, -1, "Test not support");
    }

    @Override
    public void DisposeAds(String placement, boolean reward) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onBackpressed() {

    }

    @Override
    public void onTerminateApplication() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

}
