/*
 * Static device and view helpers of the game centre: sizes in pixels, rounded outlines, the clipboard,
 * the app's own name, version, channel and flavor, the device's ids, battery, memory, storage,
 * network and traffic figures, and the installed packages. Context-free calls use the Game
 * application.
 */
package app.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.gardetec.noon.Game;
import com.gardetec.noon.R;
import com.gardetec.noon.bean.AppInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * All members are static; the two traffic fields are the only mutable state, and getTrafficSpeedRx
 * both reads and overwrites them, so every caller shares one sampling window.
 */
public final class ViewUtils {

    /**
     * Wall-clock time of the device's last boot, in milliseconds.
     */
    public static final long BOOT_TIME = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    /**
     * Received bytes and time of the last traffic sample; see resetTrafficStart and getTrafficSpeedRx.
     */
    public static long trafficStartBytes;
    /**
     * Measured on the elapsedRealtime clock, so changes to the wall clock do not skew speeds.
     * Until resetTrafficStart runs, both start fields are 0, and the first speed spans the whole
     * time since boot.
     */
    public static long trafficStartTime;

    private ViewUtils() {
    }

    /**
     * The running app's context: the game centre's, or the vault's, which shares these helpers.
     */
    public static Context context() {
        // The game centre's application wins when both exist; the vault's App is used only when
        // Game has no instance.
        if (Game.getInstance() != null) {
            return Game.getInstance().getApplicationContext();
        }
        return com.fenmerio.sun.App.getInstance().getContext();
    }

