/*
 * Declares the app's HTTP API as a Retrofit interface. Every endpoint is a POST whose body is a
 * free-form map of fields, converted by the Retrofit converter. Each answer arrives as an RxJava
 * Observable of a ResultData wrapper. Account, membership, goods, transfer, feed and update calls
 * all share this shape, so callers build the map themselves and unwrap the result, for example
 * through ResultObserver. Paths are relative, so the host comes from the Retrofit instance that
 * RetrofitClient builds.
 */
package app.network;

import com.fenmerio.sun.bean.AppConfig;
import com.fenmerio.sun.bean.Empty;
import com.fenmerio.sun.bean.Feed;
import com.gardetec.noon.bean.FeedRecord;
import com.fenmerio.sun.bean.GoodData;
import com.fenmerio.sun.bean.Login;
import com.fenmerio.sun.bean.Member;
import com.fenmerio.sun.bean.PaymentData;
import com.gardetec.noon.core.okHttp.bean.ResultData;
import com.gardetec.noon.core.okHttp.bean.ResultList;
import com.fenmerio.sun.bean.Update;
import com.fenmerio.sun.bean.UserFindInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Paths resolve against a base URL ending in api/, so this request goes to api/app/config on
     * the current host.
     */
    @POST("app/config")
    Observable<ResultData<AppConfig>> getConfig(@Body Map<String, Object> map);

    @POST("app/accountAuthorize")
    Observable<ResultData<Login>> authorizeAccount(@Body Map<String, Object> authorization);

    @POST("app/feedPost")
    Observable<ResultData<Empty>> postFeed(@Body Map<String, Object> fields);

    @POST("app/login")
    Observable<ResultData<Login>> login(@Body Map<String, Object> fields);

    @POST("app/autoLogin")
    Observable<ResultData<Login>> autoLogin(@Body Map<String, Object> fields);

    @POST("app/accountFind")
    Observable<ResultData<Login>> searchAccount(@Body Map<String, Object> accountFind);

    @POST("app/logOut")
    Observable<ResultData<Empty>> logOut(@Body Map<String, Object> logOut);

    @POST("app/destroy")
    Observable<ResultData<Empty>> destroyAccount(@Body Map<String, Object> destroy);

    /**
     * Fetching user info returns the same Login type as the login endpoints.
     */
    @POST("app/userInfo")
    Observable<ResultData<Login>> getUserInfo(@Body Map<String, Object> home);

    @POST("app/member")
    Observable<ResultData<Member>> getMember(@Body Map<String, Object> home);

    @POST("app/goods")
    Observable<ResultData<GoodData>> getGoods(@Body Map<String, Object> goods);

    @POST("app/transferCreate")
    Observable<ResultData<PaymentData>> createTransfer(@Body Map<String, Object> transfer);

    @POST("app/transferCancel")
    Observable<ResultData<Empty>> cancelTransfer(@Body Map<String, Object> uuid);

    /**
     * Querying a transfer answers with Member data rather than payment data.
     */
    @POST("app/transferQuery")
    Observable<ResultData<Member>> queryTransfer(@Body Map<String, Object> uuid);

    /**
     * List endpoints wrap their items in ResultList inside ResultData.
     */
    @POST("app/feedsRecord")
    Observable<ResultData<ResultList<FeedRecord>>> getFeedRecords(@Body Map<String, Object> feedsRecord);

    @POST("app/feeds")
    Observable<ResultData<ResultList<Feed>>> getFeeds(@Body Map<String, Object> feeds);

    /**
     * Endpoints typed Empty report only success or failure through the ResultData wrapper.
     */
    @POST("app/active")
    Observable<ResultData<Empty>> activate(@Body Map<String, Object> active);

    @POST("app/unlock")
    Observable<ResultData<Empty>> unlock(@Body Map<String, Object> unlock);

    @POST("app/show")
    Observable<ResultData<Empty>> show(@Body Map<String, Object> visibility);

    @POST("app/accountFindInfo")
    Observable<ResultData<UserFindInfo>> findAccountInfo(@Body Map<String, Object> accountFind);


    @POST("app/update")
    Observable<ResultData<Update>> update(@Body Map<String, Object> update);
}
