/*
 * Sends three one-way reports to the backend through the shared Retrofit service: an activation
 * call with no business data, an ad impression built from an ad info object, and an unlock event
 * carrying a type code. Each request is wrapped by ApiRequests.wrapRequestParams, so it carries
 * the same base device fields, signature and timestamp as every other request. The network work
 * runs on the RxJava io scheduler and the result is delivered on the Android main thread. Every
 * observer callback is empty, so both results and failures are dropped and callers get no
 * feedback.
 */
package app.net.request;

import com.anythink.core.api.ATAdInfo;
import com.gardetec.noon.core.okHttp.bean.ResultData;

import java.util.HashMap;
import java.util.Map;

import app.util.Md5Utils;

import app.network.ApiService;
import app.network.ResultObserver;
import app.network.RetrofitClient;

public class AdReporter {

    /**
     * 上报激活
     */
    public void reportLaunch() {
        // Passing null data means the wrapped map holds only base params, signature and timestamp,
        // with no business-data entry.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .activate(ApiRequests.wrapRequestParams(null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Void>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(ResultData<Void> result) {
                    }
                });
    }

    /**
     * 上报广告
     */
    public void reportAdShow(int code, ATAdInfo info) {
        // A null ad info sends nothing at all: no request and no error, so a missing info silently
        // skips the impression report.
        if (info != null) {
            Map<String, Object> data = new HashMap<>();
            // transId is the MD5 hex of the info object's toString output, so two info objects
            // with the same string form produce the same id.
            data.put("transId", Md5Utils.md5Hex(info.toString()));
            data.put("adn", info.getNetworkFirmId());
            // The caller's code is sent unchanged as type, next to the network id and eCPM read
            // from the info object.
            data.put("type", code);
            data.put("cpm", info.getEcpm());
            RetrofitClient.getRetrofit().create(ApiService.class)
                    .show(ApiRequests.wrapRequestParams(data))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ResultData<Void>>() {
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResult(ResultData<Void> result) {
                        }
                    });
        }
    }

    /**
     * 上报解锁
     */
    public void reportAdType(int code) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", code);
        // The unlock report sends only the type code, and the wrapper adds the shared base and
        // signing fields.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .unlock(ApiRequests.wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Void>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(ResultData<Void> result) {
                    }
                });
    }
}
