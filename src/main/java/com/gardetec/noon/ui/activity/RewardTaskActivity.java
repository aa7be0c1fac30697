/*
 * Shows a pull-to-refresh list of reward tasks loaded through the agent, with a LoadingView as the
 * adapter's empty view whose state follows onRequest, onFailure and onRewardTask. Each task result
 * appends an optional tips row, fills the adapter and recomputes whether every regular task is
 * done. When the result is marked finished it also shows a progress dialog, then a banner and a
 * reward dialog. Tapping a type-1 task plays a rewarded video whose valid close re-requests tasks
 * with reward=true. Tapping a type-2 task opens a dialog that reports an install task. The
 * rewarded flag is shared with onDestroy, which broadcasts "task_success".
 */
package com.gardetec.noon.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.GameIndex;
import com.gardetec.noon.bean.RewardTask;
import com.gardetec.noon.bean.VideoStatus;
import com.gardetec.noon.ui.dialog.TaskDialog;
import com.gardetec.noon.ui.dialog.TaskProgressDialog;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;

import app.binding.ActivityRewardTaskBinding;

import app.game.AppManager;
import app.game.UserSession;

import adapter.TaskAdapter;

import app.network2.AdReporter;

import ads.AdManager;

import listeners.VideoRewardListener;

import ads.player.AdCloseResult;
import ads.player.PlayerListener;
import ads.player.ExpressImpressListener;

import java.util.List;

import app.feed.ui.WatermarkDrawable;

import app.ads.InterstitialAdManager;

import app.util.CommonUtils;
import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import app.core.LoadingHelper;
import app.core.ThreadUtils;

import listener.OnItemSelectedListener;
import app.util.ViewUtils;

public class RewardTaskActivity extends BaseActivity<ActivityRewardTaskBinding, AdReporter> implements VideoRewardListener, ToolBarView.OnBackClickListener, ToolBarView.OnSubTitleClickListener, SwipeRefreshLayout.OnRefreshListener, LoadingView.OnLoadRefreshListener, OnItemSelectedListener<RewardTask> {
    /**
     * bannerShown makes showBanner a one-shot for this activity; rewarded is recomputed on every
     * non-empty task result and only read in onDestroy.
     */
    public boolean bannerShown = false, rewarded = false;
    public TaskAdapter adapter;
    public LoadingView loadingView;

    @Override
    public void onViewCreated(Bundle bundle) {
        AString aString = CommonUtils.getString();
        // The format receives the channel id first and the user id second, so the configured
        // pattern must take its placeholders in that order.
        String subTitle =
                String.format(aString.getSubChannel2(), ViewUtils.getChannelId(), UserSession.getInstance().getUserId());
        binding.listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new TaskAdapter(this);
        loadingView = new LoadingView(binding.listView.getContext());
        loadingView.setOnLoadRefreshListener(this);
        adapter.setEmptyView(loadingView);
        binding.listView.setAdapter(adapter);
        // The reward-task config is comma separated: part 0 is the toolbar title here and part 1
        // is the toast in onSelected, so it needs at least two parts or indexing throws
        // ArrayIndexOutOfBoundsException.
        String[] config = aString.getRewardTask().split(",");
        binding.toolBar.setTitle(config[0]);
        binding.toolBar.setSubTitle(subTitle, null);
        binding.toolBar.setSubTitleSize(11.5f);
        binding.toolBar.setOnToolBarBackListener(this);
        binding.toolBar.setOnToolBarSubtitleListener(this);
        binding.refresh.setOnRefreshListener(this);
        ViewUtils.setOutlineProvider(binding.banner, 10);
        // The watermark is applied on the main thread after a 300 ms delay, not inline with the
        // rest of setup.
        ThreadUtils.runMainThread(this::setWatermark, 300);
        requestTasks(false);
    }

