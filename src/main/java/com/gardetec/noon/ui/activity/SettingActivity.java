/*
 * Builds the settings screen: every row gets its title from the localized menu list, and each
 * switch row is restored from stored state and persists changes through SettingsManager with EventBus
 * notifications. A theme chosen in ThemeDialog is saved at once and applied to the app when the
 * dialog closes. Account actions go through AccountPresenter. A confirmed logout calls agent.logout, and
 * onSuccess then clears user data and kills the process after its dialog is dismissed. Log-off
 * first fetches user info, then onLogin shows DestroyDialog. On window-capable builds, repeated
 * taps on the version text drive a ClickCounter. Its completion checks the overlay permission and
 * either opens the window record or launches the system permission screen through a launcher
 * registered in onCreate.
 */
package com.gardetec.noon.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDialog;

import com.gardetec.noon.Game;
import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.Account;
import com.gardetec.noon.bean.GameIndex;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.ShareApp;
import com.gardetec.noon.bean.ThemeApp;
import com.gardetec.noon.ui.dialog.AppsShareDialog;
import com.gardetec.noon.ui.dialog.AskDialog;
import com.gardetec.noon.ui.dialog.DestroyDialog;
import com.gardetec.noon.ui.dialog.ErrorDialog;
import com.gardetec.noon.ui.dialog.GameCenterLinkDialog;
import com.gardetec.noon.ui.dialog.ThemeDialog;
import com.gardetec.noon.ui.widgets.SettingSwitchView;
import com.gardetec.noon.ui.widgets.ToolBarView;

import app.binding.ActivitySettingBinding;

import app.game.AppManager;
import app.game.SettingsManager;
import app.game.UserSession;

import app.network2.AccountPresenter;

import listeners.AccountListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import overlay.FloatWindowManager;

import app.game2.ObserverHub;
import app.game2.GameConfig;

import app.util.CommonUtils;
import app.util.FileUtils2;
import app.util.KvCache;
import app.util.ClickCounter;
import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import app.core.LoadingHelper;
import app.core.UpdateChecker;

import listener.OnItemSelectedListener;
import listener.ViewClickListener;
import app.util.ViewUtils;

