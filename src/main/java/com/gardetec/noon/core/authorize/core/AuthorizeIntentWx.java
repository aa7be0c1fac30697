/*
 * Receives WeChat SDK callbacks for both the authorization flow and the payment-receipt flow. On
 * creation it reads a stored scene value and hands the launching intent to WeChatAuthManager or
 * WeChatPaymentManager, passing itself as the handler. onResp then routes the response to the auth or
 * payment handler, which maps SDK error codes to a numeric status and message, closes the page and
 * reports to the matching singleton.
 */
package com.gardetec.noon.core.authorize.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util.KvCache;
import app.util.ToastHelper;

import pay.auth.WeChatAuthManager;
import pay.auth.WeChatPaymentManager;

public class AuthorizeIntentWx extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Falls back to the default when text is null or empty. For example, an errStr of "" yields
     * the default Chinese message.
     */
    public final String textOrDefault(String text, String defaultString) {
        return TextUtils.isEmpty(text) ? defaultString : text;
    }

    /**
     * Calls finish before reporting, so the page is already closing whatever the failure callback
     * then does.
     */
    public final void notifyAuthFailure(int status, String error) {
        finish();// 关闭当前页面
        WeChatAuthManager.getInstance().failure(status, error);// 失败
    }

    public final void notifyPayFailure(int status, String error) {
        finish();// 关闭当前页面
        WeChatPaymentManager.getInstance().failure(status, error);// 失败
    }


    /**
     * Maps the response code to a status: 101 for denied, 102 for cancelled, 103 for a general or
     * unrecognised code, and 104 for unsupported or send failure. On success the returned code
     * goes to WeChatAuthManager.assetsToken.
     */
    public final void handleAuthResp(BaseResp respg) {
        switch (respg.errCode) {
            case BaseResp.ErrCode.ERR_COMM:
                notifyAuthFailure(103, textOrDefault(respg.errStr, "授权失败"));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                notifyAuthFailure(102, textOrDefault(respg.errStr, "用户取消授权"));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                notifyAuthFailure(101, textOrDefault(respg.errStr, "用户拒绝授权"));
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                notifyAuthFailure(104, textOrDefault(respg.errStr, "当前微信版本不支持，升级至最新版本"));
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                notifyAuthFailure(104, textOrDefault(respg.errStr, "发起微信授权登录失败，请检查网络状态！"));
                break;
            // Success only counts when the response type is the auth command; the cast to
            // SendAuth.Resp relies on that check.
            case 0:// Ok
                if (respg.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    String code = ((SendAuth.Resp) respg).code;// 微信授权返回码
                    if (respg.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                        finish();// 关闭当前页面
                        WeChatAuthManager.getInstance().assetsToken(code);
                    } else {
                        notifyAuthFailure(0, "授权失败");
                    }
                } else {
                    notifyAuthFailure(0, "授权失败");
                }
                break;
            default:
                notifyAuthFailure(103, textOrDefault(respg.errStr, "授权失败"));
                break;
        }
    }

    /**
     * On ERR_OK, errCode + "" passes the code to receiveSuccess as text. The others map to 101 for
     * denied, 102 for cancelled, 103 for general or unrecognised, 104 for unsupported and 105 for
     * send failure.
     */
    public final void handlePayResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:// Ok
                finish();// 关闭当前页面
                WeChatPaymentManager.getInstance().receiveSuccess(resp.errCode + "");// Success
                break;
            case BaseResp.ErrCode.ERR_COMM:// 其他原因
                notifyPayFailure(103, textOrDefault(resp.errStr, "收款失败，请联系客服"));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
                notifyPayFailure(102, textOrDefault(resp.errStr, "用户取消收款"));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
                notifyPayFailure(101, textOrDefault(resp.errStr, "用户拒绝收款"));
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                notifyPayFailure(104, textOrDefault(resp.errStr, "当前微信版本不支持，请确保至少升级至8.0.45以上版本"));
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                notifyPayFailure(105, textOrDefault(resp.errStr, "确认收款失败，请检查提现发起时间是否已超过24小时。超时订单金额将自动原路退回"));
                break;
            default:
                notifyPayFailure(103, textOrDefault(resp.errStr, "收款失败，请联系客服"));
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, hence the check
        // before hiding it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 场景：1 授权，2 收款
        int scene = KvCache.getIntegerValue("authorize_scene");
        // With any stored scene other than 1 or 2, neither manager receives the intent.
        if (1 == scene) {
            WeChatAuthManager.getInstance().intent(this, getIntent(), this);
        } else if (2 == scene) {
            WeChatPaymentManager.getInstance().intent(this, getIntent(), this);
        }
    }

    //当微信向第三方应用发起请求，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent is replaced, so later getIntent calls see the newest launch; it
        // is not passed to either manager here.
        setIntent(intent);
    }

    @Override
    public void onResp(BaseResp resp) {
        int scene = KvCache.getIntegerValue("authorize_scene");
        new StringBuilder()
                .append("onResp-->errCode:").append(resp.errCode)
                .append(",errStr:").append(resp.errStr)
                .append(",transaction:").append(resp.transaction)
                .append(",openId:").append(resp.openId)
                .append(",场景：")
                .append(scene)
                .append("，Type：")
                .append(resp.getType());
        // Routing goes by response type, not by the stored scene. The auth command goes to the
        // auth handler, type 26 to the payment handler, and anything else shows a toast and closes
        // the page.
        if (ConstantsAPI.COMMAND_SENDAUTH == resp.getType()) {
            handleAuthResp(resp);
        } else if (26 == resp.getType()) {
            handlePayResp(resp);
        } else {
            ToastHelper.toast("未知类型");
            finish();
        }
    }
}
