/*
 * Screen that starts third-party authorization through the Alipay, WeChat or QQ auth helpers. It
 * registers itself as the listener for each request. The result lands in the authCode field: the
 * openId on success, or the failure message otherwise.
 */
package com.gardetec.noon.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gardetec.noon.base.BaseActivity;

import app.binding.AuthBinding;

import app.network2.AccountPresenter;

import app.util.ToastHelper;

import pay.auth.AlipayAuthManager;
import pay.auth.AuthManager;
import pay.auth.WeChatAuthManager;

import pay.listener.AuthListener;
import app.util.ViewUtils;

public class AuthActivity extends BaseActivity<AuthBinding, AccountPresenter> implements AuthListener {

    @Override
    public void onViewCreated(Bundle savedInstanceState) {

    }

    @Override
    public AccountPresenter createAgent() {
        return new AccountPresenter();
    }

    @Override
    public AuthBinding onCreateBinding() {
        return AuthBinding.inflate(getLayoutInflater());
    }

    public void copy(View view) {
        // This copies whatever the field shows, so after a failure it copies the error message
        // rather than an id. The toast shows the raw boolean, "true" or "false".
        boolean success = ViewUtils.copyString(binding.authCode.getText().toString());
        ToastHelper.toast(success + "");
    }

    public void authZfb(View view) {
        AlipayAuthManager.getInstance().authorize(this, "", this);
    }

    public void authWx(View view) {
        WeChatAuthManager.getInstance().authorize("", this);
    }

    public void authQQ(View view) {
        AuthManager.getInstance().authorize("", this);
    }

    @Override
    public void onAuthorizeSuccess(String platform, String openId) {
        // Only the openId is shown; the platform argument is dropped.
        binding.authCode.setText(openId);
    }

    @Override
    public void onAuthorizeFailure(int error, String message) {
        binding.authCode.setText(message);
    }
}
