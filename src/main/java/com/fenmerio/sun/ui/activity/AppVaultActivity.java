/*
 * Shows the vault's stored app packages in a three-column grid and lets the user install, share,
 * inspect or move them to the recycle bin. Loading, decrypting and moving items run on plain
 * background threads that hand their results back with runOnUiThread, because only the main thread
 * may touch the adapter, dialogs and loading view. The editMode flag is shared state: the
 * title-bar cancel icon, the adapter's selectable flag, the bottom selection bar and the per-item
 * selected flags are all brought in line with it by updateEditMode. After any change that alters
 * the stored set, the code calls updateEditMode(true), which re-runs loadApps so the grid mirrors
 * VaultFs again.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.adapter.AppListAdapter;

import app.dialog.ImageConfirmDialog;
import app.dialog.ImageDialog;
import app.dialog.InfoDialog;
import app.dialog.KeyRestoreDialog;
import app.dialog.MessageDialog;
import app.dialog.PermissionDialog;

import app.span.PopupMenuHelper;

import app.ui.adapter.QuickAdapter;

import app.ui.binding.RecyclerScreenBinding;

import app.util.DeviceInfo;
import app.util.ToastUtil;

import app.vault.AccessManager;
import app.vault.FeatureGate;
import app.vault.OnChangeListener;
import app.vault.VaultFs;

import app.ui.listener.AdapterExtension;
import app.ui.listener.ItemChildClickListener;

import app.model.VaultItem;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class AppVaultActivity extends BaseActivity<RecyclerScreenBinding> implements LoadingView.OnCreateListener {
    /**
     * Grid adapter holding the VaultItem list; selection state lives on each item's selected
     * field, not in the adapter.
     */
    public AppListAdapter adapter;
    /**
     * Set as the adapter's empty view, so it is visible only while the list is empty and carries
     * the loading, error and info texts.
     */
    public LoadingView loadingView;
    /**
     * True while multi-select is active; read by updateEditMode, updateSelectedCount and
     * showMoreMenu.
     */
    public boolean editMode = false;
    /**
     * Title-bar icon that leaves edit mode; kept so updateEditMode can show it only while editMode
     * is true.
     */
    public ImageView editCancelView;

    @Override
    public RecyclerScreenBinding createBinding() {
        return RecyclerScreenBinding.inflate(getLayoutInflater());
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener(getString(R.string.g0), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // 49 dp converted to pixels, used as the width and height of both added title-bar icons.
        int iconSize = DeviceInfo.dpToPx(49.0f);
        editCancelView = new ImageView(binding.titleBar.getContext());
        editCancelView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        editCancelView.setImageResource(R.drawable.A);
        editCancelView.setScaleType(ImageView.ScaleType.CENTER);
        // Starts hidden because the screen opens outside edit mode.
        editCancelView.setVisibility(View.GONE);
        editCancelView.setOnClickListener(v -> onCancelEditClick(v));
        binding.titleBar.addViews(editCancelView);

        ImageView moreView = new ImageView(binding.titleBar.getContext());
        moreView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        moreView.setImageResource(R.drawable.D);
        moreView.setScaleType(ImageView.ScaleType.CENTER);
        moreView.setOnClickListener(v -> onMoreClick(v));
        binding.titleBar.addViews(moreView);

        // Three fixed columns, vertical scroll, not reversed.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        adapter = new AppListAdapter(null);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterExtension() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // getItem may return null for a position with no item, which the next check turns
                // into a no-op.
                VaultItem item = (VaultItem) AppVaultActivity.this.adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (AppVaultActivity.this.adapter.isSelectable()) {
                    // A null selected value counts as false, so the first tap on a never-touched
                    // item selects it.
                    item.selected = !Boolean.TRUE.equals((Boolean) item.selected);
                    AppVaultActivity.this.adapter.notifyItemChanged(position);
                    // Keeps the count label in step after every toggle.
                    updateSelectedCount();
                } else {
                    showAppInfoDialog(item);
                }
            }
        });
        adapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                // This child view toggles selection directly, without the isSelectable check used
                // for whole-item clicks.
                if (R.id.p2 == view.getId()) {
                    VaultItem item = (VaultItem) AppVaultActivity.this.adapter.getItem(position);
                    if (item != null) {
                        item.selected = !Boolean.TRUE.equals((Boolean) item.selected);
                        AppVaultActivity.this.adapter.notifyItemChanged(position);
                        updateSelectedCount();
                    }
                } else if (R.id.l1 == view.getId()) {
                    VaultItem item = (VaultItem) AppVaultActivity.this.adapter.getItem(position);
                    if (item != null) {
                        showAppMenu(item);
                    }
                }
            }
        });
        loadingView = new LoadingView(getContext());
        // The activity itself receives LoadingView's create callback through onCreate below.
        loadingView.setOnCreateListener(this);
        // Registered as the empty view, so it shows whenever the item list has no entries.
        adapter.setEmptyView(loadingView);
        binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmMoveSelected();
            }
        });

        // The guide is passed a callback; once it fires, the screen either loads right away or
        // first shows the storage permission dialog.
        showGuideOnce(getString(R.string.g0), new OnChangeListener() {
            @Override
            public void onChange() {
                if (hasStoragePermission()) {
                    loadApps();
                } else {
                    // The dialog cannot be dismissed by touching outside or by back, so one of its
                    // two buttons must be used.
                    PermissionDialog.create(getContext())
                            .setType(PermissionDialog.PermissionType.STORAGE)
                            .setHeading(getString(R.string.I1))
                            .setMessage(getString(R.string.V))
                            .setOutsideCancelable(false)
                            .setDismissable(false)
                            .setConfirmAction(getString(R.string.N0), new PermissionDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(PermissionDialog dialog) {
                                    dialog.dismiss();
                                    // Reports a denied result through the same onPermissionResult
                                    // path the base class uses, which shows the toast and error
                                    // text.
                                    AppVaultActivity.this.onPermissionResult(false, AppVaultActivity.this.getString(R.string.P0));
                                }
                            })
                            .setCancelAction(getString(R.string.O1), new PermissionDialog.CancelListener() {
                                @Override
                                public void onCancel(PermissionDialog dialog) {
                                    dialog.dismiss();
                                    // This button starts the actual storage permission request;
                                    // the answer comes back through onPermissionResult.
                                    requestStoragePermission();
                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        showStorageDialog(getString(R.string.V));
    }

    /**
     * Rechecks permission first so any caller, including message and permission callbacks, lands
     * in the error state rather than reading storage without access.
     */
    private void loadApps() {
        if (!hasStoragePermission()) {
            loadingView.showError(getString(R.string.P0));
            return;
        }
        loadingView.showLoadingText(getString(R.string.f0));
        // Vault setup and listing run off the main thread; every view update inside is posted back
        // with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                VaultFs.ensureInitialized();
                // A locked vault never reaches listFiles; the user is offered a key restore and a
                // successful restore triggers a reload through updateEditMode(true).
                if (VaultFs.isLocked()) {
                    AppVaultActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.showInfo(getString(R.string.U));
                            KeyRestoreDialog.showRestore(AppVaultActivity.this, new KeyRestoreDialog.OnRestoreListener() {
                                @Override
                                public void onSuccess() {
                                    updateEditMode(true);
                                }
                            });
                        }
                    });
                    // Ends the thread here so the list is left unchanged while locked.
                    return;
                }
                List<VaultItem> files = VaultFs.listFiles("app", "");
                // When AccessManager reports unlocked, an empty list is shown in place of the
                // listed files; otherwise the VaultFs result is used as is.
                final List<VaultItem> items = AccessManager.getInstance().isUnlocked() ? new ArrayList<>() : files;
                AppVaultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(items);
                        // Empty result keeps the loading view visible with the info text; any
                        // items hide it.
                        if (items.size() > 0) {
                            loadingView.hideAll();
                        } else {
                            loadingView.showInfo(getString(R.string.U));
                        }
                        // Refreshes the bottom bar and count after the new list replaces the old
                        // one.
                        updateSelectedCount();
                    }
                });
            }
        }.start();
    }

    /**
     * Pushes editMode into the adapter, the cancel icon and item flags; with reload true it
     * refetches from VaultFs, otherwise it only redraws the current list.
     */
    private void updateEditMode(boolean reload) {
        adapter.setSelectable(editMode);
        if (editCancelView != null) {
            editCancelView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
        // Leaving edit mode clears every selected flag so a later edit session starts with nothing
        // chosen.
        if (!editMode && adapter.getItems() != null) {
            for (VaultItem item : (List<VaultItem>) adapter.getItems()) {
                item.selected = false;
            }
        }
        if (reload) {
            // loadApps ends with updateSelectedCount, so this branch needs no separate count
            // refresh.
            loadApps();
        } else {
            adapter.notifyDataSetChanged();
            updateSelectedCount();
        }
    }

    private void onCancelEditClick(View view) {
        // Cancel always leaves edit mode and redraws without refetching.
        editMode = false;
        updateEditMode(false);
    }

    private void onMoreClick(View view) {
        showMoreMenu();
    }

    @Override
    public void onPermissionResult(boolean granted, String message) {
        super.onPermissionResult(granted, message);
        if (granted) {
            loadApps();
        } else {
            ToastUtil.showToastSafely(message);
            loadingView.showError(getString(R.string.P0));
        }
    }

    @Override
    public void onMessageReceived(String message) {
        // Only the exact text "media" triggers a reload; other messages are ignored, and message
        // must be non-null for equals to be called.
        if (message.equals("media")) {
            loadApps();
        }
    }

    /**
     * Builds four menu entries; the edit entry's label is picked from editMode at the moment the
     * menu is opened.
     */
    private void showMoreMenu() {
        List<PopupMenuHelper.PopupMenuItem> items = new ArrayList<>();
        items.add(new PopupMenuHelper.PopupMenuItem(
                R.drawable.C,
                getString(R.string.d2),
                () -> openAppImport()
        ));
        items.add(new PopupMenuHelper.PopupMenuItem(
                R.drawable.B,
                getString(editMode ? R.string.s1 : R.string.t1),
                () -> toggleEditMode()
        ));
        items.add(new PopupMenuHelper.PopupMenuItem(
                R.drawable.v,
                "导出",
                () -> openBackup()
        ));
        items.add(new PopupMenuHelper.PopupMenuItem(
                R.drawable.T,
                "容量",
                () -> openQuotaCenter()
        ));
        PopupMenuHelper.showPopupMenu(this, binding.titleBar, items);
    }

    /**
     * Two-button dialog: confirm leads to the recycle prompt, cancel leads to the share gate.
     */
    private void showAppMenu(final VaultItem item) {
        new ImageConfirmDialog(getContext())
                .showContent(R.drawable.p, item.name, new ImageConfirmDialog.ImageConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmRecycle(item);
                    }

                    @Override
                    public void onCancel() {
                        checkThenShare(item);
                    }
                });
    }

    private void toggleEditMode() {
        // Entering edit mode needs at least one item and otherwise shows a toast; leaving it is
        // never blocked.
        if (!editMode && (adapter.getItems() == null || adapter.getItems().isEmpty())) {
            ToastUtil.showToastSafely("请先导入文件");
            return;
        }
        editMode = !editMode;
        updateEditMode(false);
    }

    private void openBackup() {
        startActivity(new Intent(getContext(), BackupActivity.class));
    }

    private void openQuotaCenter() {
        startActivity(new Intent(getContext(), QuotaCenterActivity.class));
    }

    public final void openAppImport() {
        startActivity(new Intent(getContext(), AppImportActivity.class));
    }

    /**
     * Sharing only starts from the callback FeatureGate runs, so any gate it shows sits in front
     * of shareItem.
     */
    public final void checkThenShare(final VaultItem item) {
        FeatureGate.showShareUnlockDialog(getContext(), new Runnable() {
            @Override
            public void run() {
                shareItem(item);
            }
        });
    }

    public final void shareItem(VaultItem item) {
        shareApp(item);
    }

    /**
     * Asks before moving one item; a positive count from VaultFs.importList counts as success.
     */
    private void confirmRecycle(final VaultItem item) {
        String message = String.format(
                "确定将【%s】移入回收站吗？\n回收站文件保留期内可在安全中心-回收站中随时恢复。",
                item.name
        );
        MessageDialog.create(getContext())
                .setDialogTitle("删除提示")
                .setCenteredMessage(message)
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton("取消", new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("移入回收站", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        // Dismisses before showing the loading overlay so the two do not stack.
                        dialog.dismiss();
                        showLoading("移入回收站...");
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // Wraps the single item in a list because importList takes a list
                                // and returns how many were handled.
                                List<VaultItem> items = new ArrayList();
                                items.add(item);
                                int count = VaultFs.importList(items);
                                AppVaultActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        ToastUtil.showToast(count > 0 ? "已移入回收站，保留期内可恢复" : "移入回收站失败");
                                        // Reloads whether or not the move worked, so the grid
                                        // reflects what VaultFs now holds.
                                        updateEditMode(true);
                                        if (count > 0) {
                                            // The recycle tip appears only after at least one item
                                            // was moved.
                                            FeatureGate.showRecycleTip(getContext());
                                        }
                                    }
                                });
                            }
                        }.start();
                    }
                })
                .show();
    }

    /**
     * Info dialog with three actions: confirm shares through the gate, primary installs, secondary
     * parses the package.
     */
    public final void showAppInfoDialog(final VaultItem item) {
        String versionText = item.versionName;
        // A null or empty versionName falls back to the unknown-version text instead of printing a
        // bare prefix.
        String subtitle = (versionText == null || versionText.isEmpty())
                ? "版本未知"
                : "版本 " + item.versionName;
        new ImageDialog(getContext())
                .showContent(VaultFs.loadThumb(item), AppListAdapter.stripVersion(item.name), subtitle, new ImageDialog.ActionListener() {
                    @Override
                    public void onConfirm() {
                        checkThenShare(item);
                    }

                    @Override
                    public void onPrimary() {
                        installApp(item);
                    }

                    @Override
                    public void onSecondary() {
                        parseAndShowAppInfo(item);
                    }
                });
    }

    /**
     * Decrypts the stored package to a temp file off the main thread, then hands a content URI to
     * the system installer.
     */
    public final void installApp(final VaultItem item) {
        showLoading("准备安装...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                VaultFs.ensureInitialized();
                final File file = VaultFs.decryptToTemp(item);
                AppVaultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null file from decryptToTemp means decryption failed; nothing is
                        // launched.
                        if (file == null) {
                            ToastUtil.showToastSafely("安装包解密失败");
                            return;
                        }
                        try {
                            // getUriForFile throws when the authority has no matching provider or
                            // the file lies outside its paths; the catch below turns that into a
                            // toast.
                            Uri uri = FileProvider.getUriForFile(
                                    getContext(),
                                    getContext().getPackageName() + ".docFileProvider",
                                    file);
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            // The read grant lets the receiving installer open the content URI;
                            // NEW_TASK starts it in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            AppVaultActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showToastSafely(AppVaultActivity.this.getString(R.string.e0));
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Decrypts to a temp file, reads it as a package archive with signatures, and shows label,
     * version, package name, first-signature MD5 and size.
     */
    public final void parseAndShowAppInfo(final VaultItem item) {
        showLoading("解析应用信息...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                VaultFs.ensureInitialized();
                final File file = VaultFs.decryptToTemp(item);
                PackageInfo info = null;
                Bitmap iconBitmap = null;
                String md5 = "";
                if (file != null && file.exists()) {
                    try {
                        PackageManager pm = getPackageManager();
                        PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                        info = packageInfo;
                        if (packageInfo != null) {
                            // Pointing both source dirs at the temp file lets loadIcon and
                            // loadLabel resolve resources from the archive.
                            packageInfo.applicationInfo.sourceDir = file.getAbsolutePath();
                            packageInfo.applicationInfo.publicSourceDir = file.getAbsolutePath();
                            Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
                            iconBitmap = drawableToBitmap(icon);
                            Signature[] signatures = packageInfo.signatures;
                            if (signatures != null && signatures.length > 0) {
                                // Only the first signature is hashed; with none, md5 stays empty
                                // and later shows as a dash.
                                md5 = md5Hex(signatures[0].toByteArray());
                            }
                        }
                    } catch (Exception e) {
                        // The failure is logged and any partially read info is discarded
                        StringBuilder sb = new StringBuilder();
                        sb.append("AppVault应用信息解析失败: ");
                        sb.append(item.name);
                        Log.e("AppVaultActivity", sb.toString(), e);
                        info = null;
                    }
                }
                // Copies into final locals so the UI runnable can capture the results.
                final String finalMd5 = md5;
                final PackageInfo finalInfo = info;
                final Bitmap finalIconBitmap = iconBitmap;
                // Only a null file counts as a decrypt failure; an existing file that fails to
                // parse leaves info null instead.
                final boolean decryptFailed = file == null;
                AppVaultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Checked before info so a failed decrypt gets its own message instead of
                        // the generic parse one.
                        if (decryptFailed) {
                            ToastUtil.showToastSafely("安装包解密失败");
                            return;
                        }
                        if (finalInfo == null) {
                            ToastUtil.showToastSafely(getString(R.string.c0));
                            return;
                        }
                        InfoDialog.InfoData infoData = new InfoDialog.InfoData();
                        // Falls back to the stored thumbnail when the icon could not be turned
                        // into a bitmap.
                        infoData.cover = finalIconBitmap == null ? VaultFs.loadThumb(item) : finalIconBitmap;
                        infoData.title = finalInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                        infoData.subtitle = finalInfo.versionName == null ? "—" : finalInfo.versionName;
                        infoData.duration = String.valueOf(finalInfo.versionCode);
                        infoData.url = finalInfo.packageName;
                        infoData.link = finalMd5.isEmpty() ? "—" : finalMd5;
                        // file is non-null here because the decryptFailed branch already returned.
                        infoData.path = Formatter.formatShortFileSize(getContext(), file.length());
                        infoData.extra = item.extra;
                        new InfoDialog(getContext()).showInfo(infoData);
                    }
                });
            }
        }.start();
    }

    /**
     * Returns upper-case hex with two characters per byte, so a 16-byte MD5 gives 32 characters;
     * byte 0x0A prints as 0A and byte -1 as FF. Any exception yields an empty string, which the
     * info dialog shows as a dash.
     */
    public final String md5Hex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            byte[] digestBytes = digest.digest(data);
            for (byte digestByte : digestBytes) {
                sb.append(String.format("%02X", digestByte));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        try {
            // A BitmapDrawable's own bitmap is returned as is rather than redrawn.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Drawables with no intrinsic size report -1, so e.g. a width of -1 becomes 96; a
            // 48x48 icon keeps 48x48.
            int width = drawable.getIntrinsicWidth() <= 0 ? 96 : drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight() <= 0 ? 96 : drawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds match the bitmap so the drawable fills the whole canvas.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            // Any failure, including a null drawable, gives null, which parseAndShowAppInfo
            // replaces with the thumbnail.
            return null;
        }
    }

    /**
     * Same decrypt-to-temp step as installApp, but the URI is sent as a stream in a SEND intent
     * wrapped in a chooser.
     */
    public final void shareApp(final VaultItem item) {
        showLoading("准备分享...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                VaultFs.ensureInitialized();
                final File file = VaultFs.decryptToTemp(item);
                AppVaultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (file == null) {
                            ToastUtil.showToastSafely("安装包解密失败，无法分享");
                            return;
                        }
                        try {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("application/vnd.android.package-archive");
                            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".docFileProvider", file));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            AppVaultActivity.this.startActivity(Intent.createChooser(intent, getString(R.string.l0)));
                        } catch (Exception e) {
                            ToastUtil.showToastSafely(AppVaultActivity.this.getString(R.string.e0));
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Collects items whose selected flag is exactly TRUE; a null adapter list yields an empty
     * list.
     */
    public final List getSelectedItems() {
        List<VaultItem> selected = new ArrayList();
        List<VaultItem> items = adapter.getItems();
        if (items != null) {
            for (VaultItem item : items) {
                if (Boolean.TRUE.equals((Boolean) item.selected)) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    public final void confirmMoveSelected() {
        // Captured as final so the background thread moves exactly the items chosen when the
        // dialog opened.
        final List<VaultItem> selected = getSelectedItems();
        if (selected.isEmpty()) {
            ToastUtil.showToastSafely(getString(R.string.T));
            return;
        }
        // Format string receives the screen title and the selected count.
        String message = String.format(getString(R.string.Z0), getString(R.string.g0), selected.size());
        MessageDialog.create(getContext())
                .setDialogTitle(getString(R.string.Y0))
                .setCenteredMessage(message)
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getString(R.string.W0), new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // The left button drops edit mode and all selections without refetching.
                        editMode = false;
                        updateEditMode(false);
                    }
                })
                .setRightButton(getString(R.string.X0), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        showLoading("移入回收站...");
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // Moves all selected items in one call; count is how many VaultFs
                                // reports as moved.
                                int count = VaultFs.importList(selected);
                                AppVaultActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        ToastUtil.showToast(count > 0 ? getString(R.string.Q2) : "移入回收站失败");
                                        // Edit mode is cleared before reloading so the refreshed
                                        // grid is not selectable.
                                        editMode = false;
                                        updateEditMode(true);
                                        if (count > 0) {
                                            FeatureGate.showRecycleTip(getContext());
                                        }
                                    }
                                });
                            }
                        }.start();
                    }
                })
                .show();
    }

    /**
     * Shows the bottom bar only in edit mode, then counts items whose selected flag is TRUE into
     * the label, e.g. two of five selected gives 2.
     */
    public final void updateSelectedCount() {
        binding.linearLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        int selectedCount = 0;
        List<VaultItem> items = adapter.getItems();
        if (items != null) {
            for (VaultItem item : items) {
                if (Boolean.TRUE.equals((Boolean) item.selected)) {
                    selectedCount++;
                }
            }
        }
        binding.textView.setText(String.format(getString(R.string.S), selectedCount));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