    @Override
    public ActivityRewardTaskBinding onCreateBinding() {
        return ActivityRewardTaskBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public AdReporter createAgent() {
        return new AdReporter();
    }

    // Background watermark made of the platform name and the user id
    private void setWatermark() {
        String platform = AppManager.getInstance().getGameIndex().getPlatformNameSimple();
        String content = platform + UserSession.getInstance().getUserId();
        int color = ContextCompat.getColor(getContext(), R.color.watermark);
        binding.root.setBackground(new WatermarkDrawable(content, color));
    }

    /**
     * reward is passed straight to the agent; it is true only after a valid rewarded-video close,
     * and false for the initial load and both refresh paths.
     */
    public final void requestTasks(boolean reward) {
        agent.rewardTask(reward);
    }

    @Override
    public void onSubTitleClick() {
        String uid = "" + UserSession.getInstance().getUserId();
        // The toast appears only when the copy call reports success.
        if (ViewUtils.copyString(getContext(), uid)) ToastHelper.toast("已复制");
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event is posted after super.onDestroy and only if the last non-empty result had
        // every regular task completed.
        if (rewarded) EventBus.getDefault().post("task_success");
    }

    @Override
    public void onFailure(int requestKey, int errorCode, String errorMsg) {
        // Dismisses the loading dialog that showRewardVideo may have opened and stops the swipe
        // spinner, so neither stays up after an error.
        LoadingHelper.dismiss();
        binding.refresh.setRefreshing(false);
        if (loadingView != null) loadingView.showError(errorMsg);
    }

    @Override
    public void onRequest(int requestKey) {
        if (loadingView != null) loadingView.showLoading();
    }

    @Override
    public void onLoadRefresh() {
        requestTasks(false);
    }

    @Override
    public void onRefresh() {
        requestTasks(false);
    }

    @Override
    public void onRewardTask(List<RewardTask> taskList, boolean finished) {
        LoadingHelper.dismiss();
        // The loading dialog is dismissed before this check so it cannot outlive a finishing
        // activity; nothing else is touched once finishing.
        if (isFinishing()) return;
        binding.refresh.setRefreshing(false);
        if (loadingView != null) loadingView.showReset();
        GameIndex.TaskExt taskExt = AppManager.getInstance().getTaskConfig();
        // Append the configured tips as an extra item of a different view type
        if (taskList != null && !taskList.isEmpty() && taskExt != null && !TextUtils.isEmpty(taskExt.getTips())) {
            RewardTask reward = new RewardTask();
            reward.setTitle(taskExt.getTitle());
            reward.setSubTitle(taskExt.getTips());
            reward.setItemType(1);
            taskList.add(reward);
        }
        if (adapter != null) adapter.setList(taskList);
        // An empty or null result returns before rewarded is touched, so the previous value stays.
        if (taskList == null || taskList.size() <= 0) return;
        // Stays true only if every regular task is completed
        rewarded = true;
        int progress = 0, total = 0;
        for (RewardTask item : taskList) {
            if (item.getType() == 1 && item.getItemType() == 0) {
                // If several type-1 regular tasks exist, the last one's current and total win.
                progress = item.getCurrent();
                total = item.getTotal();
            }
            if (!item.isStatus() && item.getItemType() == 0) rewarded = false;
        }
        // Example: finished with current 3 and total 5 shows the progress dialog for 3 of 5; a
        // total of 0 shows nothing. Dismissing it shows the banner (once) and then InterstitialAdManager.
        if (finished && total > 0) {
            TaskProgressDialog dialog = new TaskProgressDialog(getContext());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showBanner();
                    InterstitialAdManager interstitial = new InterstitialAdManager();
                    interstitial.show(RewardTaskActivity.this, 300);
                }
            });
            dialog.show(progress, total);
        }
    }

    @Override
    public void onSelected(View itemView, int viewId, RewardTask item) {
        // Types other than 1 and 2 only toast part 1 of the reward-task config.
        if (1 == item.getType()) {
            showRewardVideo();
        } else if (2 == item.getType()) {
            showTaskDialog(item);
        } else {
            String[] tasks = CommonUtils.getString().getRewardTask().split(",");
            ToastHelper.toast(tasks[1]);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Every return to this activity posts "task" on the main looper after 150 ms.
        new Handler(Looper.getMainLooper()).postDelayed(RewardTaskActivity::postTaskEvent, 150);
    }

    public static void postTaskEvent() {
        EventBus.getDefault().post("task");
    }

    @Override
    public void onVideo(VideoStatus status) {
    }

    public final void showTaskDialog(RewardTask item) {
        TaskDialog dialog = new TaskDialog(getContext());
        dialog.show(new TaskDialog.FinishListener() {
            @Override
            public void onFinished() {
                // The dialog can finish after the activity is closing; the install report is
                // skipped then.
                if (isFinishing()) return;
                agent.installTask(item.getId(), item.getType());
            }
        });
    }

    public final void showRewardVideo() {
        AdManager.showVideo(6, new PlayerListener() {
            @Override
            public void onAdClose(AdCloseResult closeResult) {
                // An invalid close only shows the configured tip and requests nothing, so no
                // reward request is sent.
                if (!closeResult.isValid()) {
                    String string = CommonUtils.getString().getAdShowTips();
                    ToastHelper.toast(string);
                } else {
                    if (isFinishing()) return;
                    // This loading dialog is dismissed by either onRewardTask or onFailure,
                    // whichever the reward request ends in.
                    LoadingHelper.show(getContext(), CommonUtils.getString().getLoadingIng());
                    requestTasks(true);
                }
            }
        });
    }

    private void showBanner() {
        if (bannerShown) return;
        bannerShown = true;
        // Banner width is the screen width minus 24 dp in pixels; if 24 dp is 72 px, a 1080 px
        // screen gives 1008.
        int width = ViewUtils.getScreenWidth() - ViewUtils.dipToPx(24);
        binding.banner.showBanner(width, new ExpressImpressListener() {
            @Override
            public void onImpressed(int w, int h) {
                // The bottom margin is added only once an ad is impressed, so no gap appears when
                // no banner shows; LinearLayoutCompat.LayoutParams extends
                // LinearLayout.LayoutParams, which makes the assignment valid.
                LinearLayout.LayoutParams params =
                        (LinearLayoutCompat.LayoutParams) binding.banner.getLayoutParams();
                params.bottomMargin = ViewUtils.dipToPx(12);
                binding.banner.setLayoutParams(params);
            }
        });
    }
}
