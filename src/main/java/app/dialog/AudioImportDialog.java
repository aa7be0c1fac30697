/*
 * Shows a checklist of device audio files and copies the chosen ones into the vault's "audio" area
 * under the dialog's category. When the list is shown, a background thread collects the names
 * already stored there. Rows with those names are dimmed, cannot be checked and are left out of
 * select-all. The confirm action opens a confirmation dialog, whose choice is passed to
 * importFiles. importFiles runs a worker thread that checks quota, skips duplicates, stores each
 * file and reports progress, then sends a summary toast and an EventBus "media" event back on the
 * main thread.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseDialog;
import org.greenrobot.eventbus.EventBus;
import app.model.FileItem;
import app.model.VaultItem;
import app.ui.adapter.QuickAdapter;
import app.ui.binding.CardListBinding4;
import app.ui.listener.AdapterExtension;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.ToastUtil;
import app.vault.FeatureGate;
import app.vault.OnChangeListener;
import app.vault.VaultFs;

import com.fenmerio.sun.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 音频选择对话框（从设备选择，添加到加密仓库）
 */
public class AudioImportDialog extends BaseDialog implements View.OnClickListener, OnChangeListener {

    /**
     * Created in initView with this dialog as its change listener, so every checkbox or row toggle
     * ends in onChange.
     */
    public FileSelectAdapter adapter;
    public String category;
    /**
     * Created lazily and then reused by later importFiles calls, including the retry that
     * FeatureGate may trigger after a quota refusal.
     */
    public ImportProgressDialog progressDialog;
    /**
     * Stays null until loadExistingNames finishes; while it is null, isExisting reports false for
     * every item.
     */
    public Set<String> existingNames;

    /**
     * category may be null; each vault call uses "" in its place.
     */
    public AudioImportDialog(Context context, String category) {
        super(context);
        this.category = category;
    }

