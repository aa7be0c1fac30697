/*
 * Hosts the main game screen. It adds the game fragment 100 ms after the view is created, then
 * waits for two separate signals: onGameInit for the game data and gameSuccess from the fragment.
 * Only when both have arrived does it build the tab UI. From there tryResumeGame runs the
 * daily-layer check and starts a chain of startup dialogs, where each dismissal posts the next
 * check on the main thread until none remain and the guide and version check run. Tab taps,
 * event-bus strings and game-pass callbacks open reward dialogs, and the screen is kept on only
 * between onStart and onStop.
 */
package com.gardetec.noon.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.WorkManager;

import com.gardetec.noon.Game;
import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.GameIndex;
import com.gardetec.noon.bean.GameStatus;
import com.gardetec.noon.bean.Reward;
import com.gardetec.noon.ui.dialog.ErrorDialog;
import com.gardetec.noon.ui.dialog.GamePassDialog;
import com.gardetec.noon.ui.dialog.NewPeopleDialog;
import com.gardetec.noon.ui.dialog.NoticeDialog;
import com.gardetec.noon.ui.dialog.RewardDialog;
import com.gardetec.noon.ui.dialog.ServiceDialog;
import com.gardetec.noon.ui.dialog.TaskSuccessDialog;
import com.bumptech.glide.Glide;

import app.binding.MainActivityBinding;

import app.game.AppManager;
import app.game.SettingsManager;
import app.game.UserSession;

import app.network2.GamePresenter;

import ads.AdManager;

import listeners.GameListener;

import ads2.AdCacheManager;


import app.feed.ui.GameBackView;

import app.game2.GameCallback;
import app.game2.GameFragment;

import app.util.CommonUtils;
import app.util.BackPressExitHelper;
import app.util.KvCache;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.risk.WifiScanner;
import app.risk.DeviceScanner;

import app.core.ThreadUtils;
import app.core.UpdateChecker;

import listener.OnItemSelectedListener;
import listener.TabSelectListener;

public class MainActivity extends BaseActivity<MainActivityBinding, GamePresenter> implements GameListener, TabSelectListener, OnItemSelectedListener<View>, GameCallback {

    /**
     * Created in onViewCreated with a 2000L argument and a custom exit action; until then it is
     * null and onBackPressed just calls finish().
     */
    public BackPressExitHelper exitDialog;
    /**
     * Assigned only in showGameFragment, which runs 100 ms after view creation, so every use
     * checks for null first.
     */
    public GameFragment gameFragment;
    /**
     * gameInit is set by onGameInit and gameLoad by gameSuccess; they may arrive in either order,
     * and neither is ever reset in this class.
     */
    public boolean gameInit, gameLoad;

