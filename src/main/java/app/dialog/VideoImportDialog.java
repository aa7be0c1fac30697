/*
 * Lets the user pick videos from a three-column grid and import them into a vault folder.
 * showWithItems fills the adapter and starts a background scan for names already in the folder;
 * items found there are dimmed, their checkboxes disabled, and they are left out of select-all.
 * Import first asks ConfirmImportDialog whether to delete the originals. A worker thread then
 * checks the quota, stores each file, posts progress to ImportProgressDialog and polls its cancel
 * flag, and finally shows a toast on the main thread and posts a "media" event.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;

import app.base.BaseDialog;
import app.ui.adapter.QuickAdapter;
import app.ui.binding.CardListBinding4;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.ToastUtil;
import app.vault.FeatureGate;
import app.vault.OnChangeListener;
import app.vault.OnResultListener;
import app.vault.VaultFs;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.activity.VideoPreviewActivity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.listener.AdapterExtension;

import app.model.VaultItem;
import app.model.VideoItem;

public class VideoImportDialog extends BaseDialog implements View.OnClickListener, OnResultListener, OnChangeListener {

    public String folder;
    public VideoAdapter adapter;
    /**
     * Holds the names of files already in the target folder. It is null until the background scan
     * finishes, and until then no item counts as existing.
     */
    public Set existingNames;
    /**
     * Created on the first import and reused after that; reset() rearms it for each batch, retries
     * included.
     */
    public ImportProgressDialog progressDialog;

    public VideoImportDialog(Context context, String folder) {
        super(context);
        this.folder = folder;
    }

    public void showWithItems(List<VideoItem> items) {
        super.show();
        // The null check guards against a call before initView has created the adapter.
        if (this.adapter != null) {
            this.adapter.setData(items);
        }
        updateToggleIcon();
        loadExistingNames();
    }

    @Override
    public CardListBinding4 createBinding() {
        return CardListBinding4.inflate(LayoutInflater.from(this.getContext()));
    }

    @Override
    public void initView() {
        this.applyFullScreenWindow(0f);
        ((CardListBinding4) this.binding).countText.setText("请选择视频");
        ((CardListBinding4) this.binding).nameText.setText("导入");
        ((CardListBinding4) this.binding).posterImage.setOnClickListener(this);
        ((CardListBinding4) this.binding).cardView.setOnClickListener(this);
        ((CardListBinding4) this.binding).arrowImage.setOnClickListener(this);
        ((CardListBinding4) this.binding).tagList.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // The dialog passes itself as both listeners: tile clicks arrive at onResult and open a
        // preview, and checkbox changes arrive at onChange.
        this.adapter = new VideoAdapter(this, this);
        ((CardListBinding4) this.binding).tagList.setAdapter(this.adapter);
        DeviceInfo.setRoundCorners(((CardListBinding4) this.binding).detailContainer, 16);
    }

    @Override
    public void onResult(Object data) {
        previewVideo((VideoItem) data);
    }

    /**
     * Recounts the selected items across the whole list on every checkbox change; for example,
     * three ticked items label the button with (3).
     */
    @Override
    public void onChange() {
        int count = 0;
        for (VideoItem item : (List<VideoItem>) this.adapter.getData()) {
            if (item.selected) {
                count++;
            }
        }
        ((CardListBinding4) this.binding).nameText.setText("导入(" + count + ")");
        updateToggleIcon();
    }

    @Override
    public void onClick(View v) {
        if (R.id.D2 == v.getId()) {
            dismiss();
            return;
        }
        if (R.id.i9 == v.getId()) {
            toggleSelectAll();
            return;
        }
        // Collects the ticked items. An empty selection only shows a toast; otherwise the confirm
        // dialog's choice starts the import with its deleteOriginal flag.
        if (R.id.X0 == v.getId()) {
            List<VideoItem> selected = new ArrayList<>();
            for (VideoItem item : (List<VideoItem>) this.adapter.getData()) {
                if (item.selected) {
                    selected.add(item);
                }
            }
            if (selected.size() == 0) {
                ToastUtil.showToastSafely("请先选择视频");
            } else {
                new ConfirmImportDialog(this.getContext(), selected.size(), "视频").setListener(
                    deleteOriginal -> importSelected(selected, deleteOriginal)).show();
            }
        }
    }

    /**
     * Returns false while existingNames is null, so every item is selectable before the scan ends.
     * Items match on displayName against the stored names.
     */
    public final boolean isExisting(VideoItem item) {
        return this.existingNames != null && this.existingNames.contains(item.displayName);
    }

    private void loadExistingNames() {
        // Cleared first so that names from an earlier showing are not used while the new scan
        // runs.
        this.existingNames = null;
        String dir = this.folder == null ? "" : this.folder;
        new Thread() {
            @Override
            public void run() {
                super.run();
                Set names = new HashSet();
                for (VaultItem file : (List<VaultItem>) VaultFs.listFiles("video", dir)) {
                    // Only entries whose type is 0 are collected.
                    if (file.type == 0) {
                        names.add(file.name);
                    }
                }
                // The set is published and the grid refreshed on the main thread, so the dimmed
                // and disabled states appear once the scan completes.
                new Handler(Looper.getMainLooper()).post(() -> {
                    VideoImportDialog.this.existingNames = names;
                    if (VideoImportDialog.this.adapter != null) {
                        VideoImportDialog.this.adapter.notifyDataSetChanged();
                    }
                    VideoImportDialog.this.updateToggleIcon();
                });
            }
        }.start();
    }

    private void updateToggleIcon() {
        ((CardListBinding4) this.binding).arrowImage.setImageResource(allSelected() ? R.mipmap.u : R.mipmap.t);
    }

    /**
     * Returns true only when every importable item is ticked and at least one importable item
     * exists. For example, with 4 items, 1 existing and the other 3 ticked, it returns true; if
     * all 4 already exist, it returns false.
     */
    private boolean allSelected() {
        if (this.adapter != null && this.adapter.getData() != null && !this.adapter.getData().isEmpty()) {
            boolean any = false;
            for (VideoItem item : (List<VideoItem>) this.adapter.getData()) {
                if (!isExisting(item)) {
                    if (!item.selected) {
                        return false;
                    }
                    any = true;
                }
            }
            return any;
        }
        return false;
    }

    private void toggleSelectAll() {
        if (this.adapter == null || this.adapter.getData() == null || this.adapter.getData().isEmpty()) {
            return;
        }
        // Flips the current state: if every importable item is ticked, all are cleared; otherwise
        // all are ticked. Existing items keep their state.
        boolean selectAll = allSelected();
        for (VideoItem item : (List<VideoItem>) this.adapter.getData()) {
            if (!isExisting(item)) {
                item.selected = !selectAll;
            }
        }
        this.adapter.notifyDataSetChanged();
        // notifyDataSetChanged rebinds the checkboxes with their listeners detached, so no
        // per-item callbacks fire, which is why onChange is called directly here.
        onChange();
    }

    private void importSelected(List<VideoItem> selected, boolean deleteOriginal) {
        importFiles(selected, deleteOriginal);
    }

    private void importFiles(List<VideoItem> items, boolean deleteOriginal) {
        if (this.progressDialog == null) {
            this.progressDialog = new ImportProgressDialog(getContext());
        }
        this.progressDialog.reset(items.size());
        Handler handler = new Handler(Looper.getMainLooper());

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Sums the source file sizes for the quota check; File.length() returns 0 for a
                // missing file, so a missing source adds nothing.
                long batchTotal = 0;
                for (VideoItem batch : (List<VideoItem>) items) {
                    batchTotal += new File(batch.path).length();
                }
                // A non-zero code stops the batch before any file is copied. The main thread then
                // closes the progress dialog and hands the code to FeatureGate, whose retry reruns
                // the whole import, this check included.
                int blockCode = VaultFs.checkQuota(items.size(), batchTotal);
                if (blockCode != 0) {
                    handler.post(() -> confirmLowStorage(blockCode, items, deleteOriginal));
                    return;
                }
                String destination = folder == null ? "" : folder;
                boolean cancelled = false;
                int success = 0;
                int skipped = 0;
                for (int i = 0; i < items.size(); i++) {
                    VideoItem itemx = (VideoItem) items.get(i);
                    // Cancellation is checked only between files, so a file that is being stored
                    // still finishes.
                    if (progressDialog.isCancelled()) {
                        cancelled = true;
                        break;
                    }
                    File source = new File(itemx.path);
                    // A file whose display name is already in the destination counts as skipped,
                    // and nothing is stored for it.
                    if (VaultFs.hasDuplicate("video", destination, itemx.displayName)) {
                        skipped++;
                    } else {
                        VaultItem saved = VaultFs.storeNewFile("video", destination, source, itemx.displayName);
                        if (saved != null) {
                            success++;
                            // The original is deleted only after storeNewFile returns an item, so
                            // a failed store keeps the source.
                            if (deleteOriginal) {
                                FileUtils.deleteFile(source);
                            }
                        } else {
                            new StringBuilder().append("视频加密导入失败: ").append(itemx.displayName);
                        }
                        // Progress is i + 1 out of the batch size; for example, the third of 10
                        // files posts 3 of 10.
                        progressDialog.postProgress(i + 1, items.size());
                    }
                }

                // The counters are copied to effectively final locals because the lambda posted to
                // the main thread needs them.
                int finalSuccess = success;
                int finalSkipped = skipped;
                boolean finalCancelled = cancelled;
                handler.post(() -> showImportResult(finalCancelled, finalSuccess, finalSkipped, items));
            }

            private void confirmLowStorage(int blockCode, List<VideoItem> items, boolean deleteOriginal) {
                progressDialog.dismiss();
                FeatureGate.requireFeature(
                    getContext(),
                    blockCode,
                    () -> retryImport(items, deleteOriginal));
            }

            private void retryImport(List<VideoItem> items, boolean deleteOriginal) {
                importFiles(items, deleteOriginal);
            }

            // Closes both dialogs, then picks one toast. A cancel reports the count stored, plus
            // any skipped. If every item was skipped, that is reported; if none was stored, a
            // failure message is shown. A partial result lists skipped and failed counts, where
            // failed is the size minus success minus skipped: 10 items with 6 stored and 2 skipped
            // give 2 failed. Otherwise a full success is reported.
            private void showImportResult(boolean cancelled, int success, int skipped, List<VideoItem> items) {
                progressDialog.dismiss();
                dismiss();
                if (cancelled) {
                    String message = getContext().getString(R.string.g2, success);
                    ToastUtil.showToast(skipped > 0 ? message + "，" + skipped + "个已存在已跳过" : message);
                } else if (success == 0 && skipped == items.size()) {
                    ToastUtil.showToast("所选文件均已导入，未重复导入");
                } else if (success == 0) {
                    ToastUtil.showToastSafely("导入失败，请重试");
                } else if (success < items.size()) {
                    String message = "成功导入" + success + "个";
                    if (skipped > 0) {
                        message += "，" + skipped + "个已存在已跳过";
                    }
                    int failed = items.size() - success - skipped;
                    if (failed > 0) {
                        ToastUtil.showToastSafely(message + "，" + failed + "个失败");
                    } else {
                        ToastUtil.showToast(message);
                    }
                } else {
                    ToastUtil.showToast("成功导入" + success + "个");
                }
                // The media event is posted in every outcome, including a cancel or a complete
                // failure.
                org.greenrobot.eventbus.EventBus.getDefault().post("media");
            }
        }.start();
    }

    /**
     * Opens the preview activity, passing the item's path and display name as extras.
     */
    public void previewVideo(VideoItem item) {
        Intent intent = new Intent(this.getContext(), VideoPreviewActivity.class);
        intent.putExtra("path", item.path);
        intent.putExtra("title", item.displayName);
        this.getContext().startActivity(intent);
    }


    /**
     * A grid adapter for the video tiles. Its changeListener receives tile clicks, and its
     * clickListener receives checkbox changes.
     */
    public class VideoAdapter extends QuickAdapter<VideoItem> implements AdapterExtension {

        public OnResultListener changeListener;
        public OnChangeListener clickListener;
        public int itemSize = 0;

        public VideoAdapter(OnResultListener changeListener, OnChangeListener clickListener) {
            super(R.layout.v1);
            this.changeListener = changeListener;
            this.clickListener = clickListener;
            // The tile size is a third of the screen width minus 72 dp. For example, a width of
            // 1080 px with 72 dp equal to 216 px at density 3 gives (1080 - 216) / 3 = 288 px.
            this.itemSize = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(72)) / 3;
            setExtension(this);
        }

        @Override
        public void convert(BaseViewHolder helper, VideoItem video) {
            helper.getView(R.id.S5).getLayoutParams().height = itemSize;
            helper.setText(R.id.F3, video.getDisplayName());
            ImageView img = helper.getView(R.id.Q2);
            ImageUtils.loadImage(getContext(), video.getPath(), img);
            DeviceInfo.setRoundCorners(helper.getView(R.id.S5), 12);
            // An item that already exists shows one extra view, is dimmed to 55% opacity, and gets
            // a disabled checkbox so it cannot be selected.
            boolean exists = isExisting(video);
            helper.setVisible(R.id.Y4, exists);
            AppCompatCheckBox checkBox = helper.getView(R.id.v2);
            checkBox.setEnabled(!exists);
            helper.getView(R.id.S5).setAlpha(exists ? 0.55f : 1f);
            // The old listener is removed before setChecked because a recycled holder keeps the
            // previous item's listener; otherwise, setting the state would write into that item
            // and call onChange.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(video.selected);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    video.selected = isChecked;
                    if (VideoAdapter.this.clickListener != null) {
                        VideoAdapter.this.clickListener.onChange();
                    }
                }
            });
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            if (this.changeListener != null) {
                this.changeListener.onResult(getItem(position));
            }
        }
    }
}
