/*
 * Bottom-sheet dialog that shows a customer-service contact and a button that copies it and then
 * opens an email app, places a call or just closes, depending on the contact's form. show(content,
 * contact) stores the contact value in contactInfo, fills the message from the contact template
 * and labels the button. The label comes from the same email and phone checks that copyContact
 * later uses to pick its action. No presenter is created.
 */
package com.gardetec.noon.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseSheetDialog;

import app.binding.ServiceDialogBinding;

import listener.ViewClickListener;

import app.game.UserSession;

import app.presenter.DeviceParamsPresenter;

import app.util.CommonUtils;
import app.util.ToastHelper;
import app.util.ViewUtils;

/**
 * 联系客服
 */
public class ServiceDialog extends BaseSheetDialog<ServiceDialogBinding, DeviceParamsPresenter> implements ViewClickListener {
    /**
     * Contact value from the last show call; when it is empty or null, the button only closes the
     * dialog.
     */
    public String contactInfo = null;

    public ServiceDialog(Context context) {
        super(context);
    }

    @Override
    public ServiceDialogBinding onCreateBinding() {
        return ServiceDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated() {
        binding.title.setText("在线客服");
        binding.btnClose.setOnClickListener(this);
        binding.btnCopy.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        if (R.id.btnClose == view.getId()) {
            dismiss();
        } else if (R.id.btnCopy == view.getId()) {
            copyContact();
        }
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    public void show(String content, String contact) {
        super.show();
        contactInfo = content;
        // A template with a placeholder gets the contact inserted and hides the separate contact
        // line; otherwise the template is shown as it is and the contact appears on its own line
        // after the service prefix. contact must be non-null.
        if (contact.contains("%s") || contact.contains("%d")) {
            CommonUtils.setHtmlText(binding.message, String.format(contact.replace("%d", "%s"), content));
            binding.contact.setVisibility(View.GONE);
        } else {
            CommonUtils.setHtmlText(binding.message, contact);
            binding.contact.setVisibility(View.VISIBLE);
            binding.contact.setText(CommonUtils.getString().getServiceSub() + content);
        }
        binding.btnCopy.setText(getCopyButtonText(content));
        ViewUtils.setOutlineProvider(binding.btnCopy, 23);
    }

    // 确定按钮文本
    public final String getCopyButtonText(String content) {
        // Empty content gets "确定", which matches copyContact: with no contact it only closes.
        if (TextUtils.isEmpty(content)) {
            return "确定";
        }
        // Email and phone both get the contact label, because copyContact launches mail or the
        // dialer for them.
        if (CommonUtils.isEmailNumber(content)) {
            return "联系客服";
        } else if (CommonUtils.isPhoneNumber(content)) {
            return "联系客服";
        } else {
            return CommonUtils.getString().getServiceTips4();
        }
    }

    public final void copyContact() {
        //如果contactInfo为空，直接关闭
        if (TextUtils.isEmpty(contactInfo)) {
            this.dismiss();
            return;
        }
        //不为空，复制contactInfo到粘贴板
        if (ViewUtils.copyString(getSafeContext(), contactInfo)) {
            ToastHelper.toast(CommonUtils.getString().getServiceTips1());
        }
        if (CommonUtils.isEmailNumber(contactInfo)) {
            // For email and phone the dialog stays open after the app is launched; only other
            // values close it.
            sendEmail();
        } else if (CommonUtils.isPhoneNumber(contactInfo)) {
            callPhone();
        } else {
            this.dismiss();
        }
    }

    // 发送邮件
    public final void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // SENDTO with a bare mailto: URI matches only email apps; the recipient goes in
        // EXTRA_EMAIL.
        emailIntent.setData(Uri.parse("mailto:"));  // 指定为邮件客户端
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{contactInfo});  // 收件人地址
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, ViewUtils.getAppName());  // 邮件主题
        // The body is the subChannel template filled with the channel id and the user id, in that
        // order.
        String text = String.format(CommonUtils.getString().getSubChannel(), ViewUtils.getChannelId(), UserSession.getInstance().getUserId());
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);  // 邮件内容

        // 添加FLAG_ACTIVITY_NEW_TASK标志
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 检查是否存在可以处理该Intent的活动并启动
        Context context = getSafeContext();
        // Checking resolveActivity first keeps startActivity from throwing when no email app
        // exists; an error dialog is shown instead.
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailIntent);
        } else {
            //没有可处理邮件的应用时提示
            ErrorDialog.create(context).setContent(CommonUtils.getString().getServiceTips2()).show();
        }
    }

    // 拨打电话
    public void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The stored contact is used verbatim after "tel:".
        intent.setData(Uri.parse("tel:" + contactInfo));
        Context context = getSafeContext();
        String permission = Manifest.permission.CALL_PHONE;
        // ACTION_CALL needs the CALL_PHONE permission at runtime; without it only an error dialog
        // is shown, and the permission is never requested here.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent);
        } else {
            ErrorDialog.create(getSafeContext()).setContent(CommonUtils.getString().getServiceTips3()).show();
        }
    }
}
