/*
 * Lists the vault's photos, except those typed "gif", in a two-column checkable grid, then
 * re-encodes the checked ones as JPEG at a chosen quality and writes them back into the vault.
 * Loading starts only once storage permission is held; the grid and the loading view are filled on
 * the UI thread from a worker thread. Compression runs on its own worker thread: each item is
 * decrypted to a temporary file, downsampled and recompressed in place, stored back, and the
 * temporary file is deleted. The compressing flag and each item's selected flag are shared between
 * the threads' UI callbacks, the dialog and the start button.
 */
package com.fenmerio.sun.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.adapter.CheckableFileAdapter;

import app.dialog.MessageDialog;
import app.dialog.PermissionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.adapter.QuickAdapter;

import app.ui.listener.ItemChildClickListener;

import app.util.ToastUtil;
import app.util.VibrationHelper;

import app.vault.VaultFs;

import app.model.VaultItem;

import app.ui.binding.RadioListBinding;

public class ImageSlimActivity extends BaseActivity<RadioListBinding> {

    public CheckableFileAdapter adapter;
    public LoadingView loadingView;
    /**
     * True from the start of a compression run until its result callback on the UI thread,
     * blocking a second run and greying out the start button.
     */
    public boolean compressing = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener("图片瘦身", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        adapter = new CheckableFileAdapter(null, new CheckableFileAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheckChanged() {
                updateStartButton();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // Tapping the child view v2 in a grid item refreshes the selected count on the start
        // button.
        adapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                if (R.id.v2 == view.getId()) {
                    updateStartButton();
                }
            }
        });

