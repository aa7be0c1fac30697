/*
 * Computes storage statistics on a background thread and shows them on one screen. refreshStats
 * runs once from initView and again after the recycle bin is cleared from the confirmation dialog.
 * Each run lists vault items in five categories, note files and recycle-bin entries, and sums
 * their sizes and counts off the main thread. It then posts one runnable to the UI thread that
 * fills the labels and refills the list shared with the adapter with the ten largest media items.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.FileAdapter;
import app.span.ListDividerDecoration;
import app.dialog.MessageDialog;
import app.ui.binding.DetailListBinding;
import app.util.FileUtils;
import app.util.NoteStorage;
import app.util.RecycleBin;
import app.util.ToastUtil;
import app.vault.VaultFs;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.RecycleItem;
import com.fenmerio.sun.ui.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.model.VaultItem;

public class StorageActivity extends BaseActivity<DetailListBinding> implements View.OnClickListener {

    private FileAdapter adapter;
    /**
     * The same list instance is handed to FileAdapter, so it must be changed in place (clear,
     * addAll) and then announced with notifyDataSetChanged rather than replaced.
     */
    private List items;


    /**
     * Adds up File.length() for each note file, which counts a missing file as 0 bytes.
     */
    private long sumFileLength(List<File> files) {
        long sum = 0L;
        for (File f : files) sum += f.length();
        return sum;
    }

    /**
     * Uses the size recorded in each recycle entry, not a fresh read from disk.
     */
    private long sumRecycleSize(List<RecycleItem> items) {
        long sum = 0L;
        for (RecycleItem item : items) sum += item.size;
        return sum;
    }

    private long sumMediaSize(List<VaultItem> items) {
        long sum = 0L;
        for (VaultItem i : items) sum += i.size;
        return sum;
    }

    // Copy sorted by size, largest first, cut to at most ten entries.
    private List sortTopTen(List src) {
        // Sorting a copy leaves the caller's combined list in its original order.
        List<VaultItem> copy = new ArrayList<VaultItem>(src);
        Collections.sort(copy, new Comparator<VaultItem>() {
            @Override
            public int compare(VaultItem a, VaultItem b) {
                // Arguments are reversed for descending order, so sizes 5 and 9 come out as 9 then
                // 5; Long.compare also avoids the overflow a subtraction cast to int could give.
                return Long.compare(b.size, a.size);
            }
        });
        // subList returns a view of the sorted copy, so with 14 items only indices 0 to 9 are
        // kept.
        return copy.size() > 10 ? copy.subList(0, 10) : copy;
    }

    @Override
    public DetailListBinding createBinding() {
        return DetailListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener("存储空间", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                StorageActivity.this.onBackPressed();
            }
        });
        binding.label1.setOnClickListener(this);
        items = new ArrayList();
        adapter = new FileAdapter(items);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
        binding.list.addItemDecoration(new ListDividerDecoration(getContext(), R.color.divider, 0.5f, 0f));


        refreshStats();
    }

    @Override
    public void onClick(View v) {

        // Only a click on the view with id S0 opens the clear dialog.
        if (R.id.S0 == v.getId()) {
            showClearDialog();
        }
    }


    private void showClearDialog() {
        // Both dismiss options are off, so only the two buttons can close the dialog.
        MessageDialog.create(getContext())
                .setDialogTitle("清空提示")
                .setCenteredMessage("清空后回收站内全部文件将被彻底删除且无法恢复，确定清空吗？")
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton("取消", new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("清空", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // The bin is emptied before refreshStats, so the new totals no longer
                        // include the removed entries.
                        RecycleBin.clearAll(getContext());
                        ToastUtil.showToast("回收站已清空");
                        refreshStats();
                    }
                }).show();
    }


    private List loadRecycleItems() {
        // The result is summed with File.length, so its elements are Files.
        return NoteStorage.listNoteFiles(getContext());
    }

    private void refreshStats() {
        // The loading indicator stays up until the posted UI runnable calls dismissLoading.
        showLoading("统计中...");

        new Thread() {
            @Override
            public void run() {
                super.run();


                // Initialization comes before the five listAll calls that depend on it.
                VaultFs.ensureInitialized();
                List<VaultItem> photos = VaultFs.listAll("photo");
                List<VaultItem> videos = VaultFs.listAll("video");
                List<VaultItem> audios = VaultFs.listAll("audio");
                List<VaultItem> docs = VaultFs.listAll("doc");
                List<VaultItem> apps = VaultFs.listAll("app");
                List notes = loadRecycleItems();
                List<RecycleItem> recycle = RecycleBin.loadItems();


                long photoSize = sumMediaSize(photos);
                long videoSize = sumMediaSize(videos);
                long audioSize = sumMediaSize(audios);
                long docSize = sumMediaSize(docs);
                long appSize = sumMediaSize(apps);
                long noteSize = sumFileLength(notes);
                long recycleSize = sumRecycleSize(recycle);
                // App and note sizes count toward the total even though they are left out of the
                // top-ten list; for example 40 MB of photos, 10 MB of apps and 2 MB in the bin
                // give a total of 52 MB.
                final long totalBytes = photoSize + videoSize + audioSize + docSize + appSize + noteSize + recycleSize;
                final int totalCount = photos.size() + videos.size() + audios.size() + docs.size() + apps.size() + notes.size() + recycle.size();


                // Only photos, videos, audio and documents are ranked; apps, notes and the recycle
                // bin are not.
                List<VaultItem> allMediaItems = new ArrayList<VaultItem>(photos);
                allMediaItems.addAll(videos);
                allMediaItems.addAll(audios);
                allMediaItems.addAll(docs);


                final List topTen = sortTopTen(allMediaItems);

                // Counts are copied into finals so the UI runnable can capture them.
                final int photoCount = photos.size();
                final int videoCount = videos.size();
                final int audioCount = audios.size();
                final int docCount = docs.size();
                final int appCount = apps.size();
                final int noteCount = notes.size();
                final int recycleCount = recycle.size();

                // All view and adapter changes happen in this runnable because views may only be
                // touched on the main thread.
                StorageActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissLoading();

                        binding.label10.setText(android.text.format.Formatter.formatShortFileSize(getContext(), totalBytes));
                        binding.label9.setText(String.format(Locale.getDefault(), "共 %d 个文件", totalCount));


                        binding.label4.setText(String.format(Locale.getDefault(), "设备剩余空间 %s", android.text.format.Formatter.formatShortFileSize(getContext(), FileUtils.getAvailableStorage())));


                        binding.label6.setText(String.format(Locale.getDefault(), "%d 张 · %s", photoCount, android.text.format.Formatter.formatShortFileSize(getContext(), photoSize)));
                        binding.label11.setText(String.format(Locale.getDefault(), "%d 个 · %s", videoCount, android.text.format.Formatter.formatShortFileSize(getContext(), videoSize)));
                        binding.label2.setText(String.format(Locale.getDefault(), "%d 个 · %s", audioCount, android.text.format.Formatter.formatShortFileSize(getContext(), audioSize)));
                        binding.label3.setText(String.format(Locale.getDefault(), "%d 个 · %s", docCount, android.text.format.Formatter.formatShortFileSize(getContext(), docSize)));


                        // A note size of 0 shows a fixed text instead of a formatted size.
                        binding.label5.setText(String.format(Locale.getDefault(), "%d 篇 · %s", noteCount, noteSize > 0 ? android.text.format.Formatter.formatShortFileSize(getContext(), noteSize) : "几乎不占空间"));


                        binding.label7.setText(String.format(Locale.getDefault(), "%d 项 · %s", recycleCount, android.text.format.Formatter.formatShortFileSize(getContext(), recycleSize)));


                        // The list is refilled on the UI thread; this redraw comes after the
                        // labels are set.
                        items.clear();
                        items.addAll(topTen);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

}
