/*
 * Collects nearby Wi-Fi networks and hands the ones that changed to RiskReporter, but only when
 * the stored "wifi_report" flag is on and location permission is granted. init registers a
 * WifiReceiver and can start a scan at once. scanWifi asks WifiManager to start a scan, and the
 * system later answers with a scan-results broadcast. That broadcast schedules a task on the
 * shared handler, 6000 ms later, which builds a list without duplicate names, sorted by signal
 * level, and passes it to DeviceScanner.detectWifiChanges. A Wi-Fi enabled broadcast starts a new
 * scan, and onDestroy must follow init so the stored receiver can be unregistered.
 */
package app.risk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gardetec.noon.Game;
import com.gardetec.noon.bean.WlanInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.KvCache;
import app.util.ViewUtils;

import permission.PermissionUtils;

public class WifiScanner {

    /**
     * The delayed scan-processing task runs on the looper of the thread that created this object.
     */
    public Handler handler;

    public WifiReceiver receiver;

    /**
     * Created on the first getInstance call; volatile makes the finished instance visible to all
     * threads.
     */
    public static volatile WifiScanner instance;

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static synchronized WifiScanner getInstance() {
        if (instance == null) {
            synchronized (WifiScanner.class) {
                if (instance == null) {
                    instance = new WifiScanner();
                }
            }
        }
        return instance;
    }

    public WifiScanner() {
        handler = new Handler(Looper.myLooper());
    }

