/*
 * Lets the user pick a folder of audio files and hand its files to an import dialog for a target
 * directory. Setup reads "targetDir" from the intent, builds a two-column grid whose empty view is
 * a LoadingView, and checks storage permission. With permission it starts an AudioFolderLoader
 * scan; without it, it shows an error and a permission dialog that can request access. Scan
 * results become VideoFolder rows, and tapping a row opens AudioImportDialog with that folder's
 * files.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dialog.AudioImportDialog;
import app.dialog.PermissionDialog;

import app.model.FileItem;
import app.model.VideoFolder;

import app.ui.adapter.QuickAdapter;

import app.ui.listener.AdapterExtension;

import app.ui.binding.RecyclerTitleBinding2;

import app.util.AudioFolderLoader;
import app.util.DeviceInfo;
import app.util.ToastUtil;

import app.vault.OnResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity itself is the callback for scan results, folder selection and the LoadingView's
 * refresh and create events, so all status changes go through the loadingView field.
 */
public class AudioSelectActivity extends BaseActivity<RecyclerTitleBinding2> implements AudioFolderLoader.AudioScanCallback, OnResultListener<VideoFolder>, LoadingView.OnRefreshListener, LoadingView.OnCreateListener {
    public AudioAdapter adapter;
    public LoadingView loadingView;
    public List<VideoFolder> items = new ArrayList<>();
    public AudioFolderLoader loader;
    /**
     * Stays null when the intent has no "targetDir" extra, and is passed on unchanged to
     * AudioImportDialog.
     */
    public String targetDir;

    /**
     * Static hand-off used by the dialog's anonymous listener; the request's outcome comes back
     * through onPermissionResult.
     */
    public static void retry(AudioSelectActivity activity) {
        activity.requestStoragePermission();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            targetDir = getIntent().getStringExtra("targetDir");
        }
        binding.titleBar.setTitleWithListener(getString(R.string.title_audio_select), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                AudioSelectActivity.this.onBackPressed();
            }
        });
        // Two spans, orientation 1 (vertical), not reversed.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, 1, false));
        this.adapter = new AudioAdapter(this);
        binding.recyclerView.setAdapter(this.adapter);
        this.loadingView = new LoadingView(getContext());
        this.loadingView.setRefreshListener(this);
        this.loadingView.setOnCreateListener(this);
        // As the adapter's empty view, the LoadingView is only visible while the folder list is
        // empty, which is when its loading, error and info states matter.
        this.adapter.setEmptyView(this.loadingView);
        // Must exist before checkPermission, since a granted permission starts a scan immediately.
        this.loader = new AudioFolderLoader(this);
        this.loader.setListener(this);
        checkPermission();
    }

    /**
     * Runs from initView, onRefresh and the LoadingView's onCreate, so each call re-shows the
     * dialog while permission is still missing.
     */
    private void checkPermission() {
        if (hasStoragePermission()) {
            loadAudio();
            return;
        }
        this.loadingView.showError(getString(R.string.storage_permission_required));
        // The button labelled permission_dialog_allow is wired as the cancel action and hands off
        // to retry, which requests the permission; the close button has no listener. Outside taps
        // do not cancel the dialog.
        PermissionDialog.create(getContext()).setType(PermissionDialog.PermissionType.STORAGE).setHeading(getString(R.string.permission_dialog_title)).setMessage(getString(R.string.permission_dialog_message)).setOutsideCancelable(false).setDismissable(false).setConfirmAction(getString(R.string.permission_dialog_close), null).setCancelAction(getString(R.string.permission_dialog_allow), new PermissionDialog.CancelListener() {
            @Override
            public void onCancel(PermissionDialog dialog) {
                dialog.dismiss();
                AudioSelectActivity.retry(AudioSelectActivity.this);
            }
        }).show();
    }

    @Override
    public void onRefresh() {
        checkPermission();
    }

    @Override
    public void onCreate() {
        checkPermission();
    }

    @Override
    public void onPermissionResult(boolean granted, String message) {
        // The base class handles the result first; a denial then shows the message and returns the
        // empty view to its error state.
        super.onPermissionResult(granted, message);
        if (granted) {
            loadAudio();
        } else {
            ToastUtil.showToastSafely(message);
            this.loadingView.showError(getString(R.string.storage_permission_required));
        }
    }

    @Override
    public void onResult(VideoFolder folder) {
        new AudioImportDialog(getContext(), this.targetDir).showWithItems(folder.files);
    }

    public final void loadAudio() {
        // The scanning text stays until onLoaded or onError replaces it.
        this.loadingView.showLoadingText(getString(R.string.loading_scanning));
        this.loader.startScan();
    }

    @Override
    public void onLoaded(Map<String, List<FileItem>> groupedFiles) {
        // Clearing first stops a repeated scan, such as after a refresh, from adding duplicate
        // folders.
        this.items.clear();
        for (Map.Entry<String, List<FileItem>> entry : groupedFiles.entrySet()) {
            VideoFolder folder = new VideoFolder();
            folder.path = entry.getKey();
            // Keys are folder paths, so the display name is the last segment, e.g.
            // "/sdcard/Music/Podcasts" gives "Podcasts".
            folder.name = new File(entry.getKey()).getName();
            for (FileItem fileItem : entry.getValue()) {
                folder.addFile(fileItem);
            }
            this.items.add(folder);
        }
        this.adapter.setList(this.items);
        // An empty map leaves the list empty, so the info message shows in place of rows.
        if (this.items.size() > 0) {
            this.loadingView.hideAll();
        } else {
            this.loadingView.showInfo(getString(R.string.empty_audio));
        }
    }

    @Override
    public void onError(String message) {
        // Failure shows the error state; tapping its text retries.
        this.loadingView.showError(getString(R.string.load_failed));
        ToastUtil.showToastSafely(message);
    }

    @Override
    public RecyclerTitleBinding2 createBinding() {
        return RecyclerTitleBinding2.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the loader.
        if (this.loader != null) {
            this.loader.reset();
        }
    }

    /**
     * Non-static inner class so bindItem can use the activity's getString.
     */
    public class AudioAdapter extends QuickAdapter implements AdapterExtension {
        /**
         * Raw type; onItemClick casts the clicked item to VideoFolder before passing it on.
         */
        public OnResultListener listener;

        public AudioAdapter(OnResultListener listener) {
            super(R.layout.item_audio_folder);
            this.listener = listener;
            // The adapter is its own click handler through AdapterExtension.
            setOnItemClickListener(this);
        }

        @Override
        public void convert(BaseViewHolder holder, Object itemData) {
            bindItem(holder, (VideoFolder) itemData);
        }

        public void bindItem(BaseViewHolder holder, VideoFolder item) {
            // The count is formatted into audio_count_format, so a folder with 5 files shows that
            // format filled with 5.
            holder.setText(R.id.folder_name, item.name).setText(R.id.audio_count, AudioSelectActivity.this.getString(R.string.audio_count_format, new Object[]{Integer.valueOf(item.count)})).setText(R.id.folder_summary, item.getSummary());
            // Applied on every bind, since recycled views are bound again.
            DeviceInfo.setRoundCorners(holder.getView(R.id.folder_cover), 12.0f);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            OnResultListener onResultListener = this.listener;
            if (onResultListener != null) {
                // The position indexes the list given by setList, so the folder passed on is the
                // tapped row's.
                onResultListener.onResult((VideoFolder) getItem(position));
            }
        }
    }
}