    @Override
    public CardListBinding4 createBinding() {
        return CardListBinding4.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView() {
        applyFullScreenWindow(0.0f);
        ((CardListBinding4) binding).countText.setText(getContext().getString(R.string.z0));
        ((CardListBinding4) binding).nameText.setText(getContext().getString(R.string.d2));
        ((CardListBinding4) binding).posterImage.setOnClickListener(this);
        ((CardListBinding4) binding).cardView.setOnClickListener(this);
        ((CardListBinding4) binding).arrowImage.setOnClickListener(this);

        ((CardListBinding4) binding).tagList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new FileSelectAdapter(this);
        ((CardListBinding4) binding).tagList.setAdapter(adapter);

        DeviceInfo.setRoundCorners(((CardListBinding4) binding).detailContainer, 16.0f);
    }

    @Override
    public void onChange() {
        // Recounts the selected flags across the whole list on each change, so the label always
        // matches the data; with three checked rows the name text becomes the d2 string followed
        // by "(3)".
        int selectedCount = 0;
        for (FileItem item : adapter.getData()) {
            if (item.selected) selectedCount++;
        }
        ((CardListBinding4) binding).nameText.setText(getContext().getString(R.string.d2) + "(" + selectedCount + ")");
        updateSelectIcon();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: D2 dismisses the dialog, i9 toggles select-all, X0 starts the
        // import, and any other id is ignored.
        if (R.id.D2 == v.getId()) {
            dismiss();
            return;
        }
        if (R.id.i9 == v.getId()) {
            toggleSelectAll();
            return;
        }
        if (R.id.X0 != v.getId()) return;

        List<FileItem> selected = new ArrayList<>();
        for (FileItem item : adapter.getData()) {
            if (item.selected) selected.add(item);
        }
        // With nothing selected the confirmation is not opened; a toast is shown instead.
        if (selected.size() == 0) {
            ToastUtil.showToastSafely(getContext().getString(R.string.r0));
            return;
        }

        // The confirmation callback carries the user's choice about deleting originals, and that
        // choice goes unchanged to importFiles.
        new ConfirmImportDialog(getContext(), selected.size(), "音频")
                .setListener((deleteOriginal) -> importWithOption(selected, deleteOriginal))
                .show();
    }

    private void importWithOption(List<FileItem> selected, boolean deleteOriginal) {
        importFiles(selected, deleteOriginal);
    }

    public final void importFiles(List<FileItem> selected, boolean deleteOriginal) {
        if (progressDialog == null) {
            progressDialog = new ImportProgressDialog(getContext());
        }
        // Resets the progress dialog to the new total, so a retry starts counting from zero again.
        progressDialog.reset(selected.size());

        // The worker thread cannot touch views, so every UI update is posted through this
        // main-looper handler.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                super.run();

                // 导入前预检配额
                long totalInputBytes = 0;
                for (FileItem item : selected) {
                    // File.length returns 0 for a missing file, so such entries add nothing to the
                    // quota total.
                    totalInputBytes += new File(item.path).length();
                }
                // A nonzero code aborts the whole batch before any file is stored. FeatureGate
                // receives that code and a callback that reruns importFiles with the same list and
                // delete option.
                int quotaErr = VaultFs.checkQuota(selected.size(), totalInputBytes);
                if (quotaErr != 0) {
                    mainHandler.post(() -> {
                        progressDialog.dismiss();
                        FeatureGate.requireFeature(getContext(), quotaErr,
                                () -> AudioImportDialog.this.importFiles(selected, deleteOriginal));
                    });
                    return;
                }

                String cat = category != null ? category : "";
                int successCount = 0;
                int skipCount = 0;
                boolean cancelled = false;
                for (int i = 0; i < selected.size(); i++) {
                    FileItem item = selected.get(i);
                    // Cancellation is checked before each file, so files stored earlier stay in
                    // the vault and count toward the summary.
                    if (progressDialog.isCancelled()) {
                        cancelled = true;
                        break;
                    }
                    File sourceFile = new File(item.path);
                    // A duplicate name is counted as skipped, and continue jumps past
                    // postProgress, so progress is posted only for files that reached a store
                    // attempt.
                    if (VaultFs.hasDuplicate("audio", cat, item.name)) {
                        skipCount++;
                        continue;
                    }
                    // A non-null result counts as success; the source file is deleted only after
                    // its copy has been stored.
                    if (VaultFs.storeNewFile("audio", cat,
                            sourceFile, item.name) != null) {
                        successCount++;
                        if (deleteOriginal) {
                            FileUtils.deleteFile(sourceFile);
                        }
                    } else {
                        new StringBuilder().append("音频加密导入失败: ").append(item.name);
                    }
                    // Reports a 1-based position; after the third of ten files the dialog receives
                    // 3 and 10.
                    progressDialog.postProgress(i + 1, selected.size());
                }

                // Copied into final locals so that the posted lambda can capture them.
                boolean finalCancelled = cancelled;
                int finalSuccessCount = successCount;
                int finalSkipCount = skipCount;
                // Picks the summary text. Example: with 5 selected, 2 stored and 1 skipped, the
                // run was not cancelled, the success count is above 0 and below 5, and the fail
                // count is 5 - 2 - 1 = 2, so the toast reports 2 imported, 1 skipped and 2 failed.
                // Zero successes with every file skipped gets the "already imported" message, and
                // zero successes otherwise gets the retry message.
                mainHandler.post(() -> {
                    progressDialog.dismiss();
                    dismiss();
                    if (finalCancelled) {
                        String msg = getContext().getString(R.string.g2, finalSuccessCount);
                        if (finalSkipCount > 0) msg += "，" + finalSkipCount + "个已存在已跳过";
                        ToastUtil.showToast(msg);
                    } else if (finalSuccessCount == 0 && finalSkipCount == selected.size()) {
                        ToastUtil.showToast("所选文件均已导入，未重复导入");
                    } else if (finalSuccessCount == 0) {
                        ToastUtil.showToastSafely("导入失败，请重试");
                    } else if (finalSuccessCount < selected.size()) {
                        String msg = "成功导入" + finalSuccessCount + "个";
                        if (finalSkipCount > 0) msg += "，" + finalSkipCount + "个已存在已跳过";
                        int failCount = selected.size() - finalSuccessCount - finalSkipCount;
                        if (failCount > 0) {
                            ToastUtil.showToastSafely(msg + "，" + failCount + "个失败");
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    } else {
                        ToastUtil.showToast("成功导入" + finalSuccessCount + "个");
                    }
                    // Posted on every path past the quota check, cancelled or failed ones
                    // included.
                    EventBus.getDefault().post("media");
                });
            }
        }.start();
    }

