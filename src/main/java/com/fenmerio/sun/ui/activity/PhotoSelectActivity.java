/*
 * Lists device image folders in a two-column grid so the user can pick one and import its images
 * into targetDir. Scanning starts only with storage permission; without it the LoadingView, which
 * is the adapter's empty view, shows a retry state and a permission dialog is opened. A grant, a
 * refresh or the view's create callback all rerun checkPermissionAndScan. ImageFolderLoader
 * reports progress, partial batches, the final folder map or an error to this activity, which
 * posts each to the UI thread before touching views. The loaded map becomes one VideoFolder per
 * directory, and a folder click goes from FolderAdapter to onResult, which opens
 * PhotoImportDialog.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dialog.PhotoImportDialog;

import app.ui.adapter.QuickAdapter;

import app.ui.binding.TabbedLoadingBinding;

import app.util.DeviceInfo;
import app.util.ImageFolderLoader;
import app.util.ImageUtils;
import app.util.ToastUtil;

import app.vault.OnResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.listener.AdapterExtension;

import app.model.FileItem;
import app.model.VideoFolder;

/** 选择图片 图片文件夹*/
public class PhotoSelectActivity extends BaseActivity<TabbedLoadingBinding> implements ImageFolderLoader.ImageScanCallback, OnResultListener<VideoFolder>, LoadingView.OnRefreshListener, LoadingView.OnCreateListener {
    //选择资源放置的文件夹路径
    public String targetDir;
    /** 界面状态管理视图 */
    public LoadingView loadingView;
    /** 图片文件夹适配器 */
    public FolderAdapter folderAdapter;
    /**图片扫描器（异步获取图片文件） */
    public ImageFolderLoader mediaScanner;
    /**图片文件夹列表（存储所有包含图片的文件夹） */
    public List folders = new ArrayList<>();

    @Override
    public TabbedLoadingBinding createBinding() {
        return TabbedLoadingBinding.inflate(getLayoutInflater());
    }

    //检测权限，并扫描
    private void checkPermissionAndScan(){
        // Each branch leaves the loading view in a visible state: loading text while scanning, or
        // an error that can be tapped to retry.
        if(hasStoragePermission()){
            // 有权限，开始扫描
            startScan();
        }else{
            loadingView.showError("点击授权继续");
            // The dialog text comes from string resource t3; the user's answer arrives in
            // onPermissionResult.
            showStorageDialog(getString(R.string.t3));
        }
    }

