package com.fenmerio.sun.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.adapter.BitmapCacheAdapter;
import app.dialog.ImagePreviewDialog;
import app.dialog.MessageDialog;
import app.ui.adapter.QuickAdapter;
import app.ui.binding.RecyclerTitleBinding3;
import app.ui.listener.AdapterExtension;
import app.util.DeviceInfo;
import app.util.IntruderCapture;
import app.util.ToastUtil;
import app.vault.VaultFs;

import java.util.List;

/**
 * Lists the stored intruder captures as a three-column grid of decrypted photos. A title-bar
 * action wipes them all.
 */
public class IntruderRecordActivity extends BaseActivity<RecyclerTitleBinding3> {
    public BitmapCacheAdapter adapter;
    public LoadingView loadingView;

    @Override
    public RecyclerTitleBinding3 createBinding() {
        return RecyclerTitleBinding3.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener(getString(R.string.y2), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // The clear action is a square 44 dp text button added to the title bar.
        final int buttonSize = DeviceInfo.dpToPx(44.0F);
        TextView clearButton = new TextView(binding.titleBar.getContext());
        clearButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
        clearButton.setGravity(Gravity.CENTER);
        clearButton.setText(getString(R.string.O0));
        clearButton.setTextColor(Color.WHITE);
        clearButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearDialog();
            }
        });
        binding.titleBar.addViews(clearButton);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        adapter = new BitmapCacheAdapter(null);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterExtension() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                showItemDialog(position);
            }
        });
        // The loading view is also the adapter's empty view, so it is what shows whenever the list
        // has no items.
        loadingView = new LoadingView(getContext());
        adapter.setEmptyView(loadingView);
        loadRecords();
    }

    /**
     * Reloads everything from storage. It also runs after a delete or a clear, so it always drops
     * the old list and bitmap cache first.
     */
    private void loadRecords() {
        loadingView.showLoadingText(getString(R.string.B2));
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The vault is initialised before any record is read or any photo is decrypted.
                VaultFs.ensureInitialized();
                final List<IntruderCapture.IntruderRecord> records = IntruderCapture.loadRecords();
                adapter.getData().clear();
                adapter.clearCache();
                for (IntruderCapture.IntruderRecord record : records) {
                    adapter.getData().add(record);
                    // Photos are cached by record.time. showItemDialog and the delete action look
                    // bitmaps up with the same key.
                    adapter.putBitmap(record.time, IntruderCapture.loadDecryptedPhoto(getContext(), record));
                }
                // The list change is announced on the UI thread, and only after every photo has
                // been decoded.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        if (records.isEmpty()) {
                            loadingView.showInfo(getString(R.string.x2));
                        } else {
                            loadingView.hideAll();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * When nothing is listed this shows a toast and no dialog.
     */
    public final void showClearDialog() {
        if (adapter.getData().isEmpty()) {
            ToastUtil.showToast(getString(R.string.x2));
            return;
        }
        // Both dismiss flags are off, so the dialog closes only through its two buttons.
        MessageDialog.create(getContext())
                .setDialogTitle(getString(R.string.o2))
                .setCenteredMessage(getString(R.string.n2))
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getString(R.string.N0), new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton(getString(R.string.O0), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        IntruderCapture.clearAllRecords();
                        ToastUtil.showToast(getString(R.string.p2));
                        // Reloading makes the grid and the empty view reflect the wiped store.
                        loadRecords();
                    }
                })
                .show();
    }

    /**
     * Opens a preview for one record, and the preview's action deletes that record. A position
     * with no item is ignored.
     */
    public final void showItemDialog(int position) {
        final IntruderCapture.IntruderRecord record = (IntruderCapture.IntruderRecord) adapter.getItem(position);
        if (record == null) {
            return;
        }
        ImagePreviewDialog dialog = new ImagePreviewDialog(getContext());
        dialog.setListener(new ImagePreviewDialog.ImageListener() {
            @Override
            public void onAction() {
                IntruderCapture.deleteRecord(record);
                adapter.removeBitmap(record.time);
                ToastUtil.showToast(getString(R.string.q2));
                loadRecords();
            }
        });
        // The bitmap comes from the cache filled in loadRecords and is not decoded again here.
        dialog.showImage(adapter.getCachedBitmap(record.time), record.time, null);
    }
}
