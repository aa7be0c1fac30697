/*
 * Bottom sheet that lists everything exportable from the vault: files of type 0 from five
 * categories, followed by stored notes. open records the callback, shows the sheet and a status
 * text, then loadItems builds the entries on a background thread and posts them to the list.
 * Tapping a row, or its c1 child view, closes the sheet and passes the chosen entry to the
 * callback.
 */
package app.dialog;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ExportAdapter;
import app.base.BaseBottomSheetDialog;
import app.model.VaultItem;
import app.ui.adapter.QuickAdapter;
import app.ui.binding.ImageListBinding;
import app.ui.listener.AdapterExtension;
import app.ui.listener.ItemChildClickListener;
import app.util.NoteStorage;
import app.vault.AccessManager;
import app.vault.VaultFs;

import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.ExportEntry;
import com.fenmerio.sun.bean.NoteItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 导出列表弹窗：加密仓库里的全部内容（所有分类文件 + 私密笔记）。
 * 选中后回调。
 */
public class ExportPickerDialog extends BaseBottomSheetDialog {

    public ExportAdapter adapter;
    /**
     * Used on the loader thread to format each note's update time for its hint line.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /** 全部分类名（用于导出列表内标注分类）。 */
    public static final String[] categoryNames = {"私密视频", "私密相册", "私密音频", "私密文档", "私密程序"};
    /**
     * Set by open and read once by selectItem.
     */
    public ExportListener listener;

    public interface ExportListener {
        void onSelected(ExportEntry entry);
    }

    public ExportPickerDialog(Context context) {
        super(context);
    }

    @Override
    public ImageListBinding createBinding() {
        return ImageListBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView() {
        adapter = new ExportAdapter(new ArrayList<>());
        ((ImageListBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((ImageListBinding) binding).recyclerView.setAdapter(adapter);
        // A row tap and a tap on its c1 child lead to the same selection.
        adapter.setItemClickListener(new AdapterExtension() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                selectItem(position);
            }
        });
        adapter.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                if (R.id.c1 == view.getId()) {
                    selectItem(position);
                }
            }
        });
        ((ImageListBinding) binding).imageView.setOnClickListener(v -> dismiss());

        ((ImageListBinding) binding).recyclerView.post(() -> {
            // Runs after layout so the real height is known. The list is capped at 55% of the
            // screen; on a 2000 px screen anything taller than 1100 px is cut to 1100 px, and
            // shorter lists keep their height.
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            View listView = ((ImageListBinding) binding).recyclerView;
            int listHeight = listView.getHeight();
            int maxHeight = (screenHeight * 55) / 100;
            if (listHeight > maxHeight) {
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = maxHeight;
                listView.setLayoutParams(params);
            }
        });
    }

    public final void selectItem(int position) {
        ExportEntry entry = (ExportEntry) adapter.getItem(position);
        if (entry == null) return;
        // Copied before dismiss so the callback still runs with the listener that was active at
        // the moment of the tap.
        ExportListener l = listener;
        dismiss();
        if (l != null) l.onSelected(entry);
    }

    public void open(ExportListener listener) {
        this.listener = listener;
        super.show();
        ((ImageListBinding) binding).textView.setVisibility(View.VISIBLE);
        ((ImageListBinding) binding).textView.setText(R.string.H1);
        loadItems();
    }

    /**
     * Unknown names fall through to the same icon as "video".
     */
    public final int iconFor(String category) {
        if ("photo".equals(category)) return R.mipmap.F;
        if ("audio".equals(category)) return R.drawable.q;
        if ("doc".equals(category)) return R.drawable.u;
        if ("app".equals(category)) return R.mipmap.e;
        return R.mipmap.q; // video
    }

    public final void loadItems() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final List<ExportEntry> items = new ArrayList<>();
                try {
                    if (!AccessManager.getInstance().isUnlocked()) {
                        VaultFs.ensureInitialized();
                        // The position in this array indexes categoryNames, so the two arrays must
                        // stay in the same order.
                        String[] all = {"video", "photo", "audio", "doc", "app"};
                        for (int ci = 0; ci < all.length; ci++) {
                            String category = all[ci];
                            for (VaultItem vf : VaultFs.listAll(category)) {
                                // Only entries of type 0 are listed.
                                if (vf.type != 0) continue;
                                String hint = categoryNames[ci] + " · " + Formatter.formatShortFileSize(getContext(), vf.size);
                                // File entries carry kind 0 with their VaultItem; note entries
                                // below carry kind 1 with their NoteItem, so the receiver can tell
                                // the two apart.
                                items.add(new ExportEntry(iconFor(category), vf.name, hint, 0, vf, null));
                            }
                        }
                        // 私密笔记
                        for (NoteItem note : NoteStorage.listNotes(getContext())) {
                            String hint = "私密笔记 · " + dateFormat.format(new Date(note.updateTime));
                            // A null or empty title is shown as a fixed "unnamed note" label.
                            String title = (note.title == null || note.title.isEmpty()) ? "未命名笔记" : note.title;
                            items.add(new ExportEntry(R.drawable.I, title, hint, 1, null, note));
                        }
                    }
                } catch (Exception e) {
                    // 忽略，展示为空
                }

                ((ImageListBinding) binding).recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the sheet was closed before loading finished, the results are
                        // dropped.
                        if (!isShowing()) return;
                        adapter.setData(items);
                        // An empty result replaces the loading text with the C1 string; otherwise
                        // the status text is hidden.
                        if (items.isEmpty()) {
                            ((ImageListBinding) binding).textView.setVisibility(View.VISIBLE);
                            ((ImageListBinding) binding).textView.setText(R.string.C1);
                        } else {
                            ((ImageListBinding) binding).textView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }.start();
    }
}
