/*
 * Shows the vault's private videos as a folder tree. `folderStack` holds the path segments of the
 * open folder, and each reload runs `loadDataAsync` on a worker thread, which lists the "video"
 * entries under the joined path and posts them back to the UI thread for the adapter. Tapping a
 * folder pushes its name and reloads, and back pops it; tapping a video decrypts it to a temp file
 * and opens `VideoPreviewActivity`. In edit mode, checked flags live on the `VaultItem` objects
 * themselves; `onChange` counts them and the delete card sends them to `VaultFs.importList`.
 * Storage permission gates list loading, and `pendingPermission` carries a folder-creation request
 * across the permission prompt.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dialog.FolderNameDialog;
import app.dialog.ImageConfirmDialog;
import app.dialog.KeyRestoreDialog;
import app.dialog.MessageDialog;
import app.dialog.PermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.span.PopupMenuHelper;
import app.ui.adapter.MultiItemAdapter;
import app.ui.adapter.QuickAdapter;
import app.ui.binding.CardListAltBinding;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.ShareHelper;
import app.util.StringsLoader;
import app.util.ToastUtil;
import app.vault.AccessManager;
import app.vault.ConfigManager;
import app.vault.FeatureGate;
import app.vault.OnChangeListener;
import app.vault.OnResultListener;
import app.vault.VaultFs;

import app.ui.listener.AdapterExtension;

import org.greenrobot.eventbus.EventBus;

import app.model.VaultItem;

public class VideoPrivateActivity extends BaseActivity<CardListAltBinding> implements OnChangeListener, OnResultListener<VaultItem>, LoadingView.OnCreateListener {

    /**
     * Doubles as the adapter's empty view, so its loading, info and error texts are only seen
     * while the list has no rows.
     */
    public LoadingView loadingView;
    public VideoAdapter adapter;

    /**
     * Created in initView, so it is null until then; updateEditUi checks for null before toggling
     * it.
     */
    public ImageView cancelButton;

    /**
     * Set when the title-bar action is tapped without storage permission; onPermissionResult
     * clears it and, if permission was granted, runs the deferred folder dialog.
     */
    public boolean pendingPermission;

    /**
     * Read directly by VideoAdapter during binding, so any change needs a rebind (updateEditUi)
     * before the checkboxes appear or vanish.
     */
    public boolean editMode = false;

    /**
     * Folder names from root to the open folder, the last being current; an empty list means the
     * root.
     */
    public ArrayList folderStack = new ArrayList();


    /**
     * Confirms moving a single item; both dismiss flags are false, so the dialog closes only
     * through its two buttons.
     */
    private void showRecycleDialog(VaultItem item) {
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
                (new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        List items = new ArrayList();
                        items.add(item);
                        // importList returns how many items it handled, and any count above zero
                        // is treated as success for the toast and the recycle tip.
                        int count = VaultFs.importList(items);
                        runOnUiThread(() -> {
                            dismissLoading();
                            ToastUtil.showToast(count > 0 ? "已移入回收站，" + "保留期内可恢复" : "移入回收站失败");
                            // Reloading rather than just redrawing makes the moved item drop out
                            // of the list.
                            updateEditUi(true);
                            if (count > 0) {
                                FeatureGate.showRecycleTip(getContext());
                            }
                        });
                    }
                }).start();
            }
        }).show();
    }

    /**
     * Joins the stack with "/", e.g. ["trips", "2"] gives "trips/2" and an empty stack gives "",
     * which loadDataAsync, openImport and folder creation all pass to VaultFs.
     */
    private String getCurrentPath() {
        return this.folderStack.isEmpty() ? "" : TextUtils.join("/", this.folderStack);
    }

    /**
     * Batch move for edit mode: gathers every checked item from the adapter's current data and
     * asks for confirmation with the title and count in the message.
     */
    private void showMoveSelectedDialog() {
        List selected = new ArrayList();
        Iterator iterator = this.adapter.getData().iterator();

        while(iterator.hasNext()) {
            VaultItem item = (VaultItem)iterator.next();
            if (item.checked) {
                selected.add(item);
            }
        }

        // Messages come from one comma-separated string and are picked by index, so the order of
        // that string must stay fixed.
        String[] strings = StringsLoader.loadStrings().video.split(",");
        if (selected.size() == 0) {
            ToastUtil.showToastSafely(strings[6]);
        } else {
            String message = String.format("确定将【%s】中选中的 %d 项内容移入回收站吗？\n回收站文件保留期内可在安全中心-回收站中随时恢复。", this.getTitleText(), selected.size());
            MessageDialog.create(this.getContext()).setDialogTitle("删除提示").setCenteredMessage(message).setOutsideDismissible(false).setDismissible(false).setLeftButton("取消", new MessageDialog.NegativeListener() {
                @Override
                public void onLeftClick(MessageDialog dialog) {
                    dialog.dismiss();
                    // Cancelling here also ends edit mode; updateEditUi(false) clears all checks
                    // and redraws without reloading.
                    VideoPrivateActivity.this.editMode = false;
                    VideoPrivateActivity.this.updateEditUi(false);
                }
            }).setRightButton("移入回收站", new MessageDialog.PositiveListener() {
                @Override
                public void onRightClick(MessageDialog dialog) {
                    dialog.dismiss();
                    VideoPrivateActivity.this.showLoading("移入回收站...");
                    (new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The captured selected list is used as is, so checks made after the
                            // dialog opened are not included.
                            int count = VaultFs.importList(selected);
                            VideoPrivateActivity.this.runOnUiThread(() -> {
                                finishMove(count);
                            });
                        }
                        private void finishMove(int count) {
                            dismissLoading();
                            ToastUtil.showToast(count > 0 ? "已移入回收站，保留期内可恢复" : "移入回收站失败");
                            // Edit mode ends whether or not the move succeeded, and the reload
                            // then rebinds rows without checkboxes.
                            VideoPrivateActivity.this.editMode = false;
                            VideoPrivateActivity.this.updateEditUi(true);
                            if (count > 0) {
                                FeatureGate.showRecycleTip(VideoPrivateActivity.this.getContext());
                            }

                        }
                    }).start();
                }
            }).show();
        }
    }

    private String getTitleText() {
        return this.binding.titleBar.getTitle();
    }

    private void onCancelClick(View view) {
        this.editMode = false;
        this.updateEditUi(false);
    }

    private void onMoreClick(View view) {
        this.showPopupMenu();
    }

    private void onDeleteClick(View view) {
        this.showMoveSelectedDialog();
    }

    /**
     * Passes the current folder path as targetDir so the selection screen can import into the
     * folder being viewed.
     */
    private void openImport() {
        Intent intent = new Intent(this, VideoSelectActivity.class);
        intent.putExtra("targetDir", this.getCurrentPath());
        this.startActivity(intent);
    }

    /**
     * Entering edit mode is refused when the adapter has no data, but leaving it is always
     * allowed; the XOR flips the flag and the list is only redrawn, not reloaded.
     */
    private void toggleEditMode() {
        if (!this.editMode && (this.adapter.getData() == null || this.adapter.getData().isEmpty())) {
            ToastUtil.showToastSafely("请先导入文件");
        } else {
            this.editMode ^= true;
            this.updateEditUi(false);
        }

    }

    private void openBackup() {
        this.startActivity(new Intent(this.getContext(), BackupActivity.class));
    }

    private void openQuotaCenter() {
        this.startActivity(new Intent(this.getContext(), QuotaCenterActivity.class));
    }

    /**
     * Asks for a folder name and creates it inside the current folder. Empty names are ignored,
     * and creation runs only when FeatureGate.requireDirectorySlot calls back.
     */
    private void importVideos() {
        String[] strings = StringsLoader.loadStrings().video.split(",");
        (new FolderNameDialog(this.getContext())).showFolderName(strings[1], new FolderNameDialog.FolderListener() {
            @Override
            public void onConfirm(String name) {
                if (!TextUtils.isEmpty(name)) {
                    FeatureGate.requireDirectorySlot(VideoPrivateActivity.this.getContext(), "video", () -> createFolder(name, strings));
                }
            }

            private void createFolder(String name, String[] texts) {
                // addName returning false shows the failure text at index 4; on success the list
                // reloads so the new folder appears.
                if (VaultFs.addName("video", VideoPrivateActivity.this.getCurrentPath(), name)) {
                    ToastUtil.showToast(texts[2]);
                    VideoPrivateActivity.this.updateEditUi(true);
                } else {
                    ToastUtil.showToastSafely(texts[4]);
                }

            }
        });
    }

    /**
     * The dialog's confirm path leads to the recycle confirmation and its cancel path shares the
     * item through ShareHelper.
     */
    private void showItemDialog(VaultItem item) {
        (new ImageConfirmDialog(this.getContext())).showContent(R.mipmap.q, item.name, new ImageConfirmDialog.ImageConfirmListener() {
            @Override
            public void onConfirm() {
                VideoPrivateActivity.this.showRecycleDialog(item);
            }

            @Override
            public void onCancel() {
                ShareHelper.shareWithCheck(VideoPrivateActivity.this, item);
            }
        });
    }

    /**
     * The menu is rebuilt on each open, so the second entry's label reflects editMode at that
     * moment.
     */
    private void showPopupMenu() {
        List items = new ArrayList();
        items.add(new PopupMenuHelper.PopupMenuItem(R.drawable.C, "导入", () -> openImport()));
        items.add(new PopupMenuHelper.PopupMenuItem(R.drawable.B, this.editMode ? "完成" : "编辑", () -> toggleEditMode()));
        items.add(new PopupMenuHelper.PopupMenuItem(R.drawable.v, "导出", () -> openBackup()));
        items.add(new PopupMenuHelper.PopupMenuItem(R.drawable.T, "容量", () -> openQuotaCenter()));
        PopupMenuHelper.showPopupMenu(this, this.binding.titleBar, items);
    }

    /**
     * Reloads the current folder when storage permission is held; otherwise it puts an error on
     * the empty view and shows the storage dialog.
     */
    private void loadVideoList() {
        String[] strings = StringsLoader.loadStrings().video.split(",");
        if (this.hasStoragePermission()) {
            this.loadingView.showLoadingText(strings[10]);
            this.loadDataAsync(new OnResultListener() {
                @Override
                public void onResult(Object result) {
                    this.showList((List)result);
                }

                private void showList(List list) {
                    // Nothing is shown while the access manager reports this state
                    if (AccessManager.getInstance().isUnlocked()) {
                        list.clear();
                    }

                    // The list goes to the adapter first, so the empty-state checks below see what
                    // is now displayed.
                    VideoPrivateActivity.this.adapter.setList(list);
                    // An empty folder forces edit mode off and hides the delete card, so the
                    // screen cannot stay in edit mode with nothing to select.
                    if (list.size() == 0) {
                        VideoPrivateActivity.this.editMode = false;
                        VideoPrivateActivity.this.binding.card.setVisibility(View.GONE);
                        VideoPrivateActivity.this.binding.title.setText("删除");
                    }

                    // With rows present, the loading view is hidden; with none, it stays as the
                    // empty view and shows the info text at index 11.
                    if (list.size() > 0) {
                        VideoPrivateActivity.this.loadingView.hideAll();
                    } else {
                        VideoPrivateActivity.this.loadingView.showInfo(strings[11]);
                    }

                    VideoPrivateActivity.this.showRateDialogIfNeeded();
                }
            });
        } else {
            this.loadingView.showError(strings[12]);
            this.showStorageDialog(StringsLoader.loadStrings().video.split(",")[5]);
        }

    }

    /**
     * Syncs the card, the cancel button and the delete label to editMode. A true reload refetches
     * the folder; false only rebinds the current rows.
     */
    private void updateEditUi(boolean reload) {
        this.binding.card.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
        if (this.cancelButton != null) {
            this.cancelButton.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
        }

        // Resets the label to its plain form; onChange adds the count once a checkbox changes.
        this.binding.title.setText("删除");
        // Leaving edit mode clears every checked flag so the next edit session starts with nothing
        // selected.
        if (!this.editMode && this.adapter != null) {
            Iterator iterator = this.adapter.getData().iterator();

            while(iterator.hasNext()) {
                VaultItem item = (VaultItem)iterator.next();
                item.checked = false;
            }
        }

        if (reload) {
            this.loadVideoList();
        } else if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Runs once per screen creation: counts the entry in ConfigManager and posts the string
        // "ad" on the default EventBus before building the UI.
        ConfigManager.getInstance().incrementEnterPrivateCount();
        EventBus.getDefault().post("ad");
        String[] strings = StringsLoader.loadStrings().video.split(",");
        this.binding.titleBar.setTitleWithListener(strings[0], new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                VideoPrivateActivity.this.onBackPressed();
            }
        });
        // The title-bar action either defers to the permission prompt, setting pendingPermission,
        // or opens the folder-name dialog at once.
        this.binding.titleBar.setActionIconWithListener(0, new TitleBar.OnTitleCreateListener() {
            @Override
            public void onActionClick() {
                if (!hasStoragePermission()) {
                    pendingPermission = true;
                    showStorageDialog(StringsLoader.loadStrings().video.split(",")[5]);
                } else {
                    importVideos();
                }

            }
        });
        // Both extra title-bar icons are 49 dp squares with centered images, added in order:
        // cancel first, then the menu button.
        int size = DeviceInfo.dpToPx(49.0F);
        this.cancelButton = new ImageView(this.binding.titleBar.getContext());
        this.cancelButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        this.cancelButton.setImageResource(R.drawable.A);
        this.cancelButton.setScaleType(ImageView.ScaleType.CENTER);
        this.cancelButton.setVisibility(View.GONE);
        this.cancelButton.setOnClickListener((view) -> {
            this.onCancelClick(view);
        });
        this.binding.titleBar.addViews(this.cancelButton);
        ImageView moreButton = new ImageView(this.binding.titleBar.getContext());
        moreButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        moreButton.setImageResource(R.drawable.D);
        moreButton.setScaleType(ImageView.ScaleType.CENTER);
        moreButton.setOnClickListener((view) -> {
            this.onMoreClick(view);
        });
        this.binding.titleBar.addViews(moreButton);
        // The card acts as the delete button of edit mode and starts the batch move.
        this.binding.card.setOnClickListener((view) -> {
            this.onDeleteClick(view);
        });
        this.binding.recycler.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
        this.adapter = new VideoAdapter(this, this);
        this.binding.recycler.setAdapter(this.adapter);
        // Child clicks are registered only for R.id.l1, and they are acted on only for type 0
        // rows, which open the item dialog.
        this.adapter.setOnItemChildClickListener(new AdapterExtension() {
            @Override
            public void onItemClick(QuickAdapter baseAdapter, View view, int position) {
                if (R.id.l1 == view.getId()) {
                    VaultItem item = (VaultItem)VideoPrivateActivity.this.adapter.getItem(position);
                    if (item != null && item.type == 0) {
                        VideoPrivateActivity.this.showItemDialog(item);
                    }
                }

            }
        });
        // The loading view reports its create callback to this activity's onCreate, which re-shows
        // the storage dialog.
        this.loadingView = new LoadingView(this.getContext());
        this.loadingView.setOnCreateListener(this);
        this.adapter.setEmptyView(this.loadingView);
        // After the one-time guide, loads the list if permission is already held, otherwise shows
        // a storage prompt.
        this.showGuideOnce(strings[0], new OnChangeListener() {
            @Override
            public void onChange() {
                if (hasStoragePermission()) {
                    loadVideoList();
                } else {
                    // In this dialog the confirm listener declines, reporting a denied result
                    // through onPermissionResult, while the cancel listener dismisses and requests
                    // storage permission.
                    PermissionDialog.create(getContext()).setType(PermissionDialog.PermissionType.STORAGE).setHeading(getString(R.string.I1)).setMessage(StringsLoader.loadStrings().video.split(",")[5]).setOutsideCancelable(false).setDismissable(false).setConfirmAction("取消", new PermissionDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(PermissionDialog dialog) {
                            dialog.dismiss();
                            onPermissionResult(false, "取消授权");
                        }
                    }).setCancelAction("授权", new PermissionDialog.CancelListener() {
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
    public void onMessageReceived(String message) {
        // Only the "media" message reloads the list; other messages are ignored.
        if (TextUtils.equals(message, "media")) {
            this.loadVideoList();
        }

    }

    @Override
    public void onPermissionResult(boolean granted, String message) {
        // Granting reloads the list and then replays a folder-creation request left by the
        // title-bar action; denying drops that request and leaves an error on the empty view.
        super.onPermissionResult(granted, message);
        if (granted) {
            this.loadVideoList();
            if (this.pendingPermission) {
                this.pendingPermission = false;
                this.importVideos();
            }
        } else {
            this.pendingPermission = false;
            ToastUtil.showToastSafely(message);
            this.loadingView.showError("点击授权继续");
        }

    }

    /**
     * Fetches entries on a new thread and hands them to the listener on the UI thread; a null
     * listener just discards the result.
     */
    public final void loadDataAsync(OnResultListener listener) {
        (new Thread() {
            @Override
            public void run() {
                super.run();
                VaultFs.ensureInitialized();
                // While the vault is locked an empty list is delivered, which clears the screen,
                // and a key-restore dialog is offered.
                if (VaultFs.isLocked()) {
                    List emptyList = new ArrayList();
                    VideoPrivateActivity.this.runOnUiThread(() -> {
                        this.deliverAndRefresh(listener, emptyList);
                    });
                } else {
                    // Lists the "video" category under the current folder path, so the stack must
                    // be updated before a reload to show a new folder.
                    List files = VaultFs.listFiles("video", VideoPrivateActivity.this.getCurrentPath());
                    VideoPrivateActivity.this.runOnUiThread(() -> {
                        this.deliver(listener, files);
                    });
                }

            }

            private void deliverAndRefresh(OnResultListener resultListener, List list) {
                if (resultListener != null) {
                    resultListener.onResult(list);
                }
                // When the key-restore dialog calls back, the list reloads, which runs this whole
                // fetch again.
                KeyRestoreDialog.show2(VideoPrivateActivity.this, () -> {
                    this.refresh();
                });
            }

            private void deliver(OnResultListener resultListener, List list) {
                if (resultListener != null) {
                    resultListener.onResult(list);
                }

            }

            private void refresh() {
                VideoPrivateActivity.this.updateEditUi(true);
            }
        }).start();
    }

    /**
     * Row tap handler from VideoAdapter. Type 1 rows are folders and the rest are treated as
     * playable videos.
     */
    @Override
    public void onResult(VaultItem item) {
        // Item type 1 is a folder: open it unless in edit mode
        if (item.getItemType() == 1) {
            // In edit mode, folder taps are ignored so selection is made only through the
            // checkbox.
            if (!this.editMode) {
                this.folderStack.add(item.name);
                this.binding.titleBar.setTitle(item.name);
                // The title is set to the folder name before the reload, and the reload then lists
                // that folder because its name is now on the stack.
                this.updateEditUi(true);
            }

        } else {
            this.showLoading("准备播放...");
            (new Thread() {
                @Override
                public void run() {
                    super.run();
                    VaultFs.ensureInitialized();
                    // Decryption runs off the main thread; a null file is reported by startPreview
                    // as a failure instead of opening the preview.
                    File file = VaultFs.decryptToTemp(item);
                    runOnUiThread(() -> {
                        startPreview(file, item);
                    });

                }

                private void startPreview(File file, VaultItem videoItem) {
                    dismissLoading();
                    if (file == null) {
                        ToastUtil.showToastSafely("视频解密失败，无法播放");
                    } else {
                        Intent intent = new Intent(VideoPrivateActivity.this, VideoPreviewActivity.class);
                        // The preview receives the temp file's absolute path and the item name as
                        // its title.
                        intent.putExtra("path", file.getAbsolutePath());
                        intent.putExtra("title", videoItem.name);
                        VideoPrivateActivity.this.startActivity(intent);
                    }

                }
            }).start();
        }

    }

    @Override
    public CardListAltBinding createBinding() {
        return CardListAltBinding.inflate(this.getLayoutInflater());
    }

    /**
     * Inside a folder, back pops one level, ends edit mode and reloads instead of closing; only at
     * the root does it reach the default handling.
     */
    @Override
    public void onBackPressed() {
        if (!this.folderStack.isEmpty()) {
            this.folderStack.remove(this.folderStack.size() - 1);
            this.editMode = false;
            this.updateEditUi(true);
            // Returning to the root restores the title from index 0; otherwise the new last
            // segment becomes the title.
            if (this.folderStack.isEmpty()) {
                String[] strings = StringsLoader.loadStrings().video.split(",");
                this.binding.titleBar.setTitle(strings[0]);
            } else {
                this.binding.titleBar.setTitle((String)this.folderStack.get(this.folderStack.size() - 1));
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Recounts every checked item on each checkbox change, e.g. three checked rows give the label
     * "删除(3)".
     */
    @Override
    public void onChange() {
        int count = 0;
        Iterator iterator = this.adapter.getData().iterator();

        while(iterator.hasNext()) {
            VaultItem item = (VaultItem)iterator.next();
            if (item.checked) {
                ++count;
            }
        }

        this.binding.title.setText("删除(" + count + ")");
    }

    /**
     * LoadingView callback set in initView; it shows the same storage dialog used when loading is
     * blocked.
     */
    @Override
    public void onCreate() {
        this.showStorageDialog(StringsLoader.loadStrings().video.split(",")[5]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * An inner class, so its binding reads the activity's editMode directly and row taps go to the
     * activity's onResult.
     */
    public class VideoAdapter extends MultiItemAdapter implements AdapterExtension {
        public OnChangeListener changeListener;
        public OnResultListener itemClickListener;

        public VideoAdapter(OnResultListener itemClickListener, OnChangeListener changeListener) {
            this.itemClickListener = itemClickListener;
            this.changeListener = changeListener;
            // The adapter handles its own row clicks and forwards the tapped VaultItem to
            // itemClickListener.
            this.setOnItemClickListener(this);
            this.addChildClickViewIds(R.id.l1);
            // View type 0 uses the file row layout and type 1 the folder row layout.
            this.addItemType(0, R.layout.u1);
            this.addItemType(1, R.layout.s1);
        }

        @Override
        public void onItemClick(QuickAdapter baseAdapter, View view, int position) {
            if (this.itemClickListener != null) {
                this.itemClickListener.onResult((VaultItem)this.getItem(position));
            }

        }

        /**
         * Routes by item.type: 1 binds a folder row and any other value binds a file row.
         */
        public void bindItem(BaseViewHolder holder, VaultItem item) {
            if (item.type != 1) {
                this.bindFile(holder, item);
            } else {
                this.bindFolder(holder, item);
            }

        }

        private void bindFolder(BaseViewHolder holder, VaultItem item) {
            holder.setText(R.id.U6, item.name).setText(R.id.V2, item.detail);
            AppCompatCheckBox checkBox = (AppCompatCheckBox)holder.getView(R.id.v2);
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // The listener is removed before setChecked so that setting a recycled row's state
            // does not fire the previous item's listener and overwrite its flag.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.checked);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    item.checked = isChecked;
                    if (VideoAdapter.this.changeListener != null) {
                        VideoAdapter.this.changeListener.onChange();
                    }

                }
            });
        }

        /**
         * Binds a video row with name, detail and formatted duration; the R.id.l1 view is hidden
         * in edit mode so only the checkbox is usable.
         */
        private void bindFile(BaseViewHolder holder, VaultItem item) {
            holder.setText(R.id.U6, item.name).setText(R.id.V2, item.detail).setText(R.id.F3, FileUtils.formatDuration(item.duration));
            ImageView thumbView = (ImageView)holder.getView(R.id.Ra);
            AppCompatCheckBox checkBox = (AppCompatCheckBox)holder.getView(R.id.v2);
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            View moreView = holder.getView(R.id.l1);
            moreView.setVisibility(editMode ? View.GONE : View.VISIBLE);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.checked);
            // Each change writes the new state onto the item itself and asks the change listener
            // to recount the label.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    item.checked = isChecked;
                    if (VideoAdapter.this.changeListener != null) {
                        VideoAdapter.this.changeListener.onChange();
                    }

                }
            });
            DeviceInfo.setRoundCorners(holder.getView(R.id.N2), 12.0F);
            // The thumbnail is loaded synchronously during binding; when none is returned, a
            // default image is shown.
            Bitmap thumb = VaultFs.loadThumb(item);
            if (thumb != null) {
                thumbView.setImageBitmap(thumb);
            } else {
                thumbView.setImageResource(R.mipmap.D);
            }

        }

        /**
         * Library bind hook; each entry is cast to VaultItem, so the list must hold only VaultItem
         * objects.
         */
        @Override
        public void convert(BaseViewHolder holder, Object item) {
            this.bindItem(holder, (VaultItem)item);
        }
    }
}
