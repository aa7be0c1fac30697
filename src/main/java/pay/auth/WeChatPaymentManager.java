/*
 * Singleton that asks the WeChat client, through an open-SDK business-view request, to confirm a
 * merchant transfer, and reports the outcome to one stored AuthListener. receivePayment checks the
 * merchant, appId and package, keeps appId, registers an IWXAPI, writes scene 2 under
 * "authorize_scene" and sends the request. The reply comes back through intent and ends in
 * receiveSuccess or failure. clear drops the API, the listener and appId together, so a result is
 * delivered at most once.
 */
package pay.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.net.CryptoUtil;
import app.util.KvCache;
import com.gardetec.noon.Game;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import pay.listener.AuthListener;

public class WeChatPaymentManager {
    public static volatile WeChatPaymentManager instance;
    public static synchronized WeChatPaymentManager getInstance() {
        if(instance == null) {
            instance = new WeChatPaymentManager();
        }
        return instance;
    }

    public AuthListener callback;
    public IWXAPI api;
    public String appId;
    public WeChatPaymentManager() {

    }

    /**
     * The API is detached before its reference is dropped. appId is also reset, which makes
     * getAppKey return null until the next receivePayment.
     */
    public final void clear() {
        if(api != null) {
            api.detach();
            api = null;
        }
        callback = null;
        appId = null;
    }

    public void receiveSuccess(String authCode) {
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

    public String getAppKey() {
        return appId;
    }

    public void intent(Context context, Intent intent, IWXAPIEventHandler handler) {
        if(api == null) {
            // When no API exists, a new one is built and registered from the stored appId, and
            // only then does it handle the Intent.
            api = WXAPIFactory.createWXAPI(context, getAppKey(), true);
            api.registerApp(getAppKey());
        }
        api.handleIntent(intent, handler);
    }

    public void receivePayment(String merchant, String appId, String packageInfo, AuthListener callback) {
        new StringBuilder().append("receivePayment-->merchant:").append(merchant).append(",appId:").append(appId)
                .append(",packageInfo:").append(packageInfo);
        // A request that is still pending is dropped first, so its API is detached.
        clear();
        // The listener is stored first so that each validation failure below reaches it with code
        // 104. The checks run in order, and the first empty value decides the message.
        this.callback = callback;
        if(TextUtils.isEmpty(merchant)) {
            failure(104, "缺少必要的商户号ID");
            return;
        }

        if(TextUtils.isEmpty(appId)) {
            failure(104, "缺少必要的应用APP_ID");
            return;
        }

        if(TextUtils.isEmpty(packageInfo)) {
            failure(104, "缺少必要的package");
            return;
        }
        // appId is kept for getAppKey, which intent relies on when it has to rebuild the API.
        this.appId = new StringBuilder(appId).toString();

        api = WXAPIFactory.createWXAPI(Game.getInstance().getContext(), appId, true);
        api.registerApp(appId);

        if (!api.isWXAppInstalled()) {//判断是否安装了微信客户端
            failure(0, "未安装微信");
        } else {
            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            req.businessType = "requestMerchantTransfer";

            StringBuilder builder = new StringBuilder();
            // Each value passes through CryptoUtil.urlEncode and is then joined as mchId, appId
            // and package pairs separated by "&". For example, merchant m1, appId a1 and package
            // p1 give "mchId=m1&appId=a1&package=p1".
            builder.append(String.format("mchId=%s", CryptoUtil.urlEncode(merchant)));
            builder.append(String.format("&appId=%s", CryptoUtil.urlEncode(appId)));
            builder.append(String.format("&package=%s", CryptoUtil.urlEncode(packageInfo)));
            req.query = builder.toString();

            // Scene 2 marks this as a payment confirmation, so the reply handler can tell it apart
            // from login scene 1.
            KvCache.putValue("authorize_scene", 2);

            boolean success = api.sendReq(req);
            // When sendReq returns false, the failure has code 0 and a message asking the user to
            // update the WeChat client.
            if(!success) {
                failure(0, "确认收款失败，请确保微信已升级至8.0.45以上版本！");
            }
        }
    }
}
