/*
 * Reports daily activity for a logged-in user at most once per calendar day, as tracked by the
 * stored "active_day" value. active() compares that value with CommonUtils.getToday() and calls
 * reportActive. reportActive sends the install time through GameApi on an io thread and handles
 * the result on the main thread.
 */
package app.net;

import android.text.TextUtils;

import com.gardetec.noon.core.okHttp.bean.ResultData;

import app.game.api.GameApi;
import app.callback.ApiCallback;
import app.retrofit.ApiClient;
import app.game.UserSession;
import app.util.CommonUtils;
import app.util.KvCache;
import app.util.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ActiveReporter {

    public volatile static ActiveReporter instance;

    public synchronized static ActiveReporter getInstance() {
        synchronized (ActiveReporter.class) {
            if (instance == null) {
                instance = new ActiveReporter();
            }
        }
        return instance;
    }

    /**
     * 上报活跃
     */
    public void active() {

        if (!UserSession.getInstance().isLogin()) {
            return;
        }

        String day = KvCache.getStringValue("active_day");
        String today = CommonUtils.getToday();
        new StringBuilder().append("上报活跃-->上一次上报日期：")
                .append(day)
                .append("，当前日期：").append(today);
        // A missing stored day and a day different from today both trigger a report; a matching
        // day skips it.
        if (TextUtils.isEmpty(day)) {
            reportActive(today);
            return;
        }
        if (!TextUtils.equals(today, day)) {
            reportActive(today);
        }
    }

    public final void reportActive(String day) {
        String[] params = CommonUtils.getString().getParamsLogin().split(",");
        Map<String, Object> data = new HashMap<>();
        // The key is the thirteenth entry of the comma-separated login params list, so that list
        // needs at least 13 entries.
        data.put(params[12], ViewUtils.getSystemInstallTime());
        GameApi apiPay = ApiClient.getRetrofit().create(GameApi.class);
        apiPay.active(ApiClient.getDefaultParams(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(ResultData resultData) {
                        // Only this override records the day; onFailure and onRequest do nothing, so until
                        // it runs, later active() calls report again.
                        KvCache.putValue("active_day", day);
                    }

                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
    }

}