    /**
     * The adapter null check covers the case where initView has not yet created it. Existing names
     * are reloaded on every call, so the markers reflect the vault at the time the list is shown.
     */
    public void showWithItems(List<FileItem> items) {
        super.show();
        if (adapter != null) {
            adapter.setData(items);
        }
        updateSelectIcon();
        loadExistingNames();
    }

    private void loadExistingNames() {
        // Cleared first, so that while the reload runs no row is treated as existing.
        existingNames = null;
        final String cat = category != null ? category : "";
        new Thread() {
            @Override
            public void run() {
                super.run();
                Set<String> names = new HashSet<>();
                for (VaultItem vf : VaultFs.listFiles("audio", cat)) {
                    // Only entries whose type is 0 contribute names; the match is by name alone.
                    if (vf.type == 0) names.add(vf.name);
                }
                // The set is assigned on the main thread, then every row is rebound so that the
                // existing markers and the select-all icon appear together.
                new Handler(Looper.getMainLooper()).post(() -> {
                    existingNames = names;
                    if (adapter != null) adapter.notifyDataSetChanged();
                    updateSelectIcon();
                });
            }
        }.start();
    }

    private boolean isExisting(FileItem item) {
        return existingNames != null && existingNames.contains(item.name);
    }

    private void toggleSelectAll() {
        // An empty or missing list makes this a no-op.
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) return;
        // If every selectable row is already checked, they are all cleared; otherwise they are all
        // checked. Example: 4 rows, 1 existing and 2 of the other 3 checked gives false, so all 3
        // selectable rows become checked. Rows that already exist are never changed.
        boolean allSelected = allSelected();
        for (FileItem item : adapter.getData()) {
            if (isExisting(item)) continue;
            item.selected = !allSelected;
        }
        adapter.notifyDataSetChanged();
        onChange();
    }

    /**
     * True only when at least one row is selectable and every selectable row is checked; a list
     * made only of existing rows gives false, so the icon shows the unselected image.
     */
    private boolean allSelected() {
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) return false;
        boolean hasSelectable = false;
        for (FileItem item : adapter.getData()) {
            if (isExisting(item)) continue;
            hasSelectable = true;
            if (!item.selected) return false;
        }
        return hasSelectable;
    }

    private void updateSelectIcon() {
        ((CardListBinding4) binding).arrowImage.setImageResource(allSelected() ? R.mipmap.u : R.mipmap.t);
    }

    /**
     * Declared as an inner, non-static class so that row binding and clicks can use the dialog's
     * isExisting.
     */
    public class FileSelectAdapter extends QuickAdapter<FileItem> implements AdapterExtension {

        public OnChangeListener listener;

        public FileSelectAdapter(OnChangeListener listener) {
            super(R.layout.S0);
            this.listener = listener;
            setItemClickListener(this);
        }

        public void bindItem(BaseViewHolder holder, FileItem item) {
            holder.setText(R.id.U6, item.name)
                    .setText(R.id.Q6, FileUtils.formatDuration(item.duration) + " · " + Formatter.formatShortFileSize(getContext(), item.size));
            DeviceInfo.setRoundCorners(holder.getView(R.id.S5), 12.0f);

            // An existing row shows the Y4 marker, hides the Q6 detail text, disables its checkbox
            // and is faded to 55% opacity.
            boolean exists = isExisting(item);
            holder.setVisible(R.id.Y4, exists);
            holder.setGone(R.id.Q6, exists);
            AppCompatCheckBox checkBox = holder.getView(R.id.v2);
            checkBox.setEnabled(!exists);
            holder.getView(R.id.S5).setAlpha(exists ? 0.55f : 1.0f);
            // Recycled views keep the previous row's listener, so it is cleared before setChecked;
            // otherwise restoring the state would write into another item and fire onChange.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.selected);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.selected = isChecked;
                    if (listener != null) listener.onChange();
                }
            });
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            FileItem item = getItem(position);
            // Tapping an existing row only shows a toast; its selected flag is left as it is.
            if (isExisting(item)) {
                ToastUtil.showToast(getContext().getString(R.string.e2));
                return;
            }
            item.selected = !item.selected;
            // Rebinds the whole list so the checkbox matches the flipped flag, then lets the
            // dialog refresh its count and icon.
            notifyDataSetChanged();
            if (listener != null) listener.onChange();
        }

        @Override
        public void convert(BaseViewHolder holder, FileItem item) {
            bindItem(holder, item);
        }
    }
}
