/*
 * Wraps some GameApi calls in static helpers. Each helper builds a fresh GameApi proxy from
 * ApiClient's Retrofit, fills the body with the inherited RequestParams helpers, subscribes on
 * Schedulers.io() and routes the outcome through an ApiCallback subclass. config and update
 * observe on the Android main thread and forward onRequest, onFailure and onSuccess to an optional
 * RequestCallback. device and reportRisk send only when given a non-empty map and discard every
 * outcome.
 */
package app.game.api;

import android.content.Context;

import com.gardetec.noon.bean.Config;
import com.gardetec.noon.bean.JsonObject;
import com.gardetec.noon.bean.Update;
import com.gardetec.noon.core.okHttp.bean.ResultData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import app.game.AppManager;
import app.net.RequestCallback;
import app.retrofit.ApiClient;
import app.callback.ApiCallback;

/**
 * It extends RequestParams only so it can call the static defaultParams and withDefaultParams
 * without qualifying them; the empty constructor holds no state.
 */
public class GameService extends RequestParams {

    public GameService() {

    }


    public static void config(Context context, final RequestCallback callback) {
        GameApi api = ApiClient.getRetrofit().create(GameApi.class);
        // The body is defaultParams(), which is getDefaultParams(null), because config takes no
        // parameters from the caller.
        Observable<ResultData<Config>> observable = api.config(defaultParams());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback(context) {

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(ResultData data) {
                // setGlobalConfig receives the new Config before callback.onSuccess runs. The cast
                // assumes the ResultData came from GameApi.config.
                AppManager.getInstance().setGlobalConfig((Config) data.getData());
                if (callback != null) {
                    callback.onSuccess((Config) data.getData());
                }
            }

            @Override
            public void onRequest() {
                if (callback != null) {
                    callback.onRequest();
                }
            }
        });
    }

    public static void device(Map<String, Object> params) {
        // A null or empty map returns without any request, so callers need no check of their own.
        if (params != null && params.size() > 0) {
            GameApi api = ApiClient.getRetrofit().create(GameApi.class);
            Observable<ResultData<JsonObject>> observable = api.device(withDefaultParams(params));
            // There is no observeOn here, so the empty ApiCallback methods run off the main thread
            // and any failure is dropped.
            observable.subscribeOn(Schedulers.io()).subscribe(new ApiCallback() {

                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onSuccess(ResultData data) {

                }

                @Override
                public void onRequest() {
                }
            });
        }
    }

    public static void reportRisk(Map<String, Object> params) {
        // It uses the same guard and discard-everything handling as device, but posts to
        // game/risk.
        if (params != null && params.size() > 0) {
            GameApi api = ApiClient.getRetrofit().create(GameApi.class);
            Observable<ResultData<JsonObject>> observable = api.risk(withDefaultParams(params));
            observable.subscribeOn(Schedulers.io()).subscribe(new ApiCallback() {

                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onSuccess(ResultData data) {

                }

                @Override
                public void onRequest() {
                }
            });
        }
    }

    public static void update(Context context, final RequestCallback callback) {
        GameApi api = ApiClient.getRetrofit().create(GameApi.class);
        Observable<ResultData<Update>> observable = api.update(defaultParams());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback(context) {

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(ResultData data) {
                if (callback != null) {
                    callback.onSuccess((Update) data.getData());
                }
            }

            @Override
            public void onRequest() {
                if (callback != null) {
                    callback.onRequest();
                }
            }
        });
    }
}
