/*
 * Shows the private note list and routes every note action from it. initView builds the title bar
 * with an extra icon that opens a create, export and quota popup. It also wires the adapter with a
 * LoadingView as its empty view, sends item taps to the editor and sends child taps to a per-note
 * menu. loadNotes is the single refresh path: it reads notes from NoteRepository on a background
 * thread and applies them on the UI thread. It runs on every resume, from the loading view's
 * refresh, from the guide callback and after each delete. The per-note menu leads to deletion, or
 * to sharing behind a FeatureGate dialog.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.NoteItem;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.adapter.NoteAdapter;

import app.dialog.ImageConfirmDialog;
import app.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.QuickAdapter;

import app.ui.listener.AdapterExtension;
import app.ui.listener.ItemChildClickListener;

import app.span.PopupMenuHelper;

import app.util.DeviceInfo;
import util.NoteRepository;
import app.util.ToastUtil;
import app.util.VibrationHelper;

import app.vault.ConfigManager;
import app.vault.FeatureGate;
import app.vault.OnChangeListener;

import app.ui.binding.CardListBinding2;

/**
 * createBinding supplies the generic binding type, and initView then reads every view from the
 * inherited binding field.
 */
public class NoteListActivity extends BaseActivity<CardListBinding2> {

    /**
     * Created in initView; loadNotes and the click listeners use it unchecked, so they must not
     * run before initView.
     */
    public NoteAdapter adapter;
    /**
     * Doubles as the adapter's empty view, so its loading, empty and refresh states show in place
     * of the list.
     */
    public LoadingView loadingView;

    // ===== 生命周期 =====

