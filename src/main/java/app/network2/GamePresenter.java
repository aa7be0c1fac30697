/*
 * Fetches game status and the game index from GameApi on an io thread and delivers the results on
 * the Android main thread to the attached view, cast to GameListener. Each call reports onRequest,
 * then either onGameStatus/onGameIndex or onFailure. The first argument of these calls is 1 for
 * status and 0 for index, so one listener can tell the two apart. Status replies also write the
 * wifi report flag to KvCache, and index replies push the ad filter and game index into AdManager
 * and AppManager.
 */
package app.network2;

import com.gardetec.noon.bean.GameIndex;
import com.gardetec.noon.bean.GameStatus;
import com.gardetec.noon.core.okHttp.bean.ResultData;

import app.game.AppManager;
import app.game.api.GameApi;
import app.net.ActiveReporter;
import app.presenter.DeviceParamsPresenter;
import app.util.KvCache;
import ads.AdManager;
import listeners.GameListener;
import app.callback.ApiCallback;
import app.retrofit.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GamePresenter extends DeviceParamsPresenter {

    /**
     * Set while a status request is outstanding so repeated gameStatus calls are dropped; both the
     * failure and success callbacks clear it.
     */
    public boolean statusInFlight = false;

    public void active() {
        ActiveReporter.getInstance().active();
    }

    /**
     * Skips entirely while statusInFlight is true, so at most one status request is subscribed at
     * a time.
     */
    public void gameStatus() {
        if (statusInFlight) return;
        if (view == null) return;
        statusInFlight = true;
        ApiClient.getRetrofit().create(GameApi.class)
                .status(getDefaultParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GameStatus>() {
                    @Override
                    public void onFailure(int code, String message) {
                        statusInFlight = false;
                        if (view != null)
                            ((GameListener) view).onFailure(1, code, message);
                    }

                    @Override
                    public void onSuccess(ResultData<GameStatus> data) {
                        statusInFlight = false;
                        // The cache write sits inside this view check, so a reply that arrives
                        // after the view is gone leaves "wifi_report" unchanged.
                        if (view != null)
                            if (data.getData() != null) {
                                KvCache.putValue("wifi_report", data.getData().isReportWifi());
                                ((GameListener) view).onGameStatus(data.getData());
                            } else {
                                // A reply with no data payload is reported as failure code 0 under
                                // tag 1, the same listener path as a transport failure.
                                if (view != null)
                                    ((GameListener) view).onFailure(1, 0, "error");
                            }
                    }

                    @Override
                    public void onRequest() {
                        if (view != null)
                            ((GameListener) view).onRequest(1);
                    }
                });
    }

    public void gameIndex() {
        if (view == null) return;
        ApiClient.getRetrofit().create(GameApi.class)
                .gameIndex(getDefaultParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GameIndex>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view != null)
                            ((GameListener) view).onFailure(0, code, message);
                    }

                    @Override
                    public void onSuccess(ResultData<GameIndex> data) {
                        // Unlike gameStatus, the ad filter and the shared game index are stored
                        // even if the view has detached, so every successful reply updates that
                        // state.
                        if (data.getData() != null) {
                            AdManager.setAdvFilter(data.getData().getAdvFilter());
                            AppManager.getInstance().setGameIndex(data.getData());
                            if (view != null)
                                ((GameListener) view).onGameIndex(data.getData());
                        } else {
                            // A missing payload is reported with code 0 under tag 0 and a fixed
                            // message.
                            if (view != null)
                                ((GameListener) view).onFailure(0, 0, "缺少必要配置，请重试！");
                        }
                    }

                    @Override
                    public void onRequest() {
                        if (view != null)
                            ((GameListener) view).onRequest(0);
                    }
                });
    }
}
