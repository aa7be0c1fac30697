/*
 * Stand-in for the Alipay SDK's OpenAuthTask (account sign-in). There is no Alipay app here: the
 * user is taken as agreeing at once. execute() answers on the main looper with 9000 and a bundle
 * whose "auth_code" is "auth-alipay-" plus a random UUID, the form the project's stub server
 * accepts. A missing activity answers 4000, a missing scheme, callback-less or URL-less request
 * 4001; the bundle is empty then.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;

public class OpenAuthTask {

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback, boolean isShowLoading) {
        if (callback == null) {
            return;
        }
        final int code;
        final String memo;
        final Bundle bundle = new Bundle();
        if (activity == null || activity.isFinishing()) {
            code = 4000;
            memo = "activity is not usable";
        } else if (TextUtils.isEmpty(scheme) || bizType == null || params == null || TextUtils.isEmpty(params.get("url"))) {
            code = 4001;
            memo = "invalid request";
        } else {
            code = 9000;
            memo = "";
            bundle.putString("auth_code", "auth-alipay-" + UUID.randomUUID());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, memo, bundle);
            }
        });
    }
}