    private void startScan() {
        // 显示扫描中状态
        loadingView.showLoadingText("资源加载中");
        // During a scan the grid is hidden and tabContainer is shown; loadFolders and
        // showScanError swap them back.
        binding.contentList.setVisibility(View.GONE);
        binding.tabContainer.setVisibility(View.VISIBLE);
        // 启动异步扫描
        mediaScanner.startScan();
    }



    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Stays null when no "targetDir" extra is given; it is passed unchanged to
            // PhotoImportDialog.
            targetDir = getIntent().getStringExtra("targetDir");
        }
        //设置标题
        binding.titleBar.setTitleWithListener("图片相册", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // Two columns, vertical scrolling, not reversed.
        binding.contentList.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        //标签适配器初始化
        folderAdapter = new FolderAdapter(this);
        binding.contentList.setAdapter(folderAdapter);
        loadingView = new LoadingView(getContext());
        loadingView.setRefreshListener(this);
        loadingView.setOnCreateListener(this);
        // As the empty view, loadingView appears whenever the adapter holds no folders, which is
        // how the loading and error states are shown.
        folderAdapter.setEmptyView(loadingView);
        // 初始化扫描器
        mediaScanner = new ImageFolderLoader(this);
        // Set before checkPermissionAndScan so scan results reach this activity.
        mediaScanner.setListener(this);
        //扫描列表
        checkPermissionAndScan();
    }

    @Override
    public void onPermissionResult(boolean ok, String input) {

        super.onPermissionResult(ok, input);
        // A grant goes back through the permission check rather than straight to startScan.
        if (ok) {
            // 权限已授予
            checkPermissionAndScan();
        }  else  {
            // Shows the text delivered with the denial.
            ToastUtil.showToastSafely(input);
            // 权限被拒绝
            loadingView.showError("点击授权继续");
        }

    }

    /**
     *onError(String error) 扫描失败
     */
    @Override
    public void onError(String error) {
        // Scanner callbacks are posted with runOnUiThread so views are changed only on the main
        // thread.
        runOnUiThread(() -> {showScanError();});
    }


    /**
     * Static and empty; each partial batch from onPartialResult ends in a call to it on the UI
     * thread.
     */
    public static void onBatchDone() {}

    /**拿到扫描列表 */
    @Override
    public void onLoaded(Map<String, List<FileItem>> dirImages) {
        // The whole map is handed over at once, and folders are built on the UI thread in
        // loadFolders.
        runOnUiThread(() -> loadFolders(dirImages));
    }
    /**上报扫描进度 */
    @Override
    public void onProgress(int scannedCount, int total) {
        runOnUiThread(() -> updateScanProgress(total, scannedCount));
    }


    /**
     * 加载标签数据到适配器
     */
    public final void loadFolders(Map<String, List<FileItem>> dirVideos) {
        loadingView.hideAll();
        binding.tabContainer.setVisibility(View.GONE);
        binding.contentList.setVisibility(View.VISIBLE);
        // 清空旧数据
        folders.clear();
        // 遍历每个文件夹，创建VideoFolder对象
        for (Map.Entry<String, List<FileItem>> entry : dirVideos.entrySet()) {
            VideoFolder folder = new VideoFolder();
            folder.dirPath = entry.getKey();
            // The display name is the last path segment; for example,
            // "/storage/emulated/0/DCIM/Camera" gives "Camera".
            folder.folderName = new File(entry.getKey()).getName();
            for (FileItem videoItem : entry.getValue()) {
                folder.addItem(videoItem);
            }
            // One VideoFolder per map key, so the map's iteration order sets the grid order.
            folders.add(folder);
        }
        folderAdapter.replaceData(folders);
    }

    /**
     * 显示扫描失败状态
     */
    public final void showScanError() {
        binding.tabContainer.setVisibility(View.GONE);
        binding.contentList.setVisibility(View.VISIBLE);
        //空白页面显示扫描失败提示
        loadingView.showError("扫描失败，点击重试");
    }


    /**
     * 更新扫描进度信息
     * @param total
     * @param current
     */
    public final void updateScanProgress(int total, int current) {
        // 更新进度指示器
        if (binding.progressIndicator.getMax() != total) {
            // The max is reset only when the total changes, so repeated updates for the same scan
            // only move the progress.
            binding.progressIndicator.setMax(total);
        }
        binding.progressIndicator.setProgress(current);
        //更新描述文本
        int progress=(int)(100f * current / total);
        // Worked example: 45 of 120 scanned gives 100f * 45 / 120 = 37.5, cast down to 37 and
        // shown as "37%".
        binding.messageText.setText(progress+"%");
    }


    /**适配器点击回调*/
    @Override
    public void onResult(VideoFolder data) {
        // Passes targetDir and the clicked folder's items; the dialog does the import.
        new PhotoImportDialog(getContext(),  targetDir).showPhotos(data.items);
    }



    /**
     * 页面销毁回调
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止扫描
        if (mediaScanner != null) {
            // The null check covers destruction before initView created the scanner.
            mediaScanner.reset();
        }
    }

    /**
     * Tapping retry in the loading view rescans, after re-checking permission.
     */
    @Override
    public void onRefresh() {
        //刷新仅重新扫描
        checkPermissionAndScan();
    }

    /**
     * Named onCreate but takes no arguments; it is LoadingView's create callback, not the activity
     * lifecycle method.
     */
    @Override
    public void onCreate() {
        //创建即进入扫描
        checkPermissionAndScan();

    }

    @Override
    public void onPartialResult(List<FileItem> batchItems) {
                runOnUiThread(() -> { onBatchDone();});
    }


    /**
     * Binds each VideoFolder to layout t1 and forwards clicks to the listener given at
     * construction, which is the activity here.
     */
    public class FolderAdapter extends QuickAdapter implements AdapterExtension {

        public OnResultListener listener;

        public FolderAdapter(OnResultListener listener) {
            super(R.layout.t1);
            this.listener = listener;
            // Registers itself as the click handler; the cast matches the type
            // setItemClickListener takes.
            setItemClickListener((AdapterExtension) this);
        }

        @Override
        public void convert(BaseViewHolder holder, Object itemData) {
            // Items are stored untyped, so this cast relies on only VideoFolder objects being
            // added, as loadFolders does.
            VideoFolder item = (VideoFolder) itemData;
            bindFolder(holder, item);
        }



        public void bindFolder(BaseViewHolder holder, VideoFolder folder) {
            // Shows the folder name, the count with the suffix "个图片" and the size label from
            // VideoFolder.
            holder.setText(R.id.h4, folder.folderName)
                    .setText(R.id.Bc, folder.count + "个图片")
                    .setText(R.id.kb,  folder.getSizeLabel());
            ImageView imageView = holder.getView(R.id.Q2);
            ImageUtils.loadImage(getContext(), new File(folder.coverPath), imageView);
            // Rounds the corners of view S5 with a value of 12.
            DeviceInfo.setRoundCorners(holder.getView(R.id.S5),12);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            if (listener != null) {
                // getItem(position) is cast to VideoFolder and handed to onResult.
                listener.onResult((VideoFolder) getItem(position));
            }
        }
    }

}
