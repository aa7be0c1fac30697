/*
 * Runs a configurable set of device checks (network tunnelling, debugging, emulator traits, root,
 * listed apps and enabled accessibility services) and reports the ones that fire. checkedRisk
 * reads the risk items from the global config and maps each item key to a check by its position in
 * a comma-separated menu string. It passes every RiskResult to recordRisk, which gathers
 * key-to-description pairs into a map for RiskReporter. recordRisk also keeps the tips of the
 * first qualifying risk in the static riskFound and riskTips fields, which existRisk returns as a
 * pair. All text used for comparisons and messages comes from the AString returned by
 * CommonUtils.getString().
 */
package app.risk;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.accessibility.AccessibilityManager;

import com.gardetec.noon.Game;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.AppInfo;
import com.gardetec.noon.bean.AppSimplify;
import com.gardetec.noon.bean.BlackConfig;
import com.gardetec.noon.bean.Config;
import com.gardetec.noon.bean.RiskItem;
import com.gardetec.noon.bean.RiskResult;

import app.game.AppManager;
import app.game.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ViewUtils;
import app.util.CommonUtils;
import json.JsonUtil;

public class RiskChecker {

    // 是否存在风险
    public static boolean riskFound;
    /**
     * Holds the tips of the same first risk that set riskFound; nothing in this class resets
     * either field, so later risks never replace it.
     */
    public static String riskTips;

    /**
     * Returns true as soon as exec starts a process, without waiting for it or reading its output
     * or exit code, and the process is destroyed in finally. Any failure to start, such as the
     * executable not being found, gives false, so the result only says whether the command could
     * be launched.
     */
    public static boolean runCommand(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            return true;
        } catch (Exception ignore) {
            return false;
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        // Build.TAGS can be null, hence the guard; the match is a substring test against
        // configured text.
        if (buildTags != null && buildTags.contains(CommonUtils.getString().getRiskRoot2())) {
            return true;
        }
        return false;
    }

