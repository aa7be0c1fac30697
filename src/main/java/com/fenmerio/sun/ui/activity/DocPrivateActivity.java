/*
 * Shows the documents stored in the vault's "doc" area as a folder tree, and lets the user open,
 * share, create and move them to the recycle bin. Listing and every VaultFs change run on
 * short-lived background threads, and results return to the UI thread through runOnUiThread before
 * views are touched. The current folder is the pathStack, joined with "/". Folder taps push onto
 * it and back presses pop it. Each push or pop reloads through refreshSelectionUi(true), then
 * loadFiles, then loadFilesAsync. Storage permission is checked before loading and before folder
 * creation, and pendingImport carries a deferred folder request across the permission prompt.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dialog.FolderNameDialog;
import app.dialog.ImageConfirmDialog;
import app.dialog.KeyRestoreDialog;
import app.dialog.MessageDialog;
import app.dialog.PermissionDialog;
import app.span.PopupMenuHelper;
import app.ui.adapter.MultiItemAdapter;
import app.ui.adapter.QuickAdapter;
import app.ui.binding.CardListBinding2;
import app.util.DeviceInfo;
import app.util.FileIconMapper;
import app.util.FileUtils;
import app.util.ShareHelper;
import app.util.ToastUtil;
import app.vault.AccessManager;
import app.vault.FeatureGate;
import app.vault.OnChangeListener;
import app.vault.OnResultListener;
import app.vault.VaultFs;

import app.ui.listener.AdapterExtension;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.model.VaultItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own adapter callback target. As OnResultListener it receives tapped rows. As
 * OnChangeListener it receives checkbox changes. As LoadingView.OnCreateListener it receives the
 * loading view's create event.
 */
public class DocPrivateActivity extends BaseActivity<CardListBinding2> implements OnChangeListener, OnResultListener<VaultItem>, LoadingView.OnCreateListener {
    public DocFileAdapter adapter;
    public LoadingView loadingView;
    public ImageView cancelButton;
    /**
     * While true, rows show checkboxes, the file menu button is hidden, the cancel button and the
     * recycle card are visible, and folder taps are ignored.
     */
    public boolean selectionMode = false;
    /**
     * Folder names from the root down, with the last entry being the folder shown; empty means the
     * root.
     */
    public ArrayList<String> pathStack = new ArrayList<>();
    /**
     * Set when the new-folder action is pressed without storage permission, so that
     * onPermissionResult can open the folder dialog after a grant; it is cleared on both grant and
     * refusal.
     */
    public boolean pendingImport;

