/*
 * Abstract base for a platform channel that holds the Application and Activity given at init and
 * answers capability questions with overridable defaults. Login, pay, order check, anti-addiction
 * and ads are left to subclasses. InitInApplication must run before anything that uses
 * application, such as string lookup and the rate-us URI, and InitInActivity must run before
 * ShowRateUs. The ads-policy choice is persisted through MseSDKManager under one key and read back
 * by LoadAcceptAdsPolicy, while the init flag is set only through OnInitFinished.
 */
package com.dravolin.mse.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dravolin.mse.MseLifeCallback;
import com.dravolin.mse.MseSDKManager;

import java.util.Random;

public abstract class MseChannelBase implements MseLifeCallback {
    /**
     * Set by InitInApplication and read by GetStringFromRes and ShowRateUs; null until then.
     */
    Application application;
    /**
     * Set by InitInActivity; ShowRateUs starts the store activity from it.
     */
    Activity activity;

    /**
     * Becomes true only via OnInitFinished; nothing here resets it.
     */
    private boolean isInit = false;

    /**
     * Starts true and keeps that value until LoadAcceptAdsPolicy or SetAcceptAdsPolicy changes it,
     * so an unstored choice reads as accepted unless a subclass loads it.
     */
    private boolean isAcceptAdsPolicy = true;

    public void InitInApplication(Application context){
        application = context;
        // Registers this channel with MseSDKManager as a lifecycle listener at application stage,
        // before InitInActivity supplies an Activity.
        MseSDKManager.addLifeEventListener(this);
    }
    public void InitInActivity(Activity context){
        activity = context;
    }

    /**
     * TODO 自己渠道的渠道名称
     *
     * @return
     */
    public abstract String GetChannelName();

    public String CreateOrderId() {
        // No separators are added: name "Xy", time 1000 and random 42 give "Xy100042". The random
        // part is 0 to 9999, so its digit count varies.
        return GetChannelName() + System.currentTimeMillis() + new Random().nextInt(10000);
    }

    /**
     * TODO 接入渠道的唯一id
     *
     * @return
     */
    public abstract String GetChannelID();

    /**
     * TODO 渠道接口表示的额外参数
     *
     * @return
     */
    public int GetChannelExtraCode() {
        return 0;
    }

    /**
     * TODO 是否为官方包
     *
     * @return
     */
    public boolean IsOfficialPackage() {
        return false;
    }

    /**
     * TODO 渠道签名哈希
     *
     * @return
     */
    public abstract String GetChannelKeystoreHash();

    /**
     * TODO 渠道是否有支付服务器
     *
     * @return
     */
    public abstract boolean HasPayServer();

    /**
     * TODO 渠道是否支持支付订单查询
     *
     * @return
     */
    public abstract boolean HasPayOrderCheck();

    /**
     * TODO 渠道是否支持退出小面板
     *
     * @return
     */
    public abstract boolean HasExitPanel();

    /**
     * TODO 渠道是否支持游戏推广口
     *
     * @return
     */
    public abstract boolean HasMoreGame();

    /**
     * 每次启动是否都需要在此渠道登录
     * @return
     */
    public boolean IsEveryTimeStartNeedLogInThisChannel() {
        return true;
    }

    /**
     * 获取从String中多语言余文字
     *
     * @param id
     * @return
     */
    public String GetStringFromRes(String id) {
        // getResId looks the name up as a "string" resource; application must already be set by
        // InitInApplication.
        int rid = MseSDKManager.getResId(id, "string");
        return application.getResources().getString(rid);
    }

    public void TrackRegister(String userId) {}
    public void TrackLogin(String userId) {}
    public void TrackPlayerLevel(int level) {}
    public void TrackPurchase(String what, String who, String currencyAmount, double price, String bonus) {}
    public void TrackStageStart(String stageName) {}
    public void TrackStageEnd(boolean isSucceed, String stageName, String score) {}
    public void TrackEvent(String eventName, String class_name) {}

    public void SyncSave(int requestId, long slot_index, boolean isLoad) {}

    public boolean HasRateUs() {
        return true;
    }


    /**
     * TODO:启动游戏时是否必须恢复购买
     *
     * @return
     */
    public boolean IsMustRestorePayWhenLaunchGame() {
        return true;
    }

    /**
     * 是否支持恢复购买
     *
     * @return
     */
    public boolean HasRestorePayNotice() {
        return false;
    }

    public void RestorePurchaseWhenHasRestorePayNotice(int requestId) {
        // Reports the restore as finished at once, with code 0 and an empty message, without
        // querying anything.
        MseChannelManager.OnRestorePurchaseFinished(requestId, 0, "");
    }

    public boolean IsRemoveAdsAvailable() {
        return true;
    }

    protected final void LoadAcceptAdsPolicy() {
        String r_string = MseSDKManager.readString(kStringAdsPolicy);
        // An empty stored value or "0" means not accepted; any other value, including the "1"
        // written by SetAcceptAdsPolicy, means accepted.
        if (r_string.equals("") || r_string.equals("0")) {
            isAcceptAdsPolicy = false;
        } else {
            isAcceptAdsPolicy = true;
        }
    }