    public static int dipToPx(float dip) {
        // Adding 0.5 rounds positive results to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5+0.5=28.0, so 28.
        return (int) (dip * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Width and height of the screen in pixels, and its density in dpi.
     */
    public static int[] getScreenDisplay() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        // Array order is width, height, density dpi.
        return new int[]{metrics.widthPixels, metrics.heightPixels, metrics.densityDpi};
    }

    public static int getStatusBarHeight(Context context) {
        // The framework dimension is looked up by name at run time; a result of 0 means it was not
        // found, and 24 dp is used instead.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : dipToPx(24);
    }

    public static void setOutlineProvider(View view) {
        // Default corner radius is 12 dp.
        setOutlineProvider(view, 12);
    }

    /**
     * Clips the view to a rounded rectangle whose corner radius is radiusDp.
     */
    public static void setOutlineProvider(View view, int radiusDp) {
        final int radius = dipToPx(radiusDp);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Reads the view's size each time the outline is asked for, so the rounding
                // follows later resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow and the content would not be
        // cut to the rounded corners.
        view.setClipToOutline(true);
    }

    public static void removeParent(View view) {
        // Does nothing for a null view or a parent that is not a ViewGroup; detaching first lets
        // the view be added to another parent, which addView refuses while it still has one.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean copyString(String text) {
        return copyString(context(), text);
    }

    public static boolean copyString(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null or empty text returns false and leaves the clipboard as it was.
        if (clipboard == null || TextUtils.isEmpty(text)) {
            return false;
        }
        // The clip label is the app's display name.
        clipboard.setPrimaryClip(ClipData.newPlainText(getAppName(), text));
        return true;
    }

    /**
     * True unless the current configuration is in night mode.
     */
    public static boolean isLight(Context context) {
        // Only the night bits are kept; an undefined night mode counts as light.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode != Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Applies the theme style chosen in the settings: 0 follows the system, 1 is light, 2 is dark.
     */
    public static void initTheme(int style) {
        // Any value other than 1 or 2, including out-of-range ones, follows the system.
        if (style == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (style == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getAppName() {
        return context().getString(R.string.app_name);
    }

    public static String getAppNameByPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Unknown or uninstalled packages give "" instead of throwing.
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getInstallerPackageName(Context context) {
        // The installer may be null, for example for apps installed outside an app store.
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static PackageInfo packageInfo() {
        try {
            // Flags 0 requests no extra details; null only when the app's own package cannot be
            // found.
            return context().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // 0 stands for unknown when the package info is missing.
        return info == null ? 0 : info.versionCode;
    }

    public static int getTargetVersion() {
        return context().getApplicationInfo().targetSdkVersion;
    }

    /**
     * Time the app was first installed, in milliseconds.
     */
    public static long getSystemInstallTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.firstInstallTime;
    }

    public static String getAppFlavor() {
        // Unlike context(), these read Game.getInstance() directly, with no fallback to the
        // vault's App.
        return Game.getInstance().getAppFlavor();
    }

    public static String getPlatform() {
        return Game.getInstance().getFlavor();
    }

    public static String getChannelId() {
        return CommonUtils.getString().getChannel();
    }

    public static String getUmKey() {
        return context().getString(R.string.umKey);
    }

    public static String getUmId() {
        return UMConfigure.getUMIDString(context());
    }

    /**
     * The id that ties risk reports to this install: made once and kept.
     */
    public static String getUmRiskId() {
        // The first call creates 32 hex characters (a UUID with its four dashes removed) and
        // stores them; later calls return the stored value.
        String id = KvCache.getStringValue("um_risk_id");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            KvCache.putValue("um_risk_id", id);
        }
        return id;
    }

    public static String getOaid() {
        // "0" is the default for no OAID; getDeviceId treats both "0" and empty as absent.
        return KvCache.getStringValue("oaid", "0");
    }

    public static void setOid(String oaid) {
        KvCache.putValue("oaid", oaid);
    }

    public static String getAndroidId() {
        // The system may return null here; it is mapped to "".
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device id sent at login: the OAID where the system gives one, else the Android id, else an
     * id made once and kept.
     */
    public static String getDeviceId(Context context) {
        String oaid = getOaid();
        // Example: stored OAID "0" and Android id "abc" returns "abc". Only when both are empty is
        // the kept id used.
        if (!TextUtils.isEmpty(oaid) && !"0".equals(oaid)) {
            return oaid;
        }
        String androidId = getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String id = KvCache.getStringValue("device_id");
        if (TextUtils.isEmpty(id)) {
            // Unlike the risk id, this fallback keeps the dashes, so it is 36 characters long.
            id = UUID.randomUUID().toString();
            KvCache.putValue("device_id", id);
        }
        return id;
    }

    public static String getSupportedAbi() {
        // Comma-joined in the system's order of preference.
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    public static Intent batteryIntent(Context context) {
        // Registering a null receiver registers nothing but returns the last sticky battery
        // broadcast, or null.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static int getBatteryLevel(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Percent from 0 to 100; 0 when the battery service is missing.
        return bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static int plugged(Context context) {
        Intent intent = batteryIntent(context);
        // 0 means running on battery; other values are the BATTERY_PLUGGED_* constants.
        return intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    public static boolean isCharging(Context context) {
        Intent intent = batteryIntent(context);
        int status = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging; a missing broadcast gives -1 and so false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static boolean isChargingViaUsb(Context context) {
        // Wireless charging and AC both give false here.
        return plugged(context) == BatteryManager.BATTERY_PLUGGED_USB;
    }

    public static boolean isChargingViaAc(Context context) {
        return plugged(context) == BatteryManager.BATTERY_PLUGGED_AC;
    }

    public static long getTotalRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Total memory in bytes, not the amount free.
        return info.totalMem;
    }

    public static long getTotalStorage() {
        // Total size of the data partition in bytes, not the free space.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    public static int getTotalSensorCount(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ALL returns every sensor, so the count includes all types.
        return sm == null ? 0 : sm.getSensorList(Sensor.TYPE_ALL).size();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only when connected, not while still connecting.
        return info != null && info.isConnected();
    }

    public static boolean wifiEnable() {
        WifiManager wm = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        // Reports whether the Wi-Fi radio is on, not whether it is connected.
        return wm != null && wm.isWifiEnabled();
    }

    /**
     * The address as dotted text; Android gives Wi-Fi addresses as an int in little-endian order.
     */
    public static String formatIpAddress(int ip) {
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    public static String getIPAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null && wm.isWifiEnabled()) {
            WifiInfo info = wm.getConnectionInfo();
            // An address of 0 means Wi-Fi has no address, so the interface scan below is used.
            if (info != null && info.getIpAddress() != 0) {
                return formatIpAddress(info.getIpAddress());
            }
        }
        try {
            // Takes the first non-loopback IPv4 address in the system's interface order, which may
            // belong to mobile data or another network.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A length of 4 bytes means IPv4; IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "" when no address was found or the scan failed.
        return "";
    }

    /**
     * True when nothing listens on the port of this machine yet.
     */
    public static boolean isAvailablePort(int port) {
        // Binds the port on all interfaces and closes it at once through try-with-resources, so
        // true only means the port was free at that moment.
        try (ServerSocket socket = new ServerSocket(port)) {
            socket.setReuseAddress(true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static long getRxCurrentBytes() {
        long bytes = TrafficStats.getTotalRxBytes();
        // UNSUPPORTED is mapped to 0 so the speed arithmetic never sees -1.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    public static void resetTrafficStart() {
        trafficStartBytes = getRxCurrentBytes();
        trafficStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Received kilobytes per second since the last call (or since resetTrafficStart).
     */
    public static long getTrafficSpeedRx() {
        long bytes = getRxCurrentBytes();
        long now = SystemClock.elapsedRealtime();
        long ms = now - trafficStartTime;
        // Example: 2,048,000 bytes over 2000 ms gives 2,048,000*1000/2000=1,024,000 bytes per
        // second, divided by 1024 is 1000 KB/s. A gap of 0 ms returns 0 and avoids division by
        // zero.
        long speed = ms <= 0 ? 0 : (bytes - trafficStartBytes) * 1000 / ms / 1024;
        // Moving the window forward makes each call measure only since the previous one.
        trafficStartBytes = bytes;
        trafficStartTime = now;
        // If the byte count falls below the stored start, for example after the UNSUPPORTED 0, the
        // delta is negative and is clamped to 0.
        return Math.max(speed, 0);
    }

    public static boolean existUsesPermission(Context context, String permission) {
        try {
            // These are the permissions the manifest requests, whether or not they have been
            // granted.
            String[] permissions = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                for (String p : permissions) {
                    // Exact, case-sensitive match against the full permission name.
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the app may draw over other apps (needed by the floating log window).
     */
    public static boolean existWindowsPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean isSystemApp(PackageManager pm, String packageName) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // Reads the FLAG_SYSTEM bit; an unknown package counts as not a system app.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the package declares an accessibility service.
     */
    public static boolean hasAccessibilityService(PackageManager pm, String packageName) {
        // The action is the accessibility service interface name, and setPackage limits the query
        // to that one package.
        Intent intent = new Intent("android.accessibilityservice.AccessibilityService").setPackage(packageName);
        List<ResolveInfo> services = pm.queryIntentServices(intent, PackageManager.GET_META_DATA);
        // Finding any declared service is enough; whether it is turned on is checked by
        // isAccessibilityEnabled.
        return services != null && !services.isEmpty();
    }

    public static boolean isAccessibilityEnabled(String packageName, List<AccessibilityServiceInfo> serviceInfos) {
        if (serviceInfos != null) {
            for (AccessibilityServiceInfo info : serviceInfos) {
                // Entries without resolve or service info are skipped; packageName must not be
                // null, since equals is called on it.
                if (info.getResolveInfo() != null && info.getResolveInfo().serviceInfo != null
                        && packageName.equals(info.getResolveInfo().serviceInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every installed package with its label.
     */
    public static List<AppInfo> scanAllPackages() {
        PackageManager pm = context().getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        // Flags 0 requests no extra details; on recent Android versions the list holds only the
        // packages visible to this app.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            AppInfo app = new AppInfo();
            app.setPackageName(info.packageName);
            // The label is resolved through PackageManager for each package; String.valueOf turns
            // the CharSequence into text.
            app.setAppName(String.valueOf(pm.getApplicationLabel(info)));
            apps.add(app);
        }
        return apps;
    }
}
