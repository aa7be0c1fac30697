/*
 * Lets the user pick device photos from a three-column grid and encrypt the chosen ones into the
 * vault's photo area under the given password. Each FileItem's selected flag, set by its checkbox
 * or by toggleSelectAll, is the shared selection state, and onChange recounts it for the title.
 * skippedNames is filled on a worker thread from VaultFs.listFiles and greys out items whose name
 * already exists there. Confirming through ConfirmImportDialog calls importPhotos, which checks
 * quota, skips duplicates and stores each file on a worker thread with progress in
 * ImportProgressDialog, then on the main thread closes both dialogs, shows a summary toast and
 * posts a "media" event.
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

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.activity.PhotoPreviewActivity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.base.BaseDialog;
import app.model.FileItem;
import app.model.VaultItem;
import app.ui.adapter.QuickAdapter;
import app.ui.binding.CardListBinding4;
import app.ui.listener.AdapterExtension;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.ToastUtil;
import app.vault.FeatureGate;
import app.vault.OnChangeListener;
import app.vault.OnResultListener;
import app.vault.VaultFs;

/**
 * 照片选择弹窗
 * 用于从设备中选择要导入加密空间的照片
 */
public class PhotoImportDialog extends BaseDialog<CardListBinding4> implements View.OnClickListener, OnResultListener, OnChangeListener {
    public PhotoAdapter adapter; // 照片列表适配器
    /**
     * May be null; every vault call below uses the empty string in its place.
     */
    public String password; // 密码
    public ImportProgressDialog progressDialog; // 导入进度弹窗
    /**
     * Null until the load started by loadSkippedNames delivers its result; isSkipped treats null
     * as nothing skipped.
     */
    public Set<String> skippedNames; // 已有原因（重名）不可选文件的名称集合

    public PhotoImportDialog(Context context, String password) {
        super(context);
        this.password = password;
    }

    /**
     * 显示照片列表
     */
    public void showPhotos(List<FileItem> photos) {
        super.show();
        // adapter is created in initView; the null check skips setList while it does not exist
        // yet.
        if (adapter != null) {
            adapter.setList(photos);
        }
        // The icon is set now and again when the skipped names arrive, since isAllSelected ignores
        // skipped items.
        updateSelectAllIcon();
        loadSkippedNames();
    }

    /**
     * 全选/取消全选（已有文件不参与）
     */
    public final void toggleSelectAll() {
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) return;

