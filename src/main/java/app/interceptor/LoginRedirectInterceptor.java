/*
 * OkHttp interceptor that reads each response's JSON for a code and forces a logout on client
 * errors. The body is read in full and parsed into ResultData. A new body with the same text is
 * then returned, because reading consumes the original stream. A 401, or any code from 402 to 499,
 * resets the HTTP client, clears the user session and sticky EventBus events, and posts a
 * non-dismissible dialog to the main thread. A shared AtomicBoolean lets only the first logout
 * through while it stays set.
 */
package app.interceptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.dialog.MessageDialog;
import app.network.CryptoUtils;
import app.network.RetrofitClient;
import app.vault.UserSession;

import com.fenmerio.sun.App;
import com.gardetec.noon.core.okHttp.bean.ResultData;
import com.fenmerio.sun.ui.activity.SplashActivity;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class LoginRedirectInterceptor implements Interceptor {
    /**
     * Taken with compareAndSet in forceLogout, so parallel failing requests cause one cleanup and
     * one dialog.
     */
    public static final AtomicBoolean redirecting = new AtomicBoolean(false);
    /**
     * Bound to the main looper so that dialog and activity work runs on the UI thread, even though
     * intercept runs on an OkHttp thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // Responses without a body or content type pass through untouched.
        if (response.body() != null && response.body().contentType() != null) {
            ResponseBody responseBody = processBody(response);
            // processBody consumed the original body, so the response is rebuilt around the
            // replacement.
            return response.newBuilder().body(responseBody).build();
        }

        return response;
    }

    public final ResponseBody processBody(Response response) throws IOException {
        // 1. 获取body并缓存
        MediaType mediaType = response.body().contentType();
        String responseBody = null;
        try {
            // string() reads the whole body and closes it, so its text must be handed back in a
            // new body.
            responseBody = response.body().string();;
            // 解析返回的结果参数
            ResultData resultData ;
            if(CryptoUtils.enabled){
                resultData = JSON.parseObject(responseBody,new TypeReference<ResultData>(){});
            }else {
                resultData = JSON.parseObject(responseBody, ResultData.class);
            }
            // A body that parses to null or to non-object JSON throws here. The catch below still
            // returns the text that was read.
            int code = resultData.getCode();
            String message = resultData.getMessage();
            // 401（Unauthorized）未授权未认证
            if(code == 401){
                handleUnauthorized(message);
            // 401< code < 500 统一弹窗退出登陆界面或刷新
            }else if(code > 400 && code < 500){
                handleClientError(code, message);
            }
        } catch (Throwable ignored1) {
            // If the body could not be read at all, there is nothing to rebuild, so the IO failure
            // goes to the caller. Other errors still return the text.
            if (responseBody == null && ignored1 instanceof IOException) {
                throw (IOException) ignored1;
            }
            try{
                ignored1.printStackTrace();
                return ResponseBody.create(mediaType, responseBody);
            }catch (Throwable ignored2){
                 return ResponseBody.create(mediaType, responseBody);
            }
        }
        // 3. 返回新的ResponseBody
        return ResponseBody.create(mediaType, responseBody);
    }

    public final void handleUnauthorized(String message) {
        forceLogout(message, true);
    }

    public final void handleClientError(int code, String message) {
        forceLogout(message, false);
    }

    public final void forceLogout(String message,boolean postEvent) {
        // Once the flag is set, later calls return here without repeating the cleanup or the
        // dialog.
        if (!redirecting.compareAndSet(false, true)) return;

        // 清理会话数据
        RetrofitClient.resetHttpClient();

        UserSession.getInstance().clearSession();
        EventBus.getDefault().removeAllStickyEvents();

        // 主线程显示错误对话框
        mainHandler.post(() -> showErrorDialog(message, postEvent));
    }

    public final void showErrorDialog(String message, boolean postEvent) {
        // With no top activity there is nothing to host the dialog, so the app goes straight to
        // the splash.
        Activity activity = App.getInstance().getTopActivity();
        if(activity == null){
            launchSplash(message);
            return;
        }
        try{
            // Neither back nor an outside tap dismisses the dialog, and only the right button is
            // set, so DialogCallback decides what follows. If showing it throws, the splash
            // restart runs instead.
            MessageDialog.create(activity)
                    .setDialogTitle("系统提示")
                    .setCenteredMessage(message)
                    .setOutsideDismissible(false)
                    .setDismissible(false)
                    .setLeftButton(null, null)
                    .setRightButton("确定", new DialogCallback(this, postEvent, message))
                    .show();
        }catch (Throwable ignored){
            ignored.printStackTrace();
            launchSplash(message);
        }
    }

    public final void launchSplash(String message) {
        Context context = App.getInstance().getContext();
        // 清空所有Activity
        App.getInstance().finishAllActivities();
        // 重启到Splash
        Intent splashIntent = new Intent(context, SplashActivity.class);
        splashIntent.putExtra("message", message);
        // NEW_TASK allows the start from the context App supplies, and CLEAR_TASK drops the old
        // task so the splash is its only activity.
        splashIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        context.startActivity(splashIntent);
    }

}
