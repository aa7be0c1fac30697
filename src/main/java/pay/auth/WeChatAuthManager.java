/*
 * Singleton that starts a WeChat login through the Tencent open SDK and reports the outcome to one
 * stored AuthListener. authorize creates and registers an IWXAPI, checks that the client is
 * installed, writes scene 1 under "authorize_scene" and sends an auth request. The reply is passed
 * to intent, which routes it to a handler, and the code later reaches successCode or assetsToken.
 * clear releases the API along with the listener, so intent does nothing once a result has been
 * delivered.
 */
package pay.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util.KvCache;
import com.gardetec.noon.Game;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import pay.listener.AuthListener;

public class WeChatAuthManager {
    public static volatile WeChatAuthManager instance;
    public static synchronized WeChatAuthManager getInstance() {
        if(instance == null) {
            instance = new WeChatAuthManager();
        }
        return instance;
    }

    public AuthListener callback;
    public IWXAPI api;
    public WeChatAuthManager() {

    }

    public final void clear() {
        if(api != null) {
            api.detach();
            api = null;
        }
        callback = null;
    }

    /**
     * Forwards the code unchanged, so it behaves exactly like successCode.
     */
    public void assetsToken(String authCode) {
        successCode(authCode);
    }

    public void successCode(String authCode) {
        AuthListener listener = callback;
        if(listener != null) {
            clear();
            listener.onAuthorizeSuccess("wx", authCode);
        }
    }

    public void failure(int code, String error) {
        AuthListener listener = callback;
        if(listener != null) {
            clear();
            listener.onAuthorizeFailure(code, error);
        }
    }

    public void intent(Context context, Intent intent, IWXAPIEventHandler handler) {
        if(api != null) {
            api.handleIntent(intent, handler);
        }
    }

    public void authorize(String appId, AuthListener callback) {
        new StringBuilder().append("authorize-->appId:").append(appId);
        // A request that is still pending is dropped first, so its API is detached.
        clear();
        // The listener is stored before validation so that the empty-appId failure can reach it.
        this.callback = callback;
        if(TextUtils.isEmpty(appId)) {
            failure(104, "appId必传");
            return;
        }

        // The context comes from Game.getInstance(), not from the caller.
        api = WXAPIFactory.createWXAPI(Game.getInstance().getContext(), appId, true);
        api.registerApp(appId);

        if (!api.isWXAppInstalled()) {//判断是否安装了微信客户端
            failure(0, "请先安装微信");
        } else {
            // The scene is written before the request is sent. Whatever handles the reply can then
            // tell this login (1) apart from the payment confirmation (2) that
            // WeChatPaymentManager writes.
            KvCache.putValue("authorize_scene", 1);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat";
            boolean success = api.sendReq(req);
            // A false result from sendReq means the request was not dispatched. It is reported
            // with code 0, the same code used for a missing client.
            if(!success) {
                failure(0, "授权失败");
            }
        }
    }
}
