/*
 * Walks a user through the main screen under Robolectric, against the stub server: the notice, the
 * floating tabs, the app catalogue and its detail, settings, the service tab and the reward
 * dialogs. Before each test, device() gives the app a fresh device id so that the server registers
 * a new user. The helpers then build on each other: launch reaches MainActivity, start first marks
 * the user as already rewarded, loaded fires the page-finished callback a device would, home joins
 * those two, playing dismisses the first day's notice and apps opens the catalogue tab. The
 * floating tabs are tapped with raw touch events and other views through Screen, with a settle
 * after each step so queued work runs before the assertions. Effects on the server side are
 * checked by scanning the stub server's report log for the signed-in user.
 */
package com.gardetec.noon;

import com.alibaba.fastjson.JSON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardetec.noon.bean.GameIndex;
import com.gardetec.noon.ui.activity.AppsActivity;
import com.gardetec.noon.ui.activity.AppsAlbumsActivity;
import com.gardetec.noon.ui.dialog.GameCenterLinkDialog;
import com.gardetec.noon.ui.dialog.NewPeopleDialog;
import com.gardetec.noon.ui.activity.AppsDetailActivity;
import com.gardetec.noon.ui.activity.BrowserActivity;
import com.gardetec.noon.ui.activity.LoginActivity;
import com.gardetec.noon.ui.activity.MainActivity;
import com.gardetec.noon.ui.activity.SettingActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

import android.os.Looper;

import app.game.AppManager;
import app.game.UserSession;
import app.game2.WebGameFragment;
import app.util.CommonUtils;
import app.util.KvCache;
import okhttp3.OkHttpClient;
import server.StubServer;
import start.NoonRunner;
import start.Screen;
import transfer.DownloadWorker;

/** N12 to N26: the main screen, its dialogs and tabs, the app catalogue and the game's rewards, as the user reaches them. */
@RunWith(NoonRunner.class)
@Config(application = Game.class, qualifiers = "w360dp-h640dp-xhdpi")
public class NoonHomeJobsTest {


    @Before
    public void device() throws Exception {
        // Started first, so that the app's first requests on launch find it answering.
        StubServer.start();
        // a device of its own, so the server sees a new user
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        // animations off, as on a test device: the dialogs' endless ones would keep the looper busy
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // Every permission the start asks for is granted up front, so a launch does not stop at
        // the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NoonStartJobsTest.PERMISSIONS);
    }

    /** From the launcher to the main screen of a user who has had the new-user reward, its game page not loaded yet. */
    static Screen start() throws Exception {
        // Marks this device's user as already rewarded on the server, which keeps the new-user
        // dialog and tab away; n22 calls launch directly so that it sees them.
        ServerCase.rewarded();
        return launch();
    }

    /** From the launcher to the main screen, whose game page has not finished loading yet. */
    private static Screen launch() {
        Screen screen = Screen.launch(LoginActivity.class);
        // The agreement appears only when it has not been accepted yet, so it is clicked only when
        // present; n13 launches a second time after accepting it.
        if (screen.texts().contains("同意")) {
            screen.click("同意");
        }
        // a slow answer can outlast one settling
        for (int i = 0; i < 3 && !(screen.top() instanceof MainActivity); i++) {
            // At most three settles; if the main screen is still not on top, the caller's casts
            // and assertions report it.
            screen.settle();
        }
        return screen;
    }

    private static WebGameFragment game(Screen screen) {
        // Casting the top screen to MainActivity fails if anything else is on top, which exposes a
        // launch that stopped early.
        return (WebGameFragment) ((MainActivity) screen.top()).gameFragment;
    }

    /** The web view finishes loading the game page, as it does on a device. */
    private static Screen loaded(Screen screen) {
        WebGameFragment game = game(screen);
        // Robolectric's web view never loads a page, so the client's onPageFinished is called by
        // hand with the view's own address, as a device would after loading; n12 shows that the
        // loading text goes away only after this call.
        shadowOf(game.gameCore).getWebViewClient().onPageFinished(game.gameCore, game.gameCore.getUrl());
        screen.settle();
        return screen;
    }