    @Override
    public GamePresenter createAgent() {
        return new GamePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the status style choice is already in place when the base
        // class's onCreate runs.
        if (AppManager.getInstance().isDarkFlavor()) {
            useBlackStatusStyle(false);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; posted strings reach setting(String) on the main
        // thread.
        EventBus.getDefault().register(this);
        binding.progress.initGame(this);
        AdCacheManager.getInstance().trafficMonitor();
        exitDialog = new BackPressExitHelper(2000L);
        exitDialog.setExitMessage(CommonUtils.getString().getGameTips());
        // Pressing back is routed through the helper, which uses killApp as its exit action
        // instead of a plain finish.
        exitDialog.setCustomExitAction(MainActivity::killApp);
        // The fragment is added 100 ms later; showGameFragment re-checks isFinishing/isDestroyed
        // because the activity may have closed in that gap.
        ThreadUtils.runMainThread(this::showGameFragmentOnMain, 100L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the agent for the game status on every return to the foreground, not just on
        // creation.
        agent.gameStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the display awake only while visible; onStop clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void showGameFragmentOnMain() {
        showGameFragment();
    }

    // Shows the game layer once per day when the stored day changes.
    public final void checkDailyLogin() {
        // Only string equality is compared, so any change of day value, in either direction,
        // counts as a new day.
        String lastDay = KvCache.getStringValue("last_day");
        String today = CommonUtils.getToday();
        // First run ever: today is stored, and the layer is skipped for a newly registered user.
        // So a fresh account sees it no earlier than the next day.
        if (TextUtils.isEmpty(lastDay)) {
            KvCache.putValue("last_day", today);
            if (!UserSession.getInstance().isNewRegister()) {
                showGameLayer();
            }
        } else {
            if (!lastDay.equals(today)) {
                KvCache.putValue("last_day", today);
                showGameLayer();
            }
        }
    }

    public final void showGameLayer() {
        try {
            // Clears any earlier layer so repeated calls replace it rather than stacking views.
            binding.backGame.removeAllViews();
            GameBackView gameLayerView = new GameBackView(this);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            binding.backGame.addView(gameLayerView, params);
            gameLayerView.enterGame();
        } catch (Throwable throwable) {
            // On any failure the partly added layer is removed, leaving the container empty.
            throwable.printStackTrace();
            binding.backGame.removeAllViews();
        }
    }

    public final void scheduleNextDialog(long delayMillis) {
        // Every step of the startup dialog chain goes through here; each call posts exactly one
        // showStartupDialogs pass after the given delay.
        ThreadUtils.runMainThread(this::showStartupDialogs, delayMillis);
    }

    public final void showGameFragment() {
        if (isFinishing() || isDestroyed()) return;
        // A new fragment is created per call and put on the back stack as "game".
        // commitAllowingStateLoss keeps this delayed commit from throwing if state has already
        // been saved.
        gameFragment = new app.game2.WebGameFragment();
        gameFragment.bingGameImpl(this);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, gameFragment)
                .addToBackStack("game")
                .commitAllowingStateLoss();
    }

    public final void checkGuideAndVersion() {
        // Last step of the dialog chain, reached only when no startup dialog branch applies.
        if (gameFragment != null) gameFragment.gameGuide();
        new UpdateChecker().checkedVersion();
    }

    @Override
    public void onGameInit(GameIndex gameIndex) {
        gameInit = true;
        // Marks data as ready and passes the signal to the fragment; tryResumeGame at the end
        // continues only if gameSuccess has also arrived.
        if (gameFragment != null) gameFragment.dataSuccess();
        AdManager.cache(this);
        // Guide tips are turned off when the game index disables auto tips; otherwise the current
        // setting is left untouched.
        if (!AppManager.getInstance().getGameIndex().isAutoTips()) SettingsManager.setGuideTips(false);
        WifiScanner.getInstance().init(getApplicationContext(), true);
        DeviceScanner.scanDevice(getApplicationContext(), 1);
        tryResumeGame();
    }

    @Override
    public void onGameIndex(GameIndex gameIndex) {

    }

    /**
     * Called only from tryResumeGame once both load flags are true, because the tab visibility
     * depends on the loaded game index.
     */
    public final void initGameUi() {
        binding.controller.initData();
        binding.drag.init(this);
        binding.bannerView.showBanner();
        boolean showService = AppManager.getInstance().getGameIndex().isSupportService();
        binding.drag.bindView().tabService.setVisibility(showService ? View.VISIBLE : View.GONE);
        boolean taskScene = AppManager.getInstance().getGameIndex().isTaskScene();
        binding.drag.bindView().tabTask.setVisibility(taskScene ? View.VISIBLE : View.GONE);
    }

    // Shows at most one startup dialog per call; dismissing it schedules the next check.
    public final void showStartupDialogs() {
        // Checked in fixed priority: first notice, then new-people dialog, then system notice,
        // then guide and version. A pass either shows one dialog whose outcome schedules the next
        // pass, or schedules a pass directly.
        if (AppManager.getInstance().isFirstNotice()) {
            new NoticeDialog(this).show(AppManager.getInstance().getSystemNotice());
        } else if (AppManager.getInstance().allowDialog("new_people") && AppManager.getInstance().getGameIndex().isSupportNewPeople()) {
            boolean taskScene = AppManager.getInstance().getGameIndex().isTaskScene();
            // In a task scene the new-people dialog is not shown here; the step is marked done and
            // another pass is posted after 888 ms instead.
            if (taskScene) {
                AppManager.getInstance().dialogShow("new_people", false);
                scheduleNextDialog(888L);
                return;
            }
            new NewPeopleDialog(this).show(AppManager.getInstance().getGameIndex().getNewPeople().getRewardMax(), new BaseDialog.OnConfirmListener<Reward>() {
                @Override
                public void onConfirm(AppCompatDialog dialog, Reward reward) {
                    // With a reward, the chain continues 666 ms after the reward dialog is
                    // dismissed; with a null reward it continues after 888 ms.
                    if (reward != null) {
                        RewardDialog rewardDialog = new RewardDialog(MainActivity.this);
                        rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                scheduleNextDialog(666L);
                            }
                        });
                        rewardDialog.show(reward, binding.controller.getHbIconLocation());
                    } else {
                        scheduleNextDialog(888L);
                    }
                }
            });
            // Marked as shown right after the dialog opens, not on confirm, so the next pass falls
            // through to a later branch.
            AppManager.getInstance().dialogShow("new_people", false);
        } else if (AppManager.getInstance().allowDialog("notice") && AppManager.getInstance().hasNotice()) {
            GameIndex.DialogExt dialog = AppManager.getInstance().getSystemNotice();
            String uuid = dialog.getUuid();
            String uuidKey = "dialog_" + uuid;
            boolean existShowRecord = KvCache.getBooleanValue(uuidKey, false);
            // The notice is shown unless it is one-time and its key already records a showing. For
            // example, isOne=true with a record gives false; isOne=false always gives true.
            boolean allowShow = !(dialog.isOne() && existShowRecord) || !dialog.isOne();
            new StringBuilder().append("initDialog-->existShowRecord：").append(existShowRecord).append("，allowShow：").append(allowShow).append("，uuidKey：").append(uuidKey);
            if (allowShow) {
                NoticeDialog noticeDialog = new NoticeDialog(this);
                noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        scheduleNextDialog(888L);
                    }
                });
                noticeDialog.show(dialog);
                // The record is written as soon as the notice is shown, so a one-time notice is
                // skipped on later launches.
                KvCache.putValue(uuidKey, Boolean.TRUE);
            } else {
                scheduleNextDialog(888L);
            }
            // Cleared whether the notice was shown or skipped, so the next pass moves on to the
            // guide and version check.
            AppManager.getInstance().dialogShow("notice", false);
        } else {
            checkGuideAndVersion();
        }
    }

    @Override
    public void gameSuccess() {
        // The fragment's load signal; whichever of this and onGameInit arrives second lets
        // tryResumeGame through.
        gameLoad = true;
        tryResumeGame();
    }

    @Override
    public void onGameStatus(GameStatus gameStatus) {
        if (gameStatus.isAppsEnable()) {
            binding.drag.bindView().tabApps.setVisibility(View.VISIBLE);
        } else {
            // Hiding the apps tab also drops its click listener.
            binding.drag.bindView().tabApps.setOnClickListener(null);
            binding.drag.bindView().tabApps.setVisibility(View.GONE);
        }
    }

    @Override
    public void gamePass() {
        showGamePassDialog();
    }

    @Override
    public MainActivityBinding onCreateBinding() {
        return MainActivityBinding.inflate(getLayoutInflater());
    }

    /**
     * Exit action given to exitDialog.
     */
    private static void killApp() {
        CommonUtils.kill();
    }

    /**
     * Opened from the new-people tab. Unlike the startup version, it schedules no further dialogs
     * and shows the reward 350 ms after confirm.
     */
    public final void showNewPeopleDialog() {
        new NewPeopleDialog(getContext()).show(AppManager.getInstance().getGameIndex().getNewPeople().getRewardMax(), new BaseDialog.OnConfirmListener<Reward>() {
            @Override
            public void onConfirm(AppCompatDialog dialog, Reward reward) {
                if (reward != null) {
                    ThreadUtils.runMainThread(() -> showReward(reward), 350L);
                }
            }

            private void showReward(Reward reward) {
                RewardDialog rewardDialog = new RewardDialog(getContext());
                rewardDialog.show(reward, binding.controller.getHbIconLocation());
            }
        });
    }

    public final void showGamePassDialog() {
        // Shown with argument 1 here, while the float tab uses 2. The game continues right away on
        // a null reward, or only after the reward dialog is dismissed.
        new GamePassDialog(this).show(1, new BaseDialog.OnConfirmListener<Reward>() {
            @Override
            public void onConfirm(AppCompatDialog dialog, Reward reward) {
                if (reward != null) {
                    ThreadUtils.runMainThread(() -> showReward(reward), 350L);
                } else {
                    if (gameFragment != null) gameFragment.gameContinue();
                }
            }

            private void showReward(Reward reward) {
                RewardDialog rewardDialog = new RewardDialog(MainActivity.this);
                rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (gameFragment != null) gameFragment.gameContinue();
                    }
                });
                rewardDialog.show(reward, binding.controller.getHbIconLocation());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setting(String action) {
        // Receives plain strings from the event bus; unknown actions are ignored, and the
        // task-success dialog is skipped while finishing.
        if (action.equals("bannerClose")) {
            binding.bannerView.showBanner();
        } else if (action.equals("newPeopleShow")) {
            initPeople(true);
        } else if (action.equals("newPeopleHide")) {
            initPeople(false);
        } else if (action.equals("task_success") && !isFinishing()) {
            new TaskSuccessDialog(getContext()).show();
        }
    }

    public void initPeople(boolean show) {
        // The GIF is loaded only when the tab goes from hidden to visible, so repeated show events
        // don't reload it.
        if (show && binding.drag.bindView().tabNewPeople.getVisibility() != View.VISIBLE) {
            Glide.with(getContext()).asGif().load(R.mipmap.image_0914c0a66b338132_67).into(binding.drag.bindView().tabNewPeople);
        }
        binding.drag.bindView().tabNewPeople.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // Continues only after both the game data and the game view have loaded.
    public final void tryResumeGame() {
        new StringBuilder().append("resumeGame-->mGameInit:").append(gameInit).append(",mGameLoad:").append(gameLoad);
        // Both flags must be true. Because they are never reset, a later onGameInit or gameSuccess
        // runs this whole sequence again.
        if (!gameInit || !gameLoad) return;
        binding.progress.reset();
        initGameUi();
        if (Game.getInstance().isReleaseDebug()) {
            ErrorDialog.create(this).setContent(CommonUtils.getString().getTipsDevelop()).show();
        }
        // The daily layer is checked first; the first startup dialog pass follows 1000 ms later.
        checkDailyLogin();
        scheduleNextDialog(1000L);
    }

    @Override
    public void onSelected(View view, int position, View lastSelectedView) {
        // The tab view's id picks the action; a null view does nothing.
        if (view == null) return;
        int id = view.getId();
        if (R.id.tabService == id) {
            GameIndex.ServiceOnLine serviceOnLine = AppManager.getInstance().getGameIndex().getServiceOnLine();
            if (serviceOnLine != null) {
                new ServiceDialog(getContext()).show(serviceOnLine.getServiceNumber(), serviceOnLine.getServiceTips());
            }
        } else if (R.id.tabShare == id) {
            // The share tab has no action.
        } else if (R.id.tabTask == id) {
            startActivity(new Intent(this, RewardTaskActivity.class));
        } else if (R.id.tabApps == id) {
            startActivity(new Intent(getContext(), AppsActivity.class));
        } else if (R.id.tabNewPeople == id) {
            showNewPeopleDialog();
        } else if (R.id.tabFloat == id) {
            // Taps are ignored while the float tab is counting down. A confirmed reward stores
            // float_receive as false and restores the tab before the reward dialog opens 350 ms
            // later.
            if (binding.drag.bindView().tabFloat.isCountDown()) return;
            new GamePassDialog(getContext()).show(2, new BaseDialog.OnConfirmListener<Reward>() {
                @Override
                public void onConfirm(AppCompatDialog dialog, Reward reward) {
                    if (reward != null) {
                        KvCache.putValue("float_receive", Boolean.FALSE);
                        binding.drag.bindView().tabFloat.recover();
                        ThreadUtils.runMainThread(() -> showReward(reward), 350L);
                    }
                }

                public final void showReward(Reward reward) {
                    RewardDialog rewardDialog = new RewardDialog(getContext());
                    rewardDialog.show(reward, binding.controller.getHbIconLocation());
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (exitDialog != null) {
            exitDialog.handleBackPress();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and stops the traffic monitor started in onViewCreated, then
        // cancels the unique work named "DeviceWorker".
        EventBus.getDefault().unregister(this);
        AdCacheManager.getInstance().trafficStop();
        WorkManager.getInstance(getApplicationContext()).cancelUniqueWork("DeviceWorker");
    }
}
