/*
 * Covers the cold start under Robolectric: the application's own checks, the agreement, the
 * permission request, host and config, the guest login, the age notice and the splash ad, up to
 * the main screen. Before each test, device() starts the stub server, gives the device a fresh id
 * so the server sees a new user, and turns animations off. start() then grants the permissions,
 * agrees and settles until MainActivity is on top. Process exits are caught by exit(), which swaps
 * in a security manager that records the status and throws. Effects on the server side are read
 * back from the stub server's report log by path and user.
 */
package com.gardetec.noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.gardetec.noon.ui.activity.LoginActivity;
import com.gardetec.noon.ui.activity.MainActivity;
import com.gardetec.noon.ui.activity.PermissionActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.game.AppManager;
import app.game.UserSession;
import app.net.HostConfig;
import app.util.CommonUtils;
import app.util.KvCache;
import app.util.ViewUtils;
import server.StubServer;
import start.NoonRunner;
import start.Screen;

/** N1 to N11: the cold start from the launcher through the agreement, the gates, the config, the login and the splash ad. */
@RunWith(NoonRunner.class)
@Config(application = Game.class, qualifiers = "w360dp-h640dp-xhdpi")
public class NoonStartJobsTest {

    /**
     * The permissions the start asks for; granting all of them lets a launch go past the
     * permission screen, and the home tests grant this same list.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Before
    public void device() throws Exception {
        StubServer.start();
        // a device of its own, so the server sees a new user
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        // animations off, as on a test device: the dialogs' endless ones would keep the looper busy
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    private static Screen start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // 同意 is clicked without checking, so a start that does not show the agreement fails here.
        Screen screen = Screen.launch(LoginActivity.class).click("同意");
        // a slow answer can outlast one settling
        for (int i = 0; i < 3 && !(screen.top() instanceof MainActivity); i++) {
            screen.settle();
        }
        return screen;
    }

    /** The exit status the action ends the process with, or -1 if it goes on. */
    static int exit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // A one-element array, since the inner class can only capture effectively final locals; it
        // stays -1 when nothing exits.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so the action can run normally while this
            // manager is installed.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                // System.exit calls checkExit before stopping the JVM; recording the code and then
                // throwing keeps the JVM alive and unwinds the action.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        // Throwable is caught because the security exception may reach this point wrapped by the
        // code it passed through.
        try {
            action.run();
        } catch (Throwable ignored) {
            // the exit stops the action
        } finally {
            // The previous manager is restored even when the action throws, so that exits are
            // intercepted only inside this call.
            System.setSecurityManager(before);
        }
        return status[0];
    }

    private static List<JSONObject> reports(String path, int uid) {
        List<JSONObject> found = new ArrayList<>();
        // The copied report list is scanned, and unlike reported in the home tests this returns
        // every match, so callers can count them.
        for (JSONObject report : new ArrayList<>(StubServer.game().reports())) {
            if (path.equals(report.getString("path")) && report.getIntValue("userId") == uid) {
                found.add(report);
            }
        }
        return found;
    }

    @Test
    public void n1_startAfterAnUpdateWipesTheOldVersionsPrefs() {
        assertEquals(RuntimeEnvironment.getApplication(), Game.getInstance());
        // The first start has already stored the current version code.
        assertEquals(ViewUtils.getVersionCode(), KvCache.getIntegerValue("version", 0));
        // what an older version left behind, then the process starts again
        KvCache.putValue("version", ViewUtils.getVersionCode() - 1);
        KvCache.putValue("agreement", Boolean.TRUE);
        Game.getInstance().onCreate();
        assertFalse(KvCache.getBooleanValue("agreement"));
        Screen screen = Screen.launch(LoginActivity.class);
        assertTrue(screen.texts().contains("同意"));
        assertTrue(Game.getInstance().isAppInForeground());
    }

    @Test
    public void n1_theGateLetsOnlyTheGameCentresPackageStart() throws Exception {
        assertEquals("com.gardetec.noon", Game.getInstance().getPackageName());
        // A context that reports another package name and returns itself as the application
        // context, so the check sees that name wherever it asks.
        Context other = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.fenmerio.sun";
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        Game copy = new Game();
        // attachBaseContext is protected, so reflection gives the new Game the foreign context as
        // its base before onCreate runs.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(copy, other);
        try {
            copy.onCreate();
            fail("started under another package");
        } catch (RuntimeException expected) {
            // The gate throws a RuntimeException with exactly this message.
            assertEquals("RunTime Exception", expected.getMessage());
        }
    }

    @Test
    public void n2_refusingTheAgreementEndsTheApp() {
        Screen screen = Screen.launch(LoginActivity.class);
        // Refusing ends the process with status 0 and leaves the agreement unset.
        assertEquals(0, exit(() -> screen.click("拒绝")));
        assertFalse(KvCache.getBooleanValue("agreement"));
    }

    @Test
    public void n2_agreeingIsKeptForTheNextStart() {
        start();
        assertTrue(KvCache.getBooleanValue("agreement"));
        // A second launch skips the agreement because it has been stored.
        assertFalse(Screen.launch(LoginActivity.class).texts().contains("同意"));
    }

    @Test
    public void n3_refusedPermissionsEndTheApp() {
        // No permissions are granted here, so agreeing leads to the permission screen.
        Screen screen = Screen.launch(LoginActivity.class).click("同意");
        PermissionActivity ask = (PermissionActivity) screen.top();
        assertTrue(screen.texts().contains("为了正常使用，需要以下权限"));
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // Each requested permission is answered with a denial, as the system dialog would answer
        // when the user refuses them all.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        screen.settle();
        assertTrue(screen.texts().contains("拒绝并退出"));
        screen.click("拒绝并退出");
        assertTrue(ask.isFinishing());
        // the system destroys the finished activity
        assertEquals(0, exit(() -> InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(ask)));
    }

    @Test
    public void n4_startShowsTheAgeButtonAndBuildsTheGameView() {
        KvCache.putValue("agreement", Boolean.TRUE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Built directly with Robolectric rather than through Screen, so the test holds the login
        // activity and can check its views before the looper runs.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.binding.btnAge.getVisibility());
        // Idling the main looper runs the posted work that builds the game view held by
        // AppManager.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppManager.getInstance().gameCore);
        // the analytics SDK is set up with the app's key, so the login carries this install's id
        assertNotNull(ViewUtils.getUmId());
    }

    @Test
    public void n5_startKeepsTheHostThatAnswered() {
        start();
        // The host that answered is both stored and made the api host.
        assertEquals("127.0.0.1:38475", KvCache.getStringValue("host"));
        assertEquals("127.0.0.1:38475", HostConfig.getInstance().getApiHost());
    }

    @Test
    public void n6_startLoadsAndKeepsTheConfig() {
        start();
        assertTrue(AppManager.getInstance().getAdConfig().isStatus());
        // The config is stored as text, and the unit-video entry shows that the whole answer was
        // kept.
        assertTrue(KvCache.getStringValue("config").contains("unit-video"));
    }

    @Test
    public void n7_guestLoginThenTheStoredSessionLogsInAgain() {
        Screen first = start();
        assertEquals(MainActivity.class, first.top().getClass());
        int uid = UserSession.getInstance().getUserId();
        assertTrue(first.texts().contains("ID:" + uid));
        // A second launch in the same process logs in with the stored session and keeps the same
        // id.
        Screen again = Screen.launch(LoginActivity.class);
        assertEquals(MainActivity.class, again.top().getClass());
        assertTrue(again.texts().contains("ID:" + uid));
    }

    @Test
    public void n8_ageNoticeHoldsTheJumpToMainUntilClosed() throws Exception {
        KvCache.putValue("agreement", Boolean.TRUE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screen.tap(login.binding.btnAge);
        // Twenty rounds of a real 100 ms sleep plus one second of looper time give background
        // answers time to arrive and give the looper 20 seconds of clock to run what they post.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The user is logged in, yet no activity has been started, because the open age notice
        // holds the jump.
        assertTrue(login.loggedIn);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 确定 in the latest dialog closes the notice, which lets the jump to MainActivity go ahead.
        Screen.tap(Screen.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void n9_splashAdIsShownAndReportedBeforeMain() {
        Screen screen = start();
        assertEquals(MainActivity.class, screen.top().getClass());
        // The splash ad's report is the first adShow for this user, and its type is 2.
        assertEquals("2", reports("adShow", UserSession.getInstance().getUserId()).get(0).getString("type"));
    }

    @Test
    public void n10_expiredSessionSendsTheUserBackToLogin() {
        start();
        int uid = UserSession.getInstance().getUserId();
        // A token the stub server does not accept, so the next launch's login with the stored
        // session fails.
        UserSession.getInstance().setToken("expired");
        Screen again = Screen.launch(LoginActivity.class);
        // The app shows the login error and logs in again as the same user, ending on the main
        // screen with a new token.
        assertEquals(CommonUtils.getString().getLoginError2(), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, again.top().getClass());
        assertEquals(uid, UserSession.getInstance().getUserId());
        assertNotEquals("expired", UserSession.getInstance().getToken());
    }

    @Test
    public void n11_activeIsReportedOnceADay() {
        start();
        int uid = UserSession.getInstance().getUserId();
        // The active day is stored on the first start, so a second launch on the same day sends no
        // second active report.
        assertEquals(CommonUtils.getToday(), KvCache.getStringValue("active_day"));
        Screen.launch(LoginActivity.class);
        assertEquals(1, reports("active", uid).size());
    }
}
