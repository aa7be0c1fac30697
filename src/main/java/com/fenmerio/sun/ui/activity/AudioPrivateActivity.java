/*
 * Shows the vault's audio entries as a folder tree, with folders (item type 1) and tracks (item
 * type 0) in one list, and lets the user open folders, play tracks, create subfolders and move
 * items to the recycle bin singly or in batches. folderStack holds the path to the current folder,
 * and buildFolderPath joins it for every VaultFs call that lists, creates or imports into a
 * folder. Loading and decryption run on plain background threads and hand their results back
 * through runOnUiThread. selectionMode is shared by the activity and its inner adapter: it decides
 * which checkboxes, buttons and bottom card are shown, and refreshSelectionUi keeps those views in
 * step with it. As a MusicService.PlaybackListener, the activity forwards every playback event to
 * the adapter so the equalizer bars follow the track that is playing.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.player.MusicService;
import com.fenmerio.sun.ui.widget.EqBarsView;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.adapter.MultiItemAdapter;
import app.ui.adapter.QuickAdapter;
import app.ui.binding.CardListBinding;
import app.dialog.FolderNameDialog;
import app.dialog.ImageConfirmDialog;
import app.dialog.KeyRestoreDialog;
import app.dialog.MessageDialog;
import app.dialog.PermissionDialog;
import org.greenrobot.eventbus.EventBus;
import app.ui.listener.AdapterExtension;
import app.ui.listener.ItemChildClickListener;
import app.span.PopupMenuHelper;
import app.model.VaultItem;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.ShareHelper;
import app.util.ToastUtil;
import app.vault.AccessManager;
import app.vault.ConfigManager;
import app.vault.FeatureGate;
import app.vault.OnChangeListener;
import app.vault.OnResultListener;
import app.vault.VaultFs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 音频私密文件夹（支持子文件夹/批量操作）
 */
public class AudioPrivateActivity extends BaseActivity<CardListBinding> implements OnChangeListener, OnResultListener<VaultItem>, LoadingView.OnCreateListener, MusicService.PlaybackListener {

    /**
     * Created in initView with the activity as both listeners: row clicks reach onResult and
     * checkbox changes reach onChange.
     */
    public AudioListAdapter adapter;
    /**
     * Set as the adapter's empty view, so it shows only while the list has no rows; it displays
     * the loading, info and error states.
     */
    public LoadingView loadingView;

    /**
     * Read by the inner adapter on every bind, so any change must be followed by
     * refreshSelectionUi to re-render the rows. It is cleared on cancel, on going back a folder,
     * on an empty reload and after a batch move.
     */
    public boolean selectionMode = false;

    /**
     * Stays null until initView builds it, which is why refreshSelectionUi checks it before use.
     */
    public ImageView cancelButton;

    /**
     * Set when the title action is tapped without storage permission, so the folder-name dialog
     * can open once permission is granted; both permission outcomes reset it.
     */
    public boolean importPending;

    /**
     * Folder names from the root down to the current folder. For example, ["A","B"] becomes "A/B",
     * and an empty stack means the root, "".
     */
    public ArrayList<String> folderStack = new ArrayList<>();