public class SettingActivity extends BaseActivity<ActivitySettingBinding, AccountPresenter> implements AccountListener, ViewClickListener, ToolBarView.OnBackClickListener, SettingSwitchView.OnSwitchListener, OnItemSelectedListener<ThemeApp>, PopupWindow.OnDismissListener, DialogInterface.OnDismissListener {
    /**
     * Filled in onViewCreated with styles 0, 1 and 2 in that order, so the stored theme style
     * doubles as a list index and must be 0 to 2.
     */
    public List<ThemeApp> themes = new ArrayList<>();
    public PopupWindow themePopup = null;
    /**
     * Registered in onCreate because AndroidX requires result launchers to be registered before
     * the activity is started; unregistered in onDestroy.
     */
    public ActivityResultLauncher windowPermissionLauncher;
    /**
     * Only created on window-capable builds, so every use checks for null.
     */
    public ClickCounter timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onWindowPermissionResult);
    }

    @Override
    public void onViewCreated(Bundle bundle) {
        binding.toolBar.setTitle("设置");
        binding.toolBar.setOnToolBarBackListener(this);
        binding.setMusic.setOnClickListener(this);
        binding.setSound.setOnClickListener(this);
        binding.setVibration.setOnClickListener(this);
        binding.setGuide.setOnClickListener(this);
        binding.setUser.setOnClickListener(this);
        binding.setStyle.setOnClickListener(this);
        binding.setVersion.setOnClickListener(this);
        binding.setPrivacy.setOnClickListener(this);
        binding.setAgreement.setOnClickListener(this);
        binding.setHelp.setOnClickListener(this);
        binding.setClean.setOnClickListener(this);
        binding.setShare.setOnClickListener(this);
        binding.setFeed.setOnClickListener(this);
        binding.setLogoff.setOnClickListener(this);
        binding.setLogout.setOnClickListener(this);
        // The version row gets a dot only when the config reports an update.
        if (AppManager.getInstance().isExistUpdate()) binding.setVersion.showDot();
        // The guide switch and its divider are only made visible here, when the game config
        // enables auto tips.
        if (AppManager.getInstance().getGameIndex().isAutoTips()) {
            binding.setDivider.setVisibility(View.VISIBLE);
            binding.setGuide.setVisibility(View.VISIBLE);
        }
        // The style menu needs at least three entries, one per theme.
        List<String> styles = CommonUtils.getString().getStyleMenu();
        themes.add(new ThemeApp(styles.get(0), 0));
        themes.add(new ThemeApp(styles.get(1), 1));
        themes.add(new ThemeApp(styles.get(2), 2));
        // Menu indices 0 to 14 map onto the fixed rows below; index 11 is reused as the help page
        // title and index 15 as the game row and link dialog title, so 16 entries are needed when
        // an online game URL is set.
        List<String> menus = CommonUtils.getString().getSetMenu();
        binding.setUser.setTitle(menus.get(0));
        binding.setMusic.setTitle(menus.get(1));
        binding.setSound.setTitle(menus.get(2));
        binding.setVibration.setTitle(menus.get(3));
        binding.setGuide.setTitle(menus.get(4));
        binding.setStyle.setTitle(menus.get(5));
        binding.setVersion.setTitle(menus.get(6));
        binding.setShare.setTitle(menus.get(7));
        binding.setPrivacy.setTitle(menus.get(8));
        binding.setAgreement.setTitle(menus.get(9));
        binding.setFeed.setTitle(menus.get(10));
        binding.setHelp.setTitle(menus.get(11));
        binding.setClean.setTitle(menus.get(12));
        binding.setLogoff.setTitle(menus.get(13));
        binding.setLogout.setTitle(menus.get(14));
        // The game row gets a click listener only when the URL is non-empty, so the setGame branch
        // of onViewClick is reachable only then.
        if (TextUtils.isEmpty(AppManager.getInstance().getGameIndex().getGameOnLine())) {
            binding.setGameLine.setVisibility(View.GONE);
            binding.setGame.setVisibility(View.GONE);
        } else {
            binding.setGameLine.setVisibility(View.VISIBLE);
            binding.setGame.setVisibility(View.VISIBLE);
            binding.setGame.setTitle(menus.get(15));
            binding.setGame.setOnClickListener(this);
            binding.setGame.setSubTitle("每日上新");
            binding.setGame.showDot();
        }
        // Switch states are restored before any switch listener is attached, so onChecked is not
        // reached from this restore.
        binding.setMusic.recover(GameConfig.isMusic());
        binding.setSound.recover(GameConfig.isSound());
        binding.setVibration.recover(GameConfig.isVibration());
        binding.setGuide.recover(SettingsManager.isAutoGuide());
        binding.setVersion.setSubTitle("v" + ViewUtils.getVersionName());
        // Throws IndexOutOfBoundsException if the stored style is outside 0 to 2.
        ThemeApp theme = themes.get(GameConfig.themeStyle());
        binding.setStyle.setSubTitle(theme.getTitle());
        binding.setMusic.setOnSwitchListener(this);
        binding.setSound.setOnSwitchListener(this);
        binding.setVibration.setOnSwitchListener(this);
        binding.setGuide.setOnSwitchListener(this);
        ViewUtils.setOutlineProvider(binding.user);
        ViewUtils.setOutlineProvider(binding.audio);
        ViewUtils.setOutlineProvider(binding.game);
        ViewUtils.setOutlineProvider(binding.system);
        ViewUtils.setOutlineProvider(binding.privacy);
        ViewUtils.setOutlineProvider(binding.login);
        String subTitle =
                String.format(CommonUtils.getString().getSubChannel(), ViewUtils.getChannelId(), UserSession.getInstance().getUserId());
        binding.version.setText(subTitle);
        refreshCacheSize();
        if (Game.getInstance().isWindows()) {
            // Tapping the version text repeatedly opens the floating window record
            binding.version.setOnClickListener(this);
            timer = new ClickCounter(5, 2000, this::onPromptFinished);
            timer.setOnProgressListener(new ClickCounter.ProgressListener() {
                @Override
                public void onProgress(int i, int pMax) {
                    String tips = CommonUtils.getString().getPerWindowTips();
                    // Shows the remaining taps as pMax minus i; for example pMax 5 and i 2 formats
                    // 3 into the tip.
                    String toast = String.format(tips, (pMax - i));
                    ToastHelper.toast(toast);
                }

                @Override
                public void onReset() {
                }
            });
        }
    }

    @Override
    public ActivitySettingBinding onCreateBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public AccountPresenter createAgent() {
        return new AccountPresenter();
    }

    @Override
    public void onSuccess(int requestKey) {
        // Every success callback is handled as a finished logout: user data and preferences are
        // cleared before the dialog shows.
        if (isFinishing()) return;
        UserSession.getInstance().clean();
        KvCache.clean();
        Dialog dialog =
                ErrorDialog.create(this).setTitle(CommonUtils.getString().getTextTips())
                        .setContent(CommonUtils.getString().getLogoutSuccess())
                        .setConfirm("确定", null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing the dialog finishes every activity and kills the process, so nothing
                // runs on the cleared session afterwards.
                Game.getInstance().finishAllActivity();
                CommonUtils.kill();
            }
        });
        dialog.show();
    }

    @Override
    public void onFailure(int requestKey, int errorCode, String errorMsg) {
        ErrorDialog.create(this).setTitle("错误提示").setContent(errorMsg).setConfirm("确定", null).show();
    }

    @Override
    public void onRequest(int requestKey) {
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        themes.clear();
        // The tap timer is reset and the permission launcher released so neither outlives the
        // activity.
        if (timer != null) timer.reset();
        if (windowPermissionLauncher != null) windowPermissionLauncher.unregister();
    }

    @Override
    public void onViewClick(View v) {
        // Switch rows have empty branches because their changes arrive through onChecked instead.
        int viewId = v.getId();
        // Switch rows are handled in onChecked
        if (R.id.setMusic == viewId) {
        } else if (R.id.setSound == viewId) {
        } else if (R.id.setVibration == viewId) {
        } else if (R.id.setGuide == viewId) {
        } else if (R.id.setUser == viewId) {
            startActivity(new Intent(this, AccountActivity.class));
        } else if (R.id.setStyle == viewId) {
            showThemeDialog();
        } else if (R.id.setVersion == viewId) {
            UpdateChecker checker = new UpdateChecker();
            checker.checkedVersion(this);
        } else if (R.id.setPrivacy == viewId) {
            AString aString = CommonUtils.getString();
            BrowserActivity.load(this, aString.getPolicy(), aString.getAgrTitleZC());
        } else if (R.id.setAgreement == viewId) {
            AString aString = CommonUtils.getString();
            BrowserActivity.load(this, aString.getAgreement(), aString.getAgrTitleXY());
        } else if (R.id.setHelp == viewId) {
            AString aString = CommonUtils.getString();
            String helpCenter = aString.getHelp();
            List<String> settings = aString.getSetMenu();
            // The help page title reuses menu entry 11, the same text as the help row.
            BrowserActivity.load(getContext(), helpCenter, settings.get(11));
        } else if (R.id.setClean == viewId) {
            clearCache();
        } else if (R.id.setShare == viewId) {
            // The share result comes back in onShare, which dismisses any loading dialog and shows
            // the share sheet.
            agent.shareApp(this);
        } else if (R.id.setGame == viewId) {
            GameIndex index = AppManager.getInstance().getGameIndex();
            List<String> settings = CommonUtils.getString().getSetMenu();
            String url = index.getGameOnLine();
            GameCenterLinkDialog dialog = new GameCenterLinkDialog(this);
            dialog.show(settings.get(15), url);
        } else if (R.id.setFeed == viewId) {
            startActivity(new Intent(this, FeedActivity.class));
        } else if (R.id.setLogoff == viewId) {
            // Log-off first requests user info; the result arrives in onLogin, which opens
            // DestroyDialog.
            agent.userInfo(this);
        } else if (R.id.setLogout == viewId) {
            confirmLogout();
        } else if (R.id.version == viewId) {
            // A tap is only counted when the manifest declares the overlay permission and no
            // record window is already showing; otherwise the matching tip is toasted.
            if (!ViewUtils.existUsesPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                String perError = CommonUtils.getString().getPerWindowError();
                ToastHelper.toast(perError);
            } else if (FloatWindowManager.getInstance().isShowing()) {
                String perShowing = CommonUtils.getString().getPerWindowShowing();
                ToastHelper.toast(perShowing);
            } else {
                if (timer != null) timer.onClick();
            }
        }
    }

    private void onPromptFinished() {
        // The countdown toast is cancelled before the permission check so it does not linger over
        // the next screen.
        ToastHelper.cancel();
        checkWindowRecord();
    }

    @Override
    public void onLogin(Login login) {
        DestroyDialog destroyDialog = new DestroyDialog(this);
        destroyDialog.show();
    }

    @Override
    public void onShare(ShareApp app) {
        LoadingHelper.dismiss();
        new AppsShareDialog(getContext()).show(app);
    }

    @Override
    public void onAccounts(Account account) {
    }

    @Override
    public void onAuth(Login login) {
    }

    /**
     * Deletes the share directory and the APK cache, then recomputes the size so the row shows the
     * new total.
     */
    public final void clearCache() {
        File shareDirectory = FileUtils2.getShareDirectory();
        FileUtils2.delete(shareDirectory);
        String apkDirectory = FileUtils2.getApkCachePath();
        FileUtils2.delete(apkDirectory);
        ToastHelper.toast("已清除");
        refreshCacheSize();
    }

    public final void confirmLogout() {
        AString i18n = CommonUtils.getString();
        AskDialog.create(this).setTitle(i18n.getLogoutTitle())
                .setContent(i18n.getLogoutTips())
                .setConfirm("确定", new BaseDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(AppCompatDialog dialog, Object object) {
                        dialog.dismiss();
                        agent.logout(SettingActivity.this);
                    }
                })
                .setCancel("取消", null)
                .setDialogCanceledOnTouchOutside(false)
                .setDialogCancelable(false)
                .show();
    }

    public final void refreshCacheSize() {
        File shareDirectory = FileUtils2.getShareDirectory();
        long shareSize = FileUtils2.getCacheSize(shareDirectory);
        String apkDirectory = FileUtils2.getApkCachePath();
        long apkSize = FileUtils2.getCacheSize(apkDirectory);
        long size = shareSize + apkSize;
        if (size > 0) {
            // Bytes are integer-divided by 1024 first, then divided as a double. Example:
            // 3,670,016 bytes gives 3584 and then 3.5. Totals under 1024 bytes pass the size check
            // but yield 0.0. The text shown is CommonUtils.scale's output with two decimals, then "M".
            double scale = size / 1024L / 1024.0;
            binding.setClean.setSubTitle(String.format("%.2fM", CommonUtils.scale(scale, 2)));
        } else {
            binding.setClean.setSubTitle("0.0M");
        }
    }

    public final void showThemeDialog() {
        // This activity is both the item listener and the dismiss listener: a pick saves the style
        // at once, and the theme is only applied in onDismiss.
        ThemeDialog themeDialog = new ThemeDialog(this);
        themeDialog.setOnDismissListener(this);
        themeDialog.setThemes(themes, this);
        themeDialog.show();
    }

    @Override
    public void onChecked(int viewId, boolean checked) {
        if (R.id.setMusic == viewId) {
            // Music changes are persisted, broadcast as "music_set" and also pushed to the SDK
            // updater; sound and guide changes only broadcast, and vibration only persists.
            SettingsManager.setMusic(checked);
            EventBus.getDefault().post("music_set");
            ObserverHub.getInstance().update("sdk_music");
        } else if (R.id.setSound == viewId) {
            SettingsManager.setSound(checked);
            EventBus.getDefault().post("sound_set");
        } else if (R.id.setVibration == viewId) {
            SettingsManager.setVibration(checked);
        } else if (R.id.setGuide == viewId) {
            SettingsManager.setGuideTips(checked);
            EventBus.getDefault().post("auto_tips");
            if (checked) {
                String tips = CommonUtils.getString().getGameAutoTips();
                ToastHelper.toast(tips);
            }
        }
    }

    @Override
    public void onSelected(View itemView, int viewId, ThemeApp item) {
        binding.setStyle.setSubTitle(item.getTitle());
        SettingsManager.setThemeStyle(item.getStyle());
        if (themePopup != null) themePopup.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Both dismiss callbacks re-apply the stored theme, so the app theme catches up with the
        // style picked in the dialog or popup.
        ViewUtils.initTheme(GameConfig.themeStyle());
    }

    @Override
    public void onDismiss() {
        ViewUtils.initTheme(GameConfig.themeStyle());
    }

    public final void checkWindowRecord() {
        // Reached only from the tap timer, which exists only on window-capable builds; the guard
        // repeats that condition.
        if (!Game.getInstance().isWindows()) return;
        boolean granted = ViewUtils.existWindowsPermission(this);
        if (granted) {
            FloatWindowManager.getInstance().openWindowRecord(this);
        } else {
            windowPermission();
        }
    }

    public void windowPermission() {
        if (windowPermissionLauncher == null) return;
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The package URI opens the overlay permission page for this app; any failure to
            // launch is caught and only printed.
            intent.setData(Uri.parse("package:" + getPackageName()));
            windowPermissionLauncher.launch(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final void onWindowPermissionResult(ActivityResult result) {
        // The result code is ignored; the permission is read again, and the record opens only if
        // it is now granted.
        if (ViewUtils.existWindowsPermission(this)) {
            FloatWindowManager.getInstance().openWindowRecord(this);
        }
    }
}
