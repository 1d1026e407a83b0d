/*
 * Loads, caches and shows Google Mobile Ads rewarded and interstitial ads and a single banner, and
 * reports ad revenue to AppsFlyer. Each public load, show and hide call only posts a message to a
 * Handler on the activity's main looper, whose handleMessage runs the matching private worker, so
 * view and pool changes happen on the main thread. Rewarded and interstitial ads sit in static
 * per-ad-unit lists that are topped up to AdmobInit's parallel count, used oldest first, and
 * refilled when an ad is dismissed. A miss reloads only if a per-id 10-second interval has passed.
 * Paid events report their value, and a close without one reports a zero value.
 */
package com.galtetec.admobsdk.admobUtils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.galtetec.admobsdk.admobInit.AdmobInit;
import com.galtetec.admobsdk.callBack.AdBannerCallBack;
import com.galtetec.admobsdk.callBack.AdInterstitialCallBack;
import com.galtetec.admobsdk.callBack.AdRewardedCallBack;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is static, so every caller in the process shares the same pools, timestamps, flags and
 * banner container.
 */
public class AdCashUtils {
    /**
     * These are message codes for the handler's switch. Each public method sends one and
     * handleMessage maps it back to its worker, so the values only need to be distinct.
     */
    private static final int LOADREWD = 18;
    private static final int SHOWREWD = 17;
    private static final int LOADINTERSTITIAL = 20;
    private static final int SHOWINTERSTITIAL = 19;
    private static final int SHOWBANNER = 21;
    private static final int HIDEBANNER = 22;
    /**
     * This is the number of milliseconds a missing-ad reload for the same ad id is held off.
     * clickIntervalPassed requires strictly more than this.
     */
    private static final int CLICKINTERVAL = 10000;

    /**
     * The key is the ad unit id. Each list is a FIFO of loaded ads not yet shown, created by the
     * first load for that id; keys are never removed from the map.
     */
    private static Map<String,List<RewardedAd>> rewardedAdMap;//谷歌外部广告id和底层内部池子map链接
    private static Map<String,List<InterstitialAd>> interstitialAdMap;// 同上
    /**
     * Holds the time of the last miss that was allowed to reload, per ad id. Rewarded and
     * interstitial lookups share it, so a reload for one format also holds off the other for the
     * same id string.
     */
    private static HashMap<String,Long> lastClickTimes;// 广告点击间隔时间
    /**
     * Created once by the first showBanner and added to the activity's content; later calls only
     * swap its child and change its visibility.
     */
    public static RelativeLayout relativeLayout; //banner 容器
    private static final String rewarded_eventname = "admob_rwd_pingback";// 激励广告回传名字
    private static final String interstitial_eventname = "admob_intl_pingback";// 插屏广告回传名字
    private static final String banner_eventname = "admob_banner_pingback";// banner广告回传名字
    /**
     * Each flag is cleared just before a show and set by that format's paid listener, and the
     * close handler reads it to decide whether to send the zero-value event. There is one flag per
     * format, so it reflects the most recent show.
     */
    private static boolean rewarded_paid;
    private static boolean interstitial_paid;
    private static boolean banner_paid;

