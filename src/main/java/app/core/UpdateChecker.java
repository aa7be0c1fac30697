/*
 * Asks the game service for an update and, on success, opens the update screen with the update
 * serialized as JSON. Failures other than status 100 retry every five seconds without a context,
 * so retries never toast.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.gardetec.noon.Game;
import com.gardetec.noon.bean.Update;
import com.gardetec.noon.ui.activity.UpdateActivity;

import app.game.AppManager;
import app.game.api.GameService;
import app.net.RequestCallback;
import app.util.ToastHelper;
import json.JsonUtil;

/**
 * 检查更新版本
 */
public class UpdateChecker implements RequestCallback {
    public boolean showToast = false;
    public Handler handler;

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    public void checkedVersion() {
        checkedVersion(null);
    }

    /**
     * 检测版本更新, 不带上下文不进行toast提示
     * @param context
     */
    public void checkedVersion(Context context) {
        showToast = context != null;
        GameService.update(context, this);
    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
        // Status 100 is the only failure that stops the retries; its message is toasted only when
        // the latest check had a context.
        if (100 != statusCode) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Passing no context resets showToast to false.
                    checkedVersion();
                }
            }, 5000);
        }
        else {
            if (showToast) {
                ToastHelper.toast(errorMsg);
            }
        }
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(Object data) {
        onSuccess((Update)data);
    }

    public void onSuccess(Update update) {
        // Records in the app manager that an update exists before showing the screen.
        AppManager.getInstance().setExistUpdate(true);

        Context context = Game.getInstance().getContext();
        Intent intent = new Intent(context, UpdateActivity.class);
        // NEW_TASK lets the activity start from a context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("update", JsonUtil.toJSONString(update));
        context.startActivity(intent);
    }
}
