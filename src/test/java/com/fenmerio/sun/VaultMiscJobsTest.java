/*
 * Runs end-to-end Robolectric scenarios against a local StubServer: the mine page and the pages it
 * opens, the rating prompt, MusicService, the vault snapshot taken on backgrounding, a session
 * ended by the server, and the home banner report. newInstall resets the static state a test would
 * otherwise inherit from the one before. Most scenarios reach the app through home() or mine(),
 * which accept the policy, sign in, mark the guide shown and relaunch onto MainActivity.
 * recordCalls swaps an interceptor into the shared RetrofitClient.httpClient to log decrypted
 * request bodies, and dropClient clears that field after every test.
 */
package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.fenmerio.sun.bean.Empty;
import com.fenmerio.sun.plugin.view.AdBanner;
import com.fenmerio.sun.ui.activity.AboutActivity;
import com.fenmerio.sun.ui.activity.GuideActivity;
import com.fenmerio.sun.ui.activity.MainActivity;
import com.fenmerio.sun.ui.activity.NoteListActivity;
import com.fenmerio.sun.ui.activity.SplashActivity;
import com.fenmerio.sun.ui.activity.WebBrowserActivity;
import com.fenmerio.sun.ui.player.MusicService;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;

import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.interceptor.LoginRedirectInterceptor;
import app.net.request.ApiRequests;
import app.network.ApiCallback;
import app.network.RetrofitClient;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.VaultCipher;
import app.vault.GuideManager;
import app.vault.PolicyUrls;
import app.vault.UserSession;
import app.vault.VaultFs;
import server.StubServer;
import start.Screen;

/** S54 to S60: the mine page and its pages, the rate prompt, music, vault housekeeping, forced re-login and ads. */
@RunWith(RobolectricTestRunner.class)
public class VaultMiscJobsTest {
    /**
     * The Robolectric application that system services and shadows are read from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newInstall() throws Exception {
        // Starts the local server that answers the app's network calls.
        StubServer.start();
        // A new device with all-files access, in a new process: nothing resumed, no logout under way.
        DeviceInfo.deviceIdCache = UUID.randomUUID().toString();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Clearing the master key and the ready flag makes VaultFs.init set the vault up again for
        // this test instead of keeping a previous test's state.
        VaultCipher.masterKey = null;
        VaultFs.ready = false;
        VaultFs.init(app);
        App.activeCount = 0;
        LoginRedirectInterceptor.redirecting.set(false);
    }

    @After
    public void dropClient() {
        // Clears the static client so an interceptor added by recordCalls does not reach later
        // tests.
        RetrofitClient.httpClient = null;
    }

    /** Signs in as a guest, closes the guide and starts the app again on the home screen. */
    private static Screen home() {
        // Accepts the splash dialog; the policy checkbox is ticked through the binding before the
        // login click.
        Screen screen = Screen.launch(SplashActivity.class).click("同意并继续");
        Screen.tap(((SplashActivity) screen.top()).binding.policyCheck);
        screen.click("登录");
        // Login goes through the stub server, so the screen is settled repeatedly until the
        // session reports logged in.
        settleUntil(screen, () -> UserSession.getInstance().isLoggedIn());
        // Marking the guide shown makes the relaunch skip GuideActivity; s60 leaves it unmarked
        // and lands on the guide instead.
        GuideManager.getInstance().markGuideShown();
        Screen again = Screen.launch(SplashActivity.class);
        // The splash screen moves on by itself, so settling continues until another activity is on
        // top.
        settleUntil(again, () -> !(again.top() instanceof SplashActivity));
        assertEquals(MainActivity.class, again.top().getClass());
        return again;
    }

