/*
 * Previews a local file whose path comes from the intent, choosing a display route from its
 * lowercased extension. txt and epub go to ReaderActivity and this screen finishes. Text files up
 * to 200 KB are read straight into a text view, PDFs are opened off the UI thread and shown page
 * by page in a RecyclerView, docx/xlsx/pptx are converted to text on a background thread, and
 * anything else shows the error view. PDF pages are rendered on demand by a single-thread executor
 * into a small shared bitmap cache. Access to the renderer is serialized on one lock, so onDestroy
 * can close it while a render is running.
 */
package com.fenmerio.sun.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;

import app.dialog.MessageDialog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import app.ui.adapter.QuickAdapter;

import app.ui.listener.AdapterExtension;

import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.OfficeTextExtractor;
import app.util.ToastUtil;

import app.ui.binding.DocPreviewBinding;

public class DocPreviewActivity extends BaseActivity<DocPreviewBinding> {

    /**
     * filePath is required and ends the screen when missing; fileName is only a display title that
     * falls back to the file's own name.
     */
    private String filePath;
    private String fileName;

    /**
     * Set together with descriptor on the UI thread, only after a successful open;
     * renderPageBitmap reads it under lock, and onDestroy nulls it under the same lock.
     */
    private PdfRenderer pdfRenderer;
    private ParcelFileDescriptor descriptor;

    private PageAdapter adapter;

    /**
     * One thread runs page renders one at a time in request order; after shutdownNow in onDestroy,
     * later execute calls throw RejectedExecutionException, which loadPageAsync swallows.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guards pdfRenderer and descriptor. PdfRenderer allows only one open page at a time, so
     * render and close must not overlap.
     */
    private final Object lock = new Object();

    // ===============================
    // 页面Bitmap缓存（最多6页）
    // ===============================
    private final Map<Integer, Bitmap> bitmapCache = new ConcurrentHashMap<>();

    @Override
    public DocPreviewBinding createBinding() {
        return DocPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            filePath = getIntent().getStringExtra(KEY_PATH);
            fileName = getIntent().getStringExtra(KEY_NAME);
        }

