/*
 * Abstract base for portrait, view-binding activities. onCreate builds the binding, makes the
 * window draw edge to edge under a transparent status bar, applies the secure flag, sets the
 * content view, registers with EventBus and finally calls initView. It offers a reusable loading
 * dialog, and a storage-permission flow that runs request, result dialogs, system settings and
 * onActivityResult and ends in the onPermissionResult hook. A launch-routing step chooses between
 * pay screens, SuperActivity, the guide or a "main_init" event. It also shows the guide link
 * dialog once and decides when to show the rate dialog.
 */
package com.fenmerio.sun.base;

import app.ad.AdManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Fade;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.activity.GuideActivity;
import com.fenmerio.sun.ui.activity.PayLifetimeActivity;
import com.fenmerio.sun.ui.activity.SuperActivity;
import com.fenmerio.sun.ui.activity.SuperPayActivitySimple;

import app.dialog.LoadingDialog;
import app.dialog.PermissionDialog;
import app.dialog.WebLinkDialog;

import app.util.KeyValueStore;
import app.util.SizeFormatter;
import app.util.StringsLoader;

import rating.RateDialog;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import app.vault.Callback2;
import app.vault.ConfigManager;
import app.vault.FeatureGate;
import app.vault.GuideManager;
import app.vault.OnChangeListener;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

public abstract class BaseActivity<V extends ViewBinding> extends AppCompatActivity {
    /**
     * Created in onCreate before setContentView; null until then.
     */
    public V binding;
    /**
     * Non-null only while a dialog is showing; both dismissLoading and the dismiss listener reset
     * it.
     */
    public LoadingDialog loadingDialog;

    /**
     * Called once from onCreate; its root becomes the content view, so it must not return null.
     */
    public abstract V createBinding();

