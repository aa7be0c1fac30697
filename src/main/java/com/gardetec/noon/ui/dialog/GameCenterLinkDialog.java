/*
 * Sheet that shows a link and offers three actions on it. show() validates the URL and stores it
 * before displaying. Each button handler then reads linkUrl. Only a successful browser launch
 * dismisses the sheet; in-app open and copy keep it open so the user can try another action.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseSheetDialog;

import app.binding.DialogGameCenterLinkBinding;

import app.util.CommonUtils;
import app.util.ToastHelper;

import app.presenter.DeviceParamsPresenter;

import listener.ViewClickListener;
import app.util.ViewUtils;

/**
 * 游戏中心链接处理弹窗
 *
 * 提供三种处理方式：
 * 1. 尝试在应用内直接打开
 * 2. 复制链接后前往浏览器访问
 * 3. 使用系统浏览器直接打开（仅支持 http/https）
 */
public class GameCenterLinkDialog extends BaseSheetDialog<DialogGameCenterLinkBinding, DeviceParamsPresenter> implements ViewClickListener {

    /**
     * 弹窗标题
     */
    public String dialogTitle;

    /**
     * 要处理的链接
     */
    public String linkUrl;

    public GameCenterLinkDialog(Context context) {
        super(context);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public DialogGameCenterLinkBinding onCreateBinding() {
        return DialogGameCenterLinkBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated() {
        binding.btnClose.setOnClickListener(this);
        binding.btnCopy.setOnClickListener(this);
        binding.btnBrowser.setOnClickListener(this);
        binding.btnStart.setOnClickListener(this);
    }

    /**
     * 显示弹窗
     *
     * @param title 标题
     * @param url   目标链接（http/https/其他scheme）
     */
    public void show(String title, String url) {
        // An empty or null URL shows a toast and returns. The sheet is not shown and the earlier
        // title and link are kept.
        if (TextUtils.isEmpty(url)) {
            ToastHelper.toast("游戏中心地址为空");
            return;
        }
        this.dialogTitle = title;
        this.linkUrl = url;

        // An empty title falls back to the default game-center caption.
        binding.title.setText(TextUtils.isEmpty(title)? "游戏中心" : title);
        binding.link.setText(url);

        // Shown last, so the sheet appears only with a valid link already filled in.
        super.show();
    }

    /**
     * 尝试在应用内打开链接
     */
    public final void openInApp() {
        // jumpScheme reports whether a target was found. Either way the sheet stays open.
        boolean jumped = CommonUtils.jumpScheme(getSafeContext(), linkUrl);
        if (!jumped) {
            ToastHelper.toast("未找到可打开该链接的应用，请复制链接后到浏览器访问");
        }
    }

    /**
     * 复制链接到剪贴板
     */
    public final void copyLink() {
        final boolean success = ViewUtils.copyString(getSafeContext(), linkUrl);
        if (success) {
            ToastHelper.toast("链接已复制，可粘贴到浏览器访问");
        } else {
            ToastHelper.toast("复制失败，请稍后重试");
        }
    }

    /**
     * 尝试使用系统浏览器直接打开链接
     */
    public final void openInBrowser() {
        // Non-http(s) links are refused here and the user is pointed to the start button, which
        // tries the scheme in-app.
        if (!isHttpUrl(linkUrl)) {
            ToastHelper.toast("当前链接不支持浏览器打开，请点击立即前往");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A chooser lets the user pick the browser. The sheet is dismissed only if
            // startActivity returns normally; any throwable is caught and reported with a toast.
            getSafeContext().startActivity(Intent.createChooser(intent, "选择浏览器打开"));
            dismiss();
        } catch (Throwable t) {
            ToastHelper.toast("打开浏览器失败，请复制链接后手动访问");
        }
    }

    /**
     * 判断是否为http/https链接
     */
    public final boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String l = url.toLowerCase();
        return l.startsWith("http://") || l.startsWith("https://");
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (R.id.btnClose == id) {
            dismiss();
        } else if (R.id.btnCopy == id) {
            // 复制链接
            copyLink();
        } else if (R.id.btnBrowser == id) {
            // 浏览器打开
            openInBrowser();
        } else if (R.id.btnStart == id) {
            // 在应用内尝试打开
            openInApp();
        }
    }
}
