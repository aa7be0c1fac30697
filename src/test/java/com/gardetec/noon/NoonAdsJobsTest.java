package com.gardetec.noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATSDK;
import com.gardetec.noon.adv.widgets.AdvTestActivity;
import com.gardetec.noon.ui.activity.AuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import ads.AdManager;
import ads2.AdCacheManager;
import ads2.BannerAdManager;
import ads2.ExpressCache;
import ads2.InterstitialAdManager;
import ads2.RewardVideoAdManager;
import app.game.UserSession;
import app.util.KvCache;
import server.StubServer;
import start.NoonRunner;
import start.Screen;

/** N35, N37: the ad SDK's set-up and preloading from the app's start; N38, N54: the dev screens a developer starts by intent. */
@RunWith(NoonRunner.class)
@Config(application = Game.class, qualifiers = "w360dp-h640dp-xhdpi")
public class NoonAdsJobsTest {

    @Before
    public void device() throws Exception {
        new NoonHomeJobsTest().device();
    }

    /** What the ad SDK was given. */
    private static Object sdk(String name) throws Exception {
        Field field = ATSDK.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static JSONObject filter(String sourceTypes) {
        return JSONObject.parseObject("{\"filterAdn\":[],\"filterSource\":[],\"filterSourceType\":[" + sourceTypes + "]}");
    }

    @Test
    public void n35_sdkGetsTheConfigsAppAndTheServersFilterDropsRewardVideos() throws Exception {
        // the operator filters rewarded videos by their source ad type
        StubServer.game().setAdvFilter(filter("\"1\""));
        try {
            NoonHomeJobsTest.start();
            assertEquals("local-app", sdk("appId"));
            assertEquals("local-key", sdk("appKey"));
            // the main screen's preload of the reward video gets no fill, and the failure is counted
            assertFalse(RewardVideoAdManager.getInstance().isReady());
            assertEquals(1, AdCacheManager.getInstance().getCacheErrorCount("1"));
        } finally {
            StubServer.game().setAdvFilter(filter(""));
            AdManager.setFilterSourceType(null);
        }
    }

    @Test
    public void n37_quietTrafficPreloadsTheOtherFormats() throws Exception {
        NoonHomeJobsTest.start();
        AdCacheManager monitor = AdCacheManager.getInstance();
        // the monitor samples on its own thread once a second; five quiet samples start the preloads
        for (int i = 0; i < 100 && !(monitor.lastFreeTime > 0 && BannerAdManager.getInstance().isReady()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, KvCache.getIntegerValue("traffic_speed", -1));
        // this start's monitor gave the tip (monitors of earlier tests' starts still run)
        assertTrue(monitor.lastFreeTime > 0);
        assertTrue(InterstitialAdManager.getInstance().isReady());
        assertTrue(ExpressCache.getInstance().isReady());
        assertTrue(BannerAdManager.getInstance().isReady());
    }

    @Test
    public void n38_adTestScreenPlaysARewardVideo() throws Exception {
        NoonHomeJobsTest.start();
        // a developer starts the screen by intent while the app runs
        Screen.launch(AdvTestActivity.class).click("激励视频");
        // the video screen played the stand-in's video to its end
        assertTrue(NoonHomeJobsTest.reported("videoShow", "scene", 1));
        assertTrue(NoonHomeJobsTest.reported("videoClose", "userId", UserSession.getInstance().getUserId()));
    }

    @Test
    public void n54_authTestScreenShowsTheFailureOfAnEmptyAppId() {
        Screen screen = Screen.launch(AuthActivity.class).click("支付宝授权");
        assertTrue(screen.texts().contains("appId必传"));
    }
}
