/*
 * Screen that starts third-party authorization through the Alipay, WeChat or QQ auth helpers. It
 * registers itself as the listener for each request. The result lands in the authCode field: the
 * openId on success, or the failure message otherwise.
 */
package com.gardetec.noon.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gardetec.noon.base.BaseActivity;

import d1.AuthActivityBinding;

import h1.AuthAgent;

import m1.AppUtils;
import m1.ToastUtils;

import p0.AlipayAuth;
import p0.QqAuth;
import p0.WechatAuth;

import q0.AuthorizeListener;

public class AuthActivity extends BaseActivity<AuthActivityBinding, AuthAgent> implements AuthorizeListener {

    @Override
    public void onViewCreated(Bundle savedInstanceState) {

    }

    @Override
    public AuthAgent createAgent() {
        return new AuthAgent();
    }

    @Override
    public AuthActivityBinding onCreateBinding() {
        return AuthActivityBinding.inflate(getLayoutInflater());
    }

    public void copy(View view) {
        // This copies whatever the field shows, so after a failure it copies the error message
        // rather than an id. The toast shows the raw boolean, "true" or "false".
        boolean success = AppUtils.copyString(binding.authCode.getText().toString());
        ToastUtils.toast(success + "");
    }

    public void authZfb(View view) {
        AlipayAuth.getInstance().authorize(this, "", this);
    }

    public void authWx(View view) {
        WechatAuth.getInstance().authorize("", this);
    }

    public void authQQ(View view) {
        QqAuth.getInstance().authorize("", this);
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
