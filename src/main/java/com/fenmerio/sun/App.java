/*
 * Application subclass that keeps a static handle to itself, tracks live activities through its
 * own lifecycle callbacks, and starts app-wide services. onCreate runs startup, starts vibration
 * support, launches a background thread that initialises the vault filesystem, purges expired
 * recycle-bin items and upgrades thumbnails, then pre-initialises UMConfigure. The full analytics
 * init and settings flags are deferred to initAfterPolicy. Resume/pause counting decides when the
 * app has gone to the background, records when that happened and saves a vault snapshot off the
 * main thread.
 */
package com.fenmerio.sun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.fenmerio.sun.base.BaseActivity;
import com.umeng.commonsdk.UMConfigure;

import settings.AppSettings;

import java.util.Iterator;
import java.util.LinkedList;

import startup.AppStartup;

import app.util.DebugDetector;
import app.util.DeviceInfo;
import app.util.RecycleBin;
import app.util.StringsLoader;
import app.util.VibrationHelper;

import app.vault.VaultFs;

public class App extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Assigned in onCreate, so it is null for any code that runs before Application.onCreate.
     */
    public static App instance;
    /**
     * Kept in creation order: appended in onActivityCreated and removed in onActivityDestroyed, so
     * the last element is the most recently created activity still alive.
     */
    public LinkedList activities = new LinkedList<>();

    public static App getInstance() {
        return instance;
    }

    /**
     * Uses only the first comma-separated part of the key string; "a,b" gives "a". A string of
     * only commas splits to an empty array, and keys[0] then throws.
     */
    public void initAfterPolicy() {
        String umengKey = StringsLoader.loadStrings().key;
        String[] keys = umengKey.split(",");
        UMConfigure.init(getApplicationContext(), keys[0], DeviceInfo.getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, null);
        AppSettings.getInstance().setEnabled(true);
        AppSettings.getInstance().setVisible(true);
        DebugDetector.collectRisks(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        AppStartup.init(this);
        VibrationHelper.init(getApplicationContext());
        // Runs concurrently with the rest of onCreate, so the three vault steps keep this order
        // among themselves but may still be running when the first activity starts.
        new Thread() {
            @Override
            public void run() {
                super.run();
                VaultFs.init(getApplicationContext());
                RecycleBin.cleanExpired();
                VaultFs.upgradeThumbnails();
            }
        }.start();
        // Pre-initialisation with the same first key that initAfterPolicy later passes to the full init.
        UMConfigure.preInit(getApplicationContext(), StringsLoader.loadStrings().key.split(",")[0], DeviceInfo.getChannelName());
    }


    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(this);
    }

    public final void addActivity(Activity activity) {
        this.activities.add(activity);
    }

    public final void removeActivity(Activity activity) {
        this.activities.remove(activity);
    }

    /**
     * finish() does not destroy at once; the later onActivityDestroyed removal finds the list
     * already cleared and removes nothing.
     */
    public void finishAllActivities() {
        Iterator it = this.activities.iterator();

        Activity activity;
        while (it.hasNext()) {
            activity = (Activity) it.next();
            activity.finish();
        }

        this.activities.clear();
    }

    /**
     * Walks backwards from the newest entry and skips finishing or destroyed ones; with [A, B] and
     * B finishing it returns A, and with no usable entry it returns null.
     */
    public Activity getTopActivity() {
        int index = this.activities.size() - 1;

        if (index >= 0)
            do {
                int current = index--;
                Activity activity = (Activity) this.activities.get(current);
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
            } while (index >= 0);

        return (Activity) null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.removeActivity(activity);
    }

    public static long backgroundStart = 0L;
    public static long backgroundDuration = 0L;
    /**
     * Resumes minus pauses, clamped at zero; zero means no activity is in the foreground.
     */
    public static int activeCount = 0;

    @Override
    public void onActivityPaused(Activity activity) {
        // The clamp keeps the count from going negative if a pause arrives without a matching
        // resume.
        activeCount = Math.max(0, activeCount - 1);
        if (activeCount == 0) {
            backgroundStart = System.currentTimeMillis();
            new StringBuilder().append("切换后台: ").append(backgroundStart).append("ms");
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    VaultFs.saveSnapshot();
                }
            }.start();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activeCount++;
        if (backgroundStart > 0) {
            // Set only after a pause dropped the count to zero; paused at 10000 ms and resumed at
            // 13500 ms gives 3500. Resetting to 0 stops later resumes from recomputing it.
            backgroundDuration = System.currentTimeMillis() - backgroundStart;
            new StringBuilder().append("后台: ").append(backgroundDuration).append("ms");
            backgroundStart = 0L;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Reapplied on every start, so a change to the task-blur setting takes effect the next
        // time an activity comes to the front.
        BaseActivity.applySecureFlag(activity);
    }


    /**
     * Constant answers; no build or settings state is consulted.
     */
    public boolean isDebugBuild() {
        return false;
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    public String getAppType() {
        return "player";
    }
}
