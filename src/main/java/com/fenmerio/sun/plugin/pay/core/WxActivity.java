/*
 * Receives WeChat SDK callbacks in a full-screen Activity and passes each outcome to the
 * WechatAuthManager singleton. onCreate hands the launching intent to
 * WechatAuthManager.handleResponse, with this Activity as the event handler, so the SDK calls back
 * into onResp. The int stored under "authorize_scene" decides whether that hand-off is made at
 * all. onResp branches on the response type to separate auth and pay handlers. Each handler
 * finishes the Activity before it passes either a success or a fail code with a message to the
 * manager.
 */
package com.fenmerio.sun.plugin.pay.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.auth.WechatAuthManager;

import app.util.KeyValueStore;
import app.util.ToastUtil;


/**
 * 微信 SDK 回调 Activity。
 * <p>
 * 负责接收微信 SDK 回调并做场景分发：
 * 场景 1 → 登录授权回调 → {@link WechatAuthManager}，
 * 场景 2 → 支付回调 → {@link WechatAuthManager}。
 */
public class WxActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only stored values 1 or 2 pass the intent on, and both branches make the same call. For
        // any other value handleResponse is not called, so onResp does not run from this create
        // and nothing here finishes the Activity.
        int scene = KeyValueStore.getInt("authorize_scene");
        if (1 == scene) {
            WechatAuthManager.getInstance().handleResponse(this, getIntent(), this);
        } else if (2 == scene) {
            WechatAuthManager.getInstance().handleResponse(this, getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest one. This
        // method does not pass the new intent to handleResponse itself.
        setIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int scene = KeyValueStore.getInt("authorize_scene");
        new StringBuilder()
                .append("onResp-->errCode:")
                .append(baseResp.errCode)
                .append(",errStr:")
                .append(baseResp.errStr)
                .append(",transaction:")
                .append(baseResp.transaction)
                .append(",openId:")
                .append(baseResp.openId)
                .append(",场景：")
                .append(scene)
                .append("，Type：")
                .append(baseResp.getType());

        // Type 1 goes to auth handling and type 5 goes to pay handling. Any other type shows a
        // toast and finishes without notifying the manager.
        if (1 == baseResp.getType()) {
            handleAuthResp(baseResp);
        } else if (5 == baseResp.getType()) {
            handlePayResp(baseResp);
        } else {
            ToastUtil.showToastSafely("未知类型");
            finish();
        }
    }

    /**
     * errStr 为空时返回兜底文案。
     */
    public final String textOrDefault(String errStr, String fallback) {
        // TextUtils.isEmpty covers both null and "". For example, errStr null or "" gives the
        // fallback, while "denied" is returned as is.
        return TextUtils.isEmpty(errStr) ? fallback : errStr;
    }

    /** 关 Activity + 上抛登录授权失败码和原因。 */
    public final void failWechatAuth(int failCode, String message) {
        // The Activity is finished first, and then the manager gets the code and message. Auth and
        // pay failures go to the same notifyFailure.
        finish();
        WechatAuthManager.getInstance().notifyFailure(failCode, message);
    }

    /**
     * 关 Activity + 上抛微信支付失败码和原因。
     */
    public final void failWechatPay(int failCode, String message) {
        finish();
        WechatAuthManager.getInstance().notifyFailure(failCode, message);
    }

    /**
     * 登录授权回调处理。
     * <p>
     * 成功时把 SendAuth.Resp.code 交给 {@link WechatAuthManager}，其余情况按失败上抛。
     */
    public final void handleAuthResp(BaseResp baseResp) {
        // Fail codes are: denied 101, cancel 102, unsupported and send-failed both 104, any other
        // error 103, and 0 when an OK response is not type 1. Each message prefers the SDK errStr
        // and falls back to fixed text.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                failWechatAuth(101,
                        textOrDefault(baseResp.errStr, "用户拒绝授权"));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                failWechatAuth(102,
                        textOrDefault(baseResp.errStr, "用户取消授权"));
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                failWechatAuth(104,
                        textOrDefault(baseResp.errStr, "当前微信版本不支持，请升级至最新版本"));
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                failWechatAuth(104,
                        textOrDefault(baseResp.errStr, "发起微信授权登录失败，请检查网络状态！"));
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp.getType() == 1) {
                    // The cast relies on the type check above, which treats a type 1 response as a
                    // SendAuth.Resp. Its code is handed to handleSuccess after finish.
                    SendAuth.Resp res = (SendAuth.Resp) baseResp;
                    String code = res.code;
                    if (baseResp.getType() == 1) {
                        finish();
                        WechatAuthManager.getInstance().handleSuccess(code);
                    } else {
                        failWechatAuth(0, "授权失败");
                    }
                } else {
                    failWechatAuth(0, "授权失败");
                }
                break;
            default:
                failWechatAuth(103,
                        textOrDefault(baseResp.errStr, "授权失败"));
                break;
        }
    }

    /**
     * 微信支付回调处理：成功通知 {@link WechatAuthManager}，其余情况按失败上抛。
     */
    public final void handlePayResp(BaseResp baseResp) {
        // Pay codes differ from auth codes in one place: send-failed gives 105 here rather than
        // 104. The OK case carries no data and only calls notifySuccess.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                finish();
                WechatAuthManager.getInstance().notifySuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                failWechatPay(102,
                        textOrDefault(baseResp.errStr, "用户取消支付"));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                failWechatPay(101,
                        textOrDefault(baseResp.errStr, "用户拒绝支付"));
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                failWechatPay(105,
                        textOrDefault(baseResp.errStr, "调起支付失败"));
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                failWechatPay(104,
                        textOrDefault(baseResp.errStr, "当前微信版本不支持，请升级至最新版本"));
                break;
            default:
                failWechatPay(103,
                        textOrDefault(baseResp.errStr, "支付失败，请联系客服"));
                break;
        }
    }
}
