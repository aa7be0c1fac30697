/*
 * Shows one available update, passed in as JSON, on a dialog-style screen, and downloads and
 * installs it on request. start serializes the Update into the intent, and initView parses it back
 * and binds the texts, icon and buttons. The caption button drives an UpdateDownloader whose
 * callbacks move to the UI thread to change the caption. A finished file goes to the system
 * installer through a FileProvider URI. For a forced update the dismiss view is removed and back
 * presses do nothing.
 */
package com.fenmerio.sun.ui.activity;

import json.JsonUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;

import app.ui.binding.ItemInfoBinding2;
import app.update.UpdateDownloader;
import app.util.DeviceInfo;
import app.util.ImageUtils;
import app.util.SizeFormatter;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.Update;

import java.io.File;

public class UpdateActivity extends BaseActivity<ItemInfoBinding2> implements View.OnClickListener {

    /**
     * Parsed from the intent extra in initView; read by bindUpdateInfo and onBackPressed.
     */
    public Update update;

    // true while a download is running, so repeated clicks are ignored
    public boolean downloading = false;
    /**
     * Built on the first download, reused for retries and cancelled in onDestroy.
     */
    public UpdateDownloader downloader;

    public static void start(Context context, Update update) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("update", JsonUtil.toJson(update));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle bundle) {
        setFinishOnTouchOutside(false);
        setupDialogWindow();
        String updateStr = getIntent().getStringExtra("update");
        // A missing or empty extra ends the screen before anything is bound.
        if (TextUtils.isEmpty(updateStr)) {
            finish();
            return;
        }
        update = JsonUtil.fromJson(updateStr, Update.class);
        bindUpdateInfo();
    }

    @Override
    public ItemInfoBinding2 createBinding() {
        return ItemInfoBinding2.inflate(LayoutInflater.from(getContext()));
    }

    public final void bindUpdateInfo() {
        binding.footerText.setText("v" + update.getVersionName());
        SizeFormatter.bindText(binding.valueText, update.getDesc());
        // The name and icon views are made visible only for an update flagged as another package;
        // otherwise they keep their layout visibility.
        if (update.isOtherPackage()) {
            binding.iconView.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(update.getAppName());
            ImageUtils.loadImage(getContext(), update.getAppIcon(), binding.iconView);
        }
        // A forced update hides the subtitle view and drops its listener, which leaves captionText
        // as the only action.
        if (update.isUpdateForce()) {
            binding.divider.setVisibility(View.GONE);
            binding.subtitleText.setVisibility(View.GONE);
            binding.subtitleText.setOnClickListener(null);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setOnClickListener(this);
        }
        binding.captionText.setOnClickListener(this);
        DeviceInfo.setRoundCorners(binding.subtitleText, 25f);
        DeviceInfo.setRoundCorners(binding.captionText, 25f);
    }

    @Override
    public void onBackPressed() {
        if (!update.isUpdateForce()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.k2 == v.getId()) {
            finish();
        } else if (R.id.Mb == v.getId()) {
            // Both the success and the failure callback clear this flag again, so a failed
            // download can be retried.
            if (!downloading) {
                startDownload();
            }
        }
    }

    public final void startDownload() {
        downloading = true;
        binding.captionText.setText("下载中...");

        // Only one downloader is built per screen, so a retry calls startDownload on the same
        // instance.
        if (downloader == null) {
            downloader = new UpdateDownloader(this, update, new UpdateDownloader.DownloadListener() {
                @Override
                public void onSuccess(File file) {
                    // Every callback switches to the UI thread before touching views, so the
                    // downloader may report from any thread.
                    runOnUiThread(() -> onDownloadComplete(file));
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(() -> onDownloadFailed());
                }

                @Override
                public void onProgress(int progress) {
                    runOnUiThread(() -> showProgress(progress));
                }

                public final void showProgress(int progress) {
                    // Progress 42, for example, is shown as "42%".
                    binding.captionText.setText(String.format("%d%%", progress));
                }

                public final void onDownloadComplete(File file) {
                    downloading = false;
                    binding.captionText.setText("安装");
                    installApk(file);
                }

                public final void onDownloadFailed() {
                    downloading = false;
                    binding.captionText.setText("立即更新");
                }
            });
        }

        downloader.startDownload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloader != null) {
            downloader.cancel();
        }
    }

    public final void installApk(File file) {
        // If the file is gone, nothing happens and the caption keeps its install label.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".TTFileProvider" and must match a provider
        // declared for the app, or getUriForFile throws IllegalArgumentException. The read grant
        // lets the installer open the content URI.
        Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".TTFileProvider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