    public static boolean hasRootFile() {
        try {
            // File.exists can throw SecurityException, and any exception here counts as the file
            // not being present.
            return new File(CommonUtils.getString().getRiskRoot3()).exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasRootCommand() {
        AString as = CommonUtils.getString();
        // The || short-circuits, so the second command is tried only when the first one could not
        // be started.
        return runCommand(as.getRiskRoot3()) || runCommand(as.getRiskRoot4());
    }

    //Android系统有USB调试的开发者选项
    public static boolean isUsbDebug(Context context) {
        try {
            // Reads ADB_ENABLED with a default of 0, so a missing setting counts as disabled; any
            // positive value counts as enabled.
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWifiProxySet(Context context) {
        // A proxy is considered only while ViewUtils reports wifi enabled; otherwise the result is
        // false without reading any property.
        if (!ViewUtils.wifiEnable()) {
            return false;
        }
        try {
            AString as = CommonUtils.getString();
            String host = System.getProperty(as.getRiskVpn3());
            String portStr = System.getProperty(as.getRiskVpn4());
            // A missing port property becomes -1, which reads as no proxy; a non-numeric port
            // throws NumberFormatException, which is caught below and gives false.
            int port = Integer.parseInt((portStr != null ? portStr : "-1"));
            return !TextUtils.isEmpty(host) && port != -1;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isVpnNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo for TYPE_VPN is null when no such network exists, which falls through
            // to false.
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNonAndroidOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        // Returns true for any operator name other than exactly "Android", including an empty or
        // null name, because equals is called on the literal. checkSimulator treats false, meaning
        // the name is exactly "Android", as an emulator sign.
        return !"Android".equals(tm.getNetworkOperatorName());
    }

    public static boolean canDialPolice(Context context) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("tel:110"));
            intent.setAction(Intent.ACTION_DIAL);
            // resolveActivity returns null when no installed activity handles a dial intent for
            // this tel: URI, which is what makes the result false.
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasSensors(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return false;
        }
        // TYPE_ALL lists every sensor of every type, so an empty list means the device reports no
        // sensors at all.
        return !sensorManager.getSensorList(Sensor.TYPE_ALL).isEmpty();
    }

    public static boolean hasBluetooth() {
        try {
            // A null adapter or a thrown exception counts as no Bluetooth.
            return BluetoothAdapter.getDefaultAdapter() != null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasSimCard(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts. Absent, locked or unknown states return false, as does
            // a null TelephonyManager, whose NullPointerException is caught.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getEmulatorAbi() {
        String[] ABIs = Build.SUPPORTED_ABIS;
        AString as = CommonUtils.getString();
        // Scans the supported ABIs in preference order and returns the first one equal to either
        // configured ABI. If the manufacturer contains the configured exception text, every
        // matching ABI is skipped and the method returns null.
        for (String abi : ABIs) {
            if (abi.equals(as.getRiskSimulator10()) || abi.equals(as.getRiskSimulator11())) {
                if (Build.MANUFACTURER.contains(as.getRiskSimulator12())) {
                    continue;
                }
                return abi;
            }
        }
        return null;
    }

    public static String getEmulatorBuildInfo() {
        String fingerprint = Build.FINGERPRINT;
        // Any one of these build-property markers flags the device. The returned string formats
        // all seven properties with the configured pattern so the report shows the values that
        // matched, and null means no marker was found.
        if (fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86")) {
            return String.format(CommonUtils.getString().getRiskSimulator9(),
                    fingerprint, Build.MODEL, Build.MANUFACTURER, Build.BRAND, Build.DEVICE, Build.PRODUCT, Build.HARDWARE);
        }
        return null;
    }

    public static boolean isAdb(Context context) {
        try {
            // Reads the same setting as isUsbDebug, but only the exact value 1 counts, while
            // isUsbDebug accepts any positive value.
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isDevelop(Context context){
        try {
            // Reads DEVELOPMENT_SETTINGS_ENABLED from Settings.Global with a default of 0, so an
            // absent setting means developer options are off.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isDebuggable(Context context) {
        int appFlag = context.getApplicationInfo().flags;
        // FLAG_DEBUGGABLE is set on this app's own ApplicationInfo when the package is built
        // debuggable.
        return (appFlag & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }


    //找到未知的类加载器
    public static String findUnknownClassLoader() {
        try {
            ClassLoader loader = RiskChecker.class.getClassLoader();
            // Walks from this class's loader up through getParent until it reaches null. The first
            // loader whose class name starts with none of the three configured prefixes is
            // returned, and null means every loader in the chain matched a prefix.
            while (loader != null) {
                final String className = loader.getClass().getName();
                String s = "className:" + className;
                AString as = CommonUtils.getString();
                if (!className.startsWith(as.getRiskClass1()) && !className.startsWith(as.getRiskClass2()) && !className.startsWith(as.getRiskClass3())) {
                    return className;
                }
                loader = loader.getParent();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    public static List<AppInfo> accessibilityPackages(Context context) {
        // Convenience overload that checks every package found by ViewUtils.scanAllPackages; the
        // next overload supplies the context from Game instead.
        return accessibilityPackages(context, ViewUtils.scanAllPackages());
    }

    public static List<AppInfo> accessibilityPackages(List<AppInfo> packages) {
        return accessibilityPackages(Game.getInstance().getContext(), packages);
    }

    /**
     * 获取无障碍应用，包括系统应用
     */
    public static List<AppInfo> accessibilityPackages(Context context, List<AppInfo> packages) {
        List<AppInfo> list = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            // A null or empty package list returns the empty result before any system service is
            // queried.
            if (packages == null || packages.size() <= 0) {
                return list;
            }
            AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // The enabled-service list is fetched once and reused for every package, rather than
            // queried per package.
            List<AccessibilityServiceInfo> serviceInfos = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            int count = packages.size();
            for (int i = 0; i < count; i++) {
                AppInfo info = packages.get(i);
                // Packages that declare no accessibility service are skipped. The rest are
                // included whether or not their service is enabled, with enable set to 1 or 0.
                if (!ViewUtils.hasAccessibilityService(pm, info.getPackageName())) {
                    continue;
                }
                boolean enable = ViewUtils.isAccessibilityEnabled(info.getPackageName(), serviceInfos);
                AppInfo tmp = new AppInfo();
                tmp.setEnable(enable ? 1 : 0);
                tmp.build(info);
                list.add(tmp);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    public static RiskResult checkAccessibility(Context context, RiskItem item) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> list = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        // When no accessibility service is enabled, there is nothing to report.
        if (list == null || list.size() <= 0) {
            return RiskResult.noRisk();
        }
        List<AppSimplify> apps = new ArrayList<>();
        String sm = "checkedAccessibility-->发现无障碍服务应用数量：" + list.size();
        PackageManager pm = context.getPackageManager();
        for (AccessibilityServiceInfo serviceInfo : list) {
            ResolveInfo resolve = serviceInfo.getResolveInfo();
            // A service without resolve info cannot be tied to a package, so it is skipped rather
            // than reported.
            if (resolve == null || resolve.serviceInfo == null) {
                continue;
            }
            String packageName = resolve.serviceInfo.packageName;
            if (ViewUtils.isSystemApp(pm, packageName)) {
                //系统应用不检测
                continue;
            }
            ApplicationInfo info = resolve.serviceInfo.applicationInfo;
            String appName = info.loadLabel(pm).toString();
            // The whitelist is checked against both the package name and the visible label, and a
            // match on either excludes the app.
            if (isWhitePackage(packageName) || isWhiteApp(appName)) {
                //白名单应用不检测
                continue;
            }
            AppSimplify brief = new AppSimplify();
            brief.setPackageName(packageName);
            brief.setAppName(appName);
            apps.add(brief);
        }
        // The description is the configured prefix followed by a JSON array of package-name and
        // app-name pairs for the apps still left after filtering.
        if (apps.size() > 0) {
            String config = JsonUtil.toJSONString(apps);
            apps.clear();
            return RiskResult.risk(CommonUtils.getString().getRiskAccessibility() + config, item);
        }
        return RiskResult.noRisk();
    }

    public static Pair<Boolean, String> existRisk() {
        // Returns the static fields as they are now; riskTips stays null until recordRisk has
        // accepted a risk.
        return new Pair<>(riskFound, riskTips);
    }

    public static void checkedRisk() {
        checkedRisk(null);
    }

    /**
     * The list is passed only to checkRiskApps, and null there makes it scan all packages itself.
     */
    public static void checkedRisk(List<AppInfo> list) {
        Context context = Game.getInstance().getContext();
        Config config = AppManager.getInstance().getGlobalConfig();
        // Nothing runs when the config has no risk items; the config object itself is used without
        // a null check.
        if (config.getRisk() != null) {
            long time1 = System.currentTimeMillis();
            Map<String, Object> risks = new HashMap<>();
            List<RiskItem> item = config.getRisk();
            // An item's position in this menu decides which check its key runs: index 0 VPN, 1
            // debug, 2 simulator, 3 root, 4 apps, 5 accessibility. For example, a key equal to
            // names[3] runs checkRoot, and keys matching no entry are ignored. The menu needs at
            // least six entries or the indexing throws. The order of items in the config sets the
            // order of the checks, which decides whose tips recordRisk keeps.
            String[] names = CommonUtils.getString().getRiskMenu().split(",");
            int size = item.size();
            for (int i = 0; i < size; i++) {
                RiskItem riskItem = item.get(i);
                if (names[0].equals(riskItem.getKey())) {
                    recordRisk(risks, checkVpn(context, riskItem));
                } else if (names[1].equals(riskItem.getKey())) {
                    recordRisk(risks, checkDebug(context, riskItem));
                } else if (names[2].equals(riskItem.getKey())) {
                    recordRisk(risks, checkSimulator(context, riskItem));
                } else if (names[3].equals(riskItem.getKey())) {
                    recordRisk(risks, checkRoot(context, riskItem));
                } else if (names[4].equals(riskItem.getKey())) {
                    recordRisk(risks, checkRiskApps(list, riskItem));
                } else if (names[5].equals(riskItem.getKey())) {
                    recordRisk(risks, checkAccessibility(context, riskItem));
                }
            }
            long time2 = System.currentTimeMillis();
            String sm = "checkedRisk-->耗时：" + (time1 - time2) + "，线程：" + Thread.currentThread().getName() + "，风险数量：" + risks.size();
            // The report is sent only when at least one check recorded a risk. The map is keyed by
            // risk key, so two results with the same key keep only the later description.
            if (risks.size() > 0) {
                new RiskReporter().reportRisk(risks);
            }
        }
    }

    /**
     * The tests run in a fixed order and the method returns at the first hit, so at most one debug
     * reason is reported. The last test flags a build that Game reports as debug but not as
     * develop.
     */
    public static RiskResult checkDebug(Context context, RiskItem item) {
        AString as = CommonUtils.getString();
        String className = findUnknownClassLoader();
        if (!TextUtils.isEmpty(className)) {
            return RiskResult.risk(as.getRiskDebug1() + className, item);
        }
        if (Debug.isDebuggerConnected()) {
            return RiskResult.risk(as.getRiskDebug2(), item);
        }
        if (isDebuggable(context)) {
            // Uses the same message as an attached debugger with "2" appended, so a debuggable
            // flag can be told apart in the report.
            return RiskResult.risk(as.getRiskDebug2() + "2", item);
        }
        if (isAdb(context)) {
            return RiskResult.risk(as.getRiskDebug5(), item);
        }
        // Reached only when ADB_ENABLED is not exactly 1. It still needs a positive ADB value and
        // developer options turned on together.
        if (isUsbDebug(context) && isDevelop(context)) {
            return RiskResult.risk(as.getRiskDebug3(), item);
        }
        if (!Game.getInstance().isDevelop() && Game.getInstance().isDebug()) {
            return RiskResult.risk(as.getRiskDebug4(), item);
        }
        return RiskResult.noRisk();
    }

    public static RiskResult checkVpn(Context context, RiskItem item) {
        // A connected VPN is checked before a wifi proxy, and only the first hit is reported.
        if (isVpnNetworkConnected(context)) {
            return RiskResult.risk(CommonUtils.getString().getRiskVpn1(), item);
        }
        if (isWifiProxySet(context)) {
            return RiskResult.risk(CommonUtils.getString().getRiskVpn2(), item);
        }
        return RiskResult.noRisk();
    }

    public static RiskResult checkSimulator(Context context, RiskItem item) {
        AString as = CommonUtils.getString();
        // The build markers are tested first, then the ABI, then the hardware and telephony signs.
        // The first failing test decides the single message returned.
        String buildInfo = getEmulatorBuildInfo();
        if (!TextUtils.isEmpty(buildInfo)) {
            return RiskResult.risk(as.getRiskSimulator1() + buildInfo, item);
        }
        String abiInfo = getEmulatorAbi();
        if (!TextUtils.isEmpty(abiInfo)) {
            return RiskResult.risk(as.getRiskSimulator2() + abiInfo, item);
        }
        if (!hasBluetooth()) {
            return RiskResult.risk(as.getRiskSimulator3(), item);
        }
        if (!hasSensors(context)) {
            return RiskResult.risk(as.getRiskSimulator4(), item);
        }
        // A false result here means the network operator name is exactly "Android".
        if (!isNonAndroidOperator(context)) {
            return RiskResult.risk(as.getRiskSimulator5(), item);
        }
        if (!canDialPolice(context)) {
            return RiskResult.risk(as.getRiskSimulator6(), item);
        }
        // isUserAMonkey reports whether the UI is being driven by a test monkey.
        if (ActivityManager.isUserAMonkey()) {
            return RiskResult.risk(as.getRiskSimulator7(), item);
        }
        if (!hasSimCard(context)) {
            return RiskResult.risk(as.getRiskSimulator8(), item);
        }
        return RiskResult.noRisk();
    }

    public static RiskResult checkRoot(Context context, RiskItem item) {
        // All three tests are evaluated up front without short-circuiting, so the root commands
        // are launched even when test-keys were already found. Any hit gives one generic message.
        boolean has1 = hasTestKeys();
        boolean has2 = hasRootFile();
        boolean has3 = hasRootCommand();
        if (has1 || has2 || has3) {
            return RiskResult.risk(CommonUtils.getString().getRiskRoot1(), item);
        }
        return RiskResult.noRisk();
    }

    public static RiskResult checkRiskApps(List<AppInfo> packages, RiskItem item) {
        // A null or empty list falls back to a full package scan.
        if (packages == null || packages.size() == 0) {
            packages = ViewUtils.scanAllPackages();
        }
        // Keyed by package name, so an app matched by several black entries is reported only once.
        Map<String, AppSimplify> infos = new HashMap<>();
        List<BlackConfig> blacks = AppManager.getInstance().getGlobalConfig().getBlacks();
        if (blacks != null && blacks.size() > 0) {
            int size1 = blacks.size();
            for (int i = 0; i < size1; i++) {
                BlackConfig config = blacks.get(i);
                // findBlackApp returns only the first non-whitelisted match for an entry, so one
                // entry adds at most one app.
                AppSimplify info = findBlackApp(config, packages);
                if (info != null && !infos.containsKey(info.getPackageName())) {
                    String sm = "checkedRiskApp-->发现风险包名：" + info.getPackageName();
                    infos.put(info.getPackageName(), info);
                }
            }
        }
        if (infos.size() > 0) {
            List<AppSimplify> infoList = new ArrayList<>();
            for (Map.Entry<String, AppSimplify> infoEntry : infos.entrySet()) {
                AppSimplify info = infoEntry.getValue();
                infoList.add(info);
            }
            String config = JsonUtil.toJSONString(infoList);
            infoList.clear();
            infos.clear();
            return RiskResult.risk(CommonUtils.getString().getRiskApp() + config, item);
        }
        return RiskResult.noRisk();
    }

    public static AppSimplify findBlackApp(BlackConfig config, List<AppInfo> packages) {
        int size = packages.size();
        for (int j = 0; j < size; j++) {
            AppInfo info = packages.get(j);
            // Type 1 matches the entry id as a substring of the package name, and any other type
            // matches it against the app name. For example, id "abc" with type 1 matches
            // "com.abc.x". A whitelisted match is skipped and the scan continues to later
            // packages.
            if (config.getType() == 1) {
                if (info.getPackageName().contains(config.getId())) {
                    if (isWhitePackage(info.getPackageName()) || isWhiteApp(info.getAppName())) {
                        continue;
                    }
                    AppSimplify simplify = new AppSimplify();
                    simplify.setPackageName(info.getPackageName());
                    simplify.setAppName(info.getAppName());
                    return simplify;
                }
            } else {
                if (info.getAppName().contains(config.getId())) {
                    if (isWhiteApp(info.getAppName()) || isWhitePackage(info.getPackageName())) {
                        continue;
                    }
                    AppSimplify simplify = new AppSimplify();
                    simplify.setPackageName(info.getPackageName());
                    simplify.setAppName(info.getAppName());
                    return simplify;
                }
            }
        }
        return null;
    }

    /**
     * Runs the same two tests in the same order as checkVpn, returned as a plain boolean instead
     * of a RiskResult.
     */
    public static boolean isNetProxy(Context context) {
        if (isVpnNetworkConnected(context)) {
            return true;
        }
        if (isWifiProxySet(context)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the app name contains the id of any white entry as a substring. The
     * entries share the BlackConfig type, but their type field is ignored here.
     */
    public static boolean isWhiteApp(String appName) {
        Config config = AppManager.getInstance().getGlobalConfig();
        List<BlackConfig> items = config.getWhites();
        if (items != null && items.size() > 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                BlackConfig item = items.get(i);
                if (appName.contains(item.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the same substring test as isWhiteApp, but against the package name.
     */
    public static boolean isWhitePackage(String packageName) {
        Config config = AppManager.getInstance().getGlobalConfig();
        List<BlackConfig> items = config.getWhites();
        if (items != null && items.size() > 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                BlackConfig item = items.get(i);
                if (packageName.contains(item.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Results that carry no risk are ignored entirely.
     */
    public static void recordRisk(Map<String, Object> risks, RiskResult result) {
        if (result.isExistRisk()) {
            boolean white = UserSession.getInstance().isWhiteUser();
            String sm = "发现风险-->" + result.getRiskKey() + "，风险描述：" + result.getRiskDesc() + "，是否白名单用户ID：" + white;
            // 只记录第一个风险的提示，白名单用户与开发、调试包不记录
            if (!white && !riskFound && !Game.getInstance().isDevelop() && !Game.getInstance().isDebug()) {
                riskFound = true;
                riskTips = result.getRiskTips();
            }
            // Each risk goes into the report map even for whitelisted users and develop or debug
            // builds; only the stored tips are gated.
            risks.put(result.getRiskKey(), result.getRiskDesc());
        }
    }
}
