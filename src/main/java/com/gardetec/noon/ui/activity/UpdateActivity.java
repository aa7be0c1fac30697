/*
 * Shows an update prompt for a release passed as a JSON "update" intent extra, and runs the
 * install through the DownloadManager singleton. onViewCreated parses the extra, fills the layout,
 * looks up any existing download task for the release URL and registers this activity as a
 * download listener; onDestroy unregisters it. Tapping update goes through the storage permission
 * check to startUpdate, which either installs an APK already on disk with the release's MD5 or
 * starts a download. The download callbacks react only when their id matches downloadId, and
 * rewrite the update button text to show the task's stage.
 */
package com.gardetec.noon.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.bean.Update;

import app.binding.ActivityUpdateBinding;

import app.download.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import json.JsonUtil;

import transfer.DownloadListener;

import permission.PermissionCallback;
import permission.PermissionUtils;

import app.presenter.DeviceParamsPresenter;

import app.util.ImageUtils;
import app.util.CommonUtils;

import listener.ViewClickListener;
import app.util.ViewUtils;

/**
 * 更新弹窗
 */
public class UpdateActivity extends BaseActivity<ActivityUpdateBinding, DeviceParamsPresenter> implements ViewClickListener, DownloadListener {

    /**
     * Id of the download task this screen follows; set from the resolver in onViewCreated and
     * replaced when startUpdate starts a new download. Callbacks carrying any other id are
     * ignored.
     */
    public String downloadId;
    /**
     * Parsed release; null before onViewCreated or when the extra was empty and the activity
     * finished early.
     */
    public Update update;

    @Override
    public ActivityUpdateBinding onCreateBinding() {
        return ActivityUpdateBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Touches outside the window do not close the prompt; only the cancel button and the back
        // key can.
        setFinishOnTouchOutside(false);
        String json = getIntent().getStringExtra("update");
        // Without a JSON payload there is nothing to show, so the activity closes before any view
        // is filled or any listener is registered.
        if (TextUtils.isEmpty(json)) {
            finish();
            return;
        }
        setFullWindowStyle();
        update = JsonUtil.parseObject(json, Update.class);
        // A forced update leaves the cancel button in its layout state; only optional updates show
        // it and wire it to finish.
        if (!update.isUpdateForce()) {
            binding.btnCancel.setVisibility(View.VISIBLE);
            binding.btnCancel.setText("下次再说");
            binding.btnCancel.setOnClickListener(this);
        }
        binding.version.setText(String.format("v%s", update.getVersionName()));
        CommonUtils.setHtmlText(binding.logger, update.getUpdateLog());
        // When the release is another package, both apps are shown side by side: the current one
        // from local resources, the new one from the release's name and icon.
        if (update.isUpdateOtherPackage()) {
            binding.toVersion.setVisibility(View.VISIBLE);
            binding.oldName.setText(ViewUtils.getAppName());
            binding.oldIcon.setImageResource(R.mipmap.image_1224ac21ee854e5c_37);
            binding.newName.setText(update.getAppName());
            ImageUtils.image(binding.newIcon, update.getAppIcon());
        }
        binding.animation.setAnimation(R.raw.update);
        binding.animation.playAnimation();
        binding.btnUpdate.setText(CommonUtils.getString().getDownUpdate());
        binding.btnUpdate.setOnClickListener(this);
        // Reuses the task id already known for this URL, so callbacks from a download started
        // earlier still update this button.
        downloadId = DownloadManager.getInstance().getDownloadTaskId(update.getDownPath());
        // Paired with the unregister in onDestroy; the resolver is a singleton and would otherwise
        // keep calling this activity.
        DownloadManager.getInstance().registerDownloadListener(this);
        ViewUtils.setOutlineProvider(binding.btnUpdate, 26);
    }

    @Override
    public void onViewClick(@NonNull View v) {
        int id = v.getId();
        if (R.id.btnUpdate == id) {
            requestStoragePermission();
        } else if (R.id.btnCancel == id) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed for forced updates, so the prompt cannot be left without updating.
        if (update != null && update.isUpdateForce()) return;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.animation.cancelAnimation();
        DownloadManager.getInstance().unRegisterDownloadListener(this);
    }

    public final void requestStoragePermission() {
        // When both storage permissions are already granted, no request is made.
        if (PermissionUtils.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startUpdate();// 已经有权限，直接开始下载
            return;
        }
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both outcomes continue to startUpdate, so the download is attempted whether or not
        // storage access is granted.
        PermissionUtils.with(this).permission(permissions).request(new PermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissionsGranted, boolean all) {
                startUpdate();
            }

            @Override
            public void onDenied(@NonNull List<String> permissionsDenied, boolean never) {
                startUpdate();
            }
        });
    }

    public final void startUpdate() {
        if (update == null) return;
        // An APK already downloaded with the release's MD5 is installed at once instead of being
        // fetched again.
        File exist = DownloadManager.getInstance().existApk(update.getFileMd5());
        if (exist != null) {
            DownloadManager.getInstance().installApk(getApplicationContext(), exist);
        } else {
            // The returned id replaces downloadId so later callbacks for this task are recognised.
            downloadId = DownloadManager.getInstance().startDownload(update.getDownPath(), update.getApkName());
        }
    }

    @Override
    public void onWait(String id) {
        if (TextUtils.equals(id, downloadId)) {
            binding.btnUpdate.setText(CommonUtils.getString().getDownWait());
        }
    }

    @Override
    public void onConnecting(String id) {
        if (TextUtils.equals(id, downloadId)) {
            binding.btnUpdate.setText(CommonUtils.getString().getDownConnect());
        }
    }

    @Override
    public void onProgress(String id, long current, long count, int progress) {
        if (TextUtils.equals(id, downloadId)) {
            // The integer percentage is inserted into the localized progress format string.
            binding.btnUpdate.setText(String.format(CommonUtils.getString().getDownProgress(), progress));
        }
    }

    @Override
    public void onFinished(String id, File file) {
        // When the followed download completes, the button returns to its update label and the
        // file goes straight to the installer.
        if (TextUtils.equals(id, downloadId)) {
            binding.btnUpdate.setText(CommonUtils.getString().getDownUpdate());
            DownloadManager.getInstance().installApk(getApplicationContext(), file);
        }
    }

    @Override
    public void onFailure(String id, int index, String e) {
        new StringBuilder().append("onFailure-->code:").append(index).append(",error:").append(e);
        // On failure the button returns to the update label so the user can tap it again.
        if (TextUtils.equals(id, downloadId)) {
            binding.btnUpdate.setText(CommonUtils.getString().getDownUpdate());
        }
    }
}