    @Override
    public CardListBinding2 createBinding() {
        return CardListBinding2.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Incremented once per initView call, so a recreated activity increments it again.
        ConfigManager.getInstance().incrementEnterPrivateCount();
        binding.titleBar.setTitleWithListener("私密笔记", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // 49dp is converted to pixels so the added icon is a square of the same physical size on
        // any screen density.
        int dimSize = DeviceInfo.dpToPx(49.0F);
        ImageView actionImageView = new ImageView(binding.titleBar.getContext());
        actionImageView.setLayoutParams(new LinearLayout.LayoutParams(dimSize, dimSize));
        actionImageView.setImageResource(R.drawable.D);
        actionImageView.setScaleType(ImageView.ScaleType.CENTER);
        actionImageView.setOnClickListener(this::onMenuClick);
        // The icon is appended to the title bar, and tapping it reaches showPopupMenu through
        // onMenuClick.
        binding.titleBar.addViews(actionImageView);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; rows appear only once loadNotes calls setList.
        adapter = new NoteAdapter(null);
        binding.recyclerView.setAdapter(adapter);
        loadingView = new LoadingView(getContext());
        loadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotes();
            }
        });
        adapter.setEmptyView(loadingView);
        adapter.setOnItemClickListener(new AdapterExtension() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                NoteItem noteItem = (NoteItem) NoteListActivity.this.adapter.getItem(position);
                // The null check skips the tap when getItem returns no note for the position.
                if (noteItem != null) {
                    NoteEditActivity.startEdit(getContext(), noteItem.id);
                }
            }
        });
        adapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                // Only taps on the child view with id l1 open the per-note menu; other child
                // clicks are ignored.
                if (R.id.l1 == view.getId()) {
                    NoteItem noteItem = (NoteItem) NoteListActivity.this.adapter.getItem(position);
                    if (noteItem != null) {
                        showItemMenu(noteItem);
                    }
                }
            }
        });
        // Notes are reloaded whenever showGuideOnce invokes this listener; when that happens is
        // decided in BaseActivity.
        showGuideOnce("私密笔记", new OnChangeListener() {
            @Override
            public void onChange() {
                loadNotes();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up notes created or edited in NoteEditActivity after
        // returning here.
        loadNotes();
    }

    /**
     * Shows the loading text at once, then reads from the repository on a new thread; only the
     * runOnUiThread block touches views. Each call starts its own thread, so overlapping calls
     * apply their lists in the order they finish.
     */
    private void loadNotes() {
        loadingView.showLoadingText("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<NoteItem> noteItems = NoteRepository.listNotes(getApplicationContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(noteItems);
                        // A non-empty list hides the loading view, and an empty one turns it into
                        // the hint to create a note from the top-right menu.
                        if (noteItems.size() > 0) {
                            loadingView.hideAll();
                        } else {
                            loadingView.showInfo("暂无私密笔记，点击右上角新建");
                        }
                        // Runs after every load, including the reload that follows a delete.
                        showRateDialogIfNeeded();
                    }
                });
            }
        }.start();
    }

    private void onMenuClick(View view) {
        showPopupMenu();
    }

    private void showPopupMenu() {
        List<PopupMenuHelper.PopupMenuItem> items = new ArrayList<>();
        // Each entry pairs an icon and a label with the action run when it is chosen.
        items.add(new PopupMenuHelper.PopupMenuItem(R.drawable.z, "创建", () -> openCreateEditor()));
        items.add(new PopupMenuHelper.PopupMenuItem(R.drawable.v, "导出", () -> openBackup()));
        items.add(new PopupMenuHelper.PopupMenuItem(R.drawable.T, "容量", () -> openQuota()));
        PopupMenuHelper.showPopupMenu(this, binding.titleBar, items);
    }

    private void openBackup() {
        startActivity(new Intent(getContext(), BackupActivity.class));
    }

    private void openQuota() {
        startActivity(new Intent(getContext(), QuotaCenterActivity.class));
    }

    public final void openCreateEditor() {
        // Passes -1 in place of a stored note id, unlike the item-tap path, which passes
        // noteItem.id.
        NoteEditActivity.startEdit(getContext(), -1L);
    }

    /**
     * The dialog's confirm button goes on to deleteNote, which asks again before deleting. Its
     * cancel button hands sharing to FeatureGate as a runnable, so sharing happens only if that
     * dialog runs it.
     */
    public final void showItemMenu(NoteItem noteItem) {
        ImageConfirmDialog dialog = new ImageConfirmDialog(getContext());
        String title = noteItem.title;
        // A null or empty title falls back to the untitled label here and in deleteNote.
        if (title == null || title.isEmpty()) {
            title = "未命名笔记";
        }
        dialog.showContent(R.drawable.I, title, new ImageConfirmDialog.ImageConfirmListener() {
            @Override
            public void onConfirm() {
                deleteNote(noteItem);
            }

            @Override
            public void onCancel() {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        shareNote(noteItem);
                    }
                };
                FeatureGate.showShareUnlockDialog(getContext(), runnable);
            }
        });
    }

    /**
     * Sends plain text made of the title, a blank line and then the content. For example, title
     * "Trip" with null content sends "Trip\n\n". Any exception while building or starting the
     * intent is reduced to a failure toast.
     */
    public final void shareNote(NoteItem noteItem) {
        try {
            String title = noteItem.title;
            // Sharing uses a different fallback title from the one in the menu and delete dialogs.
            if (title == null || title.isEmpty()) {
                title = "私密笔记";
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TITLE, title);
            StringBuilder textBuilder = new StringBuilder();
            textBuilder.append(title);
            textBuilder.append("\n\n");
            String content = noteItem.content;
            if (content == null) {
                content = "";
            }
            textBuilder.append(content);
            intent.putExtra(Intent.EXTRA_TEXT, textBuilder.toString());
            startActivity(Intent.createChooser(intent, "分享给好友"));
        } catch (Exception e) {
            ToastUtil.showToastSafely("分享失败，请稍后重试");
        }
    }

    public final void deleteNote(NoteItem noteItem) {
        String displayTitle = noteItem.title;
        if (displayTitle == null || displayTitle.isEmpty()) {
            displayTitle = "未命名笔记";
        }
        // Both dismiss flags are false, so the dialog closes only through its two buttons.
        MessageDialog.create(getContext())
                .setDialogTitle("删除提示")
                .setCenteredMessage(String.format("确定删除笔记【%s】吗？删除后无法恢复。", displayTitle))
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton("取消", new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("删除", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // The delete runs on a new thread, and its result is reported back on the
                        // UI thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                boolean result = NoteRepository.delete(getApplicationContext(), noteItem);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(result ? "已删除" : "删除失败");
                                        // Vibration accompanies only a successful delete; the list
                                        // reloads either way, so it shows what the repository
                                        // holds.
                                        if (result) {
                                            VibrationHelper.vibrateLongDoubleTap();
                                        }
                                        loadNotes();
                                    }
                                });
                            }
                        }.start();
                    }
                })
                .show();
    }
}
