/*
 * Reports ad events of the game centre to the server and asks it about rewarded videos. adShow and
 * adClick send the ad type ("2" splash, "3" interstitial, "4" native, "5" banner) with the ad's
 * show data and drop the reply. videoStatus asks whether a video may play in a scene and hands the
 * VideoStatus to the view; videoShow and videoClick report a playing video with the texts on its
 * screen, videoClose its end. rewardTask and installTask load the reward task list for the view.
 * Every VideoStatus refreshes the ad filters; a videoShow reply passes to the view only when it
 * stops playback. Request codes of the view callbacks: 0 first status check (and task lists),
 * 1 status poll, 2 video show.
 */
package app.network2;

import com.anythink.core.api.ATAdInfo;
import com.gardetec.noon.bean.RewardTask;
import com.gardetec.noon.bean.VideoStatus;
import com.gardetec.noon.core.okHttp.bean.ResultData;
import com.gardetec.noon.core.okHttp.bean.ResultList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdManager;
import app.callback.ApiCallback;
import app.game.api.GameApi;
import app.presenter.DeviceParamsPresenter;
import app.request.CancelableRequest;
import app.retrofit.ApiClient;
import listeners.VideoRewardListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AdReporter extends DeviceParamsPresenter {

    public final GameApi api() {
        return ApiClient.getRetrofit().create(GameApi.class);
    }

    /**
     * The show data of an ad as sent with every ad report.
     */
    public final Map<String, Object> adParams(ATAdInfo info) {
        Map<String, Object> params = new HashMap<>();
        if (info != null) {
            params.put("showId", info.getShowId());
            params.put("adn", info.getNetworkFirmId());
            params.put("sourceId", info.getAdsourceId());
            params.put("ecpm", info.getEcpm());
        }
        return params;
    }

    /**
     * Sends a report whose reply nobody reads.
     */
    public final <T> void report(Observable<ResultData<T>> call) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<T>() {
                });
    }

    /**
     * Subscribes on the io thread, delivers on the main thread and keeps the call cancelable
     * until the view detaches.
     */
    public final <T> void request(Observable<ResultData<T>> call, ApiCallback<T> callback) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Disposable d) -> requests.add(new CancelableRequest(d)))
                .subscribe(callback);
    }

    public final VideoRewardListener rewardView() {
        if (view instanceof VideoRewardListener) {
            return (VideoRewardListener) view;
        }
        return null;
    }

    public void adShow(String type, ATAdInfo info) {
        Map<String, Object> params = adParams(info);
        params.put("type", type);
        report(api().adShow(fillDefaultParams(params)));
    }

    public void adClick(String type, ATAdInfo info) {
        Map<String, Object> params = adParams(info);
        params.put("type", type);
        report(api().adClick(fillDefaultParams(params)));
    }

    public void videoStatus(int scene, boolean first) {
        final int code = first ? 0 : 1;
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("first", first);
        request(api().videoStatus(fillDefaultParams(params)), new ApiCallback<VideoStatus>() {
            @Override
            public void onRequest() {
                if (rewardView() != null) rewardView().onRequest(code);
            }

            @Override
            public void onSuccess(ResultData<VideoStatus> data) {
                VideoStatus status = data.getData();
                if (status == null) {
                    onFailure(data.getCode(), data.getMessage());
                    return;
                }
                AdManager.setAdvFilter(status.getAdvFilter());
                if (rewardView() != null) rewardView().onVideo(status);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (rewardView() != null) rewardView().onFailure(code, errorCode, message);
            }
        });
    }

    public void videoShow(int scene, ATAdInfo info, Object material) {
        Map<String, Object> params = adParams(info);
        params.put("scene", scene);
        params.put("material", material);
        request(api().videoShow(fillDefaultParams(params)), new ApiCallback<VideoStatus>() {
            @Override
            public void onSuccess(ResultData<VideoStatus> data) {
                VideoStatus status = data.getData();
                if (status == null) return;
                AdManager.setAdvFilter(status.getAdvFilter());
                if (!status.isAllowPlayer() && rewardView() != null) rewardView().onVideo(status);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (rewardView() != null) rewardView().onFailure(2, errorCode, message);
            }
        });
    }

    public void videoClick(int scene, ATAdInfo info, Object material) {
        Map<String, Object> params = adParams(info);
        params.put("scene", scene);
        params.put("material", material);
        report(api().videoClick(fillDefaultParams(params)));
    }

    public void videoClose(String showId) {
        Map<String, Object> params = new HashMap<>();
        params.put("showId", showId);
        report(api().videoClose(fillDefaultParams(params)));
    }

    /**
     * reward is true after a rewarded video was watched to the end; the server then credits the
     * running video task before it answers the list.
     */
    public void rewardTask(final boolean reward) {
        Map<String, Object> params = new HashMap<>();
        params.put("reward", reward);
        request(api().rewardTask(fillDefaultParams(params)), taskCallback(reward));
    }

    public void installTask(long id, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        request(api().installTask(fillDefaultParams(params)), taskCallback(false));
    }

    public final ApiCallback<ResultList<RewardTask>> taskCallback(final boolean reward) {
        return new ApiCallback<ResultList<RewardTask>>() {
            @Override
            public void onRequest() {
                if (rewardView() != null) rewardView().onRequest(0);
            }

            @Override
            public void onSuccess(ResultData<ResultList<RewardTask>> data) {
                List<RewardTask> list = data.getData() == null ? null : data.getData().getList();
                if (rewardView() != null) rewardView().onRewardTask(list, reward);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (rewardView() != null) rewardView().onFailure(0, errorCode, message);
            }
        };
    }
}