        // Example: five items with one skipped and three of the other four selected give false, so
        // all four become selected; a second tap then clears them.
        boolean allSelected = isAllSelected();
        // 点击时总是切换状态
        for (FileItem item : (List<FileItem>) adapter.getData()) {
            // Skipped items keep whatever flag they already had.
            if (isSkipped(item)) continue;
            item.selected = !allSelected;
        }
        adapter.notifyDataSetChanged();
        // Reuses onChange so the title count and icon follow the new flags.
        onChange(); // 更新计数显示
    }

    @Override
    public CardListBinding4 createBinding() {
        return CardListBinding4.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView() {
        applyFullScreenWindow(0f);
        binding.countText.setText("请选择图片");
        binding.nameText.setText("导入");
        binding.posterImage.setOnClickListener(this);
        binding.cardView.setOnClickListener(this);
        binding.arrowImage.setOnClickListener(this);
        // Three columns, matching the division by 3 in PhotoAdapter's item height.
        binding.tagList.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // The dialog serves as both the row-tap listener, which opens a preview, and the checkbox
        // listener, which recounts.
        adapter = new PhotoAdapter(this, this);
        binding.tagList.setAdapter(adapter);
        DeviceInfo.setRoundCorners(binding.detailContainer, 16f);
    }

    @Override
    public void onClick(View v) {
        if (R.id.D2 == v.getId()) { // 关闭按钮
            dismiss();
        } else if (R.id.i9 == v.getId()) { // 全选按钮
            toggleSelectAll();
        } else if (R.id.X0 == v.getId()) {
            List<FileItem> selectedPhotos = new ArrayList<>();
            for (FileItem photo : (List<FileItem>) adapter.getData()) {
                if (photo.selected) {
                    selectedPhotos.add(photo);
                }
            }
            if (selectedPhotos.size() == 0) {
                ToastUtil.showToastSafely("请先选择图片");
                return;
            }
            // ConfirmImportDialog reports whether originals should be deleted; the list built here
            // is passed on unchanged.
            new ConfirmImportDialog(getContext(), selectedPhotos.size(), "图片").setListener(deleteOriginal -> startImport(selectedPhotos, deleteOriginal)).show();
        }
    }

    /**
     * 开始导入照片（deleteOriginal 为是否删除原文件）
     */
    public final void startImport(List<FileItem> photos, boolean deleteOriginal) {
        importPhotos(photos, deleteOriginal);
    }

    /**
     * 导入照片 - 使用进度弹窗显示进度
     * @param deleteOriginal 导入成功后是否删除原文件
     */
    public final void importPhotos(List<FileItem> photos, boolean deleteOriginal) {

        // One progress dialog is kept and reset for each run, including a rerun started from
        // FeatureGate.
        if (progressDialog == null) {
            progressDialog = new ImportProgressDialog(getContext());
        }
        progressDialog.reset(photos.size());

        // Main-looper Handler that carries results from the worker thread back to the UI.
        final Handler h = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                super.run();

                // 容量/文件数检查
                long pendingBytes = 0;
                // Sums the source sizes; File.length returns 0 for a missing file, so such a file
                // adds nothing to the quota check.
                for (FileItem p : photos) pendingBytes += new File(p.path).length();
                // Any non-zero code stops the run before any file is stored.
                int quotaErr = VaultFs.checkQuota(photos.size(), pendingBytes);
                if (quotaErr != 0) {
                    h.post(() -> {
                        progressDialog.dismiss();
                        // Passes the code to FeatureGate together with a callback that reruns
                        // importPhotos with the same photos and delete flag.
                        FeatureGate.requireFeature(getContext(), quotaErr, () -> importPhotos(photos, deleteOriginal));
                    });
                    return;
                }

                int successCount = 0;
                int dupSkipped = 0;
                boolean cancelled = false;
                // Same null-to-empty mapping as loadSkippedNames, so the duplicate check and the
                // store use the key the listing used.
                String key = password == null ? "" : password;
                for (int i = 0; i < photos.size(); i++) {
                    FileItem photo = photos.get(i);
                    // Cancellation is checked before each file, so a file already being stored
                    // completes first.
                    if (progressDialog.isCancelled()) {
                        cancelled = true;
                        break;
                    }

                    File sourceFile = new File(photo.path);
                    // Duplicates by name are counted and skipped with continue, which also skips
                    // the progress update for that file.
                    if (VaultFs.hasDuplicate("photo", key, photo.name)) {
                        dupSkipped++;
                        continue;
                    }

                    // Null means this store failed; the loop moves on, and the original is deleted
                    // only after a successful store when deleteOriginal is set.
                    VaultItem result = VaultFs.storeNewFile("photo", key, sourceFile, photo.name);
                    if (result != null) {
                        successCount++;
                        // 成功导入后删除原文件
                        if (deleteOriginal) FileUtils.deleteFile(sourceFile);
                    } else {
                        // 单个失败不中断整批：继续尝试下一个
                        new StringBuilder().append("图片加密导入失败: ").append(photo.name);
                    }

                    // 更新进度
                    progressDialog.postProgress(i + 1, photos.size());
                }

                // Final copies so the lambda posted to the main thread can capture them.
                final int finalSuccessCount = successCount;
                final int finalDupSkipped = dupSkipped;
                final boolean isCancelled = cancelled;

                h.post(() -> {
                    // Both the progress dialog and this picker close before the toast, whatever
                    // the outcome.
                    progressDialog.dismiss();
                    dismiss();

                    // A cancelled run reports R.string.g2 formatted with the success count, plus
                    // the duplicate count when there is one.
                    if (isCancelled) {
                        String msg = getContext().getString(R.string.g2, finalSuccessCount);
                        if (finalDupSkipped > 0) msg += "，" + finalDupSkipped + "个已存在已跳过";
                        ToastUtil.showToast(msg);
                    } else if (finalSuccessCount == 0 && finalDupSkipped == photos.size()) {
                        // Reached when every photo was a duplicate, e.g. 4 photos, 0 stored, 4
                        // duplicates.
                        ToastUtil.showToast("所选文件均已导入，未重复导入");
                    } else if (finalSuccessCount == 0) {
                        // Zero stored with at least one non-duplicate means every attempted store
                        // failed, e.g. 4 photos, 0 stored, 1 duplicate.
                        ToastUtil.showToastSafely("导入失败，请重试");
                    } else if (finalSuccessCount < photos.size()) {
                        String msg = "成功导入" + finalSuccessCount + "个";
                        if (finalDupSkipped > 0) msg += "，" + finalDupSkipped + "个已存在已跳过";
                        // Failures are derived, not counted: 10 photos with 6 stored and 3
                        // duplicates leave 1 failure, so the message lists 6 imported, 3 skipped
                        // and 1 failed through showToastSafely.
                        int failCount = photos.size() - finalSuccessCount - finalDupSkipped;
                        if (failCount > 0) {
                            ToastUtil.showToastSafely(msg + "，" + failCount + "个失败");
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    } else {
                        // Every photo was stored.
                        ToastUtil.showToast("成功导入" + finalSuccessCount + "个");
                    }

                    // 通知媒体数据已变化
                    org.greenrobot.eventbus.EventBus.getDefault().post("media");
                });
            }
        }.start();
    }

    /**
     * 检查是否全选（跳过已有文件后）
     */
    public final boolean isAllSelected() {
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) return false;
        // any stays false when every item is skipped, so a list made only of existing files never
        // shows as all selected.
        boolean any = false;
        for (FileItem item : (List<FileItem>) adapter.getData()) {
            if (isSkipped(item)) continue;
            any = true;
            if (!item.selected) return false;
        }
        return any;
    }

    /**
     * 判断文件是否已存在（重名）
     * @param item 文件项
     * @return true-已存在 false-不存在
     */
    public final boolean isSkipped(FileItem item) {
        // Matches by display name only, against the names collected from the vault in
        // loadSkippedNames.
        return skippedNames != null && skippedNames.contains(item.name);
    }

    /**
     * 更新全选图标
     */
    public final void updateSelectAllIcon() {
        binding.arrowImage.setImageResource(isAllSelected() ? R.mipmap.u : R.mipmap.t);
    }

    /**
     * 加载已加密保存的照片名称（用于选择阶段标记重名）
     */
    public final void loadSkippedNames() {
        // Cleared first, so nothing is marked skipped from an earlier result while the new names
        // load.
        skippedNames = null;
        String key = password == null ? "" : password;
        new Thread() {
            @Override
            public void run() {
                super.run();
                Set<String> names = new HashSet<>();
                // Only items with type 0 contribute names; the others in the listing are ignored.
                for (VaultItem vf : VaultFs.listFiles("photo", key)) {
                    if (vf.type == 0) names.add(vf.name);
                }
                // Assigns on the main thread, then rebinds rows so greying and disabled checkboxes
                // appear, and refreshes the icon.
                new Handler(Looper.getMainLooper()).post(() -> {
                    skippedNames = names;
                    if (adapter != null) adapter.notifyDataSetChanged();
                    updateSelectAllIcon();
                });
            }
        }.start();
    }

    @Override
    public void onChange() {
        // Counts over all items, including skipped ones whose flag is still set.
        int selectedCount = 0;
        for (FileItem photo : (List<FileItem>) adapter.getData()) {
            if (photo.selected) {
                selectedCount++;
            }
        }
        binding.nameText.setText("导入"+"("+selectedCount+")");
        updateSelectAllIcon();
    }

    /**
     * 打开预览图片
     * @param photo 文件项
     */
    public void openPreview(FileItem photo) {
        // Passes only the file path, as the "path" extra, and starts the activity from the
        // dialog's context.
        Intent intent = new Intent(getContext(), PhotoPreviewActivity.class);
        intent.putExtra("path", photo.path);
        getContext().startActivity(intent);
    }

    @Override
    public void onResult(Object data) {
        // Called by PhotoAdapter.onItemClick with the tapped FileItem.
        openPreview((FileItem)data);
    }

    /**
     * 照片选择适配器
     */
    public class PhotoAdapter extends QuickAdapter implements AdapterExtension {
        public OnResultListener listener;
        public OnChangeListener checkListener;
        /**
         * Computed once in the constructor; with a 1080 px screen and 72 dp at 3x density (216
         * px), (1080 - 216) / 3 gives 288 px, with integer division dropping any remainder.
         */
        public int itemHeight = 0;

        public PhotoAdapter(OnResultListener listener, OnChangeListener checkListener) {
            super(R.layout.m1);
            this.listener = listener;
            this.checkListener = checkListener;
            // 动态设置正方形高度：(屏幕宽度 - 左右边距) / 3
            itemHeight = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(72f)) / 3;
            // Registers the adapter itself, so row taps go to its onItemClick.
            setOnItemClickListener(this);
        }

        public void bindItem(BaseViewHolder helper, FileItem item) {
            // Applies the shared height to the cell container on every bind, since recycled views
            // keep older params.
            helper.getView(R.id.S5).getLayoutParams().height = itemHeight;
            // 加载缩略图
            ImageView imageView = helper.getView(R.id.Q2);
            ImageUtils.loadImage(getContext(), item.path, (ImageView) imageView);
            // 设置圆角
            DeviceInfo.setRoundCorners(helper.getView(R.id.S5), 12f);

            // 已有文件（密空间同名）：标记、灰显、禁用勾选
            boolean exists = isSkipped(item);
            helper.setVisible(R.id.Y4, exists);
            AppCompatCheckBox cb = helper.getView(R.id.v2);
            cb.setEnabled(!exists);
            // Existing items are dimmed and their checkbox disabled, but a row tap still opens
            // their preview.
            helper.getView(R.id.S5).setAlpha(exists ? 0.55f : 1f);

            // Detaching the listener before setChecked stops a recycled checkbox from writing into
            // the item it showed before and from firing onChange during binding.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(item.selected);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Writes straight into the FileItem, the same flag toggleSelectAll, onChange
                    // and onClick read.
                    item.selected = b;
                    // 通知状态改变
                    if (checkListener != null) {
                        checkListener.onChange();
                    }
                }
            });
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            // 点击显示预览图片
            if (listener != null) {
                listener.onResult(getItem(position));
            }
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // Adapter items are expected to be FileItem; any other type fails this cast.
            bindItem(helper, (FileItem)item);
        }
    }
}
