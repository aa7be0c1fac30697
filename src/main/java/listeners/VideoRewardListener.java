/*
 * Callbacks for the rewarded video flow: it adds reward task lists with a tips flag and video
 * status updates to the ParamsView request, success and failure hooks.
 */
package listeners;

import com.gardetec.noon.bean.RewardTask;
import com.gardetec.noon.bean.VideoStatus;

import java.util.List;

import app.presenter.ParamsView;

public interface VideoRewardListener extends ParamsView {
    @Override
    void onFailure(int requestCode, int errorCode, String message);

    @Override
    void onRequest(int requestCode);

    void onRewardTask(List<RewardTask> taskList, boolean hasTips);

    @Override
    void onSuccess(int requestCode);

    void onVideo(VideoStatus videoStatus);
}
