/*
 * Shows the disguise settings screen. The title shows the label of the icon alias that is applied,
 * and the subtitle reports on or off depending on whether a non-empty "calc_pin" value is stored,
 * using colour B or A to match. Two panels open DesktopActivity and MaskManageActivity.
 * refreshStatus runs in initView and again in onResume, so changes made on those screens appear on
 * return.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.ui.binding.DetailTitleBinding2;
import app.util.KeyValueStore;
import app.vault.AppIconManager;

public class DisguiseActivity extends BaseActivity<DetailTitleBinding2> implements View.OnClickListener {

    private void refreshStatus() {
        AppIconManager.IconAlias mode = AppIconManager.getCurrentIcon(getContext());
        String title = getModeLabel(mode);
        binding.titleText.setText(title);

        // An empty default makes a missing key read as off, the same as a stored empty string.
        String value = KeyValueStore.getString("calc_pin", "");
        boolean there = !value.isEmpty();
        binding.subtitleText.setText(there ? "已开启" : "未开启");
        int color = ContextCompat.getColor(this, there ? R.color.B : R.color.A);
        binding.subtitleText.setTextColor(color);
    }

    @Override
    public void initView(Bundle bundle) {
        binding.titleBar.setTitleWithListener("应用伪装", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.panelOne.setOnClickListener(this);
        binding.panelTwo.setOnClickListener(this);

        refreshStatus();
    }

    /**
     * DESKTOP2 and DESKTOP4 both map to the calculator label, matching their grid labels. DEFAULT
     * and any other value, null included, get a fixed default-icon label rather than the app name
     * used in the grid.
     */
    public final String getModeLabel(AppIconManager.IconAlias mode) {
        if (mode == AppIconManager.IconAlias.DESKTOP1) {
            return "便签";
        } else if (mode == AppIconManager.IconAlias.DESKTOP2 || mode == AppIconManager.IconAlias.DESKTOP4) {
            return "计算器";
        } else if (mode == AppIconManager.IconAlias.DESKTOP3) {
            return "指南针";
        } else if (mode == AppIconManager.IconAlias.DESKTOP5) {
            return "文件管理";
        }
        return "默认图标";
    }

    @Override
    public DetailTitleBinding2 createBinding() {
        return DetailTitleBinding2.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The view id selects the target screen. Clicks from any other view do nothing.
        if (R.id.x5 == id) {
            startActivity(new Intent(getContext(), DesktopActivity.class));
        } else if (R.id.I5 == id) {
            startActivity(new Intent(getContext(), MaskManageActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads both the icon alias and the stored value so the screen reflects changes made in
        // the activities it launched.
        refreshStatus();
    }
}