    static Screen home() throws Exception {
        // The loaded home screen of a rewarded user, with the first day's notice still open;
        // NoonSettingsJobsTest starts from here.
        return loaded(start());
    }

    /** The home screen with the first day's notice read. */
    private static Screen playing() throws Exception {
        // Clicking the notice's button clears the dialog, so later taps reach the screen behind
        // it.
        return home().click("我知道了");
    }

    /** The apps tab, opened from the home screen. */
    private static Screen apps() throws Exception {
        Screen screen = playing();
        // The tabs sit in a draggable floating view that reacts to touches, so the apps tab is
        // reached with a touch rather than a click.
        tap(screen, main(screen).binding.drag.bindView().tabApps);
        return screen;
    }

    private static WebGameFragment.GameBridge bridge(Screen screen) {
        // The object the page script calls, as registered on the web view under the name
        // GameBridge; tests call it directly to act as the game script would.
        return (WebGameFragment.GameBridge) shadowOf(game(screen).gameCore).getJavascriptInterface("GameBridge");
    }

    private static MainActivity main(Screen screen) {
        // Casting here fails fast when another screen is on top.
        return (MainActivity) screen.top();
    }

    /** A finger taps the view (the floating tabs take touches, not clicks): only one that is shown and has a size. */
    static void tap(Screen screen, View view) {
        // A dispatched event would still reach a hidden or zero-size view, so this check keeps the
        // test from tapping anything a user could not.
        assertTrue("a finger can't tap " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 4 pixels in and 40 ms apart, so the touch reads as a
        // short tap rather than a drag or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 4, 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 4, 4, 0));
        screen.settle();
    }

    /** A finger taps the dialog's image button (a placeholder image without a word). */
    private static void press(Screen screen, int id) {
        // The button has no text for Screen.click to find it by, so it is tapped through its id in
        // the open dialog.
        Screen.tap(screen.dialog().findViewById(id));
        screen.settle();
    }

    static boolean reported(String path, String key, Object value) {
        // A copy of the report list is scanned, so the loop is not affected if the server's list
        // changes meanwhile.
        for (JSONObject report : new ArrayList<>(StubServer.game().reports())) {
            // A report matches only when it has this path, it comes from the signed-in user, and
            // its key reads as the value in string form, so an int 1 matches a stored "1".
            if (path.equals(report.getString("path")) && report.getIntValue("userId") == UserSession.getInstance().getUserId()
                    && String.valueOf(value).equals(report.getString(key))) {
                return true;
            }
        }
        return false;
    }

    /** One frame a second: the reward dialogs restart their animations on every frame. */
    private static void fewFrames() {
        // The frame delay and the delay of callbacks posted for frames are both set to one second,
        // which keeps the number of animation frames per settle small.
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1));
        ShadowChoreographer.setPostFrameCallbackDelay(1000);
    }

    @Test
    public void n12_mainShowsTheUserTheNoticeAndTheTabsOnceTheGameLoads() throws Exception {
        Screen screen = start();
        // The loading text is still on screen before loaded fires and must be gone after it.
        assertTrue(screen.texts().contains("正在加载游戏…"));
        loaded(screen);
        assertFalse(screen.texts().contains("正在加载游戏…"));
        assertTrue(screen.texts().contains("ID:" + UserSession.getInstance().getUserId()));
        assertTrue(screen.texts().contains("欢迎来到游戏中心，闯关赢红包！"));
        assertEquals(View.VISIBLE, main(screen).binding.drag.bindView().tabService.getVisibility());
        assertEquals(View.VISIBLE, main(screen).binding.drag.bindView().tabTask.getVisibility());
        assertEquals(View.VISIBLE, main(screen).binding.drag.bindView().tabApps.getVisibility());
        // the user has had the new-user reward
        assertEquals(View.GONE, main(screen).binding.drag.bindView().tabNewPeople.getVisibility());
    }

    @Test
    public void n12_backTwiceLeavesTheGame() throws Exception {
        Screen screen = playing();
        main(screen).onBackPressed();
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        // The first back press only warns with a toast; the second ends the process, and exit
        // catches status 0 instead of letting it stop the test JVM.
        assertEquals(0, NoonStartJobsTest.exit(() -> main(screen).onBackPressed()));
    }

    @Test
    public void n13_systemNoticeShowsOnceForItsUuid() throws Exception {
        Screen screen = home();
        assertTrue(screen.texts().contains("提现一般在24小时内到账。"));
        screen.click("我知道了");
        assertNull(screen.dialog());
        // The seen flag is kept under a key built from the notice's id, and the relaunch below is
        // hidden from the notice only by this stored flag.
        assertTrue(KvCache.getBooleanValue("dialog_notice-1"));
        Screen again = loaded(launch());
        assertFalse(again.texts().contains("提现一般在24小时内到账。"));
    }

    @Test
    public void n15_n16_appsTabListsTheCatalogueAndACardOpensItsDetail() throws Exception {
        Screen screen = apps();
        assertEquals(AppsActivity.class, screen.top().getClass());
        assertTrue(screen.texts().contains("每日答题"));
        screen.click("成语接龙");
        assertEquals(AppsDetailActivity.class, screen.top().getClass());
        assertTrue(screen.texts().contains("2.0.1"));
        // the long description shows two lines, and 展开 opens it
        TextView desc = ((AppsDetailActivity) screen.top()).binding.appDesc;
        // Line counts come from the text view's laid-out text: two lines while collapsed, four
        // once 展开 is clicked, and two again after 收起.
        assertEquals(2, desc.getLayout().getLineCount());
        screen.click("展开");
        assertEquals(4, desc.getLayout().getLineCount());
        screen.click("收起");
        assertEquals(2, desc.getLayout().getLineCount());
    }

    @Test
    public void n18_aScreenshotOpensTheViewerAtIt() throws Exception {
        Screen screen = apps().click("成语接龙");
        // Child 1 is the second screenshot, and the viewer must open at that index rather than at
        // the first.
        Screen.tap(((AppsDetailActivity) screen.top()).binding.listAlbum.getChildAt(1));
        screen.settle();
        assertEquals(AppsAlbumsActivity.class, screen.top().getClass());
        assertEquals(1, screen.top().getIntent().getIntExtra("position", -1));
        JSONArray albums = JSON.parseArray(screen.top().getIntent().getStringExtra("albums"));
        assertEquals(3, albums.size());
        // the server answers each screenshot's address with a picture
        try (InputStream picture = new URL(albums.getString(1)).openStream()) {
            // decodeStream returns null for bytes that are not an image, so a non-null result
            // shows that a real picture came back.
            assertNotNull(BitmapFactory.decodeStream(picture));
        }
    }

    @Test
    public void n20_gameCenterRowOffersTheServersLink() throws Exception {
        Screen screen = playing();
        // The settings button sits on the main screen's top controller and has no text, so it is
        // found by id.
        Screen.tap(main(screen).binding.controller.findViewById(R.id.btnSetting));
        screen.settle();
        View row = screen.top().findViewById(R.id.setGame);
        assertEquals(View.VISIBLE, row.getVisibility());
        screen.click("游戏中心");
        assertTrue(screen.dialog() instanceof GameCenterLinkDialog);
    }

    @Test
    public void n17_startingAnAppFromItsDetailIsCounted() throws Exception {
        // The start button on this app's detail both reports appClick with the app's id, 1 here,
        // and opens the app.
        Screen screen = apps().click("消消乐园").click("开始玩");
        assertTrue(reported("appClick", "appId", 1));
        // a web app opens in the browser at an address the server answers
        assertEquals(BrowserActivity.class, screen.top().getClass());
        WebView web = Screen.find(screen.top().getWindow().getDecorView(), WebView.class);
        try (InputStream page = new URL(web.getUrl()).openStream()) {
            // The page the browser points at is fetched and checked for the app's package name,
            // which shows that the browser was sent to the stub's page for this app.
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("com.example.match"));
        }
    }

    @Test
    public void n19_shareFromSettingsWaitsForThePackageThenOffersTargets() throws Exception {
        Screen screen = playing();
        Screen.tap(main(screen).binding.controller.findViewById(R.id.btnSetting));
        screen.settle();
        assertEquals(SettingActivity.class, screen.top().getClass());
        screen.click("分享应用");
        // The share sheet appears only once the package is ready, so one more settle is given
        // before the targets are read.
        screen.settle();
        assertTrue(screen.texts().contains("分享给好友"));
        assertTrue(screen.texts().contains("钉钉"));
    }

    @Test
    public void n23_gamePageIsServedLocallyAndGetsTheGuide() throws Exception {
        Screen screen = playing();
        try (InputStream page = new URL(game(screen).gameCore.getUrl()).openStream()) {
            // The served game page must call GameBridge.gamePass(), the same bridge method that
            // n24 calls directly.
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("GameBridge.gamePass()"));
        }
        // Once the page has finished, the last script run on the web view is the guide call.
        assertEquals("gameGuide()", shadowOf(game(screen).gameCore).getLastEvaluatedJavascript());
    }
    @Test
    public void n14_firstStartOfADayShowsTheBackToGameLayer() throws Exception {
        Screen screen = start();
        // An old date in last_day makes this start the first of a new day; it is written before
        // onPageFinished is fired, since the stored day is checked and updated from that point.
        KvCache.putValue("last_day", "2000-1-1");
        WebGameFragment game = game(screen);
        // Fired by hand instead of through loaded, whose settle could let the layer time out and
        // leave before the check.
        shadowOf(game.gameCore).getWebViewClient().onPageFinished(game.gameCore, game.gameCore.getUrl());
        // the layer leaves by itself after a while, or at once at 继续游戏
        assertTrue(screen.texts().contains("欢迎回来，继续游戏吧"));
        // Showing the layer also stores today's date, so a later start on the same day does not
        // show it again.
        assertEquals(CommonUtils.getToday(), KvCache.getStringValue("last_day"));
        Screen.tap(Screen.find(main(screen).binding.backGame, "继续游戏"));
        assertFalse(screen.texts().contains("欢迎回来，继续游戏吧"));
    }

    @Test
    public void n21_serviceTabShowsTheContactAndWritesAMail() throws Exception {
        // the device has a mail app
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        // The activity has to be registered before an intent filter can be attached to it, so that
        // a mailto intent resolves to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        Screen screen = playing();
        tap(screen, main(screen).binding.drag.bindView().tabService);
        assertTrue(screen.texts().contains("客服：service@example.com"));
        screen.click("联系客服");
        // screen.sent collects the intents that were started, and the mail intent is the last one.
        Intent mail = screen.sent.get(screen.sent.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("service@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Besides the mail intent, the address is also put on the clipboard.
        assertEquals("service@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void n22_newUserRewardIsOfferedAtStartAndPaidAfterItsVideo() throws Exception {
        // Frames are slowed before the launch, because the new-user dialog starts animating as
        // soon as it appears.
        fewFrames();
        // launch is used instead of start, so the server has not marked this user as rewarded and
        // the dialog appears once the page loads.
        Screen screen = loaded(launch());
        assertTrue(screen.dialog() instanceof NewPeopleDialog);
        // the server pays it only for a new-user video the ad reported shown
        press(screen, R.id.btnReceive);
        // The 3000 the stub pays here is the same balance that the other reward tests start from
        // after start().
        assertEquals(3000, UserSession.getInstance().getRedPacket());
        assertTrue(screen.texts().contains("红包3000"));
    }

    @Test
    public void n24_n25_levelPassPaysAfterTheVideoAndDoublesOnce() throws Exception {
        Screen screen = playing();
        fewFrames();
        // Calls the bridge as the page script does when a level is passed.
        bridge(screen).gamePass();
        screen.settle();
        assertTrue(screen.texts().contains("恭喜过关"));
        press(screen, R.id.btnReceive);
        // The level pays 800 after its video, and 翻倍领取 adds the same 800 once more: 3000 + 800 +
        // 800 = 4600.
        assertEquals(3000 + 800, UserSession.getInstance().getRedPacket());
        screen.click("翻倍领取");
        assertEquals(3000 + 1600, UserSession.getInstance().getRedPacket());
    }

    @Test
    public void n26_floatingRedPacketOpensAfterItsCountdown() throws Exception {
        Screen screen = playing();
        fewFrames();
        View tab = main(screen).binding.drag.bindView().tabFloat;
        // the packet counts down the server's 60 seconds
        assertEquals(60, AppManager.getInstance().getCountdown().getCountdownFloatHb(), 0);
        // 61 seconds of looper time passes the 60-second countdown by one second, so the packet is
        // ready when it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tap(screen, tab);
        assertTrue(screen.texts().contains("红包来了"));
        press(screen, R.id.btnReceive);
        // The floating packet adds 500 to the starting 3000.
        assertEquals(3000 + 500, UserSession.getInstance().getRedPacket());
    }

    @Test
    public void n17_theListsDownloadButtonInstallsThenOpensAndCountsTheApp() throws Exception {
        // 下载 on the list card opens the detail screen, which starts the download at once.
        Screen screen = apps().click("下载");
        AppsDetailActivity detail = (AppsDetailActivity) screen.top();
        // the detail downloads the package at once and hands it to the installer
        Intent installer = screen.sent.get(screen.sent.size() - 1);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // the user installs it and comes back
        PackageInfo idiom = new PackageInfo();
        idiom.packageName = "com.example.idiom";
        idiom.versionCode = 5;
        // The package is put into the shadow package manager, and then the detail is paused and
        // resumed as when the user comes back from the installer; the resume is what finds the app
        // and reports the conversion.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(idiom);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        screen.settle();
        // The shown texts are passed as the failure message, so a miss shows what the button says
        // instead.
        assertTrue(screen.texts().toString(), screen.texts().contains("打开"));
        assertTrue(reported("appConversion", "appId", 2));
    }

    @Test
    public void n17_aFailedDownloadGivesTheButtonBack() throws Exception {
        Screen screen = apps().click("成语接龙");
        TextView install = ((AppsDetailActivity) screen.top()).binding.btnInstall;
        // the network is gone
        DownloadWorker.client = new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build();
        try {
            Screen.tap(install);
            screen.settle();
        } finally {
            // Reset in finally, so later tests do not inherit the failing client even if the tap
            // throws.
            DownloadWorker.client = null;
        }
        assertEquals("下载", install.getText().toString());
    }

    @Test
    public void n26_aCountdownOfZeroFromTheServerTurnsThePacketOff() throws Exception {
        // A countdown of 0 turns the packet off and any positive one, 30 here, keeps it on, as
        // GameIndex parses it.
        assertFalse(JSON.parseObject("{\"countdown\":{\"countdownFloatHb\":0}}", GameIndex.class).isSupportFloatHb());
        assertTrue(JSON.parseObject("{\"countdown\":{\"countdownFloatHb\":30}}", GameIndex.class).isSupportFloatHb());
        // Set on the stub server before playing(), so the game index fetched during the launch
        // already carries the 0.
        StubServer.game().setFloatHb(0);
        try {
            // nothing of the packet is left to touch
            View tab = main(playing()).binding.drag.bindView().tabFloat;
            // Width times height is 0 when either side is 0, so the tab takes up no room a finger
            // could reach.
            assertEquals(0, tab.getWidth() * tab.getHeight());
        } finally {
            // Put back to 60, so other tests find the 60-second countdown that n26 expects.
            StubServer.game().setFloatHb(60);
        }
    }
}
