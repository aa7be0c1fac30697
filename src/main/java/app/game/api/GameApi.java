/*
 * Declares the Retrofit endpoints of the game backend. Each method POSTs its params map as the
 * request body to a path under game/, resolved against the base URL of the Retrofit instance that
 * creates the proxy. It returns an Observable of a ResultData envelope. Calling a method sends
 * nothing: Retrofit's RxJava adapter makes the call when the Observable is subscribed, which is
 * why GameService chooses the threads at subscription. Paged endpoints wrap their item type in
 * ResultList, and calls that only report an event use the generic JsonObject payload.
 */
package app.game.api;

import com.gardetec.noon.bean.Account;
import com.gardetec.noon.bean.AppsDetails;
import com.gardetec.noon.bean.AppsIndex;
import com.gardetec.noon.bean.CoinData;
import com.gardetec.noon.bean.Config;
import com.gardetec.noon.bean.Feed;
import com.gardetec.noon.bean.FeedRecord;
import com.gardetec.noon.bean.GameIndex;
import com.gardetec.noon.bean.GameStatus;
import com.gardetec.noon.bean.JsonObject;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.Reward;
import com.gardetec.noon.bean.RewardTask;
import com.gardetec.noon.bean.ShareApp;
import com.gardetec.noon.bean.Update;
import com.gardetec.noon.bean.VideoStatus;
import com.gardetec.noon.bean.WithRecord;
import com.gardetec.noon.core.okHttp.bean.ResultData;
import com.gardetec.noon.core.okHttp.bean.ResultList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GameApi {

    /**
     * GameService.config casts this payload to Config and passes it to AppManager.setGlobalConfig,
     * so the type declared here and that cast must change together.
     */
    @POST("game/config")
    Observable<ResultData<Config>> config(@Body Map<String, Object> params);

    @POST("game/authAccounts")
    Observable<ResultData<Account>> authAccounts(@Body Map<String, Object> params);

    @POST("game/status")
    Observable<ResultData<GameStatus>> status(@Body Map<String, Object> params);

    @POST("game/userInfo")
    Observable<ResultData<Login>> userInfo(@Body Map<String, Object> params);

    @POST("game/autoLogin")
    Observable<ResultData<Login>> autoLogin(@Body Map<String, Object> params);

    @POST("game/login")
    Observable<ResultData<Login>> login(@Body Map<String, Object> params);

    @POST("game/shareApp")
    Observable<ResultData<ShareApp>> shareApp(@Body Map<String, Object> params);

    /**
     * rewardTask and installTask return the same ResultList<RewardTask> shape from different
     * paths, so a change to RewardTask affects both lists.
     */
    @POST("game/rewardTask")
    Observable<ResultData<ResultList<RewardTask>>> rewardTask(@Body Map<String, Object> params);

    @POST("game/receiveReward")
    Observable<ResultData<Reward>> receiveReward(@Body Map<String, Object> params);

    @POST("game/installTask")
    Observable<ResultData<ResultList<RewardTask>>> installTask(@Body Map<String, Object> params);

    /**
     * The Java name differs from the path it posts to, as do coinList, coinWithdraw, coinRecord
     * and feedRoute below, so search by the path string when tracing a server endpoint to its
     * caller.
     */
    @POST("game/logOut")
    Observable<ResultData<JsonObject>> accountLogout(@Body Map<String, Object> params);

    @POST("game/accountDestroy")
    Observable<ResultData<JsonObject>> accountDestroy(@Body Map<String, Object> params);

    @POST("game/active")
    Observable<ResultData<JsonObject>> active(@Body Map<String, Object> params);

    @POST("game/appConversion")
    Observable<ResultData<JsonObject>> appConversion(@Body Map<String, Object> params);

    /**
     * GameService.update only hands this Update payload to its callback and does not keep it.
     */
    @POST("game/update")
    Observable<ResultData<Update>> update(@Body Map<String, Object> params);

    @POST("game/gameIndex")
    Observable<ResultData<GameIndex>> gameIndex(@Body Map<String, Object> params);

    @POST("game/feeds")
    Observable<ResultData<ResultList<Feed>>> feeds(@Body Map<String, Object> params);

    @POST("game/adShow")
    Observable<ResultData<JsonObject>> adShow(@Body Map<String, Object> params);

    @POST("game/adClick")
    Observable<ResultData<JsonObject>> adClick(@Body Map<String, Object> params);

    /**
     * authWithdraw returns the same Login type as the login endpoints, not a withdraw-specific
     * type.
     */
    @POST("game/authWithdraw")
    Observable<ResultData<Login>> authWithdraw(@Body Map<String, Object> params);

    /**
     * coinList and coinWithdraw both return CoinData, so a withdraw response is read with the same
     * type as the list.
     */
    @POST("game/withdrawList")
    Observable<ResultData<CoinData>> coinList(@Body Map<String, Object> params);

    @POST("game/withdraw")
    Observable<ResultData<CoinData>> coinWithdraw(@Body Map<String, Object> params);

    @POST("game/withdrawRecord")
    Observable<ResultData<ResultList<WithRecord>>> coinRecord(@Body Map<String, Object> params);

    @POST("game/withdrawFinished")
    Observable<ResultData<JsonObject>> withdrawFinished(@Body Map<String, Object> params);

    @POST("game/withdrawFailure")
    Observable<ResultData<JsonObject>> withdrawFailure(@Body Map<String, Object> params);

    @POST("game/feedPost")
    Observable<ResultData<JsonObject>> feedRoute(@Body Map<String, Object> params);

    @POST("game/feedsRecord")
    Observable<ResultData<ResultList<FeedRecord>>> feedsRecord(@Body Map<String, Object> params);

    /**
     * GameService sends device and risk only for non-empty maps, merges the default parameters in
     * and ignores every response.
     */
    @POST("game/device")
    Observable<ResultData<JsonObject>> device(@Body Map<String, Object> params);

    @POST("game/risk")
    Observable<ResultData<JsonObject>> risk(@Body Map<String, Object> params);


    @POST("game/appList")
    Observable<ResultData<AppsIndex>> appList(@Body Map<String, Object> params);

    @POST("game/appClick")
    Observable<ResultData<JsonObject>> appClick(@Body Map<String, Object> params);

    @POST("game/appDetails")
    Observable<ResultData<AppsDetails>> appDetails(@Body Map<String, Object> params);

    /**
     * videoStatus and videoShow both return VideoStatus, while videoClose and videoClick only
     * report the event with a JsonObject payload.
     */
    @POST("game/videoStatus")
    Observable<ResultData<VideoStatus>> videoStatus(@Body Map<String, Object> params);

    @POST("game/videoShow")
    Observable<ResultData<VideoStatus>> videoShow(@Body Map<String, Object> params);

    @POST("game/videoClose")
    Observable<ResultData<JsonObject>> videoClose(@Body Map<String, Object> params);

    @POST("game/videoClick")
    Observable<ResultData<JsonObject>> videoClick(@Body Map<String, Object> params);
}
