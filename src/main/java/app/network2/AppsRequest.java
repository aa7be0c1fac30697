/*
 * Sends app requests to GameApi and reports their outcome to the attached view, which is cast to
 * AppsListener. Each method builds a parameter map and passes it through fillDefaultParams. The
 * call runs on the RxJava io scheduler, and its callbacks are delivered on the Android main
 * thread. The details and list requests need a view and report under request code 1. The click and
 * conversion reports send their data without a view and ignore the response. The view field comes
 * from the parent presenter and is checked again in every callback.
 */
package app.network2;

import android.text.TextUtils;

import com.gardetec.noon.bean.AppsDetails;
import com.gardetec.noon.bean.AppsIndex;
import com.gardetec.noon.core.okHttp.bean.ResultData;

import listeners.AppsListener;
import app.callback.ApiCallback;
import app.retrofit.ApiClient;
import app.game.api.GameApi;
import app.presenter.DeviceParamsPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AppsRequest extends DeviceParamsPresenter {

    /**
     * App详情
     */
    public void appDetails(long appId) {
        // Without an attached view nothing could show the details, so no request is sent.
        if (null == view) return;
        ((AppsListener) view).onRequest(1);
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        // A new GameApi proxy is created from ApiClient.getRetrofit() on every call, so nothing is
        // cached between requests.
        ApiClient.getRetrofit().create(GameApi.class)
                .appDetails(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onRequest() {
                        // The response arrives later on the main thread, so the view is checked
                        // again because it may be null by then.
                        if (null != view) {
                            ((AppsListener) view).onRequest(1);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((AppsListener) view).onFailure(1, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        // The payload is cast to AppsDetails and handed to the view unchanged; a
                        // view that is not an AppsListener would fail the cast.
                        if (null != view) {
                            ((AppsListener) view).onAppDetails((AppsDetails) resultData.getData());
                        }
                    }
                });
    }

    /**
     * App列表
     */
    public void appList(int page) {
        if (null == view) return;
        ((AppsListener) view).onRequest(1);
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Page size is fixed at 20 here, so callers vary only the page number.
        params.put("pageSize", 20);
        ApiClient.getRetrofit().create(GameApi.class)
                .appList(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onRequest() {
                        if (null != view) {
                            ((AppsListener) view).onRequest(1);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((AppsListener) view).onFailure(1, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        if (null != view) {
                            AppsIndex appsIndex = (AppsIndex) resultData.getData();
                            // Either section being non-empty counts as success. For example, a
                            // response with 0 list items and 2 recommended ones still reaches
                            // onAppList. Both sections are passed on even when one of them is null
                            // or empty.
                            if ((null != appsIndex.getList() && appsIndex.getList().size() > 0) ||
                                    (null != appsIndex.getRecommend() && appsIndex.getRecommend().size() > 0)) {
                                ((AppsListener) view).onAppList(appsIndex.getRecommend(), appsIndex.getList());
                            } else {
                                // When both sections are null or empty, the view gets a failure
                                // with error code 1 and a fixed message, which is how it learns
                                // there is nothing more to page through.
                                if (null != view) {
                                    ((AppsListener) view).onFailure(1, 1, "没有更多了");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * App点击
     */
    public void appClick(long appId) {
        // There is no view check, so the click is reported even when nothing is attached. The
        // empty callbacks below drop both the result and any error.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        ApiClient.getRetrofit().create(GameApi.class)
                .appClick(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onRequest() {
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                    }
                });
    }

    /**
     * App转化
     */
    public void appConversion(long appId, String packageName) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so a conversion
        // without a package name is never sent.
        if (TextUtils.isEmpty(packageName)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("packageName", packageName);
        ApiClient.getRetrofit().create(GameApi.class)
                .appConversion(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onRequest() {
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                    }
                });
    }


}