        loadingView = new LoadingView(getContext());
        // Pulling to refresh on the empty view reloads the photo list, which also re-checks
        // permission.
        loadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPhotos();
            }
        });
        adapter.setEmptyView(loadingView);

        binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCompressDialog();
            }
        });

        checkStoragePermission();
    }

    /**
     * Loads immediately when permission is already held. Otherwise the dialog cannot be dismissed
     * by an outside tap: its confirm listener shows an error in the loading view, and its cancel
     * listener requests the permission, whose outcome arrives in onPermissionResult.
     */
    private void checkStoragePermission() {
        if (hasStoragePermission()) {
            loadPhotos();
            return;
        }
        PermissionDialog.create(getContext())
                .setType(PermissionDialog.PermissionType.STORAGE)
                .setHeading("权限提示")
                .setMessage("使用图片瘦身功能，需要您授予文件访问权限以读取和压缩私密相册中的图片，请点击授权继续")
                .setOutsideCancelable(false)
                .setDismissable(false)
                .setConfirmAction("取消", new PermissionDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(PermissionDialog dialog) {
                        dialog.dismiss();
                        loadingView.showError("授权后即可压缩私密图片");
                    }
                }).setCancelAction("授权", new PermissionDialog.CancelListener() {
                    @Override
                    public void onCancel(PermissionDialog dialog) {
                        dialog.dismiss();
                        requestStoragePermission();
                    }
                }).show();
    }

    private void loadPhotos() {
        // Re-checked here because this method is also reached from the refresh listener and from
        // the end of a compression run, not only after the initial permission check.
        if (!hasStoragePermission()) {
            loadingView.showError("授权后即可压缩私密图片");
            return;
        }
        loadingView.showLoadingText("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Vault listing runs on a worker thread; the adapter and loading view are updated
                // only inside runOnUiThread.
                VaultFs.ensureInitialized();
                List<VaultItem> photos = new ArrayList<>();
                for (VaultItem item : VaultFs.listAll("photo")) {
                    if ("gif".equals(item.type)) {
                        continue;
                    }
                    photos.add(item);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(photos);
                        if (photos.size() > 0) {
                            loadingView.hideAll();
                        } else {
                            loadingView.showInfo("暂无私密图片，可先到私密相册导入");
                        }
                        // Refreshes the selected count because the adapter data has just been
                        // replaced.
                        updateStartButton();
                    }
                });
            }
        }.start();
    }

    @Override
    public RadioListBinding createBinding() {
        return RadioListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onPermissionResult(boolean isGranted, String message) {
        super.onPermissionResult(isGranted, message);
        if (isGranted) {
            loadPhotos();
        } else {
            ToastUtil.showToastSafely(message);
            loadingView.showError("授权后即可压缩私密图片");
        }
    }

    /**
     * Returns the new byte length of target, or -1 when the image cannot be read, decoded or
     * encoded, or when any exception is thrown. It first reads only the bounds, then decodes at a
     * power-of-two sample size and overwrites the same file (append false) with JPEG data.
     */
    public final long compressFile(File target, int quality) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(target.getAbsolutePath(), bounds);
            int rawWidth = bounds.outWidth;
            int rawHeight = bounds.outHeight;
            if (rawWidth <= 0 || rawHeight <= 0) {
                return -1;
            }
            int maxEdge = Math.max(rawWidth, rawHeight);
            int sampleSize = 1;
            // Halve the decode size until the longest edge is at most 2048 px
            while (maxEdge / sampleSize > 2048) {
                sampleSize *= 2;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(target.getAbsolutePath(), decodeOptions);
            if (bitmap == null) {
                return -1;
            }
            boolean compressed;
            try (FileOutputStream outputStream = new FileOutputStream(target, false)) {
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            } finally {
                // Recycled in finally so the decoded pixels are released even if encoding or
                // writing throws.
                bitmap.recycle();
            }
            return compressed ? target.length() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Maps the checked radio button to a JPEG quality: q8 gives 90, r8 gives 70, and any other id,
     * including none checked, gives 80.
     */
    public final int getSelectedQuality() {
        int checkedId = binding.radioGroup.getCheckedRadioButtonId();
        if (R.id.q8 == checkedId) {
            return 90;
        }
        if (R.id.r8 == checkedId) {
            return 70;
        }
        return 80;
    }

    public final void startCompression(List<VaultItem> targets, int quality) {
        compressing = true;
        updateStartButton();
        showLoading("准备压缩...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                int savedCount = 0;
                long beforeTotal = 0;
                long afterTotal = 0;
                for (int index = 0; index < targets.size(); index++) {
                    VaultItem item = targets.get(index);
                    // Copied into a final local so the progress Runnable can capture the one-based
                    // index; for the third of five items it shows 3/5.
                    final int position = index + 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(String.format(Locale.getDefault(), "压缩中 %d/%d", position, targets.size()));
                        }
                    });
                    // An item that cannot be decrypted is skipped without counting as a success.
                    File decrypted = VaultFs.decryptToTemp(item);
                    if (decrypted == null) {
                        continue;
                    }
                    // Before size is the item's recorded vault size and after size is the
                    // recompressed temporary file's length, so the savings compare those two
                    // measures.
                    long beforeSize = item.size;
                    long afterSize = compressFile(decrypted, quality);
                    // A failed compression deletes the temporary file and moves on without storing
                    // anything.
                    if (afterSize <= 0) {
                        //noinspection ResultOfMethodCallIgnored
                        decrypted.delete();
                        continue;
                    }
                    boolean ok = VaultFs.storeFile(item, decrypted);
                    // Totals include only items stored back successfully, so the reported savings
                    // cover exactly finalCount images.
                    if (ok) {
                        savedCount++;
                        beforeTotal += beforeSize;
                        afterTotal += afterSize;
                    }
                    //noinspection ResultOfMethodCallIgnored
                    decrypted.delete();
                }
                final int finalCount = savedCount;
                final long finalBefore = beforeTotal;
                final long finalAfter = afterTotal;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        compressing = false;
                        // Savings are reported only when something was stored and the total
                        // shrank; stored files that did not shrink get a different message, and no
                        // successes counts as a failure.
                        if (finalCount > 0 && finalBefore > finalAfter) {
                            ToastUtil.showToast(String.format(Locale.getDefault(), "已压缩 %d 张，节省 %s", finalCount, Formatter.formatShortFileSize(getContext(), finalBefore - finalAfter)));
                        } else if (finalCount > 0) {
                            ToastUtil.showToast("压缩完成，当前质量下空间变化不大");
                        } else {
                            ToastUtil.showToastSafely("压缩失败，请重试");
                        }
                        // Clears the selection on every item currently in the adapter before
                        // reloading the list from the vault.
                        for (VaultItem item : (List<VaultItem>) adapter.getData()) {
                            item.selected = false;
                        }
                        loadPhotos();
                    }
                });
            }
        }.start();
    }

    public final void showCompressDialog() {
        // Ignores taps while a run is in progress, since the button stays clickable even when
        // disabled.
        if (compressing) {
            return;
        }
        // The checked items and the quality are captured when the dialog opens, so later changes
        // to the checks or radio buttons do not affect the run it confirms.
        final List<VaultItem> targets = new ArrayList<>();
        for (VaultItem item : (List<VaultItem>) adapter.getData()) {
            if (item.selected) {
                targets.add(item);
            }
        }
        if (targets.isEmpty()) {
            ToastUtil.showToastSafely("请先勾选需要压缩的图片");
            return;
        }
        final int quality = getSelectedQuality();
        MessageDialog.create(getContext())
                .setDialogTitle("压缩提示")
                .setCenteredMessage(String.format(Locale.getDefault(), "将对选中的 %d 张图片按 %d%% 质量重新编码并覆盖原图，此操作不可恢复，确定继续吗？", targets.size(), quality))
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton("取消", new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("开始压缩", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        VibrationHelper.vibrateLongDoubleTap();
                        startCompression(targets, quality);
                    }
                })
                .show();
    }

    public final void updateStartButton() {
        int count = 0;
        // Guards against null data, for example when called before the adapter has received any
        // list.
        List<VaultItem> data = adapter.getData();
        if (data != null) {
            for (VaultItem item : data) {
                if (item.selected) {
                    count++;
                }
            }
        }
        binding.subtitleText.setText(String.format(Locale.getDefault(), "开始压缩(%d)", count));
        // The button label always shows the current count, but the card is disabled and the label
        // faded to half opacity only while compressing.
        binding.cardView.setEnabled(!compressing);
        binding.subtitleText.setAlpha(compressing ? 0.5f : 1f);
    }
}