    @Override
    public void initView(Bundle savedInstanceState) {
        org.greenrobot.eventbus.EventBus.getDefault().post("ad");
        binding.titleBar.setTitleWithListener(getString(R.string.o1), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.titleBar.setActionIconWithListener(0, new TitleBar.OnTitleCreateListener() {
            @Override
            public void onActionClick() {
                // Creating a folder needs storage permission, so without it the request is
                // remembered and the permission dialog is shown instead.
                if (!hasStoragePermission()) {
                    pendingImport = true;
                    showStorageDialog(getString(R.string.f1));
                    return;
                }
                showNewFolderDialog();
            }
        });
        // Both extra title-bar buttons are square, 49dp converted to pixels for the layout params.
        int buttonSize = DeviceInfo.dpToPx(49.0F);
        cancelButton = new ImageView(binding.titleBar.getContext());
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        cancelButton.setImageResource(R.drawable.A);
        cancelButton.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden until selection mode starts; refreshSelectionUi keeps its visibility equal to
        // selectionMode.
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        binding.titleBar.addViews(cancelButton);
        ImageView moreButton = new ImageView(binding.titleBar.getContext());
        moreButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        moreButton.setImageResource(R.drawable.D);
        moreButton.setScaleType(ImageView.ScaleType.CENTER);
        moreButton.setOnClickListener(view -> onMoreClick(view));
        binding.titleBar.addViews(moreButton);
        binding.cardView.setOnClickListener(view -> onRecycleClick(view));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DocFileAdapter(this, this);
        binding.recyclerView.setAdapter(adapter);
        // Only the R.id.l1 view is registered as a clickable child, and only file rows (itemType
        // 0) open the menu; folder rows ignore it.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (R.id.l1 == view.getId()) {
                    VaultItem item = (VaultItem) DocPrivateActivity.this.adapter.getItem(position);
                    if (item != null && item.itemType == 0) {
                        showFileMenu(item);
                    }
                }
            }
        });
        loadingView = new LoadingView(getContext());
        loadingView.setOnCreateListener(this);
        // As the adapter's empty view, the loading view is where loading text, errors and the "no
        // files" info appear whenever the list has no rows.
        adapter.setEmptyView(loadingView);
        // Runs after the guide: it loads at once if permission is held. Otherwise a
        // non-dismissable dialog appears whose confirm action reports a refusal through
        // onPermissionResult and whose cancel action requests the permission.
        showGuideOnce(getString(R.string.o1), new OnChangeListener() {
            @Override
            public void onChange() {
                if (hasStoragePermission()) {
                    loadFiles();
                } else {
                    PermissionDialog.create(getContext()).setType(PermissionDialog.PermissionType.STORAGE).setHeading(DocPrivateActivity.this.getString(R.string.I1)).setMessage(DocPrivateActivity.this.getString(R.string.f1)).setOutsideCancelable(false).setDismissable(false).setConfirmAction(DocPrivateActivity.this.getString(R.string.N0), new PermissionDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(PermissionDialog dialog) {
                            dialog.dismiss();
                            DocPrivateActivity.this.onPermissionResult(false, "取消授权");
                        }
                    }).setCancelAction(DocPrivateActivity.this.getString(R.string.O1), new PermissionDialog.CancelListener() {
                        @Override
                        public void onCancel(PermissionDialog dialog) {
                            dialog.dismiss();
                            requestStoragePermission();
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    public void onMessageReceived(String msgTag) {
        // A posted message tagged "media" reloads the folder currently shown; other tags are
        // ignored here.
        if (TextUtils.equals(msgTag, "media")) {
            loadFiles();
        }
    }

    @Override
    public void onPermissionResult(boolean result, String msg) {
        super.onPermissionResult(result, msg);
        // On a grant the list loads and any deferred folder dialog opens once, because
        // pendingImport is reset before the dialog is shown.
        if (result) {
            loadFiles();
            if (pendingImport) {
                pendingImport = false;
                showNewFolderDialog();
            }
        } else {
            pendingImport = false;
            ToastUtil.showToastSafely(msg);
            loadingView.showError(getString(R.string.P0));
        }
    }

    /**
     * This is the single entry point for reloading. It needs permission, shows loading text, and
     * hands the list returned by loadFilesAsync to the adapter. With no permission it shows an
     * error and asks again.
     */
    private void loadFiles() {
        if (hasStoragePermission()) {
            loadingView.showLoadingText(getString(R.string.i1));
            loadFilesAsync(new OnResultListener() {
                @Override
                public void onResult(Object data) {
                    List list = (List) data;
                    if (AccessManager.getInstance().isUnlocked()) {
                        list.clear();
                    }
                    adapter.setList(list);
                    // An empty list ends selection mode and hides the recycle card, since nothing
                    // is left to select.
                    if (list.size() == 0) {
                        selectionMode = false;
                        binding.cardView.setVisibility(View.GONE);
                        binding.textView.setText(getString(R.string.V0));
                    }
                    // A non-empty list hides every loading-view state. An empty list keeps the
                    // empty view showing an info message instead of the spinner.
                    if (list.size() > 0) {
                        loadingView.hideAll();
                    } else {
                        loadingView.showInfo(getString(R.string.e1));
                    }
                }
            });
        } else {
            loadingView.showError(getString(R.string.P0));
            showStorageDialog(getString(R.string.f1));
        }
    }

    /**
     * Runs on a new thread and calls VaultFs.ensureInitialized before any other VaultFs call. When
     * the vault is locked it delivers an empty list and shows the key-restore dialog, whose
     * callback reloads through refreshSelectionUi(true). Otherwise it lists "doc" entries under
     * getCurrentPath(). In both cases the listener runs on the UI thread.
     */
    public final void loadFilesAsync(OnResultListener listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                VaultFs.ensureInitialized();
                if (VaultFs.isLocked()) {
                    List<VaultItem> empty = new ArrayList<>();
                    runOnUiThread(() -> notifyAndRefresh(listener, empty));
                    return;
                }
                List<VaultItem> items = VaultFs.listFiles("doc", getCurrentPath());
                runOnUiThread(() -> notifyListener(listener, items));
            }

            private void notifyAndRefresh(OnResultListener listener, List<VaultItem> items) {
                if (listener != null) listener.onResult(items);
                KeyRestoreDialog.show2(DocPrivateActivity.this, () -> {
                    refreshSelectionUi(true);
                });
            }

            private void notifyListener(OnResultListener listener, List<VaultItem> items) {
                if (listener != null) listener.onResult(items);
            }
        }.start();
    }

    /**
     * Folder rows (type 1) navigate: the name is pushed, becomes the title, and the folder is
     * loaded. Any other row is decrypted to a temporary file on a worker thread. If that gives a
     * file, DocPreviewActivity is started with its absolute path and the item name; if it gives
     * null, a toast is shown instead.
     */
    @Override
    public void onResult(VaultItem item) {
        if (item.getItemType() == 1) {
            // Folder taps are ignored while selecting, so the listing being selected from is not
            // replaced.
            if (selectionMode) return;
            pathStack.add(item.name);
            binding.titleBar.setTitle(item.name);
            refreshSelectionUi(true);
            return;
        }
        showLoading("准备预览...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                VaultFs.ensureInitialized();
                File previewFile = VaultFs.decryptToTemp(item);
                runOnUiThread(() -> openPreview(previewFile, item));
            }

            private void openPreview(File previewFile, VaultItem item) {
                dismissLoading();
                // A null file from decryptToTemp means no preview is possible; the loading dialog
                // is already dismissed before this check.
                if (previewFile == null) {
                    ToastUtil.showToastSafely("文档解密失败，无法预览");
                    return;
                }
                Intent intent = new Intent(DocPrivateActivity.this, DocPreviewActivity.class);
                intent.putExtra("path", previewFile.getAbsolutePath());
                intent.putExtra("name", item.name);
                startActivity(intent);
            }
        }.start();
    }

    /**
     * Counts checked rows over the whole adapter data on each checkbox change and appends the
     * count to the card label. For example, three checked rows give the label followed by "(3)".
     */
    @Override
    public void onChange() {
        int selectedCount = 0;
        for (VaultItem item : (List<VaultItem>) adapter.getData()) {
            if (item.selected) selectedCount++;
        }
        binding.textView.setText(getString(R.string.V0) + "(" + selectedCount + ")");
    }

    private void showFileMenu(VaultItem item) {
        // When the item has no stored extension, one is derived from its name. An icon resource of
        // 0 means no mapping exists, and the default drawable is used.
        String extension = TextUtils.isEmpty(item.extension) ? FileUtils.getExtension(item.name) : item.extension;
        int iconRes = FileIconMapper.getIconRes(extension);
        // In this dialog, confirm starts the single-item recycle prompt and cancel shares the
        // item.
        new ImageConfirmDialog(getContext()).showContent(iconRes == 0 ? R.drawable.u : iconRes, item.name, new ImageConfirmDialog.ImageConfirmListener() {
            @Override
            public void onConfirm() {
                confirmMoveToRecycle(item);
            }

            @Override
            public void onCancel() {
                ShareHelper.shareWithCheck(DocPrivateActivity.this, item);
            }
        });
    }

    /**
     * An empty name is ignored. The folder is created inside the callback given to
     * FeatureGate.requireDirectorySlot, under the current path. A true result from addName shows
     * success and reloads; false shows the failure string.
     */
    private void showNewFolderDialog() {
        new FolderNameDialog(getContext()).showFolderName(getString(R.string.T0), new FolderNameDialog.FolderListener() {
            @Override
            public void onConfirm(String folderName) {
                if (TextUtils.isEmpty(folderName)) return;
                FeatureGate.requireDirectorySlot(getContext(), "doc", () -> {
                    if (VaultFs.addName("doc", getCurrentPath(), folderName)) {
                        ToastUtil.showToast(getString(R.string.U0));
                        refreshSelectionUi(true);
                    } else {
                        ToastUtil.showToastSafely(getString(R.string.S0));
                    }
                });
            }
        });
    }

    /**
     * Joins the stack with "/". For example, ["work", "2"] gives "work/2" and an empty stack gives
     * "", which is the root.
     */
    private String getCurrentPath() {
        return pathStack.isEmpty() ? "" : TextUtils.join("/", pathStack);
    }

    /**
     * Entering selection mode needs at least one row, but leaving it is always allowed. Passing
     * false rebinds the existing rows instead of reloading.
     */
    private void toggleSelectionMode() {
        if (!selectionMode && (adapter.getData() == null || adapter.getData().isEmpty())) {
            ToastUtil.showToastSafely("请先导入文件");
            return;
        }
        selectionMode = !selectionMode;
        refreshSelectionUi(false);
    }

    /**
     * Brings the views in line with selectionMode. It shows or hides the card and the cancel
     * button and resets the label, which drops any count. When not selecting, it clears every
     * selected flag. Then it reloads from VaultFs (refresh true) or rebinds the rows in place.
     */
    private void refreshSelectionUi(boolean refresh) {
        binding.cardView.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        if (cancelButton != null) {
            cancelButton.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        }
        binding.textView.setText(getString(R.string.V0));
        // Flags are cleared before the rebind, so checkboxes bind unchecked once selection mode
        // ends.
        if (!selectionMode && adapter != null) {
            for (VaultItem item : (List<VaultItem>) adapter.getData()) {
                item.selected = false;
            }
        }
        if (refresh) {
            loadFiles();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onCancelClick(View view) {
        selectionMode = false;
        refreshSelectionUi(false);
    }

    private void onMoreClick(View view) {
        showMorePopup();
    }

    private void onRecycleClick(View view) {
        moveSelectedToRecycle();
    }

    private void showMorePopup() {
        List<PopupMenuHelper.PopupMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new PopupMenuHelper.PopupMenuItem(R.drawable.C, getString(R.string.d2), this::openDocSelect));
        // This entry's label and action both depend on selectionMode, so the popup is rebuilt on
        // each open to show "enter" or "leave" as needed.
        menuItems.add(new PopupMenuHelper.PopupMenuItem(R.drawable.B, getString(selectionMode ? R.string.s1 : R.string.t1), this::toggleSelectionMode));
        menuItems.add(new PopupMenuHelper.PopupMenuItem(R.drawable.v, "导出", this::openBackup));
        menuItems.add(new PopupMenuHelper.PopupMenuItem(R.drawable.T, "容量", this::openQuotaCenter));
        PopupMenuHelper.showPopupMenu(this, binding.titleBar, menuItems);
    }

    private void openDocSelect() {
        Intent intent = new Intent(this, DocSelectActivity.class);
        // The select screen receives the folder being viewed as targetDir, in the same "/"-joined
        // form used for listing.
        intent.putExtra("targetDir", getCurrentPath());
        startActivity(intent);
    }

    private void openBackup() {
        startActivity(new Intent(getContext(), BackupActivity.class));
    }

    private void openQuotaCenter() {
        startActivity(new Intent(getContext(), QuotaCenterActivity.class));
    }

    /**
     * Collects the checked rows; with none, a toast is shown and no dialog opens. The prompt
     * combines the current title and the count through R.string.Z0; for example, two items in a
     * folder titled "work" pass "work" and 2. The left button only leaves selection mode.
     */
    private void moveSelectedToRecycle() {
        List<VaultItem> selectedItems = new ArrayList<>();
        for (VaultItem item : (List<VaultItem>) adapter.getData()) {
            if (item.selected) selectedItems.add(item);
        }
        if (selectedItems.size() == 0) {
            ToastUtil.showToastSafely(getString(R.string.d1));
            return;
        }
        String currentTitle = getCurrentTitle();
        String message = String.format(getString(R.string.Z0), currentTitle, selectedItems.size());
        MessageDialog.create(getContext()).setDialogTitle(getString(R.string.Y0)).setCenteredMessage(message).setOutsideDismissible(false).setDismissible(false).setLeftButton(getString(R.string.W0), new MessageDialog.NegativeListener() {
            @Override
            public void onLeftClick(MessageDialog dialog) {
                dialog.dismiss();
                selectionMode = false;
                refreshSelectionUi(false);
            }
        }).setRightButton(getString(R.string.X0), new MessageDialog.PositiveListener() {
            @Override
            public void onRightClick(MessageDialog dialog) {
                dialog.dismiss();
                showLoading("移入回收站...");
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Runs on a worker thread. The returned count of moved items decides
                        // success: any count above zero is treated as success.
                        int movedCount = VaultFs.importList(selectedItems);
                        runOnUiThread(() -> onMoveResult(movedCount));
                    }

                    private void onMoveResult(int movedCount) {
                        dismissLoading();
                        // Success or not, selection mode ends and the folder reloads so removed
                        // rows disappear; the recycle tip is shown only after at least one item
                        // moved.
                        ToastUtil.showToast(movedCount > 0 ? getString(R.string.Q2) : "移入回收站失败");
                        selectionMode = false;
                        refreshSelectionUi(true);
                        if (movedCount > 0) {
                            FeatureGate.showRecycleTip(getContext());
                        }
                    }
                }.start();
            }
        }).show();
    }

    /**
     * Single-item version of the recycle move, reached from the file menu. It wraps the item in a
     * one-element list for VaultFs.importList and does not touch selectionMode.
     */
    private void confirmMoveToRecycle(VaultItem item) {
        String message = String.format("确定将【%s】移入回收站吗？\n回收站文件保留期内可在安全中心-回收站中随时恢复。", item.name);
        MessageDialog.create(getContext()).setDialogTitle("删除提示").setCenteredMessage(message).setOutsideDismissible(false).setDismissible(false).setLeftButton("取消", new MessageDialog.NegativeListener() {
            @Override
            public void onLeftClick(MessageDialog dialog) {
                dialog.dismiss();
            }
        }).setRightButton("移入回收站", new MessageDialog.PositiveListener() {
            @Override
            public void onRightClick(MessageDialog dialog) {
                dialog.dismiss();
                showLoading("移入回收站...");
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        List<VaultItem> items = new ArrayList<>();
                        items.add(item);
                        int movedCount = VaultFs.importList(items);
                        runOnUiThread(() -> onMoveResult(movedCount));
                    }

                    private void onMoveResult(int movedCount) {
                        dismissLoading();
                        ToastUtil.showToast(movedCount > 0 ? "已移入回收站，保留期内可恢复" : "移入回收站失败");
                        refreshSelectionUi(true);
                        if (movedCount > 0) {
                            FeatureGate.showRecycleTip(getContext());
                        }
                    }
                }.start();
            }
        }).show();
    }

    /**
     * The title is the current folder name or, at the root, R.string.o1, as set by onResult and
     * onBackPressed.
     */
    private String getCurrentTitle() {
        return binding.titleBar.getTitle();
    }

    @Override
    public CardListBinding2 createBinding() {
        return CardListBinding2.inflate(getLayoutInflater());
    }

    /**
     * Inside a folder, back pops one level, leaves selection mode, reloads, and restores the title
     * to the parent's name or the root string. Only at the root does it close the activity.
     */
    @Override
    public void onBackPressed() {
        if (!pathStack.isEmpty()) {
            pathStack.remove(pathStack.size() - 1);
            selectionMode = false;
            refreshSelectionUi(true);
            if (pathStack.isEmpty()) {
                binding.titleBar.setTitle(getString(R.string.o1));
            } else {
                binding.titleBar.setTitle(pathStack.get(pathStack.size() - 1));
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called through LoadingView.OnCreateListener; it shows the storage permission dialog.
     */
    @Override
    public void onCreate() {
        showStorageDialog(getString(R.string.f1));
    }

    /**
     * As an inner class, the adapter reads the activity's selectionMode directly when binding, so
     * selection changes reach rows only after notifyDataSetChanged or a reload. It reports taps to
     * itemClickListener and checkbox changes to selectionListener.
     */
    public class DocFileAdapter extends MultiItemAdapter implements AdapterExtension {
        public OnResultListener itemClickListener;
        public OnChangeListener selectionListener;

        public DocFileAdapter(OnResultListener listener, OnChangeListener listener2) {
            itemClickListener = listener;
            selectionListener = listener2;
            // The adapter is its own item-click listener; onItemClick forwards the row's VaultItem
            // to itemClickListener.
            setOnItemClickListener(this);
            addChildClickViewIds(R.id.l1);
            // item type 0 is a file row, 1 is a folder row
            addItemType(0, R.layout.X0);
            addItemType(1, R.layout.k1);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            if (itemClickListener != null) {
                itemClickListener.onResult((VaultItem) getItem(position));
            }
        }

        /**
         * Only type 1 binds as a folder; every other type value binds with the file layout.
         */
        public void convertItem(BaseViewHolder holder, VaultItem item) {
            if (item.itemType != 1) {
                convertFile(holder, item);
            } else {
                convertFolder(holder, item);
            }
        }

        private void convertFolder(BaseViewHolder holder, VaultItem item) {
            holder.setText(R.id.U6, item.name).setText(R.id.V2, item.info);
            AppCompatCheckBox checkBox = holder.getView(R.id.v2);
            checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            // The old listener is detached before setChecked, so rebinding a recycled view neither
            // writes into the previous item nor fires onChange.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.selected);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.selected = isChecked;
                    if (selectionListener != null) selectionListener.onChange();
                }
            });
        }

        /**
         * Shows the mapped icon when FileIconMapper has one for the extension. Otherwise it shows
         * a text badge with the extension in upper case, for example "pdf" gives "PDF", or "FILE"
         * when no extension is found.
         */
        private void convertFile(BaseViewHolder holder, VaultItem item) {
            String typeValue = TextUtils.isEmpty(item.extension) ? FileUtils.getExtension(item.name) : item.extension;
            String displayType = typeValue.toUpperCase(Locale.getDefault());
            ImageView typeIconView = holder.getView(R.id.Ib);
            View textPreviewBackground = holder.getView(R.id.R);
            TextView typeNameView = holder.getView(R.id.Hb);
            int iconRes = FileIconMapper.getIconRes(typeValue);
            if (iconRes != 0) {
                typeIconView.setVisibility(View.VISIBLE);
                typeIconView.setImageResource(iconRes);
                textPreviewBackground.setVisibility(View.GONE);
                typeNameView.setVisibility(View.GONE);
            } else {
                typeIconView.setVisibility(View.GONE);
                textPreviewBackground.setVisibility(View.VISIBLE);
                typeNameView.setVisibility(View.VISIBLE);
            }
            holder.getView(R.id.T6).setVisibility(View.VISIBLE);
            // The menu button is hidden while selecting, so the file menu cannot open during a
            // multi-select.
            holder.getView(R.id.l1).setVisibility(selectionMode ? View.GONE : View.VISIBLE);
            // The second line reads as the short-formatted size, then " · ", then the item's info
            // text.
            holder.setText(R.id.Hb, TextUtils.isEmpty(displayType) ? "FILE" : displayType).setText(R.id.U6, item.name).setText(R.id.Q6, Formatter.formatShortFileSize(getContext(), item.size) + " · " + item.info);
            AppCompatCheckBox checkBox = holder.getView(R.id.v2);
            checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.selected);
            // Checking a box updates the item's selected flag and tells selectionListener, which
            // refreshes the count in the card label.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.selected = isChecked;
                    if (selectionListener != null) selectionListener.onChange();
                }
            });
            // Rounds the R.id.S5 view's corners by 12 on each file bind.
            DeviceInfo.setRoundCorners(holder.getView(R.id.S5), 12.0F);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            convertItem(holder, (VaultItem) item);
        }
    }
}
