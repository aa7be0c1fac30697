/*
 * Shows the vault's "photo" area as a two-column grid where folder entries fill a whole row and
 * image entries fill half a row. From it the user can open folders, preview images, create folders
 * and move entries to the recycle bin. The folder path lives in pathStack, and getCurrentPath
 * joins it for listing, importing and folder creation. Each push or pop of that stack is followed
 * by updateEditMode(true), which reloads through loadPhotos and loadPhotoList. Disk and decryption
 * work runs on plain background threads and returns results with runOnUiThread. Edit mode is a
 * single flag read by the adapter's bind methods, so a change to it only shows after a rebind or
 * reload.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dialog.FolderNameDialog;
import app.dialog.ImageConfirmDialog;
import app.dialog.KeyRestoreDialog;
import app.dialog.MessageDialog;
import app.dialog.PermissionDialog;

import app.util.DeviceInfo;
import app.util.ShareHelper;
import app.util.StringsLoader;
import app.util.ToastUtil;

import app.span.PopupMenuHelper;

import app.vault.AccessManager;
import app.vault.ConfigManager;
import app.vault.FeatureGate;
import app.vault.VaultFs;

import app.ui.binding.CardListBinding3;

import org.greenrobot.eventbus.EventBus;

import app.model.VaultItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.vault.OnChangeListener;
import app.vault.OnResultListener;

/**
 * 照片隐私空间页 — 网格样式，文件夹卡片 + 图片卡片
 *
 * <p>包含以下核心功能：
 * <ul>
 *     <li>图片网格展示 — 文件夹 + 图片混合布局（2 列）；</li>
 *     <li>多选编辑模式 — 批量选择文件夹与图片移入回收站；</li>
 *     <li>导航路径栈 — 支持文件夹层级导航（进入/返回）；</li>
 *     <li>导入 — 跳转 {@link PhotoSelectActivity} 并传入当前目录；</li>
 *     <li>图片预览 — 点击图片调用 {@link VaultFs#decryptToTemp(VaultItem)}
 *         解密至临时目录后跳转 {@link PhotoPreviewActivity} 查看；</li>
 *     <li>回收站移动 — 支持单项 / 批量将文件夹或图片移入回收站；</li>
 *     <li>页面跳转 — 备份导出 / 容量管理；</li>
 * </ul>
 *
 * @see PhotoSelectActivity
 * @see PhotoPreviewActivity
 * @see VaultFs
 */
public class PhotoPrivateActivity extends BaseActivity<CardListBinding3> implements OnChangeListener, OnResultListener<VaultItem>, LoadingView.OnCreateListener {

    /** 是否处于多选编辑模式 */
    public boolean editMode = false;

    /** 编辑模式下的取消按钮 */
    public ImageView cancelButton;

    /**
     * 点击标题栏新建按钮时尚未授权，授权成功后需续接新建文件夹操作。
     */
    public boolean pendingPick;

    /** 图片网格渲染适配器 */
    public PhotoAdapter adapter;

    /** 列表加载/错误/空状态视图 */
    public LoadingView loadingView;

    /** 当前浏览路径栈（记录文件夹导航层级） */
    public ArrayList<String> pathStack = new ArrayList<>();

