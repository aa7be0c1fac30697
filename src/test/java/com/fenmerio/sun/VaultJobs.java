package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ad.AdManager;
import app.dialog.KeyRestoreDialog;
import app.dialog.WebLinkDialog;
import app.net.request.ApiRequests;
import app.network.ApiCallback;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.VaultCipher;
import app.vault.FeatureGate;
import app.vault.UserSession;
import app.vault.VaultFs;
import app.vault.VaultIndex;
import server.StubServer;
import start.Screen;

/**
 * What the vault job tests share. Each test is a new install in a new process (the app's singletons
 * start empty) with all-files access granted, signed in as a new guest against the stub server;
 * helpers tap what the user taps: texts, views, the pattern grid and rewarded ads. The file tests
 * build their screens themselves and tap dialogs and list rows, on files made in shared storage.
 */
public abstract class VaultJobs {

    Application app;

    @Before
    public void newInstall() throws Exception {
        app = RuntimeEnvironment.getApplication();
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
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        assertTrue(Environment.isExternalStorageManager());
        KeyValueStore.init();
        restart();
        FeatureGate.rewardPending = false;
        AdManager.interstitialShown = false;
        DeviceInfo.deviceIdCache = UUID.randomUUID().toString();
        call((ApiCallback<Login> cb) -> ApiRequests.bindAccount(null, null, cb));
    }

    /** Drops what the vault holds in memory and starts it again, as a new app process does. */
    void restart() throws Exception {
        // Under the vault's lock: the application's start may be opening the vault on its thread.
        synchronized (VaultFs.lock) {
            if (VaultIndex.instance != null) {
                VaultIndex.instance.db.close();
                VaultIndex.instance = null;
            }
            VaultCipher.masterKey = null;
            VaultCipher.derivedKey = null;
            VaultCipher.salt = null;
            VaultCipher.restoreMode = false;
            VaultCipher.keyRotated = false;
            KeyRestoreDialog.dismissed = false;
            VaultFs.snapshotHandler = null;
            VaultFs.ready = false;
            VaultFs.init(app);
        }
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
        tap(screen, "确定");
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
        Screen.tap(view);
        screen.settle();
    }

    /** Taps the ad offer of the unlock dialog and watches the rewarded video to its end. */
    static void watchAd(Screen screen) {
        Screen.tap(find(screen, "看视频免费解锁"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityVideo.class.getName(), video.getComponent().getClassName());
        Robolectric.buildActivity(ActivityVideo.class, video).setup();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static View find(Screen screen, String text) {
        return find(screen.top(), text);
    }

    /** The shown view with this text: in a popup, the dialog on top, else the activity. */
    static View find(Activity activity, String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View found = popup != null && popup.isShowing() ? Screen.find(popup.getContentView(), text) : null;
        Dialog dialog = dialog();
        if (found == null && dialog != null) {
            found = Screen.find(dialog.getWindow().getDecorView(), text);
        }
        return found != null ? found : Screen.find(activity.getWindow().getDecorView(), text);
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

    /** Builds the activity and runs the app until it settles; closes the one-time guide. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
        settle();
        if (dialog() instanceof WebLinkDialog) {
            tap("继续");
        }
        return activity;
    }

    /** Runs the main looper while worker threads finish. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app, its clock included, until the condition holds (at most 30 s of real time). */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The dialog on top, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the shown view with this text (in a popup, the dialog on top, else the newest screen) and lets the app answer. */
    static void tap(String text) {
        View view = find(App.getInstance().getTopActivity(), text);
        assertNotNull("no \"" + text + "\" shown", view);
        Screen.tap(view);
        settle();
    }

    /** The first list on the screen. */
    static RecyclerView list(Activity activity) {
        return Screen.find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    /** A row of the list, laid out as on a phone screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of the list as a user does, then runs the app until it settles. */
    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        settle();
    }

    /** The activity the app started last, checked against its type. */
    Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The visible texts under a view, joined by new lines. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A file of the given text in the device's shared storage. */
    static File file(String path, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    static String read(File file) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** A JPEG picture of the given size in the device's shared storage. */
    static File picture(String name, int width) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
