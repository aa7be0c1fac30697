/*
 * Reads the body of each response that has both a body and a content type. Non-200 HTTP codes and
 * unsuccessful results are written to the floating window log. A result code from 401 to 499 while
 * a user is logged in clears the session and returns to the login screen. Reading consumes the
 * body, so the same text is wrapped in a new ResponseBody with the original media type and set on
 * a rebuilt response.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gardetec.noon.Game;
import com.gardetec.noon.core.okHttp.bean.ResultData;
import com.gardetec.noon.ui.activity.LoginActivity;

import java.io.IOException;

import app.game.UserSession;
import app.net.CryptoUtil;
import app.util.CommonUtils;
import overlay.FloatWindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 自定义Response拦截器，handle服务异常数据
 */
public class ErrorResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        if (originalResponse.body() != null && originalResponse.body().contentType() != null) {
            ResponseBody body = processBody(originalResponse, request);
            return originalResponse.newBuilder().body(body).build();
        }
        return originalResponse;
    }

    public final ResponseBody processBody(Response originalResponse, Request request) throws IOException {
        MediaType mediaType = originalResponse.body().contentType();
        String error = null;
        String url = "";
        if(request != null && request.url() != null && request.url().url() != null ) {
            url = request.url().url().getPath();
        }
        int code = originalResponse.code();
        try {
            error = originalResponse.body().string();
            if(200 != code) {
                FloatWindowManager.getInstance().updateRecord(String.format("Api Exception url：%s，code：%s，error：%s" ,url,code, error));
            }
            ResultData result;
            // The generic type token is used only when CryptoUtil.ENCRYPT is set; otherwise the
            // text is parsed against the raw ResultData class.
            if(CryptoUtil.ENCRYPT) {
                result = JSON.parseObject(error, new TypeReference<ResultData<Object>>() {});
            }else{
                result = JSON.parseObject(error, ResultData.class);
            }
            if(!result.isStatus()) {
                FloatWindowManager.getInstance().updateRecord(String.format("Api Error url：%s，code：%s，error：%s" ,url,result.getCode(),result.getMessage()));
            }
            // Both bounds are exclusive: 401 or 403 log the user out, while 400 and 500 do not.
            // Nothing happens when no user is logged in.
            if (result.getCode() > 400 && result.getCode() < 500 && UserSession.getInstance().isLogin()) {
                new StringBuilder().append("customResponse-->code:").append(result.getCode()).append(",error:").append(result.getMessage());
                UserSession.getInstance().clean();
                // Finishing activities and opening the login screen are UI work, so they are
                // posted to the main looper instead of running on the network thread.
                new Handler(Looper.getMainLooper()).post(() -> redirectToLogin(result));
            }
        } catch (Throwable e) {
            if (error == null && e instanceof IOException) {
                throw (IOException) e;
            }
            // A parse or logging failure is only printed; the body text read above is still
            // returned, so callers still get the server response.
            try {
                e.printStackTrace();
            } catch (Throwable throwable) {
                return ResponseBody.create(mediaType, error);
            }
        }
        return ResponseBody.create(mediaType,error);
    }

    public static void redirectToLogin(ResultData result) {
        Game.getInstance().finishAllActivity();
        // Falls back to a localized login error text when the server message is empty.
        String message = TextUtils.isEmpty(result.getMessage())? CommonUtils.getString().getLoginError2():result.getMessage();
        Context context = Game.getInstance().getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("login", true);
        intent.putExtra("error",message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
