/*
 * Builds and sends the app's backend requests. Each request method puts its business fields in a
 * map and passes it through wrapRequestParams. That method nests the base device fields and the
 * map under keys taken from a comma-separated params string, then adds a signature and the
 * timestamp it signed. The matching ApiService call runs on the io scheduler and is observed on
 * the Android main thread. An optional ApiCallback receives onProgress(0) on start, onError(0,
 * code, msg) on failure and onSuccess with the response data. Several responses update UserSession
 * or ConfigManager before the callback runs, so listeners see the stored login or member already
 * changed.
 */
package app.net.request;

import android.os.Build;
import android.text.TextUtils;

import com.fenmerio.sun.App;
import com.fenmerio.sun.bean.AppConfig;
import com.fenmerio.sun.bean.Empty;
import com.fenmerio.sun.bean.GoodData;
import com.fenmerio.sun.bean.Login;
import com.fenmerio.sun.bean.Member;
import com.fenmerio.sun.bean.PaymentData;
import com.gardetec.noon.core.okHttp.bean.ResultData;
import com.gardetec.noon.core.okHttp.bean.ResultList;
import com.fenmerio.sun.bean.Update;
import com.fenmerio.sun.bean.UserFindInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.DeviceInfo;
import app.util.StringsLoader;

import app.vault.ConfigManager;
import app.vault.UserSession;

import app.network.ApiCallback;
import app.network.ApiService;
import app.network.CryptoUtils;
import app.network.ResultObserver;
import app.network.RetrofitClient;

public abstract class ApiRequests {