    /** Settles again while a slow server keeps the screen waiting. */
    private static void settleUntil(Screen screen, BooleanSupplier done) {
        // At most 30 settles, stopping early once done holds; it never fails by itself, so callers
        // assert afterwards.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            screen.settle();
        }
    }

    private static Screen mine() {
        return home().click("我的");
    }

    /** The calls the app sends from now on: path, then the business body as the server reads it. */
    private static List<String> recordCalls() {
        // Copy-on-write because the interceptor can add entries from an OkHttp thread while the
        // test iterates the list.
        List<String> calls = new CopyOnWriteArrayList<>();
        // newBuilder keeps the current client's settings and appends this interceptor; assigning
        // the static field puts it in the path of later calls.
        RetrofitClient.httpClient = RetrofitClient.getHttpClient().newBuilder().addInterceptor(chain -> {
            String body = "";
            // Requests without a body are logged with an empty body part.
            if (chain.request().body() != null) {
                Buffer buffer = new Buffer();
                chain.request().body().writeTo(buffer);
                // The wire body is JSON whose data field holds the encrypted payload; the stub
                // server's vault cipher turns it back into what the server reads.
                String data = JSON.parseObject(buffer.readUtf8()).getString("data");
                try {
                    body = StubServer.vault().crypt(Cipher.DECRYPT_MODE, data);
                } catch (Exception e) {
                    // Interceptor.intercept may only throw IOException, so cipher failures are
                    // wrapped unchecked.
                    throw new IllegalStateException(e);
                }
            }
            // Each entry is the encoded path, a space, then the decrypted body, the form s60
            // matches on.
            calls.add(chain.request().url().encodedPath() + " " + body);
            // The request goes on unchanged, so recording does not alter what the server receives.
            return chain.proceed(chain.request());
        }).build();
        return calls;
    }

    @Test
    public void s54_aboutShowsVersionAndMineOpensLegalAndServicePages() {
        Screen screen = mine().click("关于我们");
        assertEquals(AboutActivity.class, screen.top().getClass());
        assertTrue(screen.texts().contains("版本 " + DeviceInfo.getVersionName()));
        // Finds the entry by its label; the activity it starts must carry the expected URL as its
        // data.
        Screen.tap(Screen.find(screen.top().getWindow().getDecorView(), "备案信息"));
        assertEquals("https://beian.miit.gov.cn", shadowOf(app).getNextStartedActivity().getDataString());
        // Finishing the top activity returns to the mine page so the next click finds its entry.
        screen.top().finish();
        screen.click("隐私政策");
        // The privacy entry loads PolicyUrls.privacyUrl in the in-app WebBrowserActivity.
        assertEquals(PolicyUrls.privacyUrl, shadowOf(((WebBrowserActivity) screen.top()).webView).getLastLoadedUrl());
        screen.top().finish();
        screen.click("联系客服");
        // The service page is a bundled asset rather than a remote address.
        assertEquals("file:///android_asset/service.html", shadowOf(((WebBrowserActivity) screen.top()).webView).getLastLoadedUrl());
    }

    @Test
    public void s55_minePageCopiesUserIdTurnsGuideOffAndOffersMembership() {
        Screen screen = mine();
        assertTrue(screen.texts().contains("开通会员"));
        // The id label copies the bare id, without the ID: prefix, and confirms with a toast.
        screen.click("ID:" + UserSession.getInstance().getUserId());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(UserSession.getInstance().getUserId()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // The guide reads as enabled even though home() marked it shown, so the two flags are
        // separate; the mine toggle turns it off.
        assertTrue(GuideManager.getInstance().isGuideEnabled());
        screen.click("功能引导");
        assertFalse(GuideManager.getInstance().isGuideEnabled());
    }

    @Test
    public void s56_secondVisitToAPrivateListAsksForARating() {
        Screen screen = home();
        screen.click("笔记");
        assertEquals(NoteListActivity.class, screen.top().getClass());
        // The first visit shows a notice sheet; the list loads once it is closed.
        Screen.tap(screen.dialog().findViewById(R.id.V0));
        screen.settle();
        // No rating prompt on the first visit, even after the list has loaded.
        assertFalse(screen.texts().contains("喜欢这个应用吗？"));
        screen.top().finish();
        screen.click("笔记");
        // The second visit to the same list brings up the prompt.
        assertTrue(screen.texts().contains("喜欢这个应用吗？"));
        screen.click("去评分");
        // Choosing to rate stores the rated flag, which defaults to false.
        assertTrue(KeyValueStore.getBoolean("rated", false));
    }

    @Test
    public void s57_musicServicePlaysQueueInForegroundAndStops() {
        List<String> songs = Arrays.asList("/sdcard/a/first.mp3", "/sdcard/a/second.mp3");
        for (String song : songs) {
            // ShadowMediaPlayer needs media info for each data source before it can prepare it:
            // 60000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Queues both songs, starting at index 0.
        MusicService.start(app, songs, 0, true);
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric only records the start, so the service is built from that intent and taken
        // through create and startCommand with start id 1.
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class, start).create().startCommand(0, 1);
        // Idling the main looper lets posted player callbacks run before playback is checked.
        shadowOf(Looper.getMainLooper()).idle();
        MusicService service = controller.get();
        assertTrue(service.isPlaying());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // Playback runs as a foreground service on the music_playback channel.
        assertEquals("music_playback", shown.getChannelId());
        // action_next with start id 2 advances the queue; the notification title then shows the
        // file name without folder or extension, second.mp3 giving second.
        controller.withIntent(new Intent(app, MusicService.class).setAction("action_next")).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("second", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // action_stop ends playback and the service stops itself.
        controller.withIntent(new Intent(app, MusicService.class).setAction("action_stop")).startCommand(0, 3);
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void s58_goingToBackgroundSnapshotsTheVaultIndex() throws Exception {
        Screen screen = home();
        // A new folder changes the index; addName returns true because the name is new.
        assertTrue(VaultFs.addName("video", "", "旅行"));
        File snapshot = VaultFs.snapshotFile();
        // Deleting the snapshot first means that its existence later proves a fresh write.
        snapshot.delete();
        // Pausing every resumed activity through instrumentation takes the app to the background,
        // which is what writes the snapshot.
        for (Object activity : App.getInstance().activities) {
            if (((AppCompatActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause((Activity) activity);
            }
        }
        // Polls for up to 5 seconds (50 × 100 ms) instead of idling the looper.
        for (int i = 0; i < 50 && !snapshot.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(snapshot.length() > 0);
    }

    @Test
    public void s59_sessionEndedByServerClearsLoginAndLeaves() throws Exception {
        home();
        // The account signs out elsewhere, so the server no longer knows this token.
        boolean[] done = new boolean[1];
        ApiRequests.logoutUser(new ApiCallback<Empty>() {
            public void onSuccess(Empty data) {
                done[0] = true;
            }

            public void onProgress(int percentage) {
            }

            public void onError(int step, int code, String error) {
                // Errors end the wait too, so the test goes on whatever the logout call returns.
                done[0] = true;
            }
        });
        // Up to 100 rounds of 20 ms, idling the main looper each time so callbacks posted there
        // can run.
        for (int i = 0; i < 100 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Launching MainActivity with the token the server no longer knows must show the
        // expired-login message and clear the session.
        Screen back = Screen.launch(MainActivity.class);
        assertTrue(back.texts().contains("登录已失效，请重新登录"));
        assertFalse(UserSession.getInstance().isLoggedIn());
        // Confirming the message closes the activity.
        back.click("确定");
        assertTrue(back.top().isFinishing());
    }

    @Test
    public void s60_homeBannerShowsAndIsReported() {
        // Recording starts before the splash screen, so the banner report sent after the guide is
        // captured.
        List<String> calls = recordCalls();
        Screen screen = Screen.launch(SplashActivity.class).click("同意并继续");
        Screen.tap(((SplashActivity) screen.top()).binding.policyCheck);
        screen.click("登录");
        // The guide is not marked shown here, so login lands on GuideActivity.
        settleUntil(screen, () -> screen.top() instanceof GuideActivity);
        // Closing the first-run guide starts the home screen's ads.
        screen.click("下一步").click("下一步").click("下一步").click("立即体验");
        AdBanner banner = screen.top().findViewById(R.id.X);
        // The banner's inner view must exist and be attached to a parent.
        assertTrue(banner.bannerView != null && banner.bannerView.getParent() != null);
        boolean reported = false;
        for (String call : calls) {
            // The trailing space in the prefix keeps longer paths from matching, (?s) lets .*
            // cross line breaks in formatted JSON, and the pattern allows whitespace between the
            // colon and 5.
            reported |= call.startsWith("/api/app/show ") && call.matches("(?s).*\"type\":\\s*5.*");
        }
        // On failure the message lists every recorded call.
        assertTrue(calls.toString(), reported);
    }
}
