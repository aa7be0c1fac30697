/*
 * Starts a WeChat login through the WeChat Open SDK and delivers the result to one stored
 * AuthCallback. authorize creates and registers a fresh IWXAPI, checks that WeChat is installed,
 * saves 1 under "authorize_scene" in KeyValueStore and sends a SendAuth request. The reply arrives
 * outside this class and is fed back through handleResponse and then handleSuccess or
 * notifyFailure. Every notify path calls release, which detaches and drops the api and clears the
 * callback, so handleResponse does nothing after a result has been delivered.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenmerio.sun.App;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.AuthCallback;
import app.util.KeyValueStore;

public class WechatAuthManager {

    public volatile static WechatAuthManager instance;
    public IWXAPI api;
    public AuthCallback callback;

    public static synchronized WechatAuthManager getInstance() {
        synchronized (WechatAuthManager.class) {
            if (instance == null) {
                instance = new WechatAuthManager();
            }
        }
        return instance;
    }

    /**
     * 发起微信授权
     *
     * @param appId appId
     * @param callback 回调
     */
    public void authorize(String appId, AuthCallback callback) {
        new StringBuilder().append("authorize-->appId:").append(appId);
        this.callback = callback;
        if (TextUtils.isEmpty(appId)) {
            notifyFailure(104, "appId必传");
            return;
        }
        api = WXAPIFactory.createWXAPI(App.getInstance().getContext(), appId, true);
        api.registerApp(appId);
        // This check needs the registered api, so it must follow createWXAPI and registerApp.
        if (!api.isWXAppInstalled()) {
            notifyFailure(0, "请先安装微信");
            return;
        }
        KeyValueStore.putInt("authorize_scene", 1);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat";
        // A true return means only that the request was sent; the login result comes back later
        // through handleResponse.
        boolean sendReq = api.sendReq(req);
        if(!sendReq) {
            notifyFailure(0, "授权失败");
        }
    }


    public void notifyFailure(int code, String message) {
        if (callback != null) {
            AuthCallback listener = callback;
            release();
            listener.onFailure("wx", code, message);
        }
    }

    public void handleResponse(Context context, Intent data, IWXAPIEventHandler eventHandler) {
        // The api is null before authorize and after any release, in which case the intent is
        // ignored.
        if(api != null) {
            api.handleIntent(data, eventHandler);
        }
    }

    public void handleSuccess(String code) {
        notifySuccess(code);
    }

    public final void release() {
        if (api != null) {
            api.detach();
            api = null;
        }
        callback = null;
    }

    /**
     * 支付成功回调：支付结果不带 code，只通知成功
     */
    public void notifySuccess() {
        notifySuccess(null);
    }

    public void notifySuccess(String code) {
        if (callback != null) {
            AuthCallback listener = callback;
            release();
            listener.onSuccess("wx", code);
        }
    }
}
