/*
 * Lists the folders a file scan finds, two per row, and passes a tapped folder's files to an
 * import dialog aimed at the directory named in the launching intent. initView builds the grid,
 * adapter, loading view and scanner, then calls checkStoragePermission. That check either scans at
 * once or shows an error with a permission dialog. Permission results, LoadingView refresh and
 * LoadingView create all come back to the same check. Scan output arrives in onResult(Map), which
 * rebuilds dirs and replaces the adapter list, and a folder tap comes back through
 * OnResultListener into onResult(VideoFolder).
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

import app.ui.adapter.QuickAdapter;
import app.ui.binding.ConstraintListBinding;
import app.dialog.FileImportDialog;
import app.dialog.PermissionDialog;
import app.ui.listener.AdapterExtension;
import app.model.FileItem;
import app.model.VideoFolder;
import app.util.DeviceInfo;
import app.util.FileScanner;
import app.util.ToastUtil;
import app.vault.OnResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocSelectActivity extends BaseActivity<ConstraintListBinding> implements FileScanner.ScanListener,
        OnResultListener<VideoFolder>, LoadingView.OnRefreshListener, LoadingView.OnCreateListener {

    public DocAdapter adapter;

    public LoadingView loadingView;

    public FileScanner scanner;

    /**
     * Stays null when the intent lacks the "targetDir" extra, and is handed to FileImportDialog as
     * it is.
     */
    public String targetDir;

    /**
     * Raw list of VideoFolder built from the latest scan; it is cleared at the start of every
     * result so a rescan does not append duplicates.
     */
    public List dirs = new ArrayList();

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            targetDir = getIntent().getStringExtra("targetDir");
        }
        binding.titleBar.setTitleWithListener(getString(R.string.r1), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // Two columns, vertical scrolling, not reversed.
        binding.list.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        adapter = new DocAdapter(this);
        binding.list.setAdapter(adapter);
        loadingView = new LoadingView(getContext());
        loadingView.setRefreshListener(this);
        loadingView.setOnCreateListener(this);
        // As the adapter's empty view, the loading view's loading, error and info states are only
        // visible while the list has no items.
        adapter.setEmptyView(loadingView);
        scanner = new FileScanner(getContext());
        scanner.setListener(this);
        // Runs last because both branches use loadingView and scanner, which must already exist.
        checkStoragePermission();
    }

    private void checkStoragePermission() {
        if (hasStoragePermission()) {
            showDocs();
        } else {
            // The error text fills the empty list behind the dialog. The dialog cannot be closed
            // by an outside touch or by dismissal, and only the cancel-side action has a listener,
            // which closes the dialog and then requests the permission.
            loadingView.showError(getString(R.string.P0));
            PermissionDialog.create(getContext())
                    .setType(PermissionDialog.PermissionType.STORAGE)
                    .setHeading(getString(R.string.I1))
                    .setMessage(getString(R.string.f1))
                    .setOutsideCancelable(false)
                    .setDismissable(false)
                    .setConfirmAction(getString(R.string.N0),null)
                    .setCancelAction(getString(R.string.O1), new PermissionDialog.CancelListener() {
                        @Override
                        public void onCancel(PermissionDialog dialog) {
                            dialog.dismiss();
                            requestStoragePermission();
                        }
                    }).show();
        }

    }

    @Override
    public void onPermissionResult(boolean success, String message) {
        // The base class handles the result first; a grant starts the scan, and a refusal shows
        // the message and leaves the list in its error state.
        super.onPermissionResult(success, message);
        if(success) {
            showDocs();
        } else {
            ToastUtil.showToastSafely(message);
            loadingView.showError(getString(R.string.P0));
        }
    }

    private void showDocs() {
        loadingView.showLoadingText(getString(R.string.i1));
        scanner.startScan();
    }

    @Override
    public void onResult(VideoFolder folder) {
        // A new dialog is built for each tap, carrying the tapped folder's files and targetDir.
        FileImportDialog dialog = new FileImportDialog(getContext(), targetDir);
        dialog.showFiles(folder.files);
    }

    @Override
    public void onError(String message) {
        loadingView.showError(getString(R.string.p1));
        ToastUtil.showToastSafely(message);
    }

    @Override
    public ConstraintListBinding createBinding() {
        return ConstraintListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onResult(Map media) {
        dirs.clear();
        // Each map key is a folder path and each value a list of FileItem. The name is the last
        // path segment, so "/storage/emulated/0/Download" becomes "Download".
        for(Object obj : media.entrySet()) {
            VideoFolder folder = new VideoFolder();
            Map.Entry entry = (Map.Entry)obj;
            folder.path = (String)entry.getKey();
            folder.name = new File((String)entry.getKey()).getName();
            for(Object f : (List)entry.getValue()) {
                folder.addFile((FileItem)f);
            }
            dirs.add(folder);
        }
        adapter.setList(dirs);
        // An empty scan result shows an info message instead of hiding the loading view, so the
        // screen is never left blank.
        if (dirs.size() > 0) {
            loadingView.hideAll();
        } else {
            loadingView.showInfo(getString(R.string.e1));
        }
    }

    @Override
    public void onCreate() {
        checkStoragePermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        checkStoragePermission();
    }

    /**
     * Binds one VideoFolder per grid cell and reports taps to the listener passed in, which is the
     * activity.
     */
    public class DocAdapter extends QuickAdapter<VideoFolder> implements AdapterExtension {

        public OnResultListener listener;

        public DocAdapter(OnResultListener listener) {
            super(R.layout.W0);
            this.listener = listener;
            setOnItemClickListener(this);
        }

        public void convertDir(BaseViewHolder helper, VideoFolder item) {

            // The count field is formatted into a string resource; the view with id S5 gets
            // 12-unit rounded corners.
            helper.setText(R.id.h4, item.name)
                    .setText(R.id.Bc, getString(R.string.c1, item.count))
                    .setText(R.id.kb, item.getSummary());
            View view = helper.getView(R.id.S5);
            DeviceInfo.setRoundCorners(view, 12.0F);
        }

        @Override
        public void convert(BaseViewHolder helper, VideoFolder item) {
            convertDir(helper, item);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            if (listener != null) {
                // Passes the folder at the tapped position, whose files then go to the import
                // dialog.
                listener.onResult(getItem(position));
            }
        }
    }
}
