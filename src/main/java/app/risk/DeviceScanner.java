/*
 * Tells which Wi-Fi networks of a scan are new since the last scan: it keeps the names seen and
 * the connected name in KvCache and hands back the entries that were not there before, or that
 * are now the connected one while another was.
 */
package app.risk;

import android.text.TextUtils;

import com.gardetec.noon.bean.WlanInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.KvCache;

public final class DeviceScanner {

    /**
     * The first scan reports every entry. The list is remembered as the new state in any case.
     */
    public static List<WlanInfo> detectWifiChanges(List<WlanInfo> wlanInfoList) {
        List<WlanInfo> changes = new ArrayList<>();
        if (wlanInfoList == null) {
            return changes;
        }
        Set<String> lastNames = KvCache.getSetValue("wifi_names", new HashSet<String>());
        String lastConnect = KvCache.getStringValue("wifi_connect", "");
        Set<String> names = new HashSet<>();
        String connect = "";
        for (WlanInfo info : wlanInfoList) {
            String name = info.getName() == null ? "" : info.getName();
            boolean connectChanged = info.getConnect() == 1 && !TextUtils.equals(name, lastConnect);
            if (!lastNames.contains(name) || connectChanged) {
                changes.add(info);
            }
            if (info.getConnect() == 1) {
                connect = name;
            }
            names.add(name);
        }
        KvCache.putValue("wifi_names", names);
        KvCache.putValue("wifi_connect", connect);
        return changes;
    }
}