    /**
     * The handler is recreated only if it is null; it is normally set in the constructor.
     */
    public final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    /**
     * Both location permissions are passed to PermissionUtils, because Android gates access to
     * Wi-Fi scan results behind location permission.
     */
    public boolean hasPermission(Context context) {
        return PermissionUtils.isGranted(context, "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * Each call creates a new receiver and stores it in receiver, which onDestroy later
     * unregisters; with isScan true a scan is also requested at once.
     */
    public void init(Context context, boolean isScan) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // 监听蓝牙设备的扫描状态的变化
        intentFilter.addAction("android.bluetooth.device.action.FOUND");
        intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");

        receiver = new WifiReceiver();
        context.registerReceiver(receiver, intentFilter);
        if (isScan) {
            scanWifi();
        }
    }

    /**
     * connect stays 0 unless Wi-Fi is both enabled and connected; otherwise it becomes 1, and the
     * name and a level from 0 to 4 are filled in.
     */
    public WlanInfo getConnectedWifi(Context context) {
        WlanInfo wlanInfo = new WlanInfo();
        wlanInfo.setConnect(0);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (!isEnable(context)) {
            // Wifi不可用
            return wlanInfo;
        }
        // 判断是否连接Wifi
        if (!isConnect(context)) {
            return wlanInfo;
        }
        wlanInfo.setConnect(1);
        // getSSID wraps readable names in quotes, so "Home" in quotes becomes Home, which lets it
        // match the bare ScanResult.SSID later.
        String wifiName = wifiInfo.getSSID().replace("\"", "");
        int rssi = wifiInfo.getRssi();
        // 计算信号等级（分为5级，0为最差，4为最好）
        int level = WifiManager.calculateSignalLevel(rssi, 5);
        wlanInfo.setName(wifiName);
        wlanInfo.setLevel(level);
        String ip = ViewUtils.formatIpAddress(wifiInfo.getIpAddress());
        StringBuilder sb = new StringBuilder();
        sb.append("当前连接: ");
        sb.append(wifiName);
        sb.append(", ");
        sb.append("信号强度: ");
        sb.append(rssi);
        sb.append("dBm, ");
        sb.append("信号等级: ");
        sb.append(level);
        sb.append("/4");
        sb.append(", ");
        sb.append("IP: ");
        sb.append(ip);
        sb.append(", ");
        sb.append("MAC: ");
        sb.append(wifiInfo.getBSSID());
        return wlanInfo;
    }

    /**
     * Uses the legacy TYPE_WIFI NetworkInfo; a null info or any thrown error counts as not
     * connected.
     */
    public boolean isConnect(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return null != wifiNetworkInfo && wifiNetworkInfo.isConnected();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Any error while reading the Wi-Fi state is treated as disabled.
     */
    public boolean isEnable(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifiManager.isWifiEnabled();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if this receiver was never registered, so
     * init must have run first.
     */
    public void onDestroy(Context context) {
        context.unregisterReceiver(receiver);
    }

    /**
     * Three checks must pass in order (report flag, permission, Wi-Fi enabled) before startScan;
     * the results arrive later as SCAN_RESULTS_AVAILABLE_ACTION in WifiReceiver.
     */
    public void scanWifi() {
        Context context = Game.getInstance().getContext();
        boolean wifiReport = KvCache.getBooleanValue("wifi_report", false);
        if (!wifiReport) {
            return;
        }
        if (!hasPermission(context)) {
            return;
        }
        // 判断WIFI是否已打开
        if (!isEnable(context)) {
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
    }

    public class WifiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            new StringBuilder().append("onReceive-->WIFI广播：").append(action);
            // Turning Wi-Fi on triggers a new scan, so a list is collected without waiting for
            // another caller.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                new StringBuilder().append("WIFI状态变化-->wifiState：").append(wifiState);
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    //WIFI已开启
                    scanWifi();
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                //WIFI变化（包括连接或断开）

            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                //WIFI列表
                getHandler().removeCallbacksAndMessages(null);
                // With the clear just above, any pending processing task is cancelled, so several
                // scan broadcasts within 6000 ms lead to one run that uses the latest intent.
                getHandler().removeMessages(0);
                // The flag is read again here, so switching reporting off stops work that is
                // already being scheduled.
                boolean wifiReport = KvCache.getBooleanValue("wifi_report", false);
                if (wifiReport) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A false EXTRA_RESULTS_UPDATED means the scan did not produce fresh
                            // results, so nothing is processed.
                            boolean update = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                            if (!update) {
                                return;
                            }
                            // This check covers only fine location, a stricter test than
                            // hasPermission.
                            if (!PermissionUtils.isGranted(context, "android.permission.ACCESS_FINE_LOCATION")) {
                                // 无定位权限
                                return;
                            }
                            // The connected network is looked up once and used below to mark its
                            // entry in the list.
                            WlanInfo connectInfo = getConnectedWifi(context);
                            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            List<ScanResult> scanResultList = wifiManager.getScanResults();

                            // tmpNames keeps only the first result per SSID; if two access points
                            // named Office arrive at levels 3 then 4, the entry keeps level 3.
                            List<String> tmpNames = new ArrayList<>();
                            List<WlanInfo> wlanInfoList = new ArrayList<>();
                            for (ScanResult scanResult : scanResultList) {
                                // Hidden networks report an empty SSID and are left out.
                                if (TextUtils.isEmpty(scanResult.SSID)) {
                                    continue;
                                }
                                if (tmpNames.contains(scanResult.SSID)) {
                                    continue;
                                }
                                tmpNames.add(scanResult.SSID);
                                int level = WifiManager.calculateSignalLevel(scanResult.level, 5);
                                new StringBuilder().append("WIFI列表-->WIFI名称: ").append(scanResult.SSID)
                                        .append(", MAC地址: ").append(scanResult.BSSID)
                                        .append(", 信号强度: ").append(scanResult.level)
                                        .append("，信号等级：").append(level);
                                WlanInfo wlanInfo = new WlanInfo();
                                wlanInfo.setName(scanResult.SSID);
                                wlanInfo.setLevel(level);
                                // The match ignores case and compares against the name with its
                                // quotes stripped, so at most the entries with that name get
                                // connect 1.
                                if (connectInfo.getConnect() == 1) {
                                    if (!TextUtils.isEmpty(scanResult.SSID)) {
                                        if (scanResult.SSID.equalsIgnoreCase(connectInfo.getName())) {
                                            wlanInfo.setConnect(1);
                                        }
                                    }
                                }
                                wlanInfoList.add(wlanInfo);
                            }
                            tmpNames.clear();
                            // 按信号等级倒序排序
                            Collections.sort(wlanInfoList, new Comparator<WlanInfo>() {
                                @Override
                                public int compare(WlanInfo wlanInfo, WlanInfo wlanInfo1) {
                                    return Integer.compare(wlanInfo1.getLevel(), wlanInfo.getLevel());
                                }
                            });

                            // Only a non-null, non-empty result from detectWifiChanges is sent to
                            // RiskReporter; otherwise nothing is reported.
                            List<WlanInfo> changeList = DeviceScanner.detectWifiChanges(wlanInfoList);
                            if (null != changeList && changeList.size() > 0) {
                                new StringBuilder().append("上报变化的WIFI数量：").append(changeList.size());
                                new RiskReporter().reportWifi(changeList);
                            }
                        }
                    }, 6000L);
                }
            }
        }
    }

}