        // Both missing-path and missing-file cases toast, finish and return, so nothing below runs
        // on a bad path.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.showToast(getString(R.string.n1));
            finish();
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtil.showToast(getString(R.string.n1));
            finish();
            return;
        }

        binding.titleBar.setTitleWithListener(" ", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // One extension feeds both routing and the subtitle, e.g. "Report.PDF" gives extLower
        // "pdf" and typeStr "PDF"; an empty extension shows "FILE".
        final String extension = FileUtils.getExtension(file.getName());
        final String extLower = extension.toLowerCase();
        final String typeStr = TextUtils.isEmpty(extension) ? "FILE" : extension.toUpperCase();
        binding.titleBar.setTitle(TextUtils.isEmpty(fileName) ? file.getName() : fileName);
        binding.titleBar.setSubTitle(typeStr + " · " + String.format(getString(R.string.h1), FileUtils.formatModifiedTime(file)) + " · " + Formatter.formatShortFileSize(getContext(), file.length()));
        // openByType may finish the activity for reader formats; the button listener below is
        // still attached in that case.
        openByType(file, extLower);
        binding.deleteButton.setOnClickListener(v -> onDeleteClick(file, v));
    }

    private void onDeleteClick(File file, View v) {
        showDeleteDialog(file);
    }

    /**
     * Checked before isTextExtension in openByType, so "txt" always goes to the reader and never
     * reaches the inline text preview.
     */
    private boolean isReaderFormat(String type) {
        return type.equals("txt") || type.equals("epub");
    }

    private boolean isTextExtension(String type) {
        return (type.equals("txt") || type.equals("md") || type.equals("log") || type.equals("json") || type.equals("xml") || type.equals("csv") || type.equals("html"));
    }

    private boolean isOfficeFormat(String type) {
        return (type.equals("docx") || type.equals("xlsx") || type.equals("pptx"));
    }

    /**
     * The map is rebuilt on every call; an unknown extension such as "apk" falls back to
     * application/octet-stream.
     */
    private String getMimeType(String ext) {
        Map<String, String> map = new HashMap<>();
        map.put("pdf", "application/pdf");
        map.put("doc", "application/msword");
        map.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        map.put("xls", "application/vnd.ms-excel");
        map.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        map.put("ppt", "application/vnd.ms-powerpoint");
        map.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        map.put("txt", "text/plain");
        map.put("md", "text/plain");
        map.put("log", "text/plain");
        map.put("csv", "text/csv");
        map.put("json", "application/json");
        map.put("xml", "application/xml");
        map.put("html", "text/html");
        map.put("epub", "application/epub+zip");
        map.put("mobi", "application/x-mobipocket-ebook");
        map.put("zip", "application/zip");
        map.put("rar", "application/vnd.rar");
        map.put("7z", "application/x-7z-compressed");
        String type = map.get(ext);
        return type == null ? "application/octet-stream" : type;
    }

    private void openWithIntent(File file) {
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority; the generic catch turns that into the same toast.
            Uri uri = FileProvider.getUriForFile(getContext(), getPackageName() + ".docFileProvider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, getMimeType(FileUtils.getExtension(file.getName()).toLowerCase()));
            // The read grant lets the receiving app open the content URI without storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastSafely(getResources().getString(R.string.j1));
        } catch (Exception e) {
            ToastUtil.showToastSafely(getResources().getString(R.string.j1));
        }
    }

    private String readTextPreview(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            // openByType calls this only for files up to 200 KB, so the cap normally covers the
            // whole file. An empty file gives a zero-length buffer, read returns 0, and the
            // fallback string is returned.
            byte[] buffer = new byte[(int) Math.min(file.length(), 200 * 1024)];
            int len = fis.read(buffer);
            if (len <= 0) return getString(R.string.p1);
            return new String(buffer, 0, len, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return getString(R.string.p1);
        }
    }

    // ===============================
    // 单页渲染（内部方法，必须同步访问pdfRenderer）
    // ===============================
    private Bitmap renderPageBitmap(int index) {
        // The whole render runs under the lock, so the page-count check, openPage, render and
        // close cannot interleave with onDestroy closing the renderer.
        synchronized (lock) {
            // Returns null before the PDF is open, after it is released, or for an index past the
            // last page.
            if (pdfRenderer == null || index >= pdfRenderer.getPageCount()) return null;
            PdfRenderer.Page page = null;
            try {
                page = pdfRenderer.openPage(index);
                int width = DeviceInfo.getScreenWidth();
                // Width is the screen width and height keeps the page's aspect ratio. With a 1080
                // px screen and a 612×792 page: 1080 × 1.294 ≈ 1397 px. A zero-width page falls
                // back to a square.
                int height = page.getWidth() > 0 ? (int) (width * (page.getHeight() / (float) page.getWidth())) : width;
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // render only draws page content, so without the white fill the blank areas would
                // stay transparent.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            } catch (Exception e) {
                // 渲染失败时返回null
            } finally {
                // Closing the page in finally lets the next openPage succeed even after a failed
                // render.
                if (page != null) page.close();
            }
            return null;
        }
    }

    // ===============================
    // 异步加载页面（Java线程版本）
    // ===============================
    private void loadPageAsync(int index) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = renderPageBitmap(index);
                    // A failed render leaves the placeholder drawable in place.
                    if (bitmap == null) return;
                    // 缓存最多 6 页，满了则整体清空（已显示的Bitmap不能回收，交给GC释放）
                    if (bitmapCache.size() >= 6) {
                        bitmapCache.clear();
                    }
                    bitmapCache.put(index, bitmap);
                    // View updates must happen on the main thread, so the result is posted there.
                    runOnUiThread(() -> updatePageView(index, bitmap));
                }

                private void updatePageView(int index, Bitmap bitmap) {
                    // Results arriving after finish, or before the adapter exists, are dropped;
                    // the bitmap stays cached.
                    if (isFinishing() || adapter == null) return;
                    // Adapter position equals page index because the page list is 0..n-1. If the
                    // row is off screen, no holder is found and convertPage uses the cached bitmap
                    // on the next bind.
                    RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        PhotoView photo = holder.itemView.findViewById(R.id.G7);
                        if (photo != null) photo.setImageBitmap(bitmap);
                    }
                }
            });
        } catch (RejectedExecutionException ignored) {
        }
    }

    // ===============================
    // 打开PDF（开线程解析）
    // ===============================
    private void openPdf(File file) {
        showLoading("文档解析中...");
        new Thread() {
            @Override
            public void run() {
                PdfRenderer tempRenderer = null;
                ParcelFileDescriptor tempDescriptor = null;
                try {
                    tempDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    tempRenderer = new PdfRenderer(tempDescriptor);
                } catch (Exception e) {
                    // On failure the renderer stays null and the descriptor is closed here;
                    // onRendered then takes the error branch.
                    closeQuietly(tempDescriptor);
                }
                final PdfRenderer finalRenderer = tempRenderer;
                final ParcelFileDescriptor finalDescriptor = tempDescriptor;
                runOnUiThread(() -> onRendered(finalRenderer, finalDescriptor));
            }

            private void onRendered(PdfRenderer pdfRenderer, ParcelFileDescriptor descriptor) {
                dismissLoading();
                // If the screen finished while parsing, onDestroy has already run without seeing
                // these objects, because the fields were never assigned, so they are released
                // here.
                if (isFinishing()) {
                    releaseRenderer(pdfRenderer, descriptor);
                    return;
                }
                // 解析失败
                if (pdfRenderer == null) {
                    ToastUtil.showToastSafely(getString(R.string.i3));
                    showErrorStateView();
                    return;
                }
                DocPreviewActivity.this.descriptor = descriptor;
                DocPreviewActivity.this.pdfRenderer = pdfRenderer;
                binding.textScroll.setVisibility(View.GONE);
                binding.errorView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                List<Integer> pages = new ArrayList<>();
                // Page indices 0..count-1 serve as the adapter data, which keeps position and page
                // index identical.
                for (int i = 0; i < pdfRenderer.getPageCount(); i++) pages.add(i);
                adapter = new PageAdapter(pages);
                binding.recyclerView.setAdapter(adapter);
            }
        }.start();
    }

    /**
     * 显示错误页面
     */
    private void showErrorStateView() {
        binding.textScroll.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.VISIBLE);
    }

    private void openTextDocument(File file) {
        showLoading("文档解析中...");
        new Thread() {
            @Override
            public void run() {
                // Extraction runs off the UI thread; a null or empty result leads to the error
                // view.
                String result = OfficeTextExtractor.extractOfficeText(file.getAbsolutePath());
                runOnUiThread(() -> onTextLoaded(result));
            }

            private void onTextLoaded(String result) {
                dismissLoading();
                // Skips view updates once the screen is finishing.
                if (isFinishing()) return;
                if (!TextUtils.isEmpty(result)) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.errorView.setVisibility(View.GONE);
                    binding.textScroll.setVisibility(View.VISIBLE);
                    // The notice shows only for converted Office text; the plain-text path hides
                    // it.
                    binding.notice.setVisibility(View.VISIBLE);
                    binding.textView.setText(result);
                } else {
                    showErrorStateView();
                }
            }
        }.start();
    }

    private static void closeQuietly(ParcelFileDescriptor fd) {
        if (fd != null) try {
            fd.close();
        } catch (Exception ignored) {
        }
    }

    // ===============================
    // 释放资源
    // ===============================
    private void releaseRenderer(PdfRenderer pdfRenderer, ParcelFileDescriptor descriptor) {
        // Closes the renderer before the descriptor it reads from; each step is null-safe and
        // ignores failures.
        if (pdfRenderer != null) try {
            pdfRenderer.close();
        } catch (Exception ignored) {
        }
        closeQuietly(descriptor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow discards queued renders. A render already running keeps the lock, so the
        // block below waits for it before closing.
        executor.shutdownNow();
        synchronized (lock) {
            releaseRenderer(pdfRenderer, descriptor);
            pdfRenderer = null;
            descriptor = null;
        }
        // 释放缓存 Bitmap
        for (Bitmap b : bitmapCache.values()) {
            if (b != null && !b.isRecycled()) b.recycle();
        }
        bitmapCache.clear();
    }

    private void showDeleteDialog(File file) {
        // The dialog can't be dismissed by touch or back; the left button only closes it, and the
        // right button hands the file to openWithIntent. Nothing here deletes the file.
        MessageDialog.create(getContext()).setDialogTitle(getString(R.string.m1)).setCenteredMessage(getString(R.string.k1)).setOutsideDismissible(false).setDismissible(false).setLeftButton(getString(R.string.N0), new MessageDialog.NegativeListener() {
            @Override
            public void onLeftClick(MessageDialog dialog) {
                dialog.dismiss();
            }
        }).setRightButton(getString(R.string.l1), new MessageDialog.PositiveListener() {
            @Override
            public void onRightClick(MessageDialog dialog) {
                dialog.dismiss();
                openWithIntent(file);
            }
        }).show();
    }

    /**
     * Order matters: reader formats are checked first, then small text, then PDF, then Office.
     */
    private void openByType(File file, String type) {
        // 小说阅读器
        if (isReaderFormat(type)) {
            ReaderActivity.M1(DocPreviewActivity.this, filePath, type, fileName);
            finish();
            return;
        }
        // 0~200KB文本
        if (isTextExtension(type) && file.length() <= 200 * 1024) {
            binding.textScroll.setVisibility(View.VISIBLE);
            binding.notice.setVisibility(View.GONE);
            binding.textView.setText(readTextPreview(file));
            return;
        }
        // 打开PDF文件
        if (type.equals("pdf")) {
            openPdf(file);
            return;
        }
        // 打开Office文档
        if (isOfficeFormat(type)) {
            openTextDocument(file);
            return;
        }
        // 默认显示错误页面
        showErrorStateView();
    }

    /**
     * Intent extra keys read in initView.
     */
    private static final String KEY_PATH = "path";
    private static final String KEY_NAME = "name";

    // ===============================
    // PDF页面Adapter
    // ===============================
    private class PageAdapter extends QuickAdapter<Integer> implements AdapterExtension<QuickAdapter<Integer>,Integer> {

        public PageAdapter(List<Integer> data) {
            super(R.layout.j1, data);
            // Registers itself as the child-click listener; the handler below does nothing.
            setOnItemChildClickListener(this);
        }

        @Override
        public void onItemChildClick(QuickAdapter<Integer> adapter, View view, int position) {

        }

        public void convertPage(BaseViewHolder holder, Integer index) {
            // Uses the holder's position, falling back to the item's position in the data when the
            // holder has none; the label shows a 1-based page number and the total count.
            int pos = (holder.getAdapterPosition() != RecyclerView.NO_POSITION) ? holder.getAdapterPosition() : getItemPosition(index);
            holder.setText(R.id.u7,getString(R.string.j3, (pos + 1), getData().size()));
            // 1. 获取PhotoView并设置
            PhotoView photo = holder.getView(R.id.G7);
            // 加载页面Bitmap
            Bitmap bmp = bitmapCache.get(index);
            // On a cache miss or a recycled bitmap, the placeholder is shown and a render is
            // queued; the result arrives through updatePageView.
            if (bmp == null || bmp.isRecycled()) {
                photo.setImageResource(R.drawable.u);
                loadPageAsync(index);
            } else {
                photo.setImageBitmap(bmp);
            }
        }

        /**
         * Clearing the drawable drops the PhotoView's reference when a row is recycled; the bitmap
         * stays in the cache for reuse.
         */
        public void releaseView(BaseViewHolder vh) {
            super.onViewRecycled(vh);
            // 释放 PhotoView ImageView
            PhotoView photo = vh.itemView.findViewById(R.id.G7);
            if (photo != null) photo.setImageDrawable(null);
        }

        @Override
        public void convert(BaseViewHolder holder, Integer item) {
            // Binding is delegated to convertPage.
            convertPage(holder,item);
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            // Recycling is delegated to releaseView, which also calls the superclass hook.
            releaseView(holder);
        }
    }

}