    /**
     * 初始化标题栏按钮、网格列表与加载视图。
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // The enter counter is incremented and the "ad" event is posted each time initView runs,
        // before any view is set up.
        ConfigManager.getInstance().incrementEnterPrivateCount();
        EventBus.getDefault().post("ad");
        // The photo string list is comma-separated: entry 0 is used as the page title and entry 1
        // as the storage permission message.
        String[] texts = StringsLoader.getInstance().photo.split(",");

        // The back arrow goes through onBackPressed, so it leaves a subfolder first and only then
        // closes the page.
        binding.titleBar.setTitleWithListener(texts[0], new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        StringsLoader.getInstance().video.split(",");
        binding.titleBar.setActionIconWithListener(0,
                new TitleBar.OnTitleCreateListener() {
                    @Override
                    public void onActionClick() {
                        // Without storage permission the request is remembered in pendingPick, and
                        // onPermissionResult replays it after a grant, so the folder-name dialog
                        // opens without a second tap.
                        if (!hasStoragePermission()) {
                            pendingPick = true;
                            showStorageDialog(texts[1]);
                        } else {
                            importFromFile();
                        }
                    }
                });

        // Both extra title buttons are 49dp squares. The cancel button starts hidden and only
        // updateEditMode shows it, while edit mode is on.
        int w = DeviceInfo.dpToPx(49.0F);
        cancelButton = new ImageView(binding.titleBar.getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(w, w);
        cancelButton.setLayoutParams(llp);
        cancelButton.setImageResource(R.drawable.A);
        cancelButton.setScaleType(ImageView.ScaleType.CENTER);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this::onCancelEditClick);
        binding.titleBar.addViews(cancelButton);

        ImageView moreButton = new ImageView(binding.titleBar.getContext());
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(w, w);
        moreButton.setLayoutParams(llp2);
        moreButton.setImageResource(R.drawable.D);
        moreButton.setScaleType(ImageView.ScaleType.CENTER);
        moreButton.setOnClickListener(this::onMoreClick);
        binding.titleBar.addViews(moreButton);

        // binding.card acts as the batch delete button; updateEditMode and loadPhotos hide it
        // outside edit mode.
        binding.card.setOnClickListener(this::onRecycleClick);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        // Folder entries (item type 1) take both columns, so each sits on its own row; image
        // entries take one column, so two images share a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                VaultItem entity = (VaultItem) adapter.getItem(position);
                return entity.getItemType() == 1 ? 2 : 1;
            }
        });
        binding.recycler.setLayoutManager(layoutManager);

        adapter = new PhotoAdapter(this, this);
        binding.recycler.setAdapter(adapter);
        // Child clicks on the view with id l1 open the action dialog only for entries whose type
        // field is 0; folders and null items are ignored.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter2, View view, int position) {
                if (R.id.l1 == view.getId()) {
                    VaultItem item = (VaultItem) adapter.getItem(position);
                    if (item != null && item.type == 0) {
                        showItemActions(item);
                    }
                }
            }
        });

        // The loading view is also the adapter's empty view, so its loading, info and error states
        // show only while the list has no items.
        loadingView = new LoadingView(getContext());
        loadingView.setOnCreateListener(this);
        adapter.setEmptyView(loadingView);

        // The guide callback checks permission again. Without it, a dialog that cannot be
        // dismissed appears: the button set through setConfirmAction reports a refusal via
        // onPermissionResult, and the one set through setCancelAction starts the system permission
        // request. With permission, the list loads directly.
        showGuideOnce(texts[0], new OnChangeListener() {
            @Override
            public void onChange() {
                if (!hasStoragePermission()) {
                    PermissionDialog.create(getContext())
                            .setType(PermissionDialog.PermissionType.STORAGE)
                            .setHeading(getString(R.string.I1))
                            .setMessage(texts[1])
                            .setOutsideCancelable(false)
                            .setDismissable(false)
                            .setConfirmAction("取消", new PermissionDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(PermissionDialog dialog) {
                                    dialog.dismiss();
                                    onPermissionResult(false, "取消授权");
                                }
                            })
                            .setCancelAction("授权", new PermissionDialog.CancelListener() {
                                @Override
                                public void onCancel(PermissionDialog dialog) {
                                    dialog.dismiss();
                                    requestStoragePermission();
                                }
                            }).show();
                } else {
                    loadPhotos();
                }
            }
        });
    }

    @Override
    public void onMessageReceived(String event) {
        // Only a message equal to "media" reloads the current folder; all other messages are
        // ignored.
        if (TextUtils.equals(event, "media")) {
            loadPhotos();
        }
    }

    /**
     * 根据返回结果决定是否加载照片列表。
     */
    @Override
    public void onPermissionResult(boolean success, String reason) {
        // On success the list reloads and any folder creation deferred by the title action
        // resumes. On failure the deferred request is dropped, so a later grant does not open the
        // dialog, and the loading view shows an error.
        super.onPermissionResult(success, reason);
        if (success) {
            loadPhotos();
            if (pendingPick) {
                pendingPick = false;
                importFromFile();
            }
        } else {
            pendingPick = false;
            ToastUtil.showToastSafely(reason);
            loadingView.showError("点击授权继续");
        }
    }