    /**
     * 第三方登录
     */
    public static void loginByAuth(final String account, final String password, final ApiCallback<Login> callback) {
        // The parameter names do not match the keys: account is sent as authCode and password as
        // authPlatform, so callers must pass the auth code first and the platform second.
        Map<String, Object> data = new HashMap<>();
        data.put("authCode", account);
        data.put("authPlatform", password);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .authorizeAccount(wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Login>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // A null callback is allowed everywhere in this class; every callback
                        // invocation is guarded, so the request still runs and only the
                        // notification is skipped.
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Login> result) {
                        // The session is updated only when the response carries a Login. onSuccess
                        // is still called when the data is null, so callbacks must handle a null
                        // argument.
                        if (result.getData() != null) {
                            UserSession.getInstance().update((Login) result.getData());
                        }
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 上报事件
     */
    public static void reportEvent(String eventId, int type, final ApiCallback<Login> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("eventId", eventId);
        data.put("type", type);

        // Sends eventId and type to the service's searchAccount method. Like loginByAuth, it
        // stores any non-null Login from the reply in UserSession before notifying.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .searchAccount(wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Login>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Login> result) {
                        if (result.getData() != null) {
                            UserSession.getInstance().update((Login) result.getData());
                        }
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public static void findUserInfo(String eventId, final ApiCallback<UserFindInfo> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("eventId", eventId);

        // Only eventId is sent. The reply is passed straight to the callback and no session state
        // is touched.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .findAccountInfo(wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<UserFindInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<UserFindInfo> result) {
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 刷新登录
     */
    public static void refreshLogin(final ApiCallback<Login> callback) {
        // Sends no business data, only the wrapped base fields, so the server identifies the
        // caller from those fields alone.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .autoLogin(wrapRequestParams(null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Login>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Login> result) {
                        // The reply is stored through ConfigManager.saveLogin, not
                        // UserSession.update, and it is passed as is, with no null check, before
                        // the callback runs.
                        ConfigManager.getInstance().saveLogin((Login) result.getData());
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 获取APP配置
     */
    public static void fetchAppConfig(final ApiCallback<AppConfig> callback) {
        RetrofitClient.getRetrofit().create(ApiService.class)
                .getConfig(wrapRequestParams(null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<AppConfig>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<AppConfig> result) {
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    public static void sendPing(final ApiCallback<Empty> callback) {
        // Sends no business data and calls the service's destroyAccount method. The callback
        // receives the Empty payload from the reply.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .destroyAccount(wrapRequestParams(null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Empty>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Empty> result) {
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 提交问题
     */
    public static void submitReport(String title, String custom, String account, List<String> list, final ApiCallback<Empty> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("title", title);
        // title is always put, even when null, because HashMap accepts null values. custom and
        // account are put only when non-empty, and route only when the list is non-null, so absent
        // optional fields are left out rather than sent empty.
        if (!TextUtils.isEmpty(custom)) {
            data.put("custom", custom);
        }
        if (!TextUtils.isEmpty(account)) {
            data.put("account", account);
        }
        if (list != null) {
            data.put("route", list);
        }
        RetrofitClient.getRetrofit().create(ApiService.class)
                .postFeed(wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Empty>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Empty> result) {
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 获取记录列表
     */
    public static void fetchRecordList(final ApiCallback<List> callback) {
        RetrofitClient.getRetrofit().create(ApiService.class)
                .getFeeds(wrapRequestParams(null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<ResultList>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<ResultList> result) {
                        if (callback != null) {
                            // The list is read from the reply's data without a check on the data
                            // itself. A null or empty list goes to onError(0, 1, "暂无数据") instead
                            // of onSuccess, so "no records" arrives on the error path.
                            List list = result.getData().getList();
                            if (list != null && list.size() > 0) {
                                callback.onSuccess(list);
                            } else {
                                callback.onError(0, 1, "暂无数据");
                            }
                        }
                    }
                });
    }

    /**
     * 获取翻页列表
     */
    public static void fetchPagedList(final int page, final int pageSize, final ApiCallback<List> callback) {
        Map<String, Object> data = new HashMap<>();
        // page and pageSize are sent as given. The code does not check their range.
        data.put("page", page);
        data.put("pageSize", pageSize);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .getFeedRecords(wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<ResultList>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<ResultList> result) {
                        if (callback != null) {
                            List list = result.getData().getList();
                            if (list != null && list.size() > 0) {
                                callback.onSuccess(list);
                            } else {
                                // When a page comes back empty, page 1 uses the second
                                // comma-separated part of the loaded feed string and later pages
                                // use a fixed "no more data" text. The first argument is 1 here,
                                // not 0 as in network failures, which lets callers tell an
                                // exhausted list from an error. Example: page 3 with an empty list
                                // yields onError(1, 1, "没有更多数据了").
                                String msg = 1 == page ? StringsLoader.loadStrings().feed.split(",")[1] : "没有更多数据了";
                                callback.onError(1, 1, msg);
                            }
                        }
                    }
                });
    }

    /**
     * 创建基本参数
     */
    public static Map buildBaseParams(String[] arr) {
        // arr must have at least 8 elements. Indices 0 to 7 become the keys for app type, device
        // id, version code, version name, package name, app name, channel name and Android id. A
        // shorter array throws ArrayIndexOutOfBoundsException.
        Map<String, Object> builder = new HashMap();
        builder.put(arr[0], App.getInstance().getAppType());
        builder.put(arr[1], DeviceInfo.getDeviceId());
        builder.put(arr[2], DeviceInfo.getVersionCode());
        builder.put(arr[3], DeviceInfo.getVersionName());
        builder.put(arr[4], DeviceInfo.getPackageName2());
        builder.put(arr[5], DeviceInfo.getAppName());
        builder.put(arr[6], DeviceInfo.getChannelName());
        builder.put(arr[7], DeviceInfo.getAndroidId());
        return builder;
    }

    /**
     * 创建token参数
     */
    public static Map buildTokenParams() {
        Map<String, Object> builder = new HashMap();
        // When no token is stored, the returned map is empty. Otherwise it holds the token under
        // element 13 of the params string, so that string needs at least 14 parts.
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            builder.put(StringsLoader.loadStrings().params.split(",")[13], UserSession.getInstance().getToken());
        }
        return builder;
    }

    /**
     * 包装请求参数
     *
     * @param data 业务数据
     */
    public static Map wrapRequestParams(Map data) {
        // The params string is split again on each call and needs at least 13 parts, since indices
        // up to 12 are read here. The base map goes under arr[1], the same key buildBaseParams
        // uses for the device id inside it.
        String[] arr = StringsLoader.loadStrings().params.split(",");
        Map baseParams = buildBaseParams(arr);
        Map<String, Object> builder = new HashMap();
        builder.put(arr[1], baseParams);
        // Business data is nested under arr[10] only when non-null. An empty map, as in
        // fetchMember, is still nested, while null omits the key entirely.
        if (data != null) {
            builder.put(arr[10], data);
        }
        // The timestamp is read once and used both for the signature and for the value sent under
        // arr[12]. Reading the clock twice could make the signed and transmitted values differ.
        long timestamp = System.currentTimeMillis();
        String signature = CryptoUtils.sign(timestamp);
        builder.put(arr[11], signature);
        builder.put(arr[12], timestamp);
        return builder;
    }

    /**
     * 获取商品
     */
    public static void fetchGoods(int type, final ApiCallback<GoodData> callback) {
        Map<String, Object> data = new HashMap<>();
        // Sends the goods type and hands the GoodData reply to the callback.
        data.put("type", type);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .getGoods(wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<GoodData>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<GoodData> result) {
                        // This is the only handler that checks result itself for null. When data
                        // is present, the member nested in the goods reply replaces the session's
                        // member before the callback runs.
                        if (result != null && result.getData() != null) {
                            UserSession.getInstance().setMember(result.getData().getMember());
                        }
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 用户登出
     */
    public static void logoutUser(final ApiCallback<Empty> callback) {
        // Sends no business data. The callback receives the Empty payload, and the session is not
        // cleared here.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .logOut(wrapRequestParams(null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Empty>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Empty> result) {
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 登录账号
     */
    public static void bindAccount(final String inviteCode, String channelNumber, final ApiCallback<Login> callback) {
        // The params string here must have at least 16 parts. Indices 8 and 9 carry the device
        // model info and SDK_INT, and are always sent.
        String[] arr = StringsLoader.loadStrings().params.split(",");

        Map<String, Object> data = new HashMap<>();
        data.put(arr[8], DeviceInfo.getDeviceModelInfo());
        data.put(arr[9], Build.VERSION.SDK_INT);
        // The invite code (index 14) and channel number (index 15) are added only when non-empty,
        // so empty strings leave those keys out.
        if (!TextUtils.isEmpty(inviteCode)) {
            data.put(arr[14], inviteCode);
        }
        if (!TextUtils.isEmpty(channelNumber)) {
            data.put(arr[15], channelNumber);
        }
        RetrofitClient.getRetrofit().create(ApiService.class)
                .login(wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Login>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Login> result) {
                        // As in refreshLogin, the Login reply is saved through ConfigManager
                        // without a null check before the callback runs.
                        ConfigManager.getInstance().saveLogin((Login) result.getData());
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 获取会员
     */
    public static void fetchMember(final ApiCallback<Member> callback) {
        // An empty map rather than null, so the request still carries the business-data key with
        // no entries.
        Map<String, Object> data = new HashMap<>();

        RetrofitClient.getRetrofit().create(ApiService.class)
                .getMember(wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Member>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Member> result) {
                        // The session member is replaced with the reply data without a null check,
                        // so a null reply clears it.
                        UserSession.getInstance().setMember(result.getData());
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 上报支付结果
     */
    public static void reportPayResult(String platform, String transId, int status, String message, final ApiCallback<Empty> callback) {
        Map<String, Object> data = new HashMap<>();
        // All four fields are always put, including a null message, and the result goes to the
        // service's cancelTransfer method.
        data.put("platform", platform);
        data.put("transId", transId);
        data.put("status", status);
        data.put("message", message);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .cancelTransfer(wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Empty>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Empty> result) {
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 创建支付
     */
    public static void createPayment(String platform, long goodsId, double orderAmount, final ApiCallback<PaymentData> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("platform", platform);
        data.put("goodsId", goodsId);
        // The amount is sent as a double and the goods id as a long, both taken from the arguments
        // without checks.
        data.put("amount", orderAmount);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .createTransfer(wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<PaymentData>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<PaymentData> result) {
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 确认支付
     */
    public static void confirmPayment(String platform, String transId, final ApiCallback<Member> callback) {
        new StringBuilder().append("transId:").append(transId);
        Map<String, Object> data = new HashMap<>();
        data.put("platform", platform);
        data.put("transId", transId);
        // Sends platform and transId to queryTransfer. The Member in the reply replaces the
        // session member, including when it is null, before the callback runs.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .queryTransfer(wrapRequestParams(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Member>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Member> result) {
                        UserSession.getInstance().setMember(result.getData());
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 验证登录状态
     */
    public static void refreshSession(final ApiCallback<Login> callback) {
        // Sends no business data to getUserInfo. Like loginByAuth, it stores a non-null Login in
        // UserSession and always calls onSuccess.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .getUserInfo(wrapRequestParams(null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Login>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Login> result) {
                        if (result.getData() != null) {
                            UserSession.getInstance().update((Login) result.getData());
                        }
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * 检查更新
     */
    public static void update(final ApiCallback<Update> callback) {
        // Sends no business data and passes the Update reply to the callback without storing
        // anything.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .update(wrapRequestParams(null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ResultData<Update>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onProgress(0);
                        }
                    }

                    @Override
                    public void onResult(ResultData<Update> result) {
                        if (callback != null) {
                            callback.onSuccess(result.getData());
                        }
                    }
                });
    }
}
