/*
 * Tells which Wi-Fi networks of a scan are new since the last scan: it keeps the names seen and
 * the connected name in KvCache and hands back the entries that were not there before, or that
 * are now the connected one while another was.
 */
package app.risk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gardetec.noon.bean.WlanInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.game.api.GameService;
import app.presenter.DeviceParamsPresenter;
import app.util.KvCache;

public final class DeviceScanner {

    /**
     * Reports the device's parameters to game/device in the background, as the unique work
     * "DeviceWorker" (a newer scan replaces one still waiting); type tells the server what started it.
     */
    public static void scanDevice(Context context, int type) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DeviceWorker.class)
                .setInputData(new Data.Builder().putInt("type", type).build())
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork("DeviceWorker", ExistingWorkPolicy.REPLACE, request);
    }

    public static class DeviceWorker extends Worker {

        public DeviceWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            Map<String, Object> params = new DeviceParamsPresenter().fillLoginParams(new HashMap<String, Object>());
            params.put("type", getInputData().getInt("type", 0));
            GameService.device(params);
            return Result.success();
        }
    }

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