    /**
     * 后台线程读取当前目录的照片列表，完成后回调 {@code listener}。
     */
    public final void loadPhotoList(OnResultListener listener) {
        // Each call starts a new raw thread, so overlapping calls can each deliver a result to
        // their listener.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // ensureInitialized runs on this worker thread before the lock check and the
                // listing.
                VaultFs.ensureInitialized();
                // A locked vault still hands the listener an empty list, so the page shows its
                // empty state. It also opens a key restore dialog whose callback reloads through
                // updateEditMode(true).
                if (VaultFs.isLocked()) {
                    final List list = new ArrayList();
                    runOnUiThread(() -> notifyAndRefresh(listener, list));
                } else {
                    // listFiles gets the "photo" area plus the joined path of the current folder.
                    final List list = VaultFs.listFiles("photo", getCurrentPath());
                    runOnUiThread(() -> notifyResult(listener, list));
                }
            }

            private void notifyResult(OnResultListener listener, List list) {
                if (listener != null) {
                    listener.onResult(list);
                }
            }

            private void refreshEditMode() {
                updateEditMode(true);
            }

            private void notifyAndRefresh(OnResultListener listener, List list) {
                if (listener != null) {
                    listener.onResult(list);
                }
                KeyRestoreDialog.show2(PhotoPrivateActivity.this, () -> refreshEditMode());
            }
        }.start();
    }

    /**
     * 重新加载图片列表。
     */
    private void loadPhotos() {
        // Entries 6, 7 and 8 of the photo strings are the texts the loading view shows while
        // loading, when the list is empty and when permission is missing.
        String[] texts = StringsLoader.getInstance().photo.split(",");
        if (hasStoragePermission()) {
            loadingView.showLoadingText(texts[6]);
            loadPhotoList(new OnResultListener<List<VaultItem>>() {
                public void applyResult(List list) {
                    if (AccessManager.getInstance().isUnlocked()) {
                        list.clear();
                    }
                    // setList replaces the adapter data with the new list, so selections made on
                    // the old items no longer show.
                    adapter.setList(list);
                    // An empty folder cannot stay in edit mode: the flag is cleared, the delete
                    // card hidden and its label reset, so the next non-empty load starts outside
                    // edit mode.
                    if (list.size() == 0) {
                        editMode = false;
                        binding.card.setVisibility(View.GONE);
                        binding.title.setText("\u5220\u9664");
                    }
                    if (list.size() > 0) {
                        loadingView.hideAll();
                    } else {
                        loadingView.showInfo(texts[7]);
                    }
                    // The rate dialog check runs after every completed load, whether the list is
                    // empty or not.
                    showRateDialogIfNeeded();
                }

                @Override
                public void onResult(List<VaultItem> data) {
                    applyResult(data);
                }
            });
        } else {
            loadingView.showError(texts[8]);
            showStorageDialog(texts[1]);
        }
    }

    /**
     * 单击卡片 — 文件夹则进入下一级；图片则解密至临时目录后跳转 {@link PhotoPreviewActivity} 查看。
     *
     * @param item 被点击的数据实体
     */
    @Override
    public void onResult(VaultItem item) {
        // Folder clicks navigate only outside edit mode and are ignored inside it. Entering a
        // folder pushes its name, shows it as the title and reloads through updateEditMode(true).
        if (item.getItemType() == 1) {
            if (!editMode) {
                pathStack.add(item.name);
                binding.titleBar.setTitle(item.name);
                updateEditMode(true);
            }
            return;
        }

        // Preview receives every image of the current list in display order, plus the clicked
        // image's index among images only, with folders skipped. With data [folder, A, B, C] and B
        // clicked, images is [A, B, C] and target is 1. Matching is by path; if no path matches,
        // target stays 0.
        final List<VaultItem> images = new ArrayList<>();
        int target = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            VaultItem entry = (VaultItem) adapter.getData().get(i);
            if (entry.getItemType() == 0) {
                images.add(entry);
                if (entry.path != null && entry.path.equals(item.path)) {
                    target = images.size() - 1;
                }
            }
        }

        // This branch runs only when the list holds no type-0 entries at all. It shows entry 9 of
        // the photo strings as a toast and decrypts nothing.
        if (images.isEmpty()) {
            ToastUtil.showToast(StringsLoader.getInstance().photo.split(",")[9]);
            return;
        }

        showLoading("准备预览...");
        final int targetIndex = target;
        // Each image is decrypted to a temporary file on a worker thread. Files that come back
        // null are left out, and the remaining absolute paths are joined with commas into one
        // string.
        new Thread() {
            @Override
            public void run() {
                super.run();
                VaultFs.ensureInitialized();
                StringBuilder paths = new StringBuilder();
                for (int i = 0; i < images.size(); i++) {
                    File f = VaultFs.decryptToTemp(images.get(i));
                    if (f != null) {
                        if (paths.length() > 0) paths.append(",");
                        paths.append(f.getAbsolutePath());
                    }
                }
                final String resultPaths = paths.toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // If no image decrypted, no preview opens. Otherwise PhotoPreviewActivity
                        // receives the comma-joined path list under "paths" and the start index
                        // under "position".
                        if (resultPaths.isEmpty()) {
                            ToastUtil.showToastSafely("图片解密失败，无法预览");
                        } else {
                            Intent intent = new Intent(PhotoPrivateActivity.this, PhotoPreviewActivity.class);
                            intent.putExtra("paths", resultPaths);
                            intent.putExtra("position", targetIndex);
                            startActivity(intent);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 编辑模式下选中状态变更回调，刷新删除按钮的选中计数。
     */
    @Override
    public void onChange() {
        // Each checkbox change recounts the selection over all adapter items, so no separate
        // counter has to be kept in step with rebinds and reloads.
        int selected = 0;
        for (VaultItem item : (List<VaultItem>) adapter.getData()) {
            if (item.selected) selected++;
        }
        binding.title.setText("删除(" + selected + ")");
    }

    /**
     * 加载视图回调，弹出存储权限引导。
     */
    @Override
    public void onCreate() {
        // The loading view calls this through the listener registered in initView; it reopens the
        // storage permission guide with entry 1 of the photo strings.
        String[] texts = StringsLoader.getInstance().photo.split(",");
        showStorageDialog(texts[1]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 导航返回拦截 — 优先退出子目录层级（路径栈弹出），再执行默认返回。
     */
    @Override
    public void onBackPressed() {
        // Back first pops one folder level, leaves edit mode and reloads the parent. The title
        // falls back to the parent folder's name or, at the root, to the page title. The page
        // itself closes only when the stack is empty.
        if (!pathStack.isEmpty()) {
            pathStack.remove(pathStack.size() - 1);
            editMode = false;
            updateEditMode(true);
            if (pathStack.isEmpty()) {
                binding.titleBar.setTitle(StringsLoader.getInstance().photo.split(",")[0]);
            } else {
                binding.titleBar.setTitle(pathStack.get(pathStack.size() - 1));
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 单击删除按钮 → 执行 {@link #moveSelectedToRecycle()} 将选中项移入回收站。
     */
    private void onRecycleClick(View v) {
        moveSelectedToRecycle();
    }

    /**
     * 单击标题栏更多按钮 → 弹出包含导入/编辑/导出/容量四项操作的浮层菜单。
     */
    private void onMoreClick(View v) {
        showPopupMenu();
    }

    /**
     * 单击编辑取消按钮 → 退出多选模式。
     */
    private void onCancelEditClick(View v) {
        editMode = false;
        updateEditMode(false);
    }

    /**
     * 显示浮层操作菜单（导入/编辑/导出/容量）。
     */
    private void showPopupMenu() {
        // Menu labels are fixed when the menu opens, so the edit entry's label reflects editMode
        // at that moment.
        List<PopupMenuHelper.PopupMenuItem> items = new ArrayList<>();
        items.add(new PopupMenuHelper.PopupMenuItem(R.drawable.C, "导入", () -> openPhotoSelect()));
        items.add(new PopupMenuHelper.PopupMenuItem(R.drawable.B, editMode ? "完成" : "编辑",
                () -> toggleEditMode()));
        items.add(new PopupMenuHelper.PopupMenuItem(R.drawable.v, "导出", () -> openBackup()));
        items.add(new PopupMenuHelper.PopupMenuItem(R.drawable.T, "容量", () -> openQuotaCenter()));
        PopupMenuHelper.showPopupMenu(this, binding.titleBar, items);
    }

    /**
     * 跳转导入相册（{@link PhotoSelectActivity}）。
     */
    private void openPhotoSelect() {
        // The import page receives the current folder path under "targetDir"; at the root this is
        // "".
        Intent intent = new Intent(this, PhotoSelectActivity.class);
        intent.putExtra("targetDir", getCurrentPath());
        startActivity(intent);
    }

    /**
     * 切换编辑模式。如果列表为空且尝试进入编辑模式，提示先导入文件。
     */
    private void toggleEditMode() {
        // Entering edit mode needs at least one item; leaving it is always allowed. Toggling only
        // redraws, because updateEditMode(false) calls notifyDataSetChanged instead of reloading.
        if (!editMode && (adapter.getData() == null || adapter.getData().isEmpty())) {
            ToastUtil.showToastSafely("请先导入文件");
            return;
        }
        editMode = !editMode;
        updateEditMode(false);
    }

    /**
     * 跳转备份页。
     */
    private void openBackup() {
        startActivity(new Intent(getContext(), BackupActivity.class));
    }

    /**
     * 跳转容量扩展页。
     */
    private void openQuotaCenter() {
        startActivity(new Intent(getContext(), QuotaCenterActivity.class));
    }

    /**
     * 弹出新建文件夹对话框，在当前目录下创建文件夹，成功后刷新列表。
     */
    private void importFromFile() {
        // Folder-creation texts come from the video string list: entry 1 is the dialog text, entry
        // 2 the success toast and entry 4 the failure toast.
        final String[] texts3 = StringsLoader.getInstance().video.split(",");

        new FolderNameDialog(getContext()).showFolderName(
                texts3[1],
                new FolderNameDialog.FolderListener() {
                    @Override
                    public void onConfirm(String name) {
                        // Empty or null names are dropped without feedback. Otherwise creation is
                        // passed to FeatureGate.requireDirectorySlot, with importFile as its
                        // callback.
                        if (TextUtils.isEmpty(name)) return;
                        FeatureGate.requireDirectorySlot(
                                getContext(), "photo", () -> importFile(name, texts3));
                    }

                    private void importFile(String name, String[] texts3) {
                        // The folder is created under the current path. On success
                        // updateEditMode(true) reloads the list so the new folder appears, and the
                        // edit flag is left as it was.
                        boolean success = VaultFs.addName("photo", getCurrentPath(), name);
                        if (success) {
                            ToastUtil.showToast(texts3[2]);
                            updateEditMode(true);
                        } else {
                            ToastUtil.showToastSafely(texts3[4]);
                        }
                    }
                }
        );
    }

    /**
     * 显示单项操作弹窗 — 提供删除确认和分享选项。
     *
     * @param item 待操作的数据实体
     */
    private void showItemActions(VaultItem item) {
        // In this dialog the confirm callback leads to the recycle prompt and the cancel callback
        // shares the item.
        new ImageConfirmDialog(getContext()).showContent(
                R.drawable.P, item.name,
                new ImageConfirmDialog.ImageConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showRecycleConfirm(item);
                    }

                    @Override
                    public void onCancel() {
                        ShareHelper.shareWithCheck(PhotoPrivateActivity.this, item);
                    }
                }
        );
    }

    /**
     * 将单个图片移入回收站。
     *
     * @param item 被删除的图片数据实体
     */
    private void showRecycleConfirm(VaultItem item) {
        String msg = String.format("确定将【%s】移入回收站吗？\n回收站文件保留期内可在"
                + "安全中心-回收站中随时恢复。", item.name);

        MessageDialog.create(getContext())
                .setDialogTitle("删除提示")
                .setCenteredMessage(msg)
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
                        dialog.dismiss();
                        showLoading("移入回收站...");
                        // The single item is wrapped in a one-element list for VaultFs.importList,
                        // which returns a count. Any positive count counts as success and shows
                        // the recycle tip. The list reloads either way, and edit mode is kept.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                List<VaultItem> list = new ArrayList<>();
                                list.add(item);
                                int result = VaultFs.importList(list);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        String toast = result > 0 ? "已移入回收站，保留期内可恢复" : "移入回收站失败";
                                        ToastUtil.showToast(toast);
                                        updateEditMode(true);
                                        if (result > 0) {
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
     * 将当前所有选中的项移入回收站 — 批量删除确认。
     */
    private void moveSelectedToRecycle() {
        // Entry 2 of the photo strings is the toast shown when nothing is selected.
        final String[] texts = StringsLoader.getInstance().photo.split(",");

        // The selection is read from each item's selected flag, which the adapter's checkbox
        // listeners set.
        List<VaultItem> selectedList = new ArrayList<>();
        for (VaultItem item : (List<VaultItem>) adapter.getData()) {
            if (item.selected) {
                selectedList.add(item);
            }
        }

        if (selectedList.size() == 0) {
            ToastUtil.showToastSafely(texts[2]);
            return;
        }

        // The folder name in the prompt is the title bar text: the page title at the root, and the
        // innermost folder's name elsewhere.
        String msg = String.format("确定将【%s】中选中的 %d 项内容移入回收站吗？\n"
                + "回收站文件保留期内可在安全中心-回收站中随时恢复。", getTitleText(), selectedList.size());

        MessageDialog.create(getContext())
                .setDialogTitle("删除提示")
                .setCenteredMessage(msg)
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton("取消", new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // Cancelling also leaves edit mode and clears every selection without
                        // reloading.
                        editMode = false;
                        updateEditMode(false);
                    }
                })
                .setRightButton("移入回收站", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        showLoading("移入回收站...");
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // The whole selection goes to importList in one call. After it
                                // returns, edit mode ends and the folder reloads whether or not
                                // the move succeeded.
                                int result = VaultFs.importList(selectedList);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        String toast = result > 0 ? "已移入回收站，保留期内可恢复" : "移入回收站失败";
                                        ToastUtil.showToast(toast);
                                        editMode = false;
                                        updateEditMode(true);
                                        if (result > 0) {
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
     * @return 当前标题栏显示的文本（即导航路径名称）
     */
    private String getTitleText() {
        return binding.titleBar.getTitle();
    }

    /**
     * 构造当前完整路径字符串，供底层文件系统操作定位目录。
     *
     * @return "" 表示根目录，否则以 "/" 拼接路径段
     */
    private String getCurrentPath() {
        // The root path is "", and deeper paths are segments joined with "/": a stack of [trip,
        // day1] gives "trip/day1".
        if (pathStack.isEmpty()) return "";
        return TextUtils.join("/", pathStack);
    }

    /**
     * 切换编辑模式 — 控制多选展示、删除按钮标题更新、列表重新加载。
     *
     * @param reload 是否在切换后强制刷新文件列表
     */
    private void updateEditMode(boolean reload) {
        // The delete card and cancel button follow the flag. cancelButton and adapter are
        // null-checked, so this can run before initView has created them.
        binding.card.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (cancelButton != null) {
            cancelButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
        // The label goes back to its base text, dropping any count that onChange wrote.
        binding.title.setText("\u5220\u9664");
        // Leaving edit mode clears every item's selected flag, so edit mode always starts again
        // with nothing checked.
        if (!editMode && adapter != null) {
            for (VaultItem item : (List<VaultItem>) adapter.getData()) {
                item.selected = false;
            }
        }
        // With reload true the current folder is re-read from the vault. With false the existing
        // items are only rebound, so checkboxes and l1 views pick up the new flag.
        if (reload) {
            loadPhotos();
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 图片网格适配器 — 统一处理文件夹和图片卡片，文件夹占整行，图片占半行。
     */
    public class PhotoAdapter extends BaseMultiItemQuickAdapter<VaultItem, BaseViewHolder> implements OnItemClickListener {
        /**
         * The activity passes itself for both: changeListener receives checkbox changes and
         * clickListener receives whole-item clicks.
         */
        public OnChangeListener changeListener;
        public OnResultListener clickListener;
        public int itemHeight = 0;

        public PhotoAdapter(OnResultListener listener, OnChangeListener listener2) {
            this.clickListener = listener;
            this.changeListener = listener2;
            // Image cells are half the screen width after a 38dp margin. On a 1080px wide screen
            // where dpToPx(38) returns 114, the height is (1080 - 114) / 2 = 483px.
            itemHeight = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(38.0F)) / 2;
            setOnItemClickListener(this);
            // Type 0 uses layout l1 and type 1 uses layout k1, in line with the span lookup that
            // widens type 1. Clicks on the child with id l1 go to the activity's child click
            // listener.
            addChildClickViewIds(R.id.l1);
            addItemType(0, R.layout.l1);
            addItemType(1, R.layout.k1);
        }

        private void bindFolder(BaseViewHolder holder, final VaultItem item) {
            holder.setText(R.id.U6, item.name)
                    .setText(R.id.V2, item.subtitle);

            AppCompatCheckBox selected = holder.getView(R.id.v2);
            selected.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // The old listener is removed before setChecked, so restoring a recycled view's state
            // neither writes into another item nor fires onChange. A new listener bound to this
            // item is then attached.
            selected.setOnCheckedChangeListener(null);
            selected.setChecked(item.selected);
            selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.selected = isChecked;
                    if (changeListener != null) {
                        changeListener.onChange();
                    }
                }
            });
        }

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View child, int position) {
            // Item clicks go to the activity's onResult, which opens folders or starts the image
            // preview.
            if (clickListener != null) {
                clickListener.onResult((VaultItem) getItem(position));
            }
        }

        private void bindPhoto(BaseViewHolder holder, final VaultItem item) {
            ImageView icon = holder.getView(R.id.N2);
            // The height is set on every bind, so recycled views keep the computed size.
            icon.getLayoutParams().height = itemHeight;

            holder.setText(R.id.V2, item.subtitle);

            AppCompatCheckBox selected = holder.getView(R.id.v2);
            selected.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // In edit mode the checkbox takes the place of the view with id l1, so child clicks on
            // it cannot happen while selecting.
            holder.getView(R.id.l1).setVisibility(editMode ? View.GONE : View.VISIBLE);
            selected.setOnCheckedChangeListener(null);
            selected.setChecked(item.selected);
            selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.selected = isChecked;
                    if (changeListener != null) {
                        changeListener.onChange();
                    }
                }
            });

            // The thumbnail comes from VaultFs while binding; when it returns null a fallback
            // mipmap is shown.
            Bitmap thumb = VaultFs.loadThumb(item);
            if (thumb != null) {
                icon.setImageBitmap(thumb);
            } else {
                icon.setImageResource(R.mipmap.D);
            }
        }

        public void bindItem(BaseViewHolder holder, final VaultItem item) {
            // Any type other than 1 is bound as a photo, and only type 1 is bound as a folder.
            if (item.type != 1) {
                bindPhoto(holder, item);
            } else {
                bindFolder(holder, item);
            }
        }

        @Override
        public void convert(BaseViewHolder holder, VaultItem item) {
            bindItem(holder, (VaultItem) item);
        }
    }

    @Override
    public CardListBinding3 createBinding() {
        // Supplies the view binding that the rest of the class uses through binding.
        return CardListBinding3.inflate(getLayoutInflater());
    }
}
