package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.StubServer;

import com.fenmerio.sun.bean.Good;
import com.fenmerio.sun.bean.GoodData;
import com.fenmerio.sun.bean.Login;
import com.fenmerio.sun.bean.Member;
import com.fenmerio.sun.bean.PaymentData;

import app.dialog.KeyRestoreDialog;
import app.dialog.WebLinkDialog;
import app.net.request.ApiRequests;
import app.network.ApiCallback;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.VaultCipher;
import app.vault.ConfigManager;
import app.vault.UserSession;
import app.vault.VaultFs;
import app.vault.VaultIndex;
import start.Screen;

/**
 * What the vault job tests share: each test runs on a new device (the vault's key, index and
 * settings of an earlier test are dropped) with all-files access granted, as a user grants it.
 */
public abstract class VaultFileJobs {
    Application app;

    @Before
    public void newDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // The all-files access check looks at the first shared storage volume.
        ShadowEnvironment.addExternalDir("external-files");
        // The app keeps these in statics that outlive one test's application.
        KeyValueStore.init();
        UserSession.instance = null;
        ConfigManager.instance = null;
        restart();
    }

    /** Drops what the vault holds in memory and starts it again, as a new app process does. */
    void restart() throws Exception {
        synchronized (VaultFs.lock) {
            VaultFs.ready = false;
            VaultFs.snapshotHandler = null;
            if (VaultIndex.instance != null) {
                VaultIndex.instance.db.close();
                VaultIndex.instance = null;
            }
            VaultCipher.masterKey = null;
            VaultCipher.restoreMode = false;
            VaultCipher.keyRotated = false;
            VaultCipher.derivedKey = null;
            VaultCipher.salt = null;
            KeyRestoreDialog.dismissed = false;
            VaultFs.init(app);
        }
    }

    /** Signs in as a new guest against the stub server, as the splash screen does. */
    static void signIn() throws Exception {
        StubServer.start();
        DeviceInfo.deviceIdCache = UUID.randomUUID().toString();
        call((ApiCallback<Login> cb) -> ApiRequests.bindAccount(null, null, cb));
    }

    /** Binds Alipay and buys the lifetime membership; the test confirms the payment as the platform would. */
    static void buyLifetime() {
        call((ApiCallback<Login> cb) -> ApiRequests.loginByAuth("auth-alipay-" + UUID.randomUUID(), "zfb", cb));
        Good good = VaultFileJobs.<GoodData>call(cb -> ApiRequests.fetchGoods(2, cb)).getGoods().get(0);
        String transId = VaultFileJobs.<PaymentData>call(cb -> ApiRequests.createPayment("zfb", good.getId(), good.getPrice(), cb)).getTransId();
        StubServer.vault().confirmPaid(transId);
        call((ApiCallback<Member> cb) -> ApiRequests.confirmPayment("zfb", transId, cb));
        assertTrue(UserSession.getInstance().isVip());
    }

    /** Sends one request and runs the app until it is answered; returns the answer's data. */
    static <T> T call(Consumer<ApiCallback<T>> request) {
        List<T> out = new ArrayList<>();
        String[] error = new String[1];
        request.accept(new ApiCallback<T>() {
            public void onSuccess(T data) {
                out.add(data);
            }

            public void onProgress(int percentage) {
            }

            public void onError(int step, int code, String message) {
                error[0] = message;
            }
        });
        await(() -> !out.isEmpty() || error[0] != null);
        assertNull(error[0]);
        return out.get(0);
    }

    /** Builds the activity and runs the app until it settles; closes the one-time guide. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
        settle();
        if (dialog() instanceof WebLinkDialog) {
            tap(R.id.X0);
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

    /** Taps the view with this id in the dialog on top. */
    static void tap(int id) {
        dialog().findViewById(id).performClick();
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

    /** Taps the view with this id inside a row of the list. */
    static void tapChild(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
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
