package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.fenmerio.sun.bean.Good;
import com.fenmerio.sun.bean.GoodData;
import com.fenmerio.sun.bean.Login;
import com.fenmerio.sun.bean.Member;
import com.fenmerio.sun.bean.PaymentData;
import com.fenmerio.sun.plugin.view.ActivityVideo;
import com.fenmerio.sun.ui.activity.GuideActivity;
import com.fenmerio.sun.ui.activity.MainActivity;
import com.fenmerio.sun.ui.activity.PasswordSetupActivity;

import java.net.BindException;
import java.time.Duration;
import java.util.UUID;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ad.AdManager;
import app.net.request.ApiRequests;
import app.network.ApiCallback;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.VaultCipher;
import app.vault.AccessManager;
import app.vault.ConfigManager;
import app.vault.FeatureGate;
import app.vault.RecoveryManager;
import app.vault.SecurityRecordDb;
import app.vault.UserSession;
import app.vault.VaultFs;
import app.vault.VaultIndex;
import server.StubServer;
import start.Screen;

/**
 * What the vault job tests share. Each test is a new install in a new process (the app's singletons
 * start empty) with all-files access granted, signed in as a new guest against the stub server;
 * helpers tap what the user taps: texts, views, the pattern grid and rewarded ads.
 */
public abstract class VaultJobs {

    @Before
    public void newInstall() throws Exception {
        for (int i = 0; ; i++) {
            try {
                StubServer.start();
                break;
            } catch (BindException e) {
                // Another worktree's tests hold the settings' port for a while.
                assertTrue(i < 600);
                Thread.sleep(1000);
            }
        }
        // The device's shared storage volume, where all-files access applies.
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        assertTrue(Environment.isExternalStorageManager());
        KeyValueStore.init();
        UserSession.instance = null;
        ConfigManager.instance = null;
        AccessManager.instance = null;
        RecoveryManager.instance = null;
        SecurityRecordDb.instance = null;
        // Under the vault's lock: the application's start may be opening the vault on its thread.
        synchronized (VaultFs.lock) {
            VaultIndex.instance = null;
            VaultCipher.masterKey = null;
            VaultCipher.derivedKey = null;
            VaultCipher.restoreMode = false;
            VaultCipher.keyRotated = false;
            VaultFs.ready = false;
            VaultFs.init(RuntimeEnvironment.getApplication());
        }
        FeatureGate.rewardPending = false;
        AdManager.interstitialShown = false;
        DeviceInfo.deviceIdCache = UUID.randomUUID().toString();
        call((ApiCallback<Login> cb) -> ApiRequests.bindAccount(null, null, cb));
    }

    @After
    public void closeActivities() {
        for (Object activity : App.getInstance().activities) {
            EventBus.getDefault().unregister(activity);
        }
    }

    /** Waits for an API call's answer on the main looper; fails on an error. */
    static <T> T call(Consumer<ApiCallback<T>> request) throws Exception {
        Object[] answer = new Object[2];
        request.accept(new ApiCallback<T>() {
            public void onSuccess(T data) {
                answer[0] = data;
                answer[1] = "ok";
            }

            public void onProgress(int percentage) {
            }

            public void onError(int step, int code, String error) {
                answer[1] = "error " + code + ": " + error;
            }
        });
        for (int i = 0; i < 1000 && answer[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(answer[1]), "ok".equals(answer[1]));
        @SuppressWarnings("unchecked") T data = (T) answer[0];
        return data;
    }

    /** Buys the lifetime membership as the pay screen does, the payment confirmed by the stub server. */
    static void payLifetime() throws Exception {
        call((ApiCallback<Login> cb) -> ApiRequests.loginByAuth("auth-alipay-" + UUID.randomUUID(), "zfb", cb));
        Good good = call((ApiCallback<GoodData> cb) -> ApiRequests.fetchGoods(2, cb)).getGoods().get(0);
        String transId = call((ApiCallback<PaymentData> cb) -> ApiRequests.createPayment("zfb", good.getId(), good.getPrice(), cb)).getTransId();
        StubServer.vault().confirmPaid(transId);
        call((ApiCallback<Member> cb) -> ApiRequests.confirmPayment("zfb", transId, cb));
        assertTrue(UserSession.getInstance().isVip());
    }

    static final int[] GESTURE = {0, 1, 2, 5};

    /** Sets the gesture password by drawing it twice; leaves the screen on the follow-up dialog. */
    static Screen setGesture(int... dots) {
        Screen screen = open(PasswordSetupActivity.class);
        PatternLockView lock = ((PasswordSetupActivity) screen.top()).binding.patternLockView;
        draw(lock, dots);
        screen.settle();
        draw(lock, dots);
        screen.settle();
        return screen;
    }

    /** Types into the password dialog and submits it. */
    static void enterPassword(Screen screen, String password) {
        ((EditText) screen.dialog().findViewById(R.id.E7)).setText(password);
        tap(screen, R.id.C7);
    }

    /** Waits for worker threads until the app toasts a text starting with this one. */
    static String awaitToast(String start) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && toast.startsWith(start)) {
                return toast;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no toast " + start + ", last: " + ShadowToast.getTextOfLatestToast());
    }

    /** Opens a screen of the app as its caller starts it, past a first-run guide dialog. */
    static Screen open(Class<? extends Activity> type) {
        Screen screen = Screen.launch(type);
        if (screen.dialog() != null) {
            screen.dialog().dismiss();
            screen.settle();
        }
        return screen;
    }

    /** The main screen, past the first-run guide (left with back). */
    static Screen main() {
        Screen screen = open(MainActivity.class);
        if (screen.top() instanceof GuideActivity) {
            screen.top().onBackPressed();
            screen.settle();
        }
        return screen;
    }

    /** Waits for worker threads until the app starts an activity; returns its intent. */
    static Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    /** Taps the clickable view showing this text (in a popup, the dialog or the screen) and lets the app answer. */
    static void tap(Screen screen, String text) {
        View view = find(screen, text);
        assertNotNull("no \"" + text + "\" in " + screen.texts(), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        screen.settle();
    }

    /** Taps this view and lets the app answer. */
    static void tap(Screen screen, View view) {
        view.performClick();
        screen.settle();
    }

    /** Taps the view with this id (in the dialog, else on the screen) and lets the app answer. */
    static void tap(Screen screen, int id) {
        Dialog dialog = screen.dialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        view = view != null ? view : screen.top().findViewById(id);
        assertNotNull("no view " + Integer.toHexString(id) + " in " + screen.texts(), view);
        view.performClick();
        screen.settle();
    }

    /** Taps the ad offer of the unlock dialog and watches the rewarded video to its end. */
    static void watchAd(Screen screen) {
        screen.dialog().findViewById(R.id.F0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityVideo.class.getName(), video.getComponent().getClassName());
        Robolectric.buildActivity(ActivityVideo.class, video).setup();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static View find(Screen screen, String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View found = popup != null && popup.isShowing() ? Screen.find(popup.getContentView(), text) : null;
        Dialog dialog = screen.dialog();
        if (found == null && dialog != null) {
            found = Screen.find(dialog.getWindow().getDecorView(), text);
        }
        return found != null ? found : Screen.find(screen.top().getWindow().getDecorView(), text);
    }

    /** Draws a pattern through the given dots (0 to 8, row by row) with one finger. */
    static void draw(PatternLockView view, int... dots) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            float x = view.getPaddingLeft() + (dot % 3 + 0.5f) * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3;
            float y = view.getPaddingTop() + (dot / 3 + 0.5f) * (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