    /**
     * Built in the static initializer, so GameConfig.getActivity() must already return an activity
     * when this class is first used. Binding it to the main looper makes every worker below run on
     * the UI thread, whichever thread called the public method.
     */
    private static Handler handler = new Handler(GameConfig.getActivity().getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LOADREWD :
                    // String concatenation turns a null obj into the text null rather than
                    // throwing.
                    loadRewardedVideo(msg.obj+"");
                    break;
                case SHOWREWD:
                    // Show messages carry a ShowAdBean, and only the fields the matching public
                    // method set are read here.
                    ShowAdBean rewardedAdBean = (ShowAdBean) msg.obj;
                    showRewardedVideo(rewardedAdBean.getAd_id(),rewardedAdBean.getAdRewardedCallBack());
                    break;
                case LOADINTERSTITIAL:
                    loadInterstitial(msg.obj+"");
                    break;
                case SHOWINTERSTITIAL :
                    ShowAdBean interstitialAdBean = (ShowAdBean) msg.obj;
                    showInterstitial(interstitialAdBean.getAd_id(),interstitialAdBean.getAdInterstitialCallBack());
                    break;
                case SHOWBANNER:
                    ShowAdBean bannerAdBean = (ShowAdBean) msg.obj;
                    showBanner(bannerAdBean.getAd_id(),bannerAdBean.getY(),bannerAdBean.getAdBannerCallBack());
                    break;
                case HIDEBANNER:
                    shutDownBannerAD();
                    break;
            }
        }
    };


    /**
     * 缓存用激励
     */
    public static void loadRewardedVideoAd(String ad_id) {
        // Returns right away; the load itself runs later on the main looper, after any messages
        // already queued.
        Message msg = new Message();
        msg.what = LOADREWD;
        msg.obj = ad_id;
        handler.sendMessage(msg);
    }
    private static void loadRewardedVideo(String ad_id) {
        Utils.log("进入缓存激励视频 缓存id"+ad_id);
        // Lazy creation of the map and the per-id list means the first load for an id is what
        // makes that id visible to show and query.
        if (rewardedAdMap==null){
            rewardedAdMap = new HashMap<>();
        }
        if (rewardedAdMap.get(ad_id)==null){
            rewardedAdMap.put(ad_id,new ArrayList<>());
        }
        // The callbacks below capture this same list object, so ads that finish loading land in
        // the map entry without another lookup.
        List<RewardedAd> rewardedAdList = rewardedAdMap.get(ad_id);//中介底层内部池子

        // size counts only this id's ads whose load has finished. Requests still in flight are
        // not subtracted, so calls made before callbacks return each issue the full count.
        // Example: parallel 3 with 1 cached starts 2 loads; 3 or more cached starts none.
        int size= rewardedAdList.size();
        int toLoad= AdmobInit.getInstance().getParallel()-size;
        Utils.log("当前激励数组长度"+rewardedAdList.size());
        // A zero or negative toLoad skips the loop entirely.
        for (int i=0;i<toLoad;i++){
            AdRequest  adRequest = new AdRequest.Builder().build();
            RewardedAd.load(GameConfig.getActivity(), ad_id,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAdList.add(ad);
                            Utils.log("激励成功"+rewardedAdMap.get(ad_id).size());
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // A failed request is only logged and not retried; the pool stays
                            // short until a later load, a dismiss or a throttled miss asks again.
                            Utils.log("激励缓存失败"+loadAdError.getMessage()+"::::::"+loadAdError.getCode());
                        }
                    });
        }
    }
    /**
     * 观看激励 打开广告
     */
    public static void showRewardedVideoAd(String ad_id, AdRewardedCallBack adRewardedCallBack) {
        // Packs the id and the callback into a ShowAdBean so both travel in one message.
        Message msg = new Message();
        ShowAdBean showAdBean = new ShowAdBean();
        showAdBean.setAd_id(ad_id);
        showAdBean.setAdRewardedCallBack(adRewardedCallBack);
        msg.obj = showAdBean;
        msg.what = SHOWREWD;
        handler.sendMessage(msg);
    }

    private static void showRewardedVideo(String ad_id, AdRewardedCallBack adRewardedCallBack) {
        Utils.log("触发激励广告 id："+ad_id);
        // Any of the three conditions means no ad is ready for this id. The caller's error
        // callback fires at once, before any reload is queued.
        if (rewardedAdMap==null|| rewardedAdMap.get(ad_id)==null||
                rewardedAdMap.get(ad_id).size()==0){
            // 没激励 先去加载
            Utils.log("未找到激励 或者激励失败");
            adRewardedCallBack.onAdError("未找到缓存广告");
            // Throttled so that repeated taps on an empty pool start at most one refill per
            // interval.
            if (clickIntervalPassed(ad_id)){
                Utils.log("未找到激励 触发缓存");
                loadRewardedVideoAd(ad_id);
            }else{
                Utils.log("未找到激励 重复点击");
            }
        }else{
            // 有激励 就去展示激励
            rewarded_paid = false;

            // Index 0 is the oldest loaded ad. rewarded_paid was just cleared, so only a paid
            // event from this show can set it.
            RewardedAd ad = rewardedAdMap.get(ad_id).get(0);
            // The paid listener is attached before show() so it is in place when the ad is
            // displayed.
            rewardedVideoValue(ad);
            // Read once here and captured by the dismiss handler for the event's Network field.
            String adapterName = ad.getResponseInfo().getMediationAdapterClassName();
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dismissal is the only place that refills the pool after a successful show.
                    // The caller's onClose runs before the refill is queued.
                    adRewardedCallBack.onClose();
                    // 缓存新的激励
                    loadRewardedVideoAd(ad_id);
                    Utils.log("激励中介为："+adapterName);
                    if (!rewarded_paid){ // 免费流量
                        // USD, 99 and 0 are sent as literal values when no paid event arrived for
                        // this show.
                        appsflyerAdValue("USD","99","0",rewarded_eventname,adapterName);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError e) {
                    Utils.log("激励展示失败:"+e.getMessage());
                    // A show failure is reported to the caller but queues no reload.
                    adRewardedCallBack.onShowError(e.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    adRewardedCallBack.onShow();
                }
            });
            // The statement after this call drops the ad from the pool whether or not it later
            // displays. onReward fires only when the SDK reports the reward.
            ad.show(GameConfig.getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewarditem) {
                    // 播放激励
                    adRewardedCallBack.onReward();
                }
            });
            // 展示完成就移除已展示的视频
            rewardedAdMap.get(ad_id).remove(0);
            // The logged count is what remains for the next show.
            Utils.log("激励广告"+rewardedAdMap.get(ad_id).size()+"缓存长度");

        }

    }


    /**
     * 查询激励是否缓存成功
     */
    public static boolean queryCashRewardVideoA(String ad_id) {
        // Runs on the caller's thread instead of going through the handler. Returns true when at
        // least one loaded ad is pooled for this id. On false it may queue a throttled load, so a
        // later query can return true once that load finishes.
        Utils.log("查询激励广告id:"+ad_id);
        if (rewardedAdMap==null|| rewardedAdMap.get(ad_id)==null||
                rewardedAdMap.get(ad_id).size()==0){
            // 不在缓存 开始缓存 点击间隔检测
            if (clickIntervalPassed(ad_id)){
                Utils.log("未找到激励 触发缓存");
                loadRewardedVideoAd(ad_id);
            }else{
                Utils.log("未找到激励 重复点击");
            }
            return false;
        }else{
            // 在缓存中
            return true;
        }
    }



    /**
     * 开始缓存插屏广告
     */
    public static void loadInterstitialAd(String ad_id) {
        // Uses the same posting pattern as the rewarded load.
        Message msg = new Message();
        msg.what = LOADINTERSTITIAL;
        msg.obj = ad_id;
        handler.sendMessage(msg);
    }


    private static void loadInterstitial(String ad_id) {
        // Mirrors loadRewardedVideo step for step but with its own map, so the same id can hold
        // separate rewarded and interstitial pools.
        Utils.log("进入缓存插页广告 缓存id"+ad_id);
        // 初始化
        if (interstitialAdMap==null){
            interstitialAdMap = new HashMap<>();
        }
        if (interstitialAdMap.get(ad_id)==null){
            interstitialAdMap.put(ad_id,new ArrayList<>());
        }
        List<InterstitialAd> interstitialAdList = interstitialAdMap.get(ad_id);// 同上
        // Same capacity rule as the rewarded pool: parallel minus this id's ads already loaded,
        // with in-flight requests not counted.
        int size= interstitialAdList.size();
        int toLoad= AdmobInit.getInstance().getParallel()-size;
        Utils.log("当前插页数组长度"+interstitialAdList.size());
        for (int i=0;i<toLoad;i++){
            AdRequest adRequest = new AdRequest.Builder().build();
                 InterstitialAd.load(GameConfig.getActivity(), ad_id, adRequest,
                         new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                // Appends to the captured list. A failure below only logs, which
                                // leaves the refill to later calls.
                                interstitialAdList.add(ad);
                                Utils.log("插页缓存成功"+interstitialAdMap.get(ad_id).size());

                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Utils.log("插页缓存错误"+loadAdError.getMessage());
                            }
                });
        }


    }

    /**
     * 开启插屏
     */
    public static void showInterstitialAd(String ad_id, AdInterstitialCallBack adInterstitialCallBack) {
        Message msg = new Message();
        ShowAdBean showAdBean = new ShowAdBean();
        showAdBean.setAd_id(ad_id);
        showAdBean.setAdInterstitialCallBack(adInterstitialCallBack);
        msg.what = SHOWINTERSTITIAL;
        msg.obj = showAdBean;
        handler.sendMessage(msg);
    }

    private static void showInterstitial(String ad_id, AdInterstitialCallBack adInterstitialCallBack) {
        Utils.log("触发插页广告 id："+ad_id);
        // Miss handling matches the rewarded path: the error callback runs first, then a reload
        // gated by the click interval this id shares with rewarded.
        if (interstitialAdMap==null|| interstitialAdMap.get(ad_id)==null
                || interstitialAdMap.get(ad_id).size()==0){
            Utils.log("未找插页广告");
            adInterstitialCallBack.onAdError("未找广告");
            if (clickIntervalPassed(ad_id)){
                Utils.log("未找插页 触发缓存");
                loadInterstitialAd(ad_id);
            }else{
                Utils.log("未找到插页 重复点击");
            }
        }else{
            // 播放插页 播放完毕后需要重新缓存
            interstitial_paid = false;
            Utils.log("触发插页广告");
            // Takes the oldest ad first. The paid flag was cleared above, and the listener and
            // adapter name are set up before show, as in the rewarded path.
            InterstitialAd ad = interstitialAdMap.get(ad_id).get(0);
            interstitialAdValue(ad);
            String adapterName = ad.getResponseInfo().getMediationAdapterClassName();
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Unlike the rewarded path, the refill is queued before the caller's onClose
                    // runs.
                    loadInterstitialAd(ad_id);
                    adInterstitialCallBack.onClose();
                    Utils.log("插页中介为："+adapterName);
                    if (!interstitial_paid){ // 免费流量
                        appsflyerAdValue("USD","99","0",interstitial_eventname,adapterName);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Show errors go to onShowAdError, not onAdError, and queue no reload.
                    adInterstitialCallBack.onShowAdError(adError.getMessage());
                    Utils.log("插页展示错误"+adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("TAG", "The ad was shown.");

                    adInterstitialCallBack.onShow();
                }
            });
            ad.show(GameConfig.getActivity());
            // The ad is removed right after show() is called, whatever the outcome of the show.
            interstitialAdMap.get(ad_id).remove(0);
            Utils.log("触发插页广告完成");
        }
    }


    /**
     * 开启banner
     */
    public static void showBannerAd(String ad_id, float y, AdBannerCallBack adBannerCallBack) {
        Message msg = new Message();
        ShowAdBean showAdBean = new ShowAdBean();
        showAdBean.setAd_id(ad_id);
        showAdBean.setAdBannerCallBack(adBannerCallBack);
        showAdBean.setY(y);
        msg.what = SHOWBANNER;
        msg.obj = showAdBean;
        handler.sendMessage(msg);
    }

    private static void showBanner(String ad_id,float y, AdBannerCallBack adBannerCallBack) {
        // The container is built only once, so y is applied only on that first call; later calls
        // with a different y keep the first margin. y is truncated to whole pixels, so 120.7 gives
        // topMargin 120, and 0 leaves no top margin.
        if (relativeLayout==null){
            relativeLayout = new RelativeLayout(GameConfig.getActivity());
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (y!=0.0){
                layoutParams.topMargin = (int) y;
            }
            // The container is added on top of the existing content and fills the parent below the
            // margin.
            GameConfig.getActivity().addContentView(relativeLayout,layoutParams);
        }
        // Without the AdmobInit flag nothing is loaded or shown and only the error callback runs;
        // the container keeps its current visibility.
        if (AdmobInit.getInstance().isCash()){
            relativeLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps at most one banner in the container. The previous AdView is
            // dropped, not reused.
            relativeLayout.removeAllViews();

            AdView adView = new AdView(GameConfig.getActivity());
            banner_paid = false;
            // banner_paid was reset above for this new AdView, and the paid listener is attached
            // before loadAd.
            bannerValue(adView);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ad_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // 控制banner宽度
            int bannerWidth =GameConfig.getActivity().getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params =
                    new FrameLayout.LayoutParams(bannerWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            adView.setLayoutParams(params);

            // The listener is set after loadAd was called. Load failures reach onAdError as the
            // error's text form.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    Utils.log("加载banner失败");
                    adBannerCallBack.onAdError(adError.toString());
                }

                // onShow is tied to the overlay opening, not to the banner finishing its load,
                // which only runs the empty onAdLoaded.
                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    adBannerCallBack.onShow();
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                // onClose and the zero-value report both come from the overlay closing, so a
                // banner that is never opened sends no zero-value event.
                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    adBannerCallBack.onClose();
                    // Read now: before the banner has loaded the adapter name is null.
                    String adapterName = adView.getMediationAdapterClassName();
                    // banner_paid is set by a paid event for the current banner.
                    if (!banner_paid){ // 免费流量
                        // Sends the same USD, 99 and 0 values as the full-screen formats, under
                        // the banner event name.
                        appsflyerAdValue("USD","99","0",banner_eventname,adapterName);
                    }
                }
            });

            relativeLayout.addView(adView);
        }else{
            // Reported directly from the handler, and no AdView is created.
            adBannerCallBack.onAdError("中介组还未初始完成");
        }

    }

    /**
     * 隐藏banner
     */
    public static void shutDownBanner() {
        // Posted like the other calls, so hiding happens on the main looper in order after any
        // pending showBanner.
        handler.sendEmptyMessage(HIDEBANNER);
    }
    private static void shutDownBannerAD() {
        // Does nothing if no banner was ever shown. The container stays attached but GONE, and the
        // next showBanner makes it visible again with a new AdView.
        if (relativeLayout!=null){
            relativeLayout.removeAllViews();
            relativeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 检测插页广告是否加载成功
     */
    public static boolean queryCashInterstitialAd(String ad_id) {
        // Same contract as queryCashRewardVideoA but for the interstitial pool. Because the click
        // interval is shared, a recent rewarded miss for the same id can block this reload.
        Utils.log("查询插页广告id:"+ad_id);
        if (interstitialAdMap==null|| interstitialAdMap.get(ad_id)==null
                || interstitialAdMap.get(ad_id).size()==0){
            // 开始缓存 点击间隔检测
            if (clickIntervalPassed(ad_id)){
                Utils.log("未找到激励 触发缓存");
                loadInterstitialAd(ad_id);
            }else{
                Utils.log("未找到激励 重复点击");
            }
            return false;
        }else{
            return true;
        }
    }


    /***
     * 判断点击时间是不是大于最长时间
     */
    private static boolean clickIntervalPassed(String ad_id){
        // Returns true on the first miss for an id and stamps the time. After that it returns true
        // only when more than 10000 ms have passed since the last stamp. A false result leaves the
        // stamp alone, so taps inside the window do not extend it. Example: true at t=0, false at
        // t=4000 and at t=10000, then true at t=10001, which restamps.
        if (lastClickTimes==null){
            lastClickTimes = new HashMap<>();
        }
        if (lastClickTimes.get(ad_id)==null){
            // 为空 进入点击判断 插入点击事件
            lastClickTimes.put(ad_id,System.currentTimeMillis());
        }else{
            // 不为空 获取上次点击时间
           long lastTime = lastClickTimes.get(ad_id);
           long now = System.currentTimeMillis();
           if ((now-lastTime)>CLICKINTERVAL){
               // 间隔时间大于 10s中时
               // 关闭条件 1.新点击大于最长时间 2.新的点击时间覆盖旧的
               lastClickTimes.put(ad_id,System.currentTimeMillis());
               return true;
           }else{
               return false;
           }
        }
       return true;
    }


    private static void rewardedVideoValue(RewardedAd rewardedAd) {
        // Each paid event sets the format's flag and reports currency, precision type and micros
        // as strings, with the adapter name read from the ad at event time.
        rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                rewarded_paid = true;
                appsflyerAdValue(
                        adValue.getCurrencyCode()+"",
                        adValue.getPrecisionType()+"",
                        adValue.getValueMicros()+"",
                        rewarded_eventname,
                        rewardedAd.getResponseInfo().getMediationAdapterClassName());
            }
        });
    }
    /**
     * Works the same way as rewardedVideoValue, for interstitial ads.
     */
    private static void interstitialAdValue(InterstitialAd interstitialAd) {
        interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                interstitial_paid = true;
                appsflyerAdValue(
                        adValue.getCurrencyCode()+"",
                        adValue.getPrecisionType()+"",
                        adValue.getValueMicros()+"",
                        interstitial_eventname,
                        interstitialAd.getResponseInfo().getMediationAdapterClassName());
            }
        });
    }
    /**
     * Follows the same pattern for the banner, reading the adapter name from this AdView's
     * response info.
     */
    private static void bannerValue(AdView adView) {
        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                banner_paid = true;
                appsflyerAdValue(
                        adValue.getCurrencyCode()+"",
                        adValue.getPrecisionType()+"",
                        adValue.getValueMicros()+"",
                        banner_eventname,
                        adView.getResponseInfo().getMediationAdapterClassName());
            }
        });
    }

    private static void appsflyerAdValue(String currencyCode, String precisionType,
                                         String valueMicros,String eventName, String
                                                 networkAdapterName){
        // All four values are strings. Network holds the normalized name from networkAdapterName,
        // which runs again for the log line below.
        Map<String,Object> values = new HashMap<>();
        values.put("currencyCode",currencyCode);
        values.put("precisionType",precisionType);
        values.put("valueMicros",valueMicros);
        values.put("Network",networkAdapterName(networkAdapterName));
        // Sends the map under the given event name through AppsflyerInit, using the current
        // activity.
        AppsflyerInit.getInstance().event(GameConfig.getActivity(),values,eventName);
        Utils.log("广告价值回传"+currencyCode+"::::"+precisionType+"::::"+valueMicros+"::::: 事件名字："+eventName+"::::: 中介组为"+networkAdapterName(networkAdapterName));
    }

    private static String networkAdapterName(String networkAdapterName){
        String networkName = networkAdapterName;
        // These are case-sensitive substring tests in a fixed order, and the first match wins; an
        // unmatched name is returned unchanged. Example: a class name containing unity maps to
        // Unity even if it also contains admob, and one containing none of the seven keys comes
        // back as given.
        if (networkAdapterName.contains("unity"))
            networkName = "Unity";
        else if (networkAdapterName.contains("facebook"))
            networkName = "Facebook";
        else if (networkAdapterName.contains("applovin"))
            networkName = "Applovin";
        else if (networkAdapterName.contains("ironsource"))
            networkName = "IronSource";
        else if (networkAdapterName.contains("pangle"))
            networkName = "Pangle";
        else if (networkAdapterName.contains("vungle"))
            networkName = "Vungle";
        else if (networkAdapterName.contains("admob"))
            networkName = "Admob";
        return networkName;
    }
}
