/*
 * Shows the installed app's icon, name and version, and lets the user check for a newer version
 * and open it. At startup a version cached in ConfigManager is shown at once and then re-checked
 * silently. A press on secondText opens UpdateActivity for a confirmed update or sends a new
 * request. In each response, checking mutes the loading dialog and toasts, and pendingInstall
 * makes a success open UpdateActivity directly. onSuccess and onError read and reset both flags
 * first, so each request starts clean.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.network.ApiCallback;
import app.net.request.ApiRequests;
import app.ui.binding.TitledHeaderBinding;
import app.util.DeviceInfo;
import app.util.ToastUtil;
import app.vault.ConfigManager;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.Update;
import com.fenmerio.sun.ui.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class UpdateCenterActivity extends BaseActivity<TitledHeaderBinding> implements ApiCallback<Update> {

    public Update update;
    // true while a silent re-check of the cached version is running
    public boolean checking;
    /**
     * Set when the user presses before an Update is confirmed but a newer cached version is known,
     * so a successful reply opens the install screen without a second press.
     */
    public boolean pendingInstall;

    @Override
    public void initView(Bundle bundle) {
        binding.titleBar.setTitleWithListener(getString(R.string.G4), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // If the package manager cannot supply the app icon, a bundled image is used instead.
        try {
            binding.iconView.setImageDrawable(getPackageManager().getApplicationIcon(getApplicationInfo()));
        } catch (Exception e) {
            binding.iconView.setImageResource(R.mipmap.e);
        }
        DeviceInfo.setRoundCorners(binding.iconView, 20f);
        binding.firstText.setText(DeviceInfo.getAppName());
        binding.footerText.setText(String.format(getString(R.string.C4), DeviceInfo.getVersionName()));
        binding.fourthText.setText("v" + DeviceInfo.getVersionName());
        binding.thirdText.setText(getString(R.string.B4));
        binding.secondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a confirmed Update the install screen opens at once; otherwise a request
                // goes out and its answer arrives in onSuccess or onError.
                if (update != null) {
                    UpdateActivity.start(getContext(), update);
                } else {
                    if (hasNewVersion()) {
                        pendingInstall = true;
                    }
                    ApiRequests.update(UpdateCenterActivity.this);
                }
            }
        });
        checkCachedUpdate();
    }

    @Override
    public void onProgress(int progress) {
        // The silent startup check shows no loading dialog.
        if (checking) {
            return;
        }
        showLoading(getString(R.string.A4));
    }

    @Override
    public void onSuccess(Update update) {
        boolean isChecking = checking;
        checking = false;
        boolean shouldInstall = pendingInstall;
        pendingInstall = false;
        dismissLoading();
        // The check is string equality only. A null response, an empty name or the installed name
        // means no update; any other name, such as "2.1.0" against an installed "2.0.0", counts as
        // new.
        boolean hasUpdate = update != null
                && !TextUtils.isEmpty(update.getVersionName())
                && !TextUtils.equals(update.getVersionName(), DeviceInfo.getVersionName());
        if (!hasUpdate) {
            // This also clears the cached name, so the next launch skips the silent check.
            clearUpdate();
            if (!isChecking) {
                ToastUtil.showToast(getString(R.string.E4));
            }
            return;
        }
        this.update = update;
        // Caching the name lets checkCachedUpdate show it on the next launch before any reply
        // arrives.
        ConfigManager.getInstance().setLatestVersionName(update.getVersionName());
        showNewVersion(update.getVersionName());
        if (update.getDesc() != null && !update.getDesc().isEmpty()) {
            binding.thirdText.setText(update.getDesc());
        }
        if (!isChecking) {
            ToastUtil.showToast(getString(R.string.D4));
            // The string "update" is posted on the default EventBus only for checks the user
            // started.
            EventBus.getDefault().post("update");
        }
        if (shouldInstall) {
            UpdateActivity.start(getContext(), update);
        }
    }

    @Override
    public void onError(int code, int subcode, String message) {
        boolean isChecking = checking;
        checking = false;
        pendingInstall = false;
        dismissLoading();
        // Errors from the silent check are swallowed; only requests the user started show the
        // message.
        if (isChecking) {
            return;
        }
        ToastUtil.showToastSafely(message);
    }

    @Override
    public TitledHeaderBinding createBinding() {
        return TitledHeaderBinding.inflate(LayoutInflater.from(getContext()));
    }

    public final void clearUpdate() {
        update = null;
        ConfigManager.getInstance().setLatestVersionName(null);
        binding.fifthText.setVisibility(View.GONE);
        binding.fourthText.setText("v" + DeviceInfo.getVersionName());
        binding.thirdText.setText(getString(R.string.B4));
        binding.secondText.setText(getString(R.string.z4));
    }

    public final boolean hasNewVersion() {
        String cachedVersion = ConfigManager.getInstance().getLatestVersionName();
        return !TextUtils.isEmpty(cachedVersion)
                && !TextUtils.equals(cachedVersion, DeviceInfo.getVersionName());
    }

    public final void showNewVersion(String versionName) {
        binding.fifthText.setVisibility(View.VISIBLE);
        binding.fifthText.setText(getString(R.string.y4, versionName));
        binding.fourthText.setText("v" + versionName);
        binding.secondText.setText(getString(R.string.F4));
    }

    /**
     * For example, a cached "2.1.0" with "2.0.0" installed shows v2.1.0 at once and starts a
     * silent request. A cached name equal to the installed one is cleared, and no request is sent.
     */
    public final void checkCachedUpdate() {
        String cachedVersion = ConfigManager.getInstance().getLatestVersionName();
        if (TextUtils.isEmpty(cachedVersion)) {
            return;
        }
        if (TextUtils.equals(cachedVersion, DeviceInfo.getVersionName())) {
            ConfigManager.getInstance().setLatestVersionName(null);
            return;
        }
        showNewVersion(cachedVersion);
        checking = true;
        ApiRequests.update(this);
    }
}
