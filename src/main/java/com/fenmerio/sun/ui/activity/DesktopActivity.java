/*
 * Lets the user pick one of six launcher icon aliases from a three-column grid and then apply that
 * choice. initView reads the alias that is currently applied into mode, shows its image in the
 * preview, and fills the grid. Tapping a grid cell only changes mode and redraws the grid so that
 * the chosen cell is highlighted. Tapping the card view applies mode through AppIconManager, shows
 * a toast and restarts the app one second later. For some aliases this happens only after
 * runAfterPermission reports that code 17 was granted.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.adapter.QuickAdapter;
import app.ui.binding.CardDetailBinding;
import app.util.DeviceInfo;
import app.util.ImageUtils;
import app.util.ToastUtil;
import app.vault.AppIconManager;
import app.vault.Callback2;
import app.vault.OnResultListener;


import java.util.ArrayList;
import java.util.List;

import app.ui.listener.AdapterExtension;

import model.DesktopItem;

public class DesktopActivity extends BaseActivity<CardDetailBinding> implements View.OnClickListener {

    /**
     * Holds the alias chosen on this screen. It starts as DEFAULT, is replaced in initView by the
     * applied alias, and is then replaced on each grid tap. getIconRes, bindItemView and onClick
     * all read it.
     */
    public AppIconManager.IconAlias mode = AppIconManager.IconAlias.DEFAULT;

    @Override
    public void initView(Bundle bundle) {
        binding.titleBar.setTitleWithListener("更换桌面图标", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // Must run before getIconRes on the next line, or the preview would show the image for
        // DEFAULT instead of the applied icon.
        mode = AppIconManager.getCurrentIcon(this);
        binding.imageView.setImageResource(getIconRes());

        binding.cardView.setOnClickListener(this);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3, RecyclerView.VERTICAL, false));

        // List order sets grid order, filling three cells per row. DESKTOP2 and DESKTOP4 share the
        // same label but have different images and aliases, so both appear as separate cells.
        List<DesktopItem> items = new ArrayList<>();

        items.add(new DesktopItem(R.mipmap.e, DeviceInfo.getAppName(), AppIconManager.IconAlias.DEFAULT));

        items.add(new DesktopItem(R.mipmap.W, "便签", AppIconManager.IconAlias.DESKTOP1));

        items.add(new DesktopItem(R.mipmap.X, "计算器", AppIconManager.IconAlias.DESKTOP2));

        items.add(new DesktopItem(R.mipmap.Y, "指南针", AppIconManager.IconAlias.DESKTOP3));

        items.add(new DesktopItem(R.mipmap.Z, "计算器", AppIconManager.IconAlias.DESKTOP4));

        items.add(new DesktopItem(R.mipmap.g, "文件管理", AppIconManager.IconAlias.DESKTOP5));

        // The callback stores the tapped alias and calls notifyDataSetChanged so every visible
        // cell rebinds and recomputes its selected state. Nothing is applied until the card view
        // is clicked.
        adapter = new DesktopAdapter(items, new OnResultListener<DesktopItem>() {
            @Override
            public void onResult(DesktopItem item) {
                mode = item.alias;
                adapter.notifyDataSetChanged();
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the same alias-to-image pairs as the grid list. Any value not matched, null included,
     * falls back to the default image.
     */
    public final int getIconRes() {
        if (mode == AppIconManager.IconAlias.DEFAULT) {
            return R.mipmap.e;
        } else if (mode == AppIconManager.IconAlias.DESKTOP1) {
            return R.mipmap.W;
        } else if (mode == AppIconManager.IconAlias.DESKTOP2) {
            return R.mipmap.X;
        } else if (mode == AppIconManager.IconAlias.DESKTOP3) {
            return R.mipmap.Y;
        } else if (mode == AppIconManager.IconAlias.DESKTOP4) {
            return R.mipmap.Z;
        } else if (mode == AppIconManager.IconAlias.DESKTOP5) {
            return R.mipmap.g;
        }
        return R.mipmap.e;
    }

    public DesktopAdapter adapter;

    public class DesktopAdapter extends QuickAdapter<DesktopItem> implements AdapterExtension {

        public OnResultListener<DesktopItem> listener;

        public DesktopAdapter(List<DesktopItem> items,
                              OnResultListener<DesktopItem> listener) {
            // Each cell is inflated from layout V0, and the item list is handed to QuickAdapter.
            super(R.layout.V0, items);
            this.listener = listener;
            // The adapter registers itself as its own item click handler through AdapterExtension.
            setOnItemClickListener(this);
        }

        public void bindItemView(BaseViewHolder viewHolder, DesktopItem item) {
            LinearLayout parent = viewHolder.getView(R.id.S5);
            TextView labelView = viewHolder.getView(R.id.u6);
            // Selection is decided by comparing component name strings rather than enum identity,
            // so any two aliases reporting the same component name would both show as selected.
            boolean checked = TextUtils.equals(DesktopActivity.this.mode.getComponentName()
                    , item.alias.getComponentName());
            parent.setSelected(checked);
            labelView.setSelected(checked);
            labelView.setText(item.label);
            ImageView imageView = viewHolder.getView(R.id.e3);
            ImageUtils.loadImage(getContext(), item.iconRes, imageView);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            if (listener != null){
                // Hands the tapped DesktopItem to the callback set up in initView. A null listener
                // makes taps do nothing.
                listener.onResult(getItem(position));
            }
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, DesktopItem item) {
            bindItemView(baseViewHolder, item);
        }
    }


    @Override
    public CardDetailBinding createBinding() {
        return CardDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View view) {
        // Only the default and calculator icons are applied without asking for permission 17 first
        boolean pass = mode == AppIconManager.IconAlias.DEFAULT
                || mode == AppIconManager.IconAlias.DESKTOP2
                || mode == AppIconManager.IconAlias.DESKTOP4;
        // Wrapped in one Runnable so the immediate path and the after-permission path run the same
        // steps.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AppIconManager.applyIcon(DesktopActivity.this, mode);
                ToastUtil.showToast("应用图标设置中");
                // The restart runs 1000 ms later on the clicked view's queue, after applyIcon and
                // the toast have already been issued.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppIconManager.restartApp(getContext());
                    }
                },1000);
            }
        };
        if (pass){
            runnable.run();
        }else {
            // For every other alias the runnable runs only from onPermissionGranted, so no icon
            // change happens here unless that callback fires.
            runAfterPermission(17, new Callback2() {
                @Override
                public void onPermissionGranted() {
                    runnable.run();
                }
            });
        }

    }
}
