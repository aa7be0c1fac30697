/*
 * Shows the about screen: a title bar whose back button goes back, the app name, a version line
 * built from the version name, and a record link that opens a fixed web address in whatever app
 * handles web views.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import binding.AboutBinding;
import app.util.DeviceInfo;
import app.util.ToastUtil;

public class AboutActivity extends BaseActivity<AboutBinding> {

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener(getString(R.string.about), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.appNameText.setText(DeviceInfo.getAppName());
        binding.versionText.setText(String.format("版本 %s", DeviceInfo.getVersionName()));
        binding.recordLink.setOnClickListener(this::onRecordLinkClick);
    }

    @Override
    public AboutBinding createBinding() {
        return AboutBinding.inflate(LayoutInflater.from(getContext()));
    }

    private void onRecordLinkClick(View v) {
        openRecordSite();
    }

    public final void openRecordSite() {
        // startActivity throws when no installed app can handle the VIEW intent, so the catch
        // shows a toast instead of letting the screen crash.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn"));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToastSafely("未找到可打开网页的应用");
        }
    }
}