    /**
     * Hook called by SetAcceptAdsPolicy after a changed choice is stored; empty by default.
     */
    protected void SetAcceptAdsPolicyExtra(boolean is_accept) {}

    /**
     * TODO 打开应用商店的评价页
     */
    public void ShowRateUs() {
        Uri myappsUri = Uri.parse("market://details?id=" + application.getPackageName());
        Intent myappsIntent = new Intent(Intent.ACTION_VIEW, myappsUri);
        myappsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(myappsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TODO 渠道是否支持显示论坛
     *
     * @return
     */
    public boolean HasForum() {
        return false;
    }

    public void ShowForum() {}

    /**
     * TODO 渠道是否显示政策接受按钮
     *
     * @return
     */
    public boolean IsShowAdsPolicyButton(){
        return false;
    }

    /**
     * TODO 接受广告政策
     *
     */
    public final void SetAcceptAdsPolicy(boolean is_accept) {
        // Returning early when the value is unchanged limits the write and the
        // SetAcceptAdsPolicyExtra hook to real changes.
        if (isAcceptAdsPolicy == is_accept) {
            return;
        }
        isAcceptAdsPolicy = is_accept;
        // Stores "1" or "0", the values LoadAcceptAdsPolicy maps back to true and false.
        MseSDKManager.writeString(kStringAdsPolicy, isAcceptAdsPolicy ? "1" : "0", Context.MODE_PRIVATE);
        SetAcceptAdsPolicyExtra(is_accept);
    }
    public final boolean IsAcceptAdsPolicy(){
        return isAcceptAdsPolicy;
    }


    /**
     * Key under which the ads-policy choice is saved and read through MseSDKManager.
     */
    private static final String kStringAdsPolicy = "MseAdsPolicy";

    /**
     * TODO:是否每次都显示广告权限请求
     *
     * @return
     */
    public boolean IsEveryTimeShowRequestAdsPermissions() {
        return false;
    }

    /**
     * TODO:是否已有广告权限
     *
     * @return
     */
    public abstract boolean HasAdsPermissions();

    /**
     * TODO:查询广告是否自动加载
     *
     * @return 广告自动化加载能力
     */
    public abstract boolean IsAdsAutoLoad();

    /**
     * 没有加载好的广告时，是否隐藏广告入口
     *
     * @return
     */
    public boolean IsHideAdsEntryWhenNoAdsLoad() {
        return false;
    }

    /**
     * TODO:当前SDK渠道版是否播放广告时静音
     *
     * @return
     */
    public boolean IsPlayAdsMute() {
        return false;
    }

    /**
     * TODO:查询广告是否准备就绪
     *
     * @param placement 广告位置
     * @param isReward 是否为激励广告
     * @return
     */
    public abstract boolean IsAdsReady(String placement, boolean isReward);

    public void ShowAchievements() {}

    public void ServerPay(int requestId, String productId, String name, String price, String productType, String orderId, String orderExtend, String pid) { }

    public void ShowAllLeaderboards() {
    }

    public void ShowLeaderboard(String leaderBoardId, int requestId) {

    }

    public void ReportScore(int requestId, String leaderBoardId, long score) {
    }

    public void LoadScores(int requestId, String leaderBoardId) {
    }

    public void ReportAchievement(int requestId, String achievementId, float process) {
    }

    public abstract boolean IsLogIn();

    public abstract void LogIn(int requestId);

    public abstract void LogOut();

    public abstract void Pay(int requestId, String productId, String name, String price, String productType);

    public abstract void CheckPayOrder(int requestId, String orderId);

    public abstract void CheckAntiAddictionType(int requestId);

    public abstract String GetChannelUserArgs();

    public abstract void ShowMoreGame();

    public abstract void ShowExitPanel();

    public abstract void RequestAdsPermissions(int requestId);

    public abstract void LoadAds(int requestId, String placement, boolean reward);

    public abstract void ShowAds(int requestId, String placement, boolean reward);

    public abstract void DisposeAds(String placement, boolean reward);

    public boolean IsNoNeedCheckKeyStoreHash() {
        return  false;
    }
    public boolean IsNoGuestLogIn() {
        return  true;
    }
    public boolean IsIntegerPay() {
        return  false;
    }
    public void OnLoginConfirm(String channelArgs) {
    }

    final void OnInitFinished() {
        // Package-private and final, so only code in this package can mark the channel
        // initialised; MseChannelDefault does it at the end of InitInActivity.
        isInit = true;
    }

    public final boolean IsInit() {
        return isInit;
    }

    public final void ShowLog(String log) {
        String logTag = GetChannelName();
        // Falls back to "Base" when the channel name is empty or "-", so MseChannelDefault logs
        // under the tag "MseChannel-Base".
        if (logTag.isEmpty() || logTag.equals("-")) {
            logTag = "Base";
        }
        logTag = "MseChannel-" + logTag;
        Log.i(logTag, log);
    }

    @Override
    public void onUnityStart() {

    }
}
