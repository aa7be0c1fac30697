/*
 * Application subclass that exposes itself as a process-wide singleton, keeps a list of live
 * activities and counts visible ones to time how long the app stays in the background. onCreate
 * runs startup in a fixed order: publish the instance, stop on a zero So.signature result, give
 * WebView a per-process data directory, prepare preferences and wipe them when the stored version
 * differs from the current version code, register the lifecycle callbacks, then pre-initialise
 * Umeng. The lifecycle callbacks are the only writers of the activity list, the foreground counter
 * and the leave and resume timestamps. Full Umeng and X5 setup lives in initApp, which nothing in
 * this class calls.
 */
package com.gardetec.noon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;
import androidx.work.WorkManager;

import com.androidx.support.So;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.game.SettingsManager;

import java.util.LinkedList;

import ads2.AdCacheManager;

import overlay.FloatWindowManager;

import app.game2.GameConfig;

import app.util.KvCache;
import app.util.ViewUtils;

public class Game extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Assigned at the start of onCreate; getInstance returns null if it is called before that.
     */
    public static Game instance;
    /**
     * Raw list of activities from onActivityCreated to onActivityDestroyed, in creation order; an
     * activity added twice appears twice, and remove drops only the first match.
     */
    public LinkedList activities = new LinkedList();
    /**
     * APP可见的Activity数量
     */
    public int foregroundCount = 0;

    /**
     * 最近一次的离开APP的时间戳
     */
    public long leaveTime = 0;
    /**
     * 最近一次的回到APP的时间戳
     */
    public long resumeTime = 0;

    /**
     * 最近一次的在后台获取的时长
     */
    public long leaveDuration = 0;
    public static Game getInstance() {
        return instance;
    }

    public final void addActivity(Activity activity) {
        activities.add(activity);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the theme provider is already installed when onCreate reads
        // GameConfig.themeStyle().
        GameConfig.init(new SettingsManager());
    }
    public final void removeActivity(Activity activity) {
        activities.remove(activity);
    }
    // 结束所有Activity
    public void finishAllActivity() {
        // finish() only asks the activity to close and its onActivityDestroyed arrives later, so
        // the list is not modified while this loop runs.
        for (Object activity : activities) {
            ((Activity) activity).finish();
        }
        // Cleared here so the list is empty at once; the later destroy callbacks then remove from
        // an empty list, which does nothing.
        activities.clear();
    }

    public String getAppFlavor() {
        String ui = "";
        if (!TextUtils.isEmpty(ui)) {
            return ui;
        }
        return "zz";
    }

    public Context getContext() {
        return this.getApplicationContext();
    }

    public String getFlavor() {
        return "zz";
    }

    public boolean isWindows() {
        return false;
    }

    /**
     * APP回到前台后上一次离开的时长
     */
    public long getLastLeaveDuration() {
        // Zero is returned when either timestamp is unset or the app has not come back since it
        // last left; e.g. leaveTime 10000 and resumeTime 25000 give 15000 ms.
        if (leaveTime == 0 || resumeTime == 0 || resumeTime <= leaveTime) {
            return 0;
        }
        return (resumeTime - leaveTime);
    }

    public long getLeaveDuration() {
        return leaveDuration;
    }

    /**
     * 离开时间秒
     */
    public int getLeaveSecond() {
        long leaveDuration = getLeaveDuration();
        if (leaveDuration <= 0) {
            return 0;
        }
        // Integer division truncates, e.g. 4500 ms gives 4 seconds.
        return (int) leaveDuration / 1000;
    }

    public void initApp() {
        Context appContext = getApplicationContext();
        String umKey = ViewUtils.getUmKey();
        if (!TextUtils.isEmpty(umKey)){
            // Umeng is fully initialised only when a key is configured; its logging follows
            // isDebug and page views are collected automatically.
            UMConfigure.init(appContext, umKey, ViewUtils.getChannelId(), UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setLogEnabled(isDebug());
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
        // X5内核的预加载
        QbSdk.initX5Environment(appContext, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                // Both X5 callbacks only write a log record; no other step here waits on them.
                FloatWindowManager.getInstance().updateRecord("X5 core success");
            }
            @Override
            public void onViewInitFinished(boolean arg0) {
                FloatWindowManager.getInstance().updateRecord("X5 view success");
            }
        });
    }

    /**
     * 判断APP是否在前台
     */
    public boolean isAppInForeground() {
        return foregroundCount > 0;
    }

    /**
     * 最近一次的回到APP,离开的时长是否大于预期的值
     */
    public boolean isJustReturned(long expectTime) {
        // True when the last background stay lasted longer than expectTime ms; e.g. a 15000 ms
        // stay with expectTime 10000 gives true, and an app that never left gives false because
        // the duration is 0.
        return getLastLeaveDuration() > expectTime;
    }

    public boolean isReleaseDebug() {
        // With isDebug and isDevelop as written here both returning false, this evaluates to
        // false.
        return getInstance().isDevelop() && !getInstance().isDebug();
    }

    public boolean isDebug(){
        return false;
    }

    public boolean isDevelop(){
        return false;
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        addActivity(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    public void onActivityPaused(Activity activity) {}

    public void onActivityResumed(Activity activity) {}

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    public void onActivityStarted(Activity activity) {
        // Activity启动计数
        foregroundCount++;
        // Only the 0-to-1 transition counts as a return; when switching activities the next one
        // starts before the previous stops, so the count does not pass through 0.
        if (foregroundCount == 1) {
            resumeTime = System.currentTimeMillis();
            // Set to the gap since the last leave and reset to 0 on the next leave, so
            // getLeaveDuration is non-zero only while the app is in front.
            leaveDuration = leaveTime == 0 ? 0 : (resumeTime - leaveTime);
        }
    }

    public void onActivityStopped(Activity activity) {
        foregroundCount--;
        // Reaching 0 means no activity is visible; the leave time is kept for measuring the next
        // return.
        if (foregroundCount == 0) {
            leaveTime = System.currentTimeMillis(); //记录最近一次的离开APP的时间戳
            leaveDuration = 0;
        }
    }

    public void onCreate() {
        super.onCreate();
        // Set first so code run by the later steps can already call getInstance.
        instance = this;
        // 验签
        int result = So.signature(getApplicationContext());
        // A zero result from So.signature ends application start with an exception.
        if (result == 0) {
            throw new RuntimeException("RunTime Exception");
        }
        // From API 28, WebView cannot share one data directory between processes, so every process
        // other than the main one (whose name equals the package name) uses its process name as a
        // suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Must run before any KvCache read or write below.
        KvCache.init(getApplicationContext());
        registerActivityLifecycleCallbacks(this);
        int version = KvCache.getIntegerValue("version", 0);
        int versionCode = ViewUtils.getVersionCode();
        // A version mismatch wipes all preferences and then stores the current code; e.g. a fresh
        // install reads the default 0, so with version code 12 the store is cleaned and 12 is
        // written.
        if (versionCode != version) {
            KvCache.clean();
            KvCache.putValue("version", versionCode);
        }
        // Reads the theme provider installed in attachBaseContext.
        ViewUtils.initTheme(GameConfig.themeStyle());
        ViewUtils.resetTrafficStart();
        AdCacheManager.getInstance().resetCacheError();
        String umKey = ViewUtils.getUmKey();
        // Umeng is only pre-initialised here; the full UMConfigure.init happens in initApp.
        if (!TextUtils.isEmpty(umKey)){
            UMConfigure.preInit(getApplicationContext(), umKey, ViewUtils.getChannelId());
        }
    }

    @Override
    public void onTerminate() {
        // Cancels the unique work named DeviceWorker before the superclass call, then calls
        // AdCacheManager.trafficStop and destroys the FloatWindowManager instance.
        WorkManager.getInstance(getApplicationContext()).cancelUniqueWork("DeviceWorker");
        super.onTerminate();
        AdCacheManager.getInstance().trafficStop();
        FloatWindowManager.getInstance().destroy();
    }
}
