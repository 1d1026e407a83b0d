/*
 * Connects the game's channel interface to Google Play in-app billing, to AppsFlyer and Firebase
 * analytics, and to a rewarded-video ad SDK, and answers each request through the matching
 * MseChannelManager callback. Setup happens in two steps: InitInApplication starts AppsFlyer, then
 * InitInActivity sets up the game config, Firebase and ads before reporting OnInitFinished.
 * Purchases are consumed right after payment or during restore, and the Purchase objects are kept
 * in an order-ID map so a later TrackPurchase can send their signature and JSON to AppsFlyer
 * validation. Login, order checks, anti-addiction and ad-permission requests get fixed answers at
 * once. Of the lifecycle hooks, only pause and resume do any work: they pass through to the ad
 * SDK.
 */
package com.dravolin.mse.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.galtetec.admobsdk.admobInit.AdmobInit;
import com.galtetec.admobsdk.admobUtils.AdCashUtils;
import com.galtetec.admobsdk.callBack.AdRewardedCallBack;
import com.galtetec.appsflyersdk.callback.PlayCallback;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.googleplaysdk.callback.ConsumptionInterface;
import com.galtetec.googleplaysdk.callback.PlayInterface;
import com.galtetec.googleplaysdk.callback.PurchasesResultInterface;
import com.galtetec.googleplaysdk.utils.GooglePlayUtils;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.loginsdk.loginutils.EventUtils;
import com.dravolin.mse.MseSDKManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MseChannelLongWan extends MseChannelBase {
    //已消耗的订单缓存，按订单ID索引，用于TrackPurchase时做Appsflyer验证
    private HashMap<String, Purchase> queryPurchases = new HashMap<>();
    //未消耗订单数，用于RestorePurchaseWhenHasRestorePayNotice
    private int lastNeedToConsumeOrders=0;
    //激励广告是否已发放奖励
    private boolean isAdsReward=false;


    @Override
    public String GetChannelKeystoreHash() {
        return GetStringFromRes("mse_longwan_keystore_hash");
    }

    @Override
    public String GetChannelName() {
        return GetStringFromRes("mse_longwan_channel_name");
    }

    @Override
    public String GetChannelID() {
        return GetStringFromRes("mse_longwan_channel_id");
    }

    @Override
    public String GetChannelUserArgs() {
        return GetStringFromRes("mse_longwan_user_args");
    }

    /**
     * 这里只初始化了Appsflyer
     *
     * @param application
     */
    @Override
    public void InitInApplication(Application application) {
        super.InitInApplication(application);
        AppsflyerInit.getInstance().init(application, GetStringFromRes("mse_longwan_appsflyer_id"));
    }

    @Override
    public void InitInActivity(Activity activity) {
        super.InitInActivity(activity);

        //Activity被带到前台时直接结束，不再重复初始化
        if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i("MseChannelLongWan", "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            activity.finish();
            return;
        }


        GameConfig.setActivity(activity);
        EventUtils.getInstance().firebaseInit();
        // This must come after firebaseInit, because TrackEvent sends the event to Firebase as
        // well as to AppsFlyer.
        TrackEvent("af_activate", null);


        //广告初始化没有回调，因此直接调用OnInitFinished
        AdmobInit.getInstance().admobInit().rewardVideoAdId(GetStringFromRes("mse_longwan_admob_reward_ads_id"));
        AdmobInit.getInstance().setParallel(2);
        AdmobInit.getInstance().TTadInit(
                GetStringFromRes("mse_longwan_admob_pangle_app_id"),
                GetStringFromRes("mse_longwan_admob_pangle_app_name"),
                application
        );
        // This is reported synchronously right after the ad setup calls, so ads may not be loaded
        // yet. Use IsAdsReady to find out whether one can be shown.
        OnInitFinished();
    }

    /**
     * 替代登录的方法
     * @param requestCode 请求ID
     */
    @Override
    public void LogIn(int requestCode) {
        // No login takes place. Result code -1, an empty message and null data go straight back
        // under the same requestCode.
        MseChannelManager.OnLogInResult(requestCode, -1, "", null);
    }

    /**
     * 支付
     *
     * @param requestCode 支付流水ID
     * @param itemName    商品标识ID
     * @param userID      游戏方账户ID
     * @param extraString 额外参数
     * @param orderUID    平台订单ID
     */
    @Override
    public void Pay(int requestCode, String itemName, String userID, String extraString, String orderUID) {
        //只支持内购
        GooglePlayUtils.googlePlay(activity, itemName, GooglePlayUtils.INAPP, new PlayInterface() {
            @Override
            public void fail(int responseCode, String argsString) {
                // A billing failure is reported with code 1 and the SDK's argument string after a
                // fixed prefix. The responseCode is not passed on.
                MseChannelManager.OnPayResult(requestCode, itemName, 1, "支付失败：" + argsString);
            }

            @Override
            public void succ(Purchase purchase) {
                //支付成功后立刻消耗订单
                ConsumeOrder(purchase.getPurchaseToken(), new ConsumptionInterface() {
                    @Override
                    public void successful() {
                        // The order is cached before the success result is sent, so a
                        // TrackPurchase the game makes in response already finds this order ID.
                        queryPurchases.put(purchase.getOrderId(), purchase);
                        MseChannelManager.OnPayResult(requestCode, itemName, 0, purchase.getOrderId());
                    }

                    @Override
                    public void onError(String msg) {
                        // Payment went through but consumption failed. This is still reported as
                        // failure code 1, and the order is not cached here, so TrackPurchase
                        // ignores it unless a restore caches it later.
                        MseChannelManager.OnPayResult(requestCode, itemName, 1, "消耗失败");
                    }
                });
            }
        }, orderUID);
    }

    /**
     * 消耗订单
     * @param purchaseToken
     * @param consumptionInterface
     */
    public void ConsumeOrder(String purchaseToken,ConsumptionInterface consumptionInterface) {
        // A thin public wrapper shared by Pay and restore. The callback gets either successful or
        // onError for the given token.
        GooglePlayUtils.consumption(purchaseToken, consumptionInterface);
    }

    /**
     * 订单校验
     * <p>直接调用OnCheckPayOrderResult</p>
     *
     * @param requestCode 请求ID
     * @param orderUID    平台订单ID
     */
    @Override
    public void CheckPayOrder(int requestCode, String orderUID) {
        // Reports success (code 0) for any order ID, without contacting a server.
        MseChannelManager.OnCheckPayOrderResult(requestCode, orderUID, 0, "");
    }


    /**
     * 恢复订单
     * <p>查询GooglePlay中未被消耗的订单并逐个消耗</p>
     *
     * @param requestCode 请求ID
     */
    @Override
    public void RestorePurchaseWhenHasRestorePayNotice(int requestCode) {
        GooglePlayUtils.queryPurchasesList(new PurchasesResultInterface() {
            @Override
            public void onBillingSetupFinished(List<Purchase> purchases) {
                // A null or empty list finishes right away with code 0, and no
                // OnRestoreOrderCached calls are made.
                if(purchases==null||purchases.size()==0){
                    MseChannelManager.OnRestorePurchaseFinished(requestCode,0,"");
                    return;
                }
                // Example: with 3 purchases the counter starts at 3. Each consume callback
                // decrements it once, whether it succeeds or fails, so the third callback brings
                // it to 0 and sends OnRestorePurchaseFinished with code 0. Failed consumptions do
                // not change that final code.
                lastNeedToConsumeOrders=purchases.size();
                for(Purchase purchase:purchases){
                    // Cached before consuming, so TrackPurchase can validate the order whatever
                    // the consume outcome.
                    queryPurchases.put(purchase.getOrderId(),purchase);
                    ConsumeOrder(purchase.getPurchaseToken(),new ConsumptionInterface() {
                        @Override
                        public void successful() {
                            //对每个消耗成功的发OnRestoreOrderCached
                            lastNeedToConsumeOrders--;
                            // Only successfully consumed orders reach the game, identified by
                            // order ID and SKU.
                            MseChannelManager.OnRestoreOrderCached(purchase.getOrderId(),purchase.getSku());
                            if(lastNeedToConsumeOrders<=0){
                                MseChannelManager.OnRestorePurchaseFinished(requestCode,0,"");
                            }
                        }
                        @Override
                        public void onError(String msg) {
                            lastNeedToConsumeOrders--;
                            if(lastNeedToConsumeOrders<=0){
                                MseChannelManager.OnRestorePurchaseFinished(requestCode,0,"");
                            }
                        }
                    });
                }
            }
            @Override
            public void onError(String msg) {
                //恢复订单失败也触发回调
                MseChannelManager.OnRestorePurchaseFinished(requestCode,1,"");
            }
        });
    }

    /**
     * 检查是否为防沉迷
     *
     * @param requestCode 请求ID
     */
    @Override
    public void CheckAntiAddictionType(int requestCode) {
        // Answers every check with type 0 and no message.
        MseChannelManager.OnCheckAntiAddictionTypeResult(requestCode, 0, "");
    }


    /**
     * onActivityResult，不需要
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 回退键被触发
     */
    @Override
    public void onBackpressed() {
    }

    /**
     * 配置发生变化
     *
     * @param configuration
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    /**
     * Activity被销毁
     */
    @Override
    public void onDestroy() {
    }

    /**
     * Activity被唤起
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
        // Passes the pause to the ad SDK with the Activity held by the base class. onResume
        // mirrors this.
        AdmobInit.getInstance().onPause(activity);
    }

    /**
     * 获取权限结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Activity被重新唤起
     */
    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        AdmobInit.getInstance().onResume(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onTerminateApplication() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * 展示广告
     *
     * @param requestCode 请求ID
     * @param adsPosID    广告位标识
     * @param isRewardVideo
     */
    @Override
    public void ShowAds(int requestCode, String adsPosID, boolean isRewardVideo) {
        //只支持激励视频
        AdCashUtils.showRewardedVideoAd(GetStringFromRes("mse_longwan_admob_reward_ads_id"), new AdRewardedCallBack() {
            @Override
            public void onAdError(String s) {
                Log.i("MseChannelLongWan","onAdError "+s);
                // A load error is reported with -1 and the SDK message.
                MseChannelManager.OnShowAdsResult(requestCode, adsPosID, -1, "onAdError "+s);
            }

            @Override
            public void onClose() {
                Log.i("MseChannelLongWan","onAdClose");
                // Example: onShow sets the flag to false, onReward sets it to true, and onClose
                // reports 0. If the ad closes before any reward, onClose reports 1. The flag is
                // cleared after reporting so the next ad starts unrewarded.
                MseChannelManager.OnShowAdsResult(requestCode, adsPosID, isAdsReward?0:1, "Normal Close");
                isAdsReward=false;
            }

            @Override
            public void onShow() {
                Log.i("MseChannelLongWan","onAdShow");
                isAdsReward=false;
            }

            @Override
            public void onReward() {
                Log.i("MseChannelLongWan","onAdReward");
                isAdsReward=true;
            }

            @Override
            public void onShowError(String s) {
                Log.i("MseChannelLongWan","onAdShowError"+s);
                // A display error is reported with -1, like a load error.
                MseChannelManager.OnShowAdsResult(requestCode, adsPosID, -1, "onAdShowError"+s);
            }
        });
    }

    /**
     * 游戏内事件
     *
     * @param eventName   事件名
     * @param eventParams 事件属性，JSONString
     */
    @Override
    public void TrackEvent(String eventName, String eventParams) {
        //同时发送到Appsflyer与Firebase
        HashMap params=MseSDKManager.ConvertJsonToObjectMap(eventParams);
        // AppsFlyer receives whatever the converter returned, including null.
        AppsflyerInit.getInstance().event(activity,params,eventName);
        // The Bundle stays null when conversion gives null. Otherwise every value is stored
        // through toString, so {"level":5} reaches Firebase as the string "5".
        Bundle bundle=null;
        if(params!=null){
            bundle=new Bundle();
            for(Object key:params.keySet()){
                bundle.putString(key.toString(),params.get(key).toString());
            }
        }
        EventUtils.getInstance().firebaseEvent(eventName,bundle);
    }

    /**
     * Purchase事件
     */
    @Override
    public void TrackPurchase(String itemName, String extraArg, String orderID, double realMoney, String extraJSONData) {
        // Only orders cached by Pay or restore are tracked, and any other ID is ignored silently.
        // The map lives in memory, so orders from an earlier process are never found.
        if(!queryPurchases.containsKey(orderID)){
            return;
        }
        Purchase purchase=queryPurchases.get(orderID);

        Map map=MseSDKManager.ConvertJsonToStringMap(extraJSONData);
        // A null conversion result is replaced by an empty map so the put below works.
        final Map finalMap=map==null?new HashMap():map;
        //Appsflyer需要af_content_id字段记录商品
        if(!finalMap.containsKey("af_content_id")){
            finalMap.put("af_content_id", itemName);
        }

        // The price is formatted with two decimals (4.5 becomes "4.50"), and the currency is
        // always "USD".
        AppsflyerInit.getInstance().playValidation(activity,
                GetStringFromRes("mse_longwan_google_pay_key"),
                purchase.getSignature(),
                purchase.getOriginalJson(),
                String.format("%.2f",realMoney),
                "USD",
                finalMap,
                new PlayCallback() {
                    @Override
                    public void onValidateInApp() {
                        //Firebase的purchase事件使用item_id代替af_content_id
                        finalMap.remove("af_content_id");
                        finalMap.put("item_id",itemName);
                        Bundle bundle=new Bundle();
                        for(Object key:finalMap.keySet()){
                            bundle.putString(key.toString(),finalMap.get(key).toString());
                        }
                        EventUtils.getInstance().firebaseEvent("purchase",bundle);
                    }
                    @Override
                    public void onValidateInAppFailure(String s) {

                    }
                });
    }

    @Override
    public int GetChannelExtraCode() {
        return 2;
    }

    @Override
    public boolean HasRestorePayNotice() {
        return true;
    }


    @Override
    public boolean HasPayOrderCheck() {
        return true;
    }

    @Override
    public boolean HasAdsPermissions() {
        return true;
    }

    @Override
    public boolean IsAdsAutoLoad() {
        return true;
    }

    @Override
    public void RequestAdsPermissions(int requestCode) {
        // Grants ad permission at once with code 0.
        MseChannelManager.OnRequestAdsPermissionsResult(requestCode, 0, "");
    }

    @Override
    public boolean IsAdsReady(String adsPosID, boolean isRewardVideo) {
        // Readiness is checked only for the reward ad unit, and both arguments are ignored.
        return AdCashUtils.queryCashRewardVideoA(GetStringFromRes("mse_longwan_admob_reward_ads_id"));
    }

    /**
     * Does nothing. IsAdsAutoLoad returns true.
     */
    @Override
    public void LoadAds(int requestCode, String adsPosID, boolean isRewardVideo) {

    }

    @Override
    public void DisposeAds(String adsPosID, boolean isRewardVideo) {

    }



    @Override
    public void LogOut() {

    }

    @Override
    public boolean HasPayServer() {
        return false;
    }

    @Override
    public boolean IsOfficialPackage() {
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
    public boolean HasExitPanel() {
        return false;
    }

    @Override
    public void ShowExitPanel() {

    }

    @Override
    public boolean IsLogIn() {
        // Always false, which matches LogIn reporting -1 without signing in.
        return false;
    }
}
