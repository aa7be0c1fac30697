/*
 * Lists failed-unlock records from SecurityRecordDb with their count and the time of the latest
 * one, and lets the user clear them. loadRecords queries on a background thread and applies the
 * results on the UI thread only while the activity is alive. The LoadingView serves as the
 * adapter's empty view, showing progress, an empty-state message, or nothing once records exist.
 * Clearing goes through a confirmation dialog, then clears the table and reloads.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.adapter.AuthRecordAdapter;
import app.vault.SecurityRecordDb;
import app.ui.binding.RecyclerTitleBinding;
import app.dialog.MessageDialog;
import app.util.DeviceInfo;

import java.util.List;

/**
 * 认证失败记录页。
 */
public class AttemptRecordActivity extends BaseActivity<RecyclerTitleBinding> {
    /**
     * Created with a null list, so it shows nothing until the first load finishes.
     */
    public AuthRecordAdapter adapter;
    /**
     * Used as the adapter's empty view, so it is visible only while the list has no items.
     */
    public LoadingView loadingView;

    @Override
    public void initView(Bundle savedInstanceState) {
        // 标题栏
        binding.titleBar.setTitleWithListener(getString(R.string.attempt_record_title), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // 标题栏清空按钮
        int width = DeviceInfo.dpToPx(49.0F);
        // A square 49dp button added to the title bar's view area.
        ImageView button = new ImageView(binding.titleBar.getContext());
        button.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        button.setImageResource(R.drawable.ic_clear_record);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setOnClickListener(this::onClearClick);
        binding.titleBar.addViews(button);

        // 列表
        binding.recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        adapter = new AuthRecordAdapter(null);
        binding.recyclerView.setAdapter(adapter);

        // 加载页
        loadingView = new LoadingView(getContext());
        // Refresh from the empty view simply reloads all three values.
        loadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords();
            }
        });
        adapter.setEmptyView(loadingView);

        // 首次加载
        loadRecords();
    }

    /**
     * 点击清空解锁记录按钮。
     */
    private void onClearClick(View view) {
        showClearConfirm();
    }

    /**
     * 加载认证失败记录。
     */
    private void loadRecords() {
        // Shows progress in the empty view while the background query runs.
        loadingView.showLoadingText("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 加载页面数据
                List records = SecurityRecordDb.getRecords(getContext());
                int count = SecurityRecordDb.countRecords(getContext());
                long lastTime = SecurityRecordDb.getLastRecordTime(getContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the page closed while the queries ran.
                        if (isFinishing() || isDestroyed()) return;
                        // 更新数据到UI
                        adapter.setList(records);
                        // Example: 3 records shows "3 次".
                        binding.footerText.setText(count + " 次");
                        // A time of zero or less shows a dash; otherwise the 24-hour pattern gives
                        // for example "2024-05-01 14:30".
                        binding.emptyText.setText(lastTime > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", lastTime).toString() : "—");
                        // An empty list shows the info message in the empty view; otherwise the
                        // empty view's content is hidden.
                        if (records.isEmpty()) {
                            loadingView.showInfo("暂无解锁失败记录\n当前安全状态良好");
                        } else {
                            loadingView.hideAll();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 弹出清空确认弹窗。
     */
    public final void showClearConfirm() {
        // Neither outside taps nor back close the dialog, so only the two buttons end it.
        MessageDialog.create(getContext())
                .setDialogTitle("解锁尝试记录")
                .setCenteredMessage("确定要清空全部解锁尝试记录吗？清空后不可恢复。")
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
                        // Clears before reloading, so the reload shows the emptied state.
                        SecurityRecordDb.clearRecords(getContext());
                        loadRecords();
                    }
                })
                .show();
    }

    @Override
    public RecyclerTitleBinding createBinding() {
        return RecyclerTitleBinding.inflate(getLayoutInflater());
    }
}
