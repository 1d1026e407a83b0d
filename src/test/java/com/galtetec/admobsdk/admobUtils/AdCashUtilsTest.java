/*
 * Tests AdCashUtils, which loads, caches and shows AdMob rewarded, interstitial and banner ads in
 * static pools keyed by ad id, and the channel calls that use them. Each test starts the app first
 * and reads results from Recorder's callback list, from UnityPlayer and SDK log lines, and from
 * AdCashUtils fields such as relativeLayout and lastClickTimes. Pools, reload times and the
 * AdmobInit singleton are static, so the After method resets them to keep cached ads and settings
 * from one test out of the next.
 */
package com.galtetec.admobsdk.admobUtils;

import static com.dravolin.mse.Game.await;
import static com.dravolin.mse.Game.idle;
import static com.dravolin.mse.Game.logs;
import static com.dravolin.mse.Game.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.dravolin.mse.MsePlayerActivity;
import com.dravolin.mse.channel.MseChannelBase;
import com.dravolin.mse.channel.MseChannelManager;
import com.galtetec.admobsdk.admobInit.AdmobInit;
import com.galtetec.admobsdk.callBack.AdBannerCallBack;
import com.galtetec.admobsdk.callBack.AdInterstitialCallBack;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdCashUtilsTest {
    private static final String REWARDED_ID = "admob-rewarded-unit-id";

    private ActivityController<MsePlayerActivity> controller;
    /**
     * Filled by Recorder and by the AdView overrides in the banner test, in the order the calls
     * happen.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startTheApp() {
        AppsFlyerLib.getInstance().setDebugLog(true);
        controller = start();
    }

    /**
     * The next test begins as a new process would, without the ad libraries' static state.
     */
    @After
    public void clearTheAdState() throws ReflectiveOperationException {
        // Only static, non-final object fields are nulled; final fields, primitives and the
        // Handler field keep their values between tests.
        for (Field field : AdCashUtils.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && !field.getType().isPrimitive() && field.getType() != Handler.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // Nulling the singleton drops settings a test made on it, such as setParallel(5).
        Field admobInit = AdmobInit.class.getDeclaredField("instance");
        admobInit.setAccessible(true);
        admobInit.set(null, null);
    }

    /**
     * Records each call under its name, with its message if it has one.
     */
    private final class Recorder implements AdInterstitialCallBack, AdBannerCallBack {
        @Override
        public void onAdError(String msg) {
            calls.add("onAdError " + msg);
        }

        @Override
        public void onShowAdError(String msg) {
            calls.add("onShowAdError " + msg);
        }

        @Override
        public void onShow() {
            calls.add("onShow");
        }

        @Override
        public void onClose() {
            calls.add("onClose");
        }
    }

    @Test
    public void rewardedAdsThroughLongWanShowRewardAndRefill() throws InterruptedException {
        MseChannelBase channel = MseChannelManager.GetChannel();
        // Starting the app has already filled the rewarded pool for this placement.
        assertTrue(channel.IsAdsReady("main", true));

        // Two ads are cached (parallel 2): the third show in a row finds the pool empty.
        channel.ShowAds(1, "main", true);
        channel.ShowAds(2, "main", true);
        channel.ShowAds(3, "main", true);
        // Request 3 reaches the game before the closes of 1 and 2. Its failure is answered during
        // the call, while the two shown ads report their close only when idle runs the main
        // looper.
        idle();

        assertEquals(List.of(
                "MseSDK.OnShowAdsResult({\"requestId\":3,\"placement\":\"main\",\"code\":-1,\"msg\":\"onAdError 未找到缓存广告\"})",
                "MseSDK.OnShowAdsResult({\"requestId\":1,\"placement\":\"main\",\"code\":0,\"msg\":\"Normal Close\"})",
                "MseSDK.OnShowAdsResult({\"requestId\":2,\"placement\":\"main\",\"code\":0,\"msg\":\"Normal Close\"})"),
                logs("UnityPlayer"));
        // Closing the shown ads starts new loads, so the placement is ready again.
        assertTrue(channel.IsAdsReady("main", true));
        // Each closed rewarded ad sends admob_rwd_pingback to AppsFlyer from another thread, hence
        // the await.
        await(() -> logs("AppsFlyer").contains("******* sendTrackingWithEvent: admob_rwd_pingback"));
        assertTrue(logs("galtetec").contains("广告价值回传USD::::99::::0::::: 事件名字：admob_rwd_pingback::::: 中介组为"
                + "com.google.android.gms.ads.rewarded.RewardedAd"));
    }

    @Test
    public void anEmptyPoolReloadsAtMostOnceInTenSeconds() throws ReflectiveOperationException {
        String id = "never-loaded";
        assertFalse(AdCashUtils.queryCashRewardVideoA(id));
        assertFalse(AdCashUtils.queryCashRewardVideoA(id));
        // Each query on an empty pool reloads only if the last reload is over 10,000 ms old. First
        // query: reload. Second, at once: repeat. At 9,000 ms: still a repeat. At 10,001 ms:
        // reload again. That gives the four lines asserted below.
        lastReloadAgo(id, 9_000);
        assertFalse(AdCashUtils.queryCashRewardVideoA(id));
        lastReloadAgo(id, 10_001);
        assertFalse(AdCashUtils.queryCashRewardVideoA(id));

        assertEquals(List.of("未找到激励 触发缓存", "未找到激励 重复点击", "未找到激励 重复点击", "未找到激励 触发缓存"),
                logs("galtetec").stream().filter(log -> log.startsWith("未找到激励")).collect(Collectors.toList()));
    }

    /**
     * Moves the last reload of id back in time, as the wall clock here cannot be moved on.
     */
    @SuppressWarnings("unchecked")
    private static void lastReloadAgo(String id, long millis) throws ReflectiveOperationException {
        // lastClickTimes maps each ad id to the wall-clock millis of its last reload; an older
        // time written here counts as time that has passed.
        Field lastClickTimes = AdCashUtils.class.getDeclaredField("lastClickTimes");
        lastClickTimes.setAccessible(true);
        ((Map<String, Long>) lastClickTimes.get(null)).put(id, System.currentTimeMillis() - millis);
    }

    @Test
    public void poolsLoadTheParallelCountLessWhatHasLoaded() {
        // Loads still in flight are not counted: two calls before any answer start two each.
        AdCashUtils.loadInterstitialAd("interstitial");
        AdCashUtils.loadInterstitialAd("interstitial");
        idle();
        // With parallel 2, each of the two calls above sees nothing loaded yet and starts two
        // loads, logging successes 1 to 4. At parallel 5 with four loaded, this call loads 5 - 4 =
        // 1 more, which is the fifth.
        AdmobInit.getInstance().setParallel(5);
        AdCashUtils.loadInterstitialAd("interstitial");
        idle();

        assertEquals(List.of("插页缓存成功1", "插页缓存成功2", "插页缓存成功3", "插页缓存成功4", "插页缓存成功5"),
                logs("galtetec").stream().filter(log -> log.startsWith("插页缓存成功")).collect(Collectors.toList()));

        // Each id has a pool of its own: a full pool for one id leaves room to load another.
        AdCashUtils.loadRewardedVideoAd("first");
        idle();
        AdCashUtils.loadRewardedVideoAd("second");
        idle();
        assertTrue(AdCashUtils.queryCashRewardVideoA("second"));
    }

    @Test
    public void interstitialShowsClosesAndReloads() {
        Recorder recorder = new Recorder();
        // With nothing cached, the show fails at once and starts a load, so after idle the pool
        // holds an ad.
        AdCashUtils.showInterstitialAd("interstitial", recorder);
        idle();
        assertEquals(List.of("onAdError 未找广告"), calls);
        assertTrue(AdCashUtils.queryCashInterstitialAd("interstitial"));

        calls.clear();
        // This show uses the cached ad, giving onShow then onClose, and the close starts another
        // load that refills the pool.
        AdCashUtils.showInterstitialAd("interstitial", recorder);
        idle();
        assertEquals(List.of("onShow", "onClose"), calls);
        assertTrue(AdCashUtils.queryCashInterstitialAd("interstitial"));
    }

    @Test
    public void bannerWaitsForTheAdsSdkThenShowsPausesAndShutsDown() {
        Recorder recorder = new Recorder();
        // The banner fails until the ads SDK has finished initializing. Moving the main looper on
        // by one second lets the initialization started at launch finish.
        AdCashUtils.showBannerAd("banner", 0, recorder);
        idle();
        assertEquals(List.of("onAdError 中介组还未初始完成"), calls);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AdCashUtils.showBannerAd("banner", 0, recorder);
        idle();
        // The banner is an AdView inside relativeLayout, which hangs under the activity's decor
        // view and is made visible.
        assertTrue(AdCashUtils.relativeLayout.getChildAt(0) instanceof AdView);
        assertSame(controller.get().getWindow().getDecorView(), AdCashUtils.relativeLayout.getRootView());
        assertEquals(View.VISIBLE, AdCashUtils.relativeLayout.getVisibility());

        // A tap opens the banner's overlay; no paid event came, so closing it reports zero revenue.
        AdCashUtils.relativeLayout.getChildAt(0).performClick();
        assertEquals(List.of("onAdError 中介组还未初始完成", "onShow", "onClose"), calls);
        assertTrue(logs("galtetec").contains("广告价值回传USD::::99::::0::::: 事件名字：admob_banner_pingback::::: 中介组为"
                + "com.google.android.gms.ads.AdView"));
        calls.clear();

        // The banner is swapped for an AdView whose pause and resume only record, so the test
        // shows that the activity's lifecycle reaches the banner view.
        AdCashUtils.relativeLayout.removeAllViews();
        AdCashUtils.relativeLayout.addView(new AdView(controller.get()) {
            @Override
            public void pause() {
                calls.add("pause");
            }

            @Override
            public void resume() {
                calls.add("resume");
            }
        });
        controller.pause().resume();
        // LinkedHashSet drops repeated entries but keeps first-call order, in case pause or resume
        // reaches the view more than once.
        assertEquals(List.of("pause", "resume"), new ArrayList<>(new LinkedHashSet<>(calls)));

        // Once the main looper has run, shutting down leaves the layout empty and hidden.
        AdCashUtils.shutDownBanner();
        idle();
        assertEquals(0, AdCashUtils.relativeLayout.getChildCount());
        assertEquals(View.GONE, AdCashUtils.relativeLayout.getVisibility());
    }

    @Test
    public void adapterNamesMapToShortNetworkNames() throws ReflectiveOperationException {
        // networkAdapterName is private, so it is found and called by reflection, with null as the
        // receiver of a static method.
        Method networkAdapterName = AdCashUtils.class.getDeclaredMethod("networkAdapterName", String.class);
        networkAdapterName.setAccessible(true);
        // A name that holds both facebook and admob gives Facebook. The match needs more than the
        // word Unity, since com.Unity.Adapter comes back unchanged, as any unknown name does.
        String[][] cases = {
                {"com.google.ads.mediation.unity.UnityAdapter", "Unity"},
                {"com.google.ads.mediation.facebook.FacebookAdapter", "Facebook"},
                {"com.applovin.mediation.ApplovinAdapter", "Applovin"},
                {"com.google.ads.mediation.ironsource.IronSourceAdapter", "IronSource"},
                {"com.google.ads.mediation.pangle.PangleMediationAdapter", "Pangle"},
                {"com.vungle.mediation.VungleAdapter", "Vungle"},
                {"com.google.ads.mediation.admob.AdMobAdapter", "Admob"},
                {"com.google.ads.mediation.facebook.admob.Adapter", "Facebook"},
                {"com.Unity.Adapter", "com.Unity.Adapter"},
        };
        for (String[] c : cases) {
            assertEquals(c[1], networkAdapterName.invoke(null, c[0]));
        }
    }
}
