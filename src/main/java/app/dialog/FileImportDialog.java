/*
 * Shows a full-screen checklist of candidate documents, marks those whose names already exist in
 * the target vault directory, and imports the checked ones into the "doc" area of VaultFs.
 * showFiles fills the FileAdapter and starts a background scan that fills existingNames; until
 * that scan posts its result, no item counts as already imported. The adapter writes each
 * FileItem.checked flag and reports through onChange, which refreshes the selected count and the
 * select-all icon. The confirm action asks ConfirmImportDialog whether to delete the source files,
 * then startImport checks quota and copies files on a worker thread. It ends with one summary
 * toast and an EventBus "media" event on the main thread.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.base.BaseDialog;
import app.ui.adapter.QuickAdapter;
import app.ui.binding.CardListBinding4;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.ToastUtil;
import app.vault.FeatureGate;
import app.vault.OnChangeListener;
import app.vault.VaultFs;
import org.greenrobot.eventbus.EventBus;
import app.ui.listener.AdapterExtension;
import app.model.FileItem;
import app.model.VaultItem;

public class FileImportDialog extends BaseDialog<CardListBinding4> implements View.OnClickListener, OnChangeListener {

    public FileAdapter adapter;
    public String directory;
    /**
     * Names of type-0 items already in the target directory; it is null while the background scan
     * runs, which makes isAlreadyImported return false for every item.
     */
    public Set<String> existingNames;

    /**
     * Created lazily on the first import and reused for later runs and retries, so reset is called
     * at the start of each run.
     */
    public ImportProgressDialog progressDialog;

    public FileImportDialog(Context context, String directory) {
        super(context);
        this.directory = directory;
    }


    @Override
    public CardListBinding4 createBinding() {
        return CardListBinding4.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView() {
        this.applyFullScreenWindow(0f);

        binding.countText.setText(getContext().getString(R.string.q1));
        binding.nameText.setText(getContext().getString(R.string.d2));
        binding.posterImage.setOnClickListener(this);
        binding.cardView.setOnClickListener(this);
        binding.arrowImage.setOnClickListener(this);
        binding.tagList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The dialog itself is the adapter's OnChangeListener, so checkbox changes come back to
        // onChange.
        adapter = new FileAdapter(this);
        binding.tagList.setAdapter(adapter);
        DeviceInfo.setRoundCorners(binding.detailContainer, 16f);
    }

    /**
     * 在后台加载当前目录中已存在的文档名称，用于标记已导入的文件
     */
    private void loadExistingNames() {
        // Clearing first means rows are treated as not imported until the new scan finishes, even
        // if an older set existed.
        existingNames = null;
        // A null directory is scanned as the empty path, the same fallback startImport uses when
        // storing.
        final String dir = directory != null ? directory : "";
        new Thread() {
            @Override
            public void run() {
                super.run();
                final Set<String> names = new HashSet<>();
                List<VaultItem> catalogs = VaultFs.listFiles("doc", dir);
                for (VaultItem item : catalogs) {
                    // Only type 0 entries are collected; entries of other types never mark a row
                    // as imported.
                    if (item.type == 0) {
                        names.add(item.name);
                    }
                }
                // The set is handed over on the main thread, so the adapter rebind and the icon
                // update touch views only there.
                new Handler(Looper.getMainLooper()).post(() -> {
                    existingNames = names;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    updateToggleIcon();
                });
            }
        }.start();
    }

    /**
     * Recounts every checked item rather than tracking changes, so the label stays right after
     * toggleAll, row taps or a new list; e.g. three checked rows set the label to the d2 string
     * followed by (3).
     */
    @Override
    public void onChange() {
        int count = 0;
        for (FileItem imageItem : (List<FileItem>) adapter.getItems()) {
            if (imageItem.checked) {
                count++;
            }
        }
        binding.nameText.setText(getContext().getString(R.string.d2) + "(" + count + ")");
        updateToggleIcon();
    }


    @Override
    public void onClick(View view) {
        // The view with id D2 closes the dialog, i9 toggles select-all, and X0 collects the
        // checked items for import.
        if (R.id.D2 == view.getId()) {
            dismiss();
        } else if (R.id.i9 == view.getId()) {
            toggleAll();
        } else if (R.id.X0 == view.getId()) {
            List<FileItem> mediaItems = new ArrayList<>();
            for (FileItem item : (List<FileItem>) adapter.getItems()) {
                if (item.checked) {
                    mediaItems.add(item);
                }
            }
            // With nothing checked, a toast is shown and no confirm dialog opens.
            if (mediaItems.size() == 0) {
                ToastUtil.showToastSafely(getContext().getString(R.string.g1));
                return;
            }
            ConfirmImportDialog confirmImportDialog = new ConfirmImportDialog(getContext(), mediaItems.size(), "文档");
            // The user's delete choice is passed through, and startImport removes a source file
            // only after it was stored.
            confirmImportDialog.setListener(deleteOrNot -> importSelected(mediaItems, deleteOrNot));
            confirmImportDialog.show();
        }
    }

    public void showFiles(List<FileItem> files) {
        super.show();
        if (null != adapter) {
            adapter.setItems(files);
        }
        // The icon is refreshed here for the new list and again when the existing-name scan posts
        // its result.
        updateToggleIcon();
        loadExistingNames();
    }

    /**
     * Returns false while existingNames is still null, so items become locked only after the scan
     * completes.
     */
    private boolean isAlreadyImported(FileItem item) {
        return existingNames != null && existingNames.contains(item.name);
    }

    /**
     * Already imported items are never changed; every other item is set to the opposite of
     * isAllSelected, so a partial selection becomes full and a full one becomes empty.
     */
    private void toggleAll() {
        if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) {
            return;
        }
        boolean all = isAllSelected();
        for (FileItem item : (List<FileItem>) adapter.getItems()) {
            if (isAlreadyImported(item)) continue;
            item.checked = !all;
        }
        adapter.notifyDataSetChanged();
        onChange();
    }

    /**
     * True only when at least one item is not already imported and every such item is checked. For
     * example, with A imported and B and C checked it returns true, while with C unchecked it
     * returns false. A list whose items are all imported returns false.
     */
    private boolean isAllSelected() {
        if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) {
            return false;
        }
        boolean hasNewItem = false;
        for (FileItem item : (List<FileItem>) adapter.getItems()) {
            if (isAlreadyImported(item)) continue;
            hasNewItem = true;
            if (!item.checked) {
                return false;
            }
        }
        return hasNewItem;
    }


    /**
     * 更新全选切换图标
     */
    private void updateToggleIcon() {
        binding.arrowImage.setImageResource(isAllSelected() ? R.mipmap.u : R.mipmap.t);
    }

    private void importSelected(List<FileItem> selectedFiles, boolean deleteOrNot) {
        startImport(selectedFiles, deleteOrNot);
    }

    /**
     * Can run again from the FeatureGate callback, with the same list and delete flag, after the
     * quota requirement is met.
     */
    public final void startImport(List<FileItem> files, boolean deleteOrNot) {
        if (progressDialog == null) {
            progressDialog = new ImportProgressDialog(this.getContext());
        }
        progressDialog.reset(files.size());
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                super.run();

                long totalSize = 0;
                for (FileItem item : files) {
                    // Sizes are read from disk; File.length gives 0 for a missing file, so such a
                    // file adds nothing to the total.
                    totalSize += new File(item.path).length();
                }
                // Any nonzero result stops the run before anything is stored and is passed on to
                // FeatureGate.
                int quota = VaultFs.checkQuota(
                        files.size(), totalSize
                );
                if (quota != 0) {
                    handler.post(() -> {
                        progressDialog.dismiss();
                        FeatureGate.requireFeature(
                                FileImportDialog.this.getContext(),
                                quota,
                                () -> startImport(files, deleteOrNot)
                        );
                    });
                    return;
                }

                String dir = directory == null ? "" : directory;

                int success = 0;
                int skipCount = 0;
                boolean cancelled = false;
                for (int i = 0; i < files.size(); i++) {
                    FileItem item = files.get(i);
                    // Cancellation is checked before each file, so the file being stored finishes
                    // and later ones are not started.
                    if (progressDialog.isCancelled()) {
                        cancelled = true;
                        break;
                    }
                    File sourceFile = new File(item.path);

                    // Duplicates are checked against the vault at import time, so names added
                    // after the scan are also skipped; skipped files do not post progress.
                    if (VaultFs.hasDuplicate("doc", dir, item.name)) {
                        skipCount++;
                        continue;
                    }

                    // A null result counts as a failure; the source is deleted only when storing
                    // succeeded and the user chose deletion.
                    VaultItem result = VaultFs.storeNewFile("doc", dir, sourceFile, item.name);
                    if (result != null) {
                        success++;
                        if (deleteOrNot) {
                            FileUtils.deleteFile(sourceFile);
                        }
                    } else {
                        new StringBuilder().append("文档加密导入失败: ").append(item.name);
                    }
                    // Progress is posted after each attempted file; e.g. the second of five
                    // reports 2 of 5.
                    progressDialog.postProgress(i + 1, files.size());
                }

                final int finalSuccess = success;
                final int finalSkipCount = skipCount;
                final boolean wasCancelled = cancelled;
                // Both dialogs are closed on the main thread and exactly one summary toast is
                // chosen.
                handler.post(() -> {
                    progressDialog.dismiss();
                    FileImportDialog.this.dismiss();
                    if (wasCancelled) {
                        String msg = getContext().getString(R.string.g2, finalSuccess);
                        if (finalSkipCount > 0) msg += "，" + finalSkipCount + "个已存在已跳过";
                        ToastUtil.showToast(msg);
                    } else if (finalSuccess == 0 && finalSkipCount == files.size()) {
                        ToastUtil.showToast("所选文件均已导入，未重复导入");
                    } else if (finalSuccess == 0) {
                        ToastUtil.showToastSafely("导入失败，请重试");
                    } else if (finalSuccess < files.size()) {
                        String msg = "成功导入" + finalSuccess + "个";
                        if (finalSkipCount > 0) msg += "，" + finalSkipCount + "个已存在已跳过";
                        // Failures are what remains after successes and skips; e.g. 5 files with 3
                        // stored and 1 skipped give 1 failure.
                        int failCount = files.size() - finalSuccess - finalSkipCount;
                        if (failCount > 0) {
                            ToastUtil.showToastSafely(msg + "，" + failCount + "个失败");
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    } else {
                        // Reached only when every file was stored.
                        ToastUtil.showToast("成功导入" + finalSuccess + "个");
                    }
                    // Posted after every finished or cancelled run, but not when the quota check
                    // stops the run.
                    EventBus.getDefault().post("media");
                });
            }
        }.start();
    }

    /**
     * Binds FileItem rows and flips their checked flag, asking the enclosing dialog's
     * isAlreadyImported for each row and reporting every change through listener.
     */
    public class FileAdapter extends QuickAdapter implements AdapterExtension {

        public OnChangeListener listener;

        public FileAdapter(OnChangeListener listener) {
            super(R.layout.Y0);
            this.listener = listener;
            this.setItemClickListener(this);
        }

        @Override
        public void bindItem(BaseViewHolder holder, Object item) {
            bindFileItem(holder, (FileItem) item);
        }

        public void bindFileItem(BaseViewHolder holder, FileItem item) {
            // When the name has no extension, the badge shows FILE instead.
            String ext = FileUtils.getExtension(item.name).toUpperCase(Locale.getDefault());
            holder.setText(R.id.Hb, TextUtils.isEmpty(ext) ? "FILE" : ext)
                    .setText(R.id.U6, item.name)
                    .setText(R.id.Q6, Formatter.formatShortFileSize(getContext(), item.size));
            DeviceInfo.setRoundCorners(holder.getView(R.id.S5), 12f);

            // Imported rows show the Y4 view, hide the size, disable the checkbox and fade to 55%
            // opacity.
            boolean imported = isAlreadyImported(item);
            holder.setVisible(R.id.Y4, imported);
            holder.setGone(R.id.Q6, imported);
            AppCompatCheckBox checkbox = holder.getView(R.id.v2);
            checkbox.setEnabled(!imported);
            holder.getView(R.id.S5).setAlpha(imported ? 0.55f : 1f);
            // The listener is removed before setChecked so a recycled view does not write the
            // previous row's state into this item or fire onChange.
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(item.checked);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.checked = isChecked;
                    if (listener != null) {
                        listener.onChange();
                    }
                }
            });
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            FileItem item = (FileItem) this.getItem(position);
            // Tapping an imported row only shows a toast and leaves its checked flag unchanged.
            if (isAlreadyImported(item)) {
                ToastUtil.showToast(getContext().getString(R.string.e2));
                return;
            }
            item.checked = !item.checked;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onChange();
            }
        }

    }

}