    // Blocks screenshots and the recent-apps preview while task blur is enabled
    public static void applySecureFlag(Activity activity) {
        // The task-blur preference is read on each call, and anything thrown by the window calls
        // is swallowed, leaving the flags as they were.
        try {
            if (isTaskBlurEnabled()) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Runs last in onCreate, after the content view is set and EventBus registration is done.
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 显示加载对话框
     *
     * @param message 显示的内容
     */
    public void showLoading(String message) {
        // Only the first call creates and shows a dialog; calls made while it is showing just
        // change the text. After a dismiss the field is null again, so the next call builds a new
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadingDialog = null;
                }
            });
            loadingDialog.show();
        }
        loadingDialog.setMessage(message);
    }

    public Context getContext() {
        return BaseActivity.this;
    }

    /**
     * Once the field is null, repeated calls do nothing.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Every registered BaseActivity receives each posted String on the main thread, including the
     * "main_init" posted by goToMainOrGuide from any of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        onMessageReceived(message);
    }

    /**
     * EventBus 消息监听
     */
    public void onMessageReceived(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置屏幕方向为竖屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = createBinding();
        Window window = getWindow();
        // Content is laid out beneath a transparent status bar; subclasses handle insets
        // themselves.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setExitTransition(new Fade());
        // 应用安全标志
        BaseActivity.applySecureFlag(this);
        setContentView(binding.getRoot());
        // Paired with unregister in onDestroy, and done before initView so subclasses are
        // registered while they set up.
        EventBus.getDefault().register(this);
        initView(savedInstanceState);
    }

    /**
     * Puts a translucent black background on the window and fills the attribute object with
     * match-parent size and centre gravity.
     */
    public void setupDialogWindow() {
        WindowManager.LayoutParams laps = getWindow().getAttributes();
        WindowManager wm = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
        laps.width = WindowManager.LayoutParams.MATCH_PARENT;
        laps.height = WindowManager.LayoutParams.MATCH_PARENT;
        laps.gravity = Gravity.CENTER;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so a destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
        // Dismisses any loading dialog so it does not outlive the activity.
        dismissLoading();
    }

    /**
     * Repeats the onCreate window setup with dark status-bar icons added, then sets the content
     * view again; binding must already exist.
     */
    public void setupWindow() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);  // Ensure transparent status bar
        window.setExitTransition(new Fade());
        setContentView(this.binding.getRoot());
    }

    /**
     * Argument order changes on the way through: "first" becomes the showGuide argument of
     * navigateToNextScreen. The post always runs on the main looper.
     */
    public void navigateDelayed(final long millis, final boolean first, final boolean isPayActivationEnabled, final boolean secondary) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToNextScreen(isPayActivationEnabled, secondary, first);
            }
        }, millis);
    }

    /**
     * Pay activation wins: "secondary" picks the simple pay screen over the lifetime one.
     * Otherwise a ready ad leads to SuperActivity, and failing both goToMainOrGuide runs.
     * showGuide is forwarded to whichever activity starts.
     */
    public final void navigateToNextScreen(boolean isPayActivationEnabled, boolean secondary, boolean showGuide) {
        if (isPayActivationEnabled) {
            if (secondary) {
                SuperPayActivitySimple.start(getContext(), showGuide);
            } else {
                PayLifetimeActivity.launch(getContext(), showGuide);
            }
        } else if (AdManager.isAdReady()) {
            SuperActivity.start(getContext(), showGuide);
        } else {
            goToMainOrGuide();
        }
    }

    public void checkPermissionsDelayed(final boolean showGuide) {
        // Posts with no delay, pay activation on and secondary off, so on the next main-loop turn
        // it launches PayLifetimeActivity with the given guide flag.
        navigateDelayed(0L, showGuide, true, false);
    }

    /**
     * Default does nothing; subclasses override it to receive each outcome of the
     * storage-permission flow with a message.
     */
    public void onPermissionResult(boolean success, String message) {

    }

    public void requestStoragePermission() {
        List<String> permissions = getStoragePermissions();
        // onDenied(...) is handled as a denial that carries the do-not-ask-again flag; onGranted(...)
        // is handled as a grant result.
        XXPermissions.with(getContext()).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> list, boolean doNotAskAgain) {
                handlePermissionResult(list, false, doNotAskAgain);
            }


            @Override
            public void onGranted(List<String> list, boolean allGranted) {
                handlePermissionResult(list, allGranted, false);
            }
        });
    }

    /**
     * The comma-separated strings are indexed 0–2 here and 3–5 in onActivityResult, so six parts
     * are needed. A denial marked do-not-ask-again offers settings, any other denial shows the
     * retry rationale, and full grant reports success.
     */
    public final void handlePermissionResult(List<String> permissions, boolean allGranted, boolean doNotAskAgain) {
        final String[] messages = StringsLoader.loadStrings().premiss.split(",");
        if (doNotAskAgain) {
            PermissionDialog.create(getContext())
                    .setType(PermissionDialog.PermissionType.STORAGE)
                    .setHeading("权限提示")
                    .setMessage(messages[0])
                    .setConfirmAction("拒绝", new PermissionDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(PermissionDialog dialog) {
                            dialog.dismiss();
                            onPermissionResult(false, messages[1]);
                        }
                    })
                    .setCancelAction("去设置", new PermissionDialog.CancelListener() {
                        @Override
                        public void onCancel(PermissionDialog dialog) {
                            dialog.dismiss();
                            openAppSettings();
                        }
                    }).show();
        } else if (!allGranted) {
            showPermissionRationale(messages[2], messages[1]);
        } else {
            onPermissionResult(true, "成功");
        }
    }

    public final List<String> getStoragePermissions() {
        // From Android 11 (R) the single all-files permission is requested; earlier versions ask
        // for read and write storage.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Arrays.asList("android.permission.MANAGE_EXTERNAL_STORAGE") : Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * 显示存储提示对话框
     */
    public void showStorageDialog(String message) {
        // 如果没有存储权限，显示存储提示对话框
        if (!hasStoragePermission()) {
            // Does nothing when permission is already held; the confirm button has no listener,
            // and the cancel button starts the request flow.
            PermissionDialog.create(getContext())
                    .setType(PermissionDialog.PermissionType.STORAGE)
                    .setMessage(message)
                    .setConfirmAction(getString(R.string.s3), null)
                    .setCancelAction(getString(R.string.r3), new PermissionDialog.CancelListener() {
                        @Override
                        public void onCancel(PermissionDialog dialog) {
                            dialog.dismiss();
                            requestStoragePermission();
                        }
                    })
                    .show();
        }
    }

    /**
     * Request code 100 routes the return from settings to the matching branch in onActivityResult;
     * any failure to launch is reported through onPermissionResult with the exception message.
     */
    public final void openAppSettings() {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + getPackageName()));
            }
            startActivityForResult(intent, 100);
        } catch (Throwable e) {
            e.printStackTrace();
            onPermissionResult(false, "获取权限失败：" + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final String[] strings = StringsLoader.loadStrings().premiss.split(",");
        // Request code 0 shows the rationale using strings 3 and 4.
        if (requestCode == 0) {
            showPermissionRationale(strings[3], strings[4]);
        }

        // The grant is checked again rather than read from resultCode, so returning from settings
        // reports whether permission is actually held now.
        if (requestCode == 100) {
            if (this.hasStoragePermission()) {
                onPermissionResult(true, "成功");
            } else {
                onPermissionResult(false, strings[5]);
            }

        }
    }

    /**
     * The refuse button ends the flow with failureMessage. The retry button calls
     * requestStoragePermission again, which can loop back here on another denial.
     */
    public final void showPermissionRationale(String message, final String failureMessage) {
        PermissionDialog.create(getContext())
                .setType(PermissionDialog.PermissionType.STORAGE)
                .setHeading("权限提示")
                .setMessage(message)
                .setConfirmAction("拒绝", new PermissionDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(PermissionDialog dialog) {
                        dialog.dismiss();
                        onPermissionResult(false, failureMessage);
                    }
                })
                .setCancelAction("重新授权", new PermissionDialog.CancelListener() {
                    @Override
                    public void onCancel(PermissionDialog dialog) {
                        dialog.dismiss();
                        requestStoragePermission();
                    }
                })
                .show();
    }


    /**
     * 检查是否具有存储权限
     */
    public boolean hasStoragePermission() {
        // Checks the same SDK-dependent list that requestStoragePermission asks for.
        List<String> permissions = getStoragePermissions();
        return XXPermissions.isGranted(getContext(), permissions);
    }

    /**
     * The callback runs only when FeatureGate invokes the Runnable for this feature; a null
     * callback is skipped.
     */
    public void runAfterPermission(int feature, final Callback2 callback) {
        FeatureGate.requireFeature(this, feature, new Runnable() {
            @Override
            public void run() {
                Callback2 callback2 = callback;
                if (callback2 != null) {
                    callback2.onComplete();
                }
            }
        });
    }

    /**
     * 显示引导对话框（如果尚未显示过）
     */
    public void showGuideOnce(String title, final OnChangeListener listener) {
        // The flag is stored before the dialog opens, so the dialog appears at most once even if
        // it is closed early. Later calls invoke the listener directly, while the first call hands
        // it to the dialog.
        if (KeyValueStore.getBoolean("guide", false)) {
            if (listener != null) {
                listener.onChange();
            }
        } else {
            KeyValueStore.putBoolean("guide", true);
            WebLinkDialog dialog = new WebLinkDialog(getContext());
            dialog.showWithTitle(title, listener);
        }
    }

    /**
     * 跳转到主界面或者引导页面
     */
    public void goToMainOrGuide() {
        // When no guide is due, the main screen is reached only through the "main_init" EventBus
        // message.
        if (GuideManager.getInstance().shouldShowGuide()) {
            GuideActivity.start(this);
        } else {
            EventBus.getDefault().post("main_init");
        }

    }

    /**
     * 显示评价对话框（如果需要）
     */
    public void showRateDialogIfNeeded() {
        // Below 2 nothing is shown, at exactly 2 the dialog always appears, and above 2 it appears
        // only when the random draw is 20 or less; a draw of 37 shows nothing.
        int num = ConfigManager.getInstance().getEnterPrivateCount();
        if (num < 2) {
            return;
        }

        if (num == 2) {
            new RateDialog().show(this);
            return;
        }

        int randomNum = SizeFormatter.randomInt(1, 100);

        if (randomNum <= 20) {
            new RateDialog().show(this);
        }
    }

    public static boolean isTaskBlurEnabled() {
        // Defaults to off when the key was never stored.
        return KeyValueStore.getBoolean("task_blur_enabled", false);
    }

}
