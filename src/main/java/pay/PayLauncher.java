/*
 * Starts the payment of an order the server created: WeChat Pay ("wx") through the WeChat SDK,
 * whose answer comes back to WxActivity and from there through WechatAuthManager, or Alipay
 * ("zfb") through its PayTask on a worker thread. The result goes to the callback on the main
 * thread: onSuccess with the platform, or onFailure with a code (101 refused, 102 cancelled,
 * 103 not paid, 104 unsupported, 105 not started) and a message.
 */
package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fenmerio.sun.bean.PaymentData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import app.auth.WechatAuthManager;
import app.callback.AuthCallback;
import app.util.KeyValueStore;

public final class PayLauncher {

    private PayLauncher() {
    }

    public static void launch(Activity activity, String platform, String transId,
            PaymentData.PaymentExtra extra, AuthCallback callback) {
        if ("wx".equals(platform)) {
            payWechat(activity, extra, callback);
        } else if ("zfb".equals(platform)) {
            payAlipay(activity, transId, extra, callback);
        } else {
            callback.onFailure(platform, 104, "不支持的支付方式");
        }
    }

    private static void payWechat(Activity activity, PaymentData.PaymentExtra extra, AuthCallback callback) {
        if (extra == null || TextUtils.isEmpty(extra.getAppId())) {
            callback.onFailure("wx", 105, "支付参数错误");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), extra.getAppId(), true);
        api.registerApp(extra.getAppId());
        if (!api.isWXAppInstalled()) {
            callback.onFailure("wx", 0, "请先安装微信");
            return;
        }
        // WxActivity reads the scene to hand the answer to the pay path; the manager keeps the
        // callback until the answer arrives.
        KeyValueStore.putInt("authorize_scene", 2);
        WechatAuthManager manager = WechatAuthManager.getInstance();
        manager.api = api;
        manager.callback = callback;
        PayReq req = new PayReq();
        req.appId = extra.getAppId();
        req.partnerId = extra.getMerchant();
        req.prepayId = extra.getPrepayId();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = extra.getNonceStr();
        req.timeStamp = extra.getTimeStamp();
        req.sign = extra.getSign();
        if (!api.sendReq(req)) {
            manager.notifyFailure(105, "调起支付失败");
        }
    }

    /**
     * The signed order string is the extra's sign; an order without it is paid by its trade
     * number alone.
     */
    private static void payAlipay(final Activity activity, final String transId,
            PaymentData.PaymentExtra extra, final AuthCallback callback) {
        final String orderInfo = extra != null && !TextUtils.isEmpty(extra.getSign()) ? extra.getSign() : transId;
        if (TextUtils.isEmpty(orderInfo)) {
            callback.onFailure("zfb", 105, "支付参数错误");
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result == null ? null : result.get("resultStatus");
                        String memo = result == null ? null : result.get("memo");
                        if ("9000".equals(status)) {
                            callback.onSuccess("zfb", transId);
                        } else if ("6001".equals(status)) {
                            callback.onFailure("zfb", 102, "用户取消支付");
                        } else {
                            callback.onFailure("zfb", 103, TextUtils.isEmpty(memo) ? "支付失败" : memo);
                        }
                    }
                });
            }
        }.start();
    }
}
