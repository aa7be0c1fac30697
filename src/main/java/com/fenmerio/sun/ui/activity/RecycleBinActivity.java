/*
 * Lists deleted vault files and lets the user restore them, delete one permanently or clear them
 * all. Loading is gated on storage permission: checkPermissionAndLoad asks for it first, and
 * onPermissionResult or the refresh listener retries. loadRecycleItems reads the items on a worker
 * thread, puts them in the adapter and toggles the clear button. Empty, loading and hint states go
 * through loadingView, which is the adapter's empty view. Every destructive or restoring action is
 * confirmed in a dialog and ends with a fresh reload instead of editing the list in place.
 */
package com.fenmerio.sun.ui.activity;

import app.adapter.RecycleAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.RecycleItem;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.ui.binding.ConstraintCardBinding;

import app.dialog.MessageDialog;
import app.dialog.PermissionDialog;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.util.DeviceInfo;
import app.util.RecycleBin;
import app.util.ToastUtil;
import app.util.VibrationHelper;

import app.vault.UserSession;
import app.vault.VaultFs;

public class RecycleBinActivity extends BaseActivity<ConstraintCardBinding> {
    /**
     * Created in initView and filled only by loadRecycleItems, so it always holds the latest
     * loaded snapshot.
     */
    public RecycleAdapter adapter;
    /**
     * Must exist before checkPermissionAndLoad runs, because the permission paths write their
     * hints into it.
     */
    public LoadingView loadingView;

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must pick one of the two
     * buttons.
     */
    private void confirmEmptyRecycleBin() {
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
                        VibrationHelper.vibrateLongDoubleTap();
                        // Clearing runs synchronously on the UI thread, before the toast and the
                        // reload that shows the empty state.
                        RecycleBin.clearAll(getContext());
                        ToastUtil.show("回收站已清空");
                        loadRecycleItems();
                    }
                }).show();
    }

    /**
     * With permission already granted, this loads at once. Otherwise it shows a non-dismissible
     * explanation dialog.
     */
    private void checkPermissionAndLoad() {
        if (hasStoragePermission()) {
            loadRecycleItems();
            return;
        }
        PermissionDialog.create(getContext())
                .setType(PermissionDialog.PermissionType.STORAGE)
                .setHeading(getString(R.string.I1))
                .setMessage("使用回收站功能，需要您授予文件访问权限以管理已删除的私密文件（恢复/删除），请点击授权继续")
                .setOutsideCancelable(false)
                .setDismissable(false)
                .setConfirmAction("取消", new PermissionDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(PermissionDialog dialog) {
                        dialog.dismiss();
                        loadingView.showInfo("授权后即可管理回收站文件");
                    }
                })
                .setCancelAction("授权", new PermissionDialog.CancelListener() {
                    @Override
                    public void onCancel(PermissionDialog dialog) {
                        dialog.dismiss();
                        requestStoragePermission();
                    }
                })
                .show();
    }

    private void loadRecycleItems() {
        // Permission is checked again here because the refresh listener and the post-action
        // reloads call this method directly.
        if (!hasStoragePermission()) {
            loadingView.showInfo("授权后即可管理回收站文件");
            return;
        }
        loadingView.showLoadingText("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Items are read off the UI thread, and the adapter is updated only inside
                // runOnUiThread.
                final List<RecycleItem> items = RecycleBin.loadItems();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(items);
                        if (items.size() > 0) {
                            loadingView.hideAll();
                            binding.clearButton.setVisibility(View.VISIBLE);
                        } else {
                            // The empty hint quotes 30 days for VIP users and 7 days for everyone
                            // else.
                            int lifeDay = UserSession.getInstance().isVip() ? 30 : 7;
                            loadingView.showInfo("回收站是空的，删除的私密文件会在这里保留" + lifeDay + "天");
                            binding.clearButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener("回收站", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        adapter = new RecycleAdapter(null);
        binding.recyclerView.setAdapter(adapter);
        // The loading view is built before it becomes the empty view and before any loading
        // starts, so the first hint has a view to land in.
        loadingView = new LoadingView(getContext());
        loadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecycleItems();
            }
        });
        adapter.setEmptyView(loadingView);
        // Taps on the two child ids of a row lead to the restore or delete dialogs. Any other
        // child id is ignored.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                int id = view.getId();
                if (R.id.L1 == id) {
                    confirmRestoreItem(position);
                } else if (R.id.G1 == id) {
                    confirmDeleteItem(position);
                }
            }
        });
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEmptyRecycleBin();
            }
        });
        DeviceInfo.setRoundCorners(binding.upgradeButton, 15.0F);
        DeviceInfo.setRoundCorners(binding.hintCard, 25.0F);
        // The retention hint is set before loading, so it shows even if permission is never
        // granted.
        updateLifetimeHint();
        checkPermissionAndLoad();
    }

    @Override
    public void onMessageReceived(String data) {
        super.onMessageReceived(data);
        // TextUtils.equals accepts null, so a null message is simply ignored. Only "super"
        // re-evaluates the VIP hint.
        if (TextUtils.equals(data, "super")) {
            updateLifetimeHint();
        }
    }

    @Override
    public void onPermissionResult(boolean granted, String msg) {
        super.onPermissionResult(granted, msg);
        // A denial shows the supplied message and leaves the list unloaded, with the hint in
        // place.
        if (granted) {
            loadRecycleItems();
        } else {
            ToastUtil.showWarning(msg);
            loadingView.showInfo("授权后即可管理回收站文件");
        }
    }

    public final void confirmDeleteItem(int position) {
        // The item is taken when the dialog opens, so a later reload cannot change which file is
        // deleted. A position with no item is silently ignored.
        final RecycleItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        MessageDialog.create(getContext())
                .setDialogTitle("删除提示")
                .setCenteredMessage("彻底删除后文件无法恢复，确定删除吗？")
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton("取消", new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("彻底删除", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        VibrationHelper.vibrateLongDoubleTap();
                        // Deletion runs on the UI thread, and the list is reloaded afterwards
                        // instead of the row being removed locally.
                        RecycleBin.deleteItem(item);
                        ToastUtil.show("已彻底删除");
                        loadRecycleItems();
                    }
                }).show();
    }

    public final void confirmRestoreItem(int position) {
        // As with deletion, the item is captured before the dialog, and a missing item opens
        // nothing.
        final RecycleItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        MessageDialog.create(getContext())
                .setDialogTitle("恢复提示")
                .setCenteredMessage("确定将该文件恢复到删除前的原位置吗？")
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton("取消", new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("恢复", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // The restore runs on a worker thread while the loading overlay is shown.
                        // The overlay is removed on the UI thread before the result toast.
                        showLoading("恢复中...");
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                final boolean ok = VaultFs.restoreFromRecycle(item);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        // A false result from VaultFs selects the failure text.
                                        // Either way the list is reloaded.
                                        ToastUtil.show(ok ? "已恢复到原位置" : "恢复失败，原文件可能已不存在");
                                        loadRecycleItems();
                                    }
                                });
                            }
                        }.start();
                    }
                }).show();
    }

    /**
     * This runs from initView and after a "super" message. The VIP branch hides the upgrade
     * button, and the other branch shows it.
     */
    public final void updateLifetimeHint() {
        if (UserSession.getInstance().isVip()) {
            binding.lifetimeTitleText.setText("超级会员特权：回收站文件保留30天");
            binding.lifetimeDescText.setText("到期前可随时恢复，超过30天自动清理");
            binding.upgradeButton.setVisibility(View.GONE);
        } else {
            binding.lifetimeTitleText.setText("回收站文件保留7天");
            binding.lifetimeDescText.setText("开通超级会员可延长至30天自动清理");
            binding.upgradeButton.setVisibility(View.VISIBLE);
            // The listener is replaced on each non-VIP call, so repeated calls leave a single
            // handler.
            binding.upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayLifetimeActivity.launch(getContext(), true);
                }
            });
        }
    }

    @Override
    public ConstraintCardBinding createBinding() {
        return ConstraintCardBinding.inflate(getLayoutInflater());
    }
}
