/*
 * Submits detailed feedback and loads the feed list and the user's feedback history through
 * GameApi, reporting to a view cast to FeedListener. Calls run on the io scheduler and call back
 * on the main thread, and each callback checks the view again. The feed list uses request code 0,
 * while submission and history share code 1. An empty list is turned into an onFailure call with
 * error code 1, so the view handles "nothing to show" on its failure path.
 */
package app.network2;

import android.content.Context;
import android.text.TextUtils;

import com.gardetec.noon.bean.FeedPost;
import com.gardetec.noon.core.okHttp.bean.ResultData;
import com.gardetec.noon.core.okHttp.bean.ResultList;

import listeners.FeedListener;
import app.callback.ApiCallback;
import app.retrofit.ApiClient;
import app.game.api.GameApi;
import app.presenter.DeviceParamsPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackRequest extends DeviceParamsPresenter {

    /**
     * 详细反馈
     */
    public void feedRoute(Context context, String title, String custom, String account, List<FeedPost> route) {
        if (null == view) return;
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        // Optional text fields are sent only when non-empty, whereas title is always put, even
        // when it is null.
        if (!TextUtils.isEmpty(custom)) {
            params.put("custom", custom);
        }
        if (!TextUtils.isEmpty(account)) {
            params.put("account", account);
        }
        // route is added whenever it is non-null, so an empty list is still sent.
        if (null != route) {
            params.put("route", route);
        }
        ApiClient.getRetrofit().create(GameApi.class)
                .feedRoute(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback(context) {
                    // Submission reports under code 1, the same code the history request uses.
                    @Override
                    public void onRequest() {
                        if (null != view) {
                            ((FeedListener) view).onRequest(1);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((FeedListener) view).onFailure(1, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        if (null != view) {
                            ((FeedListener) view).onSuccess(1);
                        }
                    }
                });
    }

    /**
     * 反馈列表
     */
    public void feedList() {
        if (null == view) return;

        // This request carries only getDefaultParams(), with no fields of its own, so it does not
        // go through fillDefaultParams.
        ApiClient.getRetrofit().create(GameApi.class)
                .feeds(getDefaultParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onRequest() {
                        if (null != view) {
                            ((FeedListener) view).onRequest(0);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((FeedListener) view).onFailure(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        if (null != view) {
                            List list = null == resultData.getData() ? null : ((ResultList) resultData.getData()).getList();
                            // A null or empty list is reported as error code 1 under request code
                            // 0, with a fixed message.
                            if (null != list && list.size() > 0) {
                                ((FeedListener) view).onFeedList(list);
                            } else {
                                ((FeedListener) view).onFailure(0, 1, "暂无数据");
                            }
                        }
                    }
                });
    }

    /**
     * 反馈记录
     */
    public void feedsRecord(int type, int pageSize) {
        if (null == view) return;
        Map<String, Object> params = new HashMap<>();
        // type is sent under the "page" key, so it acts as the page number, while pageSize is
        // chosen by the caller.
        params.put("page", type);
        params.put("pageSize", pageSize);
        ApiClient.getRetrofit().create(GameApi.class)
                .feedsRecord(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onRequest() {
                        if (null != view) {
                            ((FeedListener) view).onRequest(1);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((FeedListener) view).onFailure(1, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        if (null != view) {
                            List list = null == resultData.getData() ? null : ((ResultList) resultData.getData()).getList();
                            // Type 1 with no records gets the no-history message. Any other value,
                            // for example type 2 with an empty list, gets the end-of-data message
                            // instead.
                            if (null != list && list.size() > 0) {
                                ((FeedListener) view).onFeedRecord(list);
                            } else {
                                ((FeedListener) view).onFailure(1, 1, 1 == type ? "您还没有投诉或反馈记录~" : "没有更多数据了");
                            }
                        }
                    }
                });
    }

}