    @Override
    public CardListBinding createBinding() {
        return CardListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Runs on every initView, so each creation of this screen counts once.
        ConfigManager.getInstance().incrementEnterPrivateCount();

        EventBus.getDefault().post("ad");

        // Registered here so playback events refresh the row indicators; onDestroy unregisters it.
        MusicService scanner = MusicService.getInstance();
        if (scanner != null) scanner.addListener(this);

        binding.titleBar.setTitleWithListener(getString(R.string.y0), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // The title action creates a subfolder. Without storage permission it only records the
        // intent and asks for permission, and onPermissionResult continues it.
        binding.titleBar.setActionIconWithListener(0, new TitleBar.OnTitleCreateListener() {
            @Override
            public void onActionClick() {
                if (!hasStoragePermission()) {
                    importPending = true;

                    showStorageDialog(getString(R.string.q0));
                } else {
                    importFromPath();
                }
            }
        });

        // Both extra title icons share this 49dp square size.
        int iconSize = DeviceInfo.dpToPx(49.0F);

        cancelButton = new ImageView(binding.titleBar.getContext());
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        cancelButton.setImageResource(R.drawable.A);
        cancelButton.setScaleType(ImageView.ScaleType.CENTER);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this::onCancelSelectionClick);
        binding.titleBar.addViews(cancelButton);

        ImageView moreButton = new ImageView(binding.titleBar.getContext());
        moreButton.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        moreButton.setImageResource(R.drawable.D);
        moreButton.setScaleType(ImageView.ScaleType.CENTER);
        moreButton.setOnClickListener(this::onMoreClick);
        binding.titleBar.addViews(moreButton);

        // The bottom card is shown only in selection mode and acts as the batch move-to-recycle
        // button.
        binding.cardView.setOnClickListener(this::onRecycleClick);

        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no animator, the per-row notifyItemChanged calls from refreshPlayingState redraw at
        // once, without change animations.
        binding.itemList.setItemAnimator(null);
        adapter = new AudioListAdapter(this, this);
        binding.itemList.setAdapter(adapter);

        // Only audio rows open the item menu. The l1 view is also hidden in selection mode, so the
        // menu cannot be opened while selecting.
        adapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter quickAdapter, View view, int position) {
                if (R.id.l1 == view.getId()) {
                    VaultItem f = (VaultItem) adapter.getItem(position);
                    if (f != null && f.type == 0) {
                        showItemMenu(f);
                    }
                }
            }
        });

        loadingView = new LoadingView(getContext());
        loadingView.setOnCreateListener(this);
        adapter.setEmptyView(loadingView);

        // Once the guide is done, the list loads right away if permission exists; otherwise a
        // permission dialog that cannot be dismissed appears, so one of its two buttons must be
        // chosen.
        showGuideOnce(getString(R.string.y0), new OnChangeListener() {
            @Override
            public void onChange() {
                if (hasStoragePermission()) {
                    loadAudioList();
                } else {
                    PermissionDialog.create(getContext())
                            .setType(PermissionDialog.PermissionType.STORAGE)
                            .setHeading(getString(R.string.I1))
                            .setMessage(getString(R.string.q0))
                            .setOutsideCancelable(false) // 禁止点击外部取消
                            .setDismissable(false)
                            .setConfirmAction(getString(R.string.N0), new PermissionDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(PermissionDialog dialog) {
                                    dialog.dismiss();
                                    onPermissionResult(false, "取消授权");
                                }
                            })
                            .setCancelAction(getString(R.string.O1), new PermissionDialog.CancelListener() {

                                @Override
                                public void onCancel(PermissionDialog dialog) {
                                    dialog.dismiss();
                                    requestStoragePermission();
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Registers again and re-syncs the playing indicators, since the track or play state may have
     * changed while another screen was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        MusicService scanner = MusicService.getInstance();
        if (scanner != null) scanner.addListener(this);
        if (adapter != null) adapter.refreshPlayingState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicService scanner = MusicService.getInstance();
        if (scanner != null) scanner.removeListener(this);
    }

    /**
     * Only the "media" message triggers a reload; all other messages are ignored here.
     */
    @Override
    public void onMessageReceived(String msg) {
        if (TextUtils.equals(msg, "media")) {
            loadAudioList();
        }
    }

    /**
     * On grant the list reloads and any deferred folder creation resumes, consuming the flag
     * first. On denial the flag is cleared, the denied permission text is toasted, and the empty
     * view shows an error.
     */
    @Override
    public void onPermissionResult(boolean allGranted, String deniedPermission) {
        super.onPermissionResult(allGranted, deniedPermission);

        if (allGranted) {
            loadAudioList();
            if (importPending) {
                importPending = false;
                importFromPath();
            }
        } else {
            importPending = false;
            ToastUtil.showToastSafely(deniedPermission);
            loadingView.showError(getString(R.string.P0));
        }
    }

    public final String getToolbarTitle() {
        return binding.titleBar.getTitle();
    }

    /**
     * Returns "" at the root instead of joining an empty list, so callers always get a non-null
     * relative path.
     */
    public final String buildFolderPath() {
        if (folderStack.isEmpty()) return "";
        return TextUtils.join("/", folderStack);
    }

    /**
     * Passes the current folder as targetDir so the selection screen imports into the folder being
     * viewed.
     */
    public final void openImportPage() {
        Intent intent = new Intent(this, AudioSelectActivity.class);
        intent.putExtra("targetDir", buildFolderPath());
        startActivity(intent);
    }

    public final void onRecycleClick(View view) {
        showMoveToRecycleDialog();
    }

    public final void onCancelSelectionClick(View view) {
        selectionMode = false;
        refreshSelectionUi(false);
    }

    public final void onMoreClick(View view) {
        showMoreMenu();
    }

    /**
     * Replaces the adapter data with a fresh listing of the current folder. An empty result also
     * leaves selection mode, hides the bottom card and resets the count title, and the loading
     * view shows info; a non-empty result hides the loading view. Without permission it shows an
     * error and the storage dialog instead.
     */
    private void loadAudioList() {
        if (hasStoragePermission()) {
            loadingView.showLoadingText(getString(R.string.s0));

            loadItemsAsync(new OnResultListener<List<VaultItem>>() {
                @Override
                public void onResult(List<VaultItem> list) {
                    if (AccessManager.getInstance().isUnlocked()) {
                        list.clear();
                    }

                    adapter.setList(list);

                    if (list.size() == 0) {
                        selectionMode = false;
                        binding.cardView.setVisibility(View.GONE);

                        binding.titleText.setText(getString(R.string.V0));
                    }

                    if (list.size() > 0) {
                        loadingView.hideAll();
                    } else {
                        loadingView.showInfo(getString(R.string.p0));
                    }

                    // Runs after every completed load, whether empty or not.
                    showRateDialogIfNeeded();
                }
            });
        } else {
            loadingView.showError(getString(R.string.P0));

            showStorageDialog(getString(R.string.q0));
        }
    }

    /**
     * LoadingView's create callback reopens the storage permission dialog.
     */
    @Override
    public void onCreate() {
        showStorageDialog(getString(R.string.q0));
    }

    /**
     * Always calls the listener on the UI thread, and never on the calling thread. When VaultFs
     * reports locked, an empty list is delivered first so the empty state appears, and then a key
     * restore dialog is shown whose callback reloads through refreshSelectionUi(true).
     */
    public final void loadItemsAsync(OnResultListener<List<VaultItem>> listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                VaultFs.ensureInitialized();

                if (VaultFs.isLocked()) {
                    List<VaultItem> files = new ArrayList<>();

                    runOnUiThread(() -> {
                        if (listener != null) listener.onResult(files);

                        KeyRestoreDialog.show2(AudioPrivateActivity.this, () -> refreshSelectionUi(true));
                    });

                    return;
                } else {
                    // The folder path is read from folderStack when this thread runs, not when the
                    // load was requested.
                    List<VaultItem> files = VaultFs.listFiles("audio", buildFolderPath());

                    runOnUiThread(() -> {
                        if (listener != null) listener.onResult(files);
                    });
                }
            }
        }.start();
    }

    /**
     * Row-tap handler. A folder tap outside selection mode pushes the folder name, sets it as the
     * title and reloads; in selection mode a folder tap does nothing, because the checkbox handles
     * selection. Audio taps go through the playback paths below.
     */
    @Override
    public void onResult(VaultItem item) {
        // 文件夹
        if (item.getItemType() == 1) {
            if (!selectionMode) {
                folderStack.add(item.name);

                binding.titleBar.setTitle(item.name);

                refreshSelectionUi(true);
            }
            return;
        }

        // 播放队列中已有该音频时直接定位播放
        MusicService scanner = MusicService.getInstance();
        // Fast path: if the queue already holds this track, matched by comparing the temp file
        // name from VaultFs.tempFileName with each queued path's file name, play it in place and
        // skip decryption.
        if (scanner != null && !scanner.isQueueEmpty() && !TextUtils.isEmpty(item.storedName)) {
            String targetTemp = VaultFs.tempFileName(item.storedName, item.extension);
            int foundIndex = -1;
            if (!TextUtils.isEmpty(targetTemp)) {
                List<MusicService.TrackInfo> musicList = scanner.getQueue();
                for (int i = 0; i < musicList.size(); i++) {
                    MusicService.TrackInfo track = musicList.get(i);
                    if (track == null || TextUtils.isEmpty(track.path)) continue;
                    if (new File(track.path).getName().equals(targetTemp)) {
                        foundIndex = i;
                        break;
                    }
                }
            }

            // Example: the match is at index 2 and the current index is 0, so playAt(2) runs. If
            // the match is the current track and it is paused, play() resumes it; if it is already
            // playing, only the preview screen opens.
            if (foundIndex >= 0) {
                if (foundIndex != scanner.getCurrentIndex()) {
                    scanner.playAt(foundIndex);
                } else if (!scanner.isPlaying()) {
                    scanner.play();
                }
                startActivity(new Intent(this, AudioPreviewActivity.class));
                overridePendingTransition(R.anim.a, 0);
                return;
            }
        }

        // Builds the playlist from this folder's audio rows only, so startIndex counts audio
        // items, not adapter positions. Example: data [folderX, songA, songB] with songB tapped
        // gives musicList [A, B] and startIndex 1. A tapped item with a null storedName matches
        // nothing, and startIndex stays 0.
        final List<VaultItem> musicList = new ArrayList<>();
        int startIndex = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            VaultItem item2 = (VaultItem) adapter.getData().get(i);

            if (item2.getItemType() == 0) {
                musicList.add(item2);

                if (item2.storedName != null && item2.storedName.equals(item.storedName)) {
                    startIndex = musicList.size() - 1;
                }
            }
        }

        if (musicList.isEmpty()) {
            ToastUtil.showToast(getString(R.string.x0));
            return;
        }

        // Shown before the thread starts, and dismissed on the UI thread whether or not decryption
        // succeeds.
        showLoading("准备播放...");

        final int finalStartIndex = startIndex;
        new Thread() {
            @Override
            public void run() {
                super.run();

                VaultFs.ensureInitialized();

                // Each track is decrypted to a temp file in order. Tracks that return null are
                // skipped, and the remaining absolute paths are joined with commas, e.g.
                // "/t/a.mp3,/t/b.mp3".
                StringBuilder paths = new StringBuilder();
                for (int i = 0; i < musicList.size(); i++) {
                    File decrypted = VaultFs.decryptToTemp(musicList.get(i));
                    if (decrypted == null) continue;
                    if (paths.length() > 0) {
                        paths.append(",");
                    }
                    paths.append(decrypted.getAbsolutePath());
                }

                String result = paths.toString();
                runOnUiThread(() -> {
                    dismissLoading();
                    // An empty string means no track decrypted, so nothing is launched.
                    if (result.isEmpty()) {
                        ToastUtil.showToastSafely("音频解密失败，无法播放");
                        return;
                    }
                    Intent intent = new Intent(AudioPrivateActivity.this, AudioPreviewActivity.class);
                    intent.putExtra("paths", result);
                    intent.putExtra("position", finalStartIndex);
                    startActivity(intent);
                    overridePendingTransition(R.anim.a, 0);
                });
            }
        }.start();
    }

    /**
     * Asks for a name and creates a subfolder of the current folder; an empty name is ignored.
     * FeatureGate.requireDirectorySlot decides whether the creation callback runs. On success the
     * list reloads, and on failure a toast is shown.
     */
    public final void importFromPath() {
        FolderNameDialog dialog = new FolderNameDialog(getContext());
        dialog.showFolderName(getString(R.string.T0), new FolderNameDialog.FolderListener() {

            @Override
            public void onConfirm(String folderName) {
                if (TextUtils.isEmpty(folderName)) return;
                FeatureGate.requireDirectorySlot(getContext(), "audio", () -> importFolder(folderName));
            }

            private void importFolder(String folderName) {
                if (VaultFs.addName("audio", buildFolderPath(), folderName)) {
                    ToastUtil.showToast(getString(R.string.U0));

                    refreshSelectionUi(true);
                } else {
                    ToastUtil.showToastSafely(getString(R.string.S0));
                }
            }
        });
    }

    /**
     * The dialog's confirm callback starts the move-to-recycle confirmation, and its cancel
     * callback shares the item.
     */
    public final void showItemMenu(VaultItem item) {
        new ImageConfirmDialog(getContext()).showContent(R.drawable.q, item.name, new ImageConfirmDialog.ImageConfirmListener() {

            @Override
            public void onConfirm() {
                confirmMoveToRecycle(item);
            }

            @Override
            public void onCancel() {
                ShareHelper.shareWithCheck(AudioPrivateActivity.this, item);
            }
        });
    }

    /**
     * Moves a single item to the recycle bin after confirmation. VaultFs.importItems runs on a
     * background thread with a one-element list and fills importedNames, which are then removed
     * from the playback queue before the list reloads. The tip appears only when at least one item
     * moved.
     */
    public final void confirmMoveToRecycle(VaultItem item) {
        String message = String.format("确定将【%s】移入回收站吗？\n回收站文件保留期内可在安全中心-回收站中随时恢复。", item.name);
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
                        dialog.dismiss();

                        showLoading("移入回收站...");
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();

                                List<VaultItem> selected = new ArrayList<>();
                                selected.add(item);
                                List<String> importedNames = new ArrayList<>();
                                int moved = VaultFs.importItems(selected, importedNames);
                                runOnUiThread(() -> {
                                    dismissLoading();
                                    ToastUtil.showToast(moved > 0 ? "已移入回收站，保留期内可恢复" : "移入回收站失败");
                                    syncPlaylist(importedNames);
                                    refreshSelectionUi(true);
                                    if (moved > 0) {
                                        FeatureGate.showRecycleTip(getContext());
                                    }
                                });
                            }
                        }.start();
                    }
                }).show();
    }

    /**
     * Entering selection mode requires at least one row; leaving is always allowed. The rows are
     * only rebound, not reloaded.
     */
    public final void toggleSelectionMode() {
        if (!selectionMode && (adapter.getData() == null || adapter.getData().isEmpty())) {
            ToastUtil.showToastSafely("请先导入文件");
            return;
        }
        selectionMode = !selectionMode;
        refreshSelectionUi(false);
    }

    /**
     * Collects checked rows; if none are checked it only shows a toast. The dialog text is
     * formatted from the toolbar title and the selected count. Its left button also leaves
     * selection mode; its right button moves the whole batch on a background thread, then leaves
     * selection mode and reloads.
     */
    public final void showMoveToRecycleDialog() {
        List<VaultItem> selected = new ArrayList<>();
        for (VaultItem item : (List<VaultItem>) adapter.getData()) {
            if (item.checked) {
                selected.add(item);
            }
        }
        if (selected.size() == 0) {
            ToastUtil.showToastSafely(getString(R.string.o0));
            return;
        }

        // The format string gets two arguments in this order: the current title, then the number
        // of selected items.
        String message = String.format(getString(R.string.Z0), getToolbarTitle(), selected.size());
        MessageDialog.create(getContext())
                .setDialogTitle(getString(R.string.Y0))
                .setCenteredMessage(message)
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getString(R.string.W0), new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                        selectionMode = false;
                        refreshSelectionUi(false);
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
                                List<String> importedNames = new ArrayList<>();
                                int moved = VaultFs.importItems(selected, importedNames);
                                runOnUiThread(() -> {
                                    dismissLoading();

                                    ToastUtil.showToast(moved > 0 ? getString(R.string.Q2) : "移入回收站失败");
                                    syncPlaylist(importedNames);
                                    selectionMode = false;
                                    refreshSelectionUi(true);
                                    if (moved > 0) {
                                        FeatureGate.showRecycleTip(getContext());
                                    }
                                });
                            }
                        }.start();
                    }
                }).show();
    }

    /**
     * Keeps the player from holding moved tracks. It does nothing for a null or empty name list, a
     * missing service or an empty queue; otherwise names are deduplicated into a set before
     * removal.
     */
    public final void syncPlaylist(List<String> importedNames) {
        if (importedNames == null || importedNames.isEmpty()) return;
        MusicService scanner = MusicService.getInstance();
        if (scanner != null && !scanner.isQueueEmpty()) {
            HashSet<String> nameSet = new HashSet<>(importedNames);
            scanner.removeByFileNames(nameSet);
        }
    }

    /**
     * Four entries; the second one's label flips with selectionMode because it calls
     * toggleSelectionMode.
     */
    public final void showMoreMenu() {
        List<PopupMenuHelper.PopupMenuItem> optionItems = new ArrayList<>();
        optionItems.add(new PopupMenuHelper.PopupMenuItem(R.drawable.C, getString(R.string.d2), () -> openImportPage()));
        optionItems.add(new PopupMenuHelper.PopupMenuItem(R.drawable.B, getString(selectionMode ? R.string.s1 : R.string.t1), () -> toggleSelectionMode()));
        optionItems.add(new PopupMenuHelper.PopupMenuItem(R.drawable.v, "导出", () -> openBackupPage()));
        optionItems.add(new PopupMenuHelper.PopupMenuItem(R.drawable.T, "容量", () -> openQuotaCenter()));
        PopupMenuHelper.showPopupMenu(this, binding.titleBar, optionItems);
    }

    public final void openBackupPage() {
        startActivity(new Intent(getContext(), BackupActivity.class));
    }

    public final void openQuotaCenter() {
        startActivity(new Intent(getContext(), QuotaCenterActivity.class));
    }

    /**
     * Syncs the bottom card and cancel button with selectionMode, and resets the title text,
     * dropping any "(n)" count. Leaving selection mode clears every checked flag so stale
     * selections do not return. reload=true lists the folder again; otherwise the rows are only
     * rebound so the checkbox visibility updates.
     */
    public final void refreshSelectionUi(boolean reload) {
        binding.cardView.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        if (cancelButton != null) {
            cancelButton.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        }
        binding.titleText.setText(getString(R.string.V0));

        if (!selectionMode && adapter != null) {
            for (VaultItem item : (List<VaultItem>) adapter.getData()) {
                item.checked = false;
            }
        }
        if (reload) {
            loadAudioList();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Recounts all checked rows on each checkbox change; for example, three checked rows make the
     * title text V0 followed by "(3)".
     */
    @Override
    public void onChange() {
        int s = 0;

        for (VaultItem item : (List<VaultItem>) adapter.getData()) {
            if (item.checked) {
                s++;
            }
        }

        binding.titleText.setText(getString(R.string.V0) + "(" + s + ")");
    }

    /**
     * This and the next two playback callbacks all go through refreshPlayingState, which decides
     * which rows to redraw.
     */
    @Override
    public void onTrackChanged(MusicService.TrackInfo track, int index) {
        if (adapter != null) adapter.refreshPlayingState();
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        if (adapter != null) adapter.refreshPlayingState();
    }

    @Override
    public void onDurationChanged(long duration) {
        if (adapter != null) adapter.refreshPlayingState();
    }

    /**
     * Inner, non-static adapter, so every bind reads the activity's current selectionMode. Item
     * type 0 uses the audio layout and type 1 the folder layout.
     */
    public class AudioListAdapter extends MultiItemAdapter implements AdapterExtension {

        public OnResultListener<VaultItem> itemListener;
        public OnChangeListener changeListener;

        /**
         * Holds the temp file name, not a full path, of the row last marked as playing, or null;
         * it lets the next refresh find that row to clear its indicator.
         */
        public String playingPath;

        public AudioListAdapter(OnResultListener<VaultItem> itemListener, OnChangeListener changeListener) {
            super();

            this.itemListener = itemListener;
            this.changeListener = changeListener;
            // The adapter is its own item-click listener and forwards each tapped item to
            // itemListener.
            this.setOnItemClickListener(this);
            addChildClickViewIds(R.id.l1);

            this.addItemType(0, R.layout.R0);
            this.addItemType(1, R.layout.k1);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            bindItem(holder, (VaultItem) item);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            if (itemListener != null) {
                itemListener.onResult((VaultItem) getItem(position));
            }
        }

        public void bindItem(BaseViewHolder holder, VaultItem item) {
            if (item.type != 1) {
                bindAudioItem(holder, item);
            } else {
                bindHeaderItem(holder, item);
            }
        }

        /**
         * True only when the service exists and is playing, and the current track's file name
         * equals this item's temp file name. A paused track therefore shows no bars.
         */
        public final boolean isCurrentlyPlaying(VaultItem item) {
            if (item == null || item.getItemType() != 0 || TextUtils.isEmpty(item.storedName)) {
                return false;
            }
            MusicService scanner = MusicService.getInstance();
            if (scanner == null || !scanner.isPlaying()) return false;
            MusicService.TrackInfo track = scanner.getCurrentTrack();
            if (track == null || TextUtils.isEmpty(track.path)) return false;
            String trackName = new File(track.path).getName();
            String currentName = VaultFs.tempFileName(item.storedName, item.extension);
            return trackName.equals(currentName);
        }

        /**
         * Redraws only the rows whose playing state changed. The new name is null when there is no
         * service, playback is paused or the track has no path. Example: playingPath "x" at row 2,
         * with "y" now playing at row 4, gives notifyItemChanged(2) and (4). If playback pauses on
         * "x", only row 2 is notified. Empty data just resets playingPath.
         */
        public void refreshPlayingState() {
            List<VaultItem> data = getData();
            if (data == null || data.isEmpty()) {
                playingPath = null;
                return;
            }
            MusicService scanner = MusicService.getInstance();
            String trackName = null;
            if (scanner != null && scanner.isPlaying()) {
                MusicService.TrackInfo track = scanner.getCurrentTrack();
                if (track != null && !TextUtils.isEmpty(track.path)) {
                    trackName = new File(track.path).getName();
                }
            }
            int oldIndex = -1;
            int newIndex = -1;
            for (int i = 0; i < data.size(); i++) {
                VaultItem item = data.get(i);
                if (item == null || item.getItemType() != 0 || TextUtils.isEmpty(item.storedName)) continue;
                String name = VaultFs.tempFileName(item.storedName, item.extension);
                if (name.equals(playingPath)) {
                    oldIndex = i;
                }
                if (trackName != null && name.equals(trackName)) {
                    newIndex = i;
                }
            }

            // The old row is no longer in the list, for example after a reload or a folder change,
            // so its position is unknown and a full rebind is used when a new row must light up or
            // nothing is playing.
            boolean lostOld = playingPath != null && oldIndex == -1;
            playingPath = trackName;
            if (lostOld && (newIndex != -1 || trackName == null)) {
                notifyDataSetChanged();
                return;
            }
            if (oldIndex >= 0) notifyItemChanged(oldIndex);
            // When the same track stays current, the row is notified only once.
            if (newIndex >= 0 && newIndex != oldIndex) notifyItemChanged(newIndex);
        }

        /**
         * Folder row. The listener is removed before setChecked, so a recycled view's old listener
         * does not write this row's state into the previous item or fire onChange.
         */
        public final void bindHeaderItem(BaseViewHolder holder, VaultItem item) {
            holder.setText(R.id.U6, item.name)
                    .setText(R.id.V2, item.summary);

            // 文件夹：选择框
            AppCompatCheckBox checkBox = holder.getView(R.id.v2);
            checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.checked);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.checked = isChecked;

                    if (changeListener != null) {
                        changeListener.onChange();
                    }
                }
            });
        }

        /**
         * Audio row. An empty artist falls back to a string resource, and the subtitle joins the
         * formatted duration and size with " · ".
         */
        public final void bindAudioItem(BaseViewHolder helper, VaultItem item) {
            String artist = item.artist;
            helper.setText(R.id.U6, item.name)
                    .setText(R.id.M, TextUtils.isEmpty(artist) ? getContext().getString(R.string.f3) : artist)
                    .setText(R.id.Q6, FileUtils.formatDuration(item.duration) + " · " + Formatter.formatShortFileSize(getContext(), item.size));

            ImageView coverView = helper.getView(R.id.N2);
            View placeholderBackground = helper.getView(R.id.z3);
            View placeholderIcon = helper.getView(R.id.A3);

            coverView.setVisibility(View.VISIBLE);

            // The thumbnail is loaded during binding on the UI thread. A recycled bitmap is
            // treated as missing, because drawing a recycled bitmap throws.
            Bitmap bitmap = VaultFs.loadThumb(item);

            if (bitmap != null && !bitmap.isRecycled()) {
                coverView.setImageBitmap(bitmap);
                placeholderBackground.setVisibility(View.GONE);
                placeholderIcon.setVisibility(View.GONE);
            } else {
                coverView.setImageDrawable(null);
                placeholderBackground.setVisibility(View.VISIBLE);
                placeholderIcon.setVisibility(View.VISIBLE);
            }

            // The bars are both shown and animated only while this row's track is playing.
            EqBarsView eqBars = helper.getView(R.id.P3);
            boolean playing = isCurrentlyPlaying(item);
            eqBars.setVisibility(playing ? View.VISIBLE : View.GONE);
            eqBars.setPlaying(playing);

            // 音频单曲：选择框
            AppCompatCheckBox checkBox = helper.getView(R.id.v2);
            checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);

            helper.getView(R.id.l1).setVisibility(selectionMode ? View.GONE : View.VISIBLE);

            // The listener is detached before the checked state is restored, for the same
            // recycling reason as in the folder row.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.checked);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.checked = isChecked;

                    if (changeListener != null) {
                        changeListener.onChange();
                    }
                }
            });

            DeviceInfo.setRoundCorners(helper.getView(R.id.S5), 12.0F);
        }
    }

    /**
     * Going back inside a folder pops one level, leaves selection mode, reloads, and sets the
     * title to the parent's name, or to the root title once the stack is empty. Only at the root
     * does back fall through to the default behavior.
     */
    @Override
    public void onBackPressed() {
        if (!folderStack.isEmpty()) {
            folderStack.remove(folderStack.size() - 1);

            // 返回上级目录，重置选择
            selectionMode = false;
            refreshSelectionUi(true);

            if (folderStack.isEmpty()) {
                binding.titleBar.setTitle(getString(R.string.y0));
            } else {
                binding.titleBar.setTitle(folderStack.get(folderStack.size() - 1));
            }
        } else {
            super.onBackPressed();
        }
    }
}
