/*
 * Lists the device's video folders in a two-column grid and, when one is tapped, opens an import
 * dialog for that folder's videos, aimed at the directory passed in as "targetDir". Startup, the
 * empty view's retry callbacks and a permission result all go through loadOrRequestPermission.
 * That method either starts a scan or shows an error asking for storage access. The loader reports
 * progress, failure and the finished path-to-videos map through callbacks, and each callback is
 * posted to the UI thread before it touches any view. The finished map becomes folder models in
 * the shared folders list that backs the adapter.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.adapter.QuickAdapter;
import app.ui.binding.VideoSelectBinding;
import app.dialog.VideoImportDialog;
import app.util.DeviceInfo;
import app.util.ImageUtils;
import app.util.ToastUtil;
import app.util.VideoFolderLoader;
import app.vault.OnResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.listener.AdapterExtension;

import app.model.VideoFolder;
import app.model.VideoItem;

/**
 * The activity is its own loader listener, folder-click result listener and empty-view listener,
 * so all of these callbacks land in this class.
 */
public class VideoSelectActivity extends BaseActivity<VideoSelectBinding> implements VideoFolderLoader.LoadListener,
        OnResultListener<VideoFolder>,
        LoadingView.OnRefreshListener,
        LoadingView.OnCreateListener {

    // UI 组件
    public LoadingView loadingView;
    public VideoFolderAdapter adapter;

    /**
     * Created in initView, and its executor is reset in onDestroy.
     */
    public VideoFolderLoader presenter;

    /**
     * Reused across scans: showVideoFolders clears and refills it, then hands this same list to
     * the adapter.
     */
    public List<VideoFolder> folders = new ArrayList<>();

    /**
     * Destination passed on to VideoImportDialog; it stays null when the starting intent lacks the
     * extra.
     */
    public String targetDir;

    @Override
    public VideoSelectBinding createBinding() {
        return VideoSelectBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle bundle) {
        // 获取传入参数
        if (getIntent() != null) {
            targetDir = getIntent().getStringExtra("targetDir");
        }

        // 配置 TitleBar
        binding.titleBar.setTitleWithListener("视频相册", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        adapter = new VideoFolderAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        // 初始化加载视图
        loadingView = new LoadingView(getContext());
        loadingView.setRefreshListener(this);
        loadingView.setOnCreateListener(this);
        // The loading view is the adapter's empty view, so its loading and error states show while
        // the grid has no folders.
        adapter.setEmptyView(loadingView);

        // 初始化演示者
        presenter = new VideoFolderLoader(this);
        presenter.setListener(this);

        // Must run last, because both branches use loadingView and presenter, which are set up
        // above.
        loadOrRequestPermission();
    }

    /**
     * Single entry point for starting work: scans when storage permission is held, otherwise puts
     * the retry prompt on the empty view and asks again through the storage dialog.
     */
    private void loadOrRequestPermission() {
        if (hasStoragePermission()) {
            startScan();
        } else {
            loadingView.showError("点击授权继续");
            showStorageDialog(getString(R.string.P4));
        }
    }

    @Override
    public void onPermissionResult(boolean hasGrant, String requestPermission) {
        // Granted re-runs the check and scans; denied shows the passed permission string in a
        // toast and leaves the retry prompt in place.
        super.onPermissionResult(hasGrant, requestPermission);
        if (hasGrant) {
            loadOrRequestPermission();
        } else {
            ToastUtil.showToastSafely(requestPermission);
            loadingView.showError("点击授权继续");
        }
    }

    /**
     * No-argument callback from LoadingView, separate from the activity lifecycle
     * onCreate(Bundle); it simply retries the permission check.
     */
    @Override
    public void onCreate() {
        loadOrRequestPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is only assigned in initView, hence the null check.
        if (presenter != null) {
            presenter.resetExecutor();
        }
    }

    @Override
    public void onRefresh() {
        loadOrRequestPermission();
    }

    /**
     * 开始扫描视频
     */
    private void startScan() {
        // Swaps the grid for the progress layout; onLoaded or onError swaps them back.
        loadingView.showLoadingText("资源加载中");
        binding.recyclerView.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        presenter.startLoad();
    }

    @Override
    public void onError(String error) {
        // Loader callbacks may arrive off the main thread, so every view update is posted with
        // runOnUiThread.
        runOnUiThread(
                () -> {
                    showScanError();
                }
        );
    }

    /**
     * 显示扫描错误
     */
    public final void showScanError() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        loadingView.showError("扫描失败，点击重试");
    }

    /**
     * 显示加载进度
     */
    @Override
    public void onProgress(int progress, int max) {
        runOnUiThread(
                () -> {
                    // Arguments are passed in reverse order to match updateProgress(total,
                    // current).
                    updateProgress(max, progress);
                }
        );
    }

    @Override
    public void onLoaded(Map<String, List<VideoItem>> data) {
        runOnUiThread(
                () -> {
                    showVideoFolders(data);
                }
        );
    }

    /**
     * 更新进度
     */
    private void updateProgress(int total, int current) {
        // The max is only reset when the total changes, so repeated ticks for the same total just
        // move the bar.
        if (binding.progressBar.getMax() != total) {
            binding.progressBar.setMax(total);
        }
        binding.progressBar.setProgress(current);
        // Float math, then truncated: 3 of 8 gives 37.5, shown as "37%".
        int progress = (int) ((current * 100.0f) / total);
        binding.progressText.setText(progress + "%");
    }

    /**
     * 显示视频文件夹列表
     */
    public final void showVideoFolders(Map<String, List<VideoItem>> videoFolders) {
        // Each map key is a folder path and its last segment becomes the display name, so
        // "/storage/emulated/0/DCIM/Camera" shows as "Camera".
        loadingView.hideAll();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        folders.clear();
        for (Map.Entry<String, List<VideoItem>> entry : videoFolders.entrySet()) {
            VideoFolder folderEntity = new VideoFolder();
            folderEntity.path = entry.getKey();
            folderEntity.name = new File(entry.getKey()).getName();
            // Videos are added one at a time through addItem rather than by assigning the list.
            for (VideoItem video : entry.getValue()) {
                folderEntity.addItem(video);
            }
            folders.add(folderEntity);
        }
        // Hands over the activity's own folders list, the one the next scan clears.
        adapter.setNewData(folders);
    }

    /**
     * 点击开始导入相册中的视频
     */
    @Override
    public void onResult(VideoFolder data) {
        // The dialog receives the tapped folder's items and the target directory taken from the
        // intent.
        VideoImportDialog videoImportDialog = new VideoImportDialog(getContext(), targetDir);
        videoImportDialog.showWithItems(data.items);
    }


    // 视频文件夹适配器
    public class VideoFolderAdapter extends QuickAdapter<VideoFolder> implements
            AdapterExtension {
        /**
         * Raw-typed listener; the activity passes itself, so a tap ends in
         * VideoSelectActivity.onResult.
         */
        public OnResultListener listener;

        public VideoFolderAdapter(OnResultListener listener) {
            super(R.layout.t1);
            this.listener = listener;
            attachExtension(this);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            if (null != listener) {
                // Forwards the tapped folder; nothing happens when no listener was given.
                listener.onResult(getItem(position));
            }
        }

        @Override
        public void convert(BaseViewHolder holder, VideoFolder item) {
            bindFolder(holder, item);
        }

        /**
         * Fills one grid cell with the name, the count with its suffix, the size text and a cover
         * loaded from coverPath as a File, and rounds the corners of the S5 view by 12.
         */
        public void bindFolder(BaseViewHolder holder, VideoFolder folder) {
            holder.setText(R.id.h4, folder.name)
                    .setText(R.id.Bc, folder.count + "个视频")
                    .setText(R.id.kb, folder.getSizeText());

            ImageView coverView = holder.getView(R.id.Q2);
            ImageUtils.loadImage(getContext(), new File(folder.coverPath), coverView);
            DeviceInfo.setRoundCorners(holder.getView(R.id.S5), 12F);
        }
    }
}
