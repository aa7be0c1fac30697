/*
 * Works out which app a user installed after tapping an ad and decides whether the ad task counts
 * as done. refreshPackages takes a snapshot of user-installed package names, lastPackage compares
 * the current list against that snapshot and stores a single new package under install, and
 * isFinished, isInstalled and isH5 check that stored name, the click time set by click and the
 * seconds spent away. release clears the stored package, open flag and click time so the next ad
 * starts fresh.
 */
package app.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.gardetec.noon.Game;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.CommonUtils;
import app.util.KvCache;

import app.download.DownloadManager;

public class InstallDetector {

    // 存储已安装的包名列表
    public Set storedInstalledPackages = new HashSet<>();
    /**
     * Set through setOpen; isFinished returns true only when it is set.
     */
    public boolean isOpen = false;
    //点击广告的时间戳（毫秒）
    public long mClickTime;

    public static volatile InstallDetector instance;

    public static synchronized InstallDetector getInstance() {
        if (instance == null) {
            synchronized (InstallDetector.class) {
                if (instance == null) {
                    instance = new InstallDetector();
                }
            }
        }
        return instance;
    }


    public void click(int scene) {
        // The ninth comma-separated entry of the ad params string is used as the cache key for the
        // scene, so the string must have at least nine entries.
        String[] params = CommonUtils.getString().getParamsAd().split(",");
        KvCache.putValue(params[8], scene);
        // The click time must be nonzero for every completion check, and isH5 measures the time
        // away from it.
        mClickTime = System.currentTimeMillis();
    }

    /**
     * 比较两次的应用列表，识别用户安装的应用
     *
     * @param oldPackages 旧的包名集合
     * @param newPackages 新的包名集合
     * @return 新安装的应用包名集合
     */
    public Set<String> detectNewlyInstalledApps(Set<String> oldPackages, Set<String> newPackages) {
        // Set difference new minus old: removed apps are ignored and either null gives an empty
        // set. Example: old {a,b} and new {a,b,c} give {c}.
        Set<String> newlyInstalled = new HashSet<>();

        if (oldPackages == null || newPackages == null) {
            return newlyInstalled;
        }

        // 找出新包名集合中存在但旧包名集合中不存在的应用
        for (String packageName : newPackages) {
            if (!oldPackages.contains(packageName)) {
                newlyInstalled.add(packageName);
            }
        }

        return newlyInstalled;
    }

    /**
     * 获取当前设备已安装的非系统应用包名
     *
     * @param context 上下文
     * @return 已安装的应用包名集合
     */
    public Set<String> getCurrentInstalledPackages(Context context) {
        try {
            Set<String> packages = new HashSet<>();
            PackageManager pm = context.getPackageManager();

            // 获取所有安装的应用包信息，0表示不获取额外信息
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

            for (PackageInfo packageInfo : packageInfos) {
                // 过滤系统应用，只取用户安装的应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    packages.add(packageInfo.packageName);
                }
            }
            return packages;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new HashSet<>();
    }

    public String getInstallPackage() {
        return KvCache.getStringValue("install");
    }

    public Set<String> getStoredInstalledPackages() {
        // Returns a copy, so callers cannot change the snapshot.
        return new HashSet<>(storedInstalledPackages);
    }

    public boolean isFinished() {
        Context context = Game.getInstance().getContext();
        //安装包名
        String packageName = KvCache.getStringValue("install");
        //当前用户点击广告停留的秒数
        int leaveSecond = Game.getInstance().getLeaveSecond();
        new StringBuilder().append("isFinished-->packageName：").append(packageName)
                .append("，leaveSecond：").append(leaveSecond).append("，isOpen：").append(isOpen)
                .append("，clickTime：").append(mClickTime);
        // Every condition must hold: a stored package name, that package installed now, a recorded
        // click, at least 30 seconds away as reported by Game, and the open flag set.
        if (!TextUtils.isEmpty(packageName)) {
            //这个包是否已经安装
            boolean installApk = DownloadManager.getInstance().isInstallApk(context, packageName);
            if (installApk) {
                if (mClickTime > 0 && leaveSecond >= 30) {
                    if (isOpen && mClickTime > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isH5() {
        String packageName = getInstallPackage();
        // Time away here comes from the click time itself rather than from Game; for example, a
        // click 45000 ms ago gives 45.
        int leaveSecond = (int) ((System.currentTimeMillis() - mClickTime) / 1000);
        // True only when no install package was detected, a click exists and at least 30 seconds
        // have passed.
        if (TextUtils.isEmpty(packageName)) {
            if (mClickTime > 0 && leaveSecond >= 30) {
                return true;
            }
        }
        return false;
    }

    public boolean isInstalled() {
        Context context = Game.getInstance().getContext();
        //安装包名
        String packageName = KvCache.getStringValue("install");
        //当前用户点击广告停留的秒数
        int leaveSecond = Game.getInstance().getLeaveSecond();
        new StringBuilder().append("isInstalled-->packageName：").append(packageName)
                .append("，leaveSecond：").append(leaveSecond);
        // Same as isFinished but without the 30-second and open-flag conditions.
        if (!TextUtils.isEmpty(packageName)) {
            //这个包是否已经安装
            boolean b = DownloadManager.getInstance().isInstallApk(context, packageName);
            if (b) {
                if (mClickTime > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 找出新增的安装包名，并存入本地
     */
    public String lastPackage(Context context) {
        String storePackageName = null;

        // 获取当前安装的应用包名
        Set<String> packageNames = getCurrentInstalledPackages(context);

        // 比较前后应用列表
        Set set = detectNewlyInstalledApps(storedInstalledPackages, packageNames);

        // More than one new package is ambiguous, so nothing is stored and null is returned;
        // exactly one is saved under install, and none returns null.
        if(set != null && set.size() > 1){
            //疑似有多个，无法判断哪一个，直接不返回结果
            return null;
        }else if (set != null && set.size() > 0) {
            storePackageName = (String) set.iterator().next();
        }
        new StringBuilder().append("lastPackage-->新增的包名:").append(storePackageName);
        if (!TextUtils.isEmpty(storePackageName)) {
            //拿到包名才存入缓存
            KvCache.putValue("install", storePackageName);
        }

        return storePackageName;
    }

    /**
     * 刷新安装包名
     */
    public void refreshPackages(Context context) {
        //安装包名
        String packageName = KvCache.getStringValue("install");
        // The rescan is skipped while the stored package is still installed, and the earlier
        // snapshot stays in place.
        if (!TextUtils.isEmpty(packageName)) {
            //如果这个包已经安装，无需扫描
            boolean isExist = DownloadManager.getInstance().isInstallApk(context, packageName);
            if (isExist) {
                new StringBuilder().append("已安装应用，无需扫描：").append(packageName);
                return;
            }
        }
        try {
            Set packageSet = new HashSet<>();
            PackageManager pm = context.getPackageManager();

            // 获取所有安装的应用包信息，0表示不获取额外信息
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

            for (PackageInfo packageInfo : packageInfos) {
                // 过滤系统应用，只取用户安装的应用
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    packageSet.add(packageInfo.packageName);
                }
            }
            // The snapshot is replaced only after a full scan succeeds; if the scan fails, the old
            // one stays.
            storedInstalledPackages = packageSet;
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void release() {
        // Resets everything that click and setOpen set and that the checks read.
        KvCache.putValue("install", "");
        isOpen = false;
        mClickTime = 0;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
