/*
 * Holds a ParamsView and a list of cancelable requests, and builds parameter maps for requests.
 * Default params come straight from ApiClient.getDefaultParams. Login params first fill the
 * caller's map with device, build, network, screen, battery and installer details under key names
 * split from a comma-separated string, then pass that map through ApiClient.getDefaultParams as
 * well. attachView sets the view; detachView clears it, cancels every request in the list and
 * empties the list.
 */
package app.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.gardetec.noon.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.retrofit.ApiClient;
import app.request.CancelableRequest;
import app.util.CommonUtils;
import app.util.ViewUtils;

/**
 * Description: 设备参数处理类。
 */
public class DeviceParamsPresenter {

    public ParamsView view;

    /**
     * Raw list; cancel() casts it to CancelableRequest, so an element of any other type fails
     * there with ClassCastException.
     */
    public List requests = new ArrayList<>();

    public Map getDefaultParams() {

        // Passes null, so ApiClient.getDefaultParams decides how a missing map is handled.
        return fillDefaultParams(null);
    }


    public void attachView(ParamsView view) {

        this.view = view;
    }


    public Map fillDefaultParams(Map params) {

        return ApiClient.getDefaultParams(params);
    }

    public Map fillLoginParams(Map params) {

        return fillLoginParamsWithTag(params, null);
    }

    public void cancel() {
        for (CancelableRequest request : (List<CancelableRequest>) requests) {
            request.cancel();
        }
    }

    /**
     * params is written to directly, so it must not be null. The key string must split into at
     * least 32 names (indexes 0 to 31), because indexes 22 to 31 are always read; fewer names
     * throw ArrayIndexOutOfBoundsException.
     */
    public Map fillLoginParamsWithTag(Map params, String ad_data) {
        String paramsStr = CommonUtils.getString().getParamsLogin();
        String[] split = paramsStr.split(",");
        params.put(split[0], ViewUtils.getDeviceId(Game.getInstance().getApplicationContext()));
        // 获取 OAID
        String mObAId = ViewUtils.getOaid();
        // 获取 Android ID
        String mAndroId = ViewUtils.getAndroidId();
        params.put(split[1], mObAId);
        params.put(split[2], mAndroId);
        params.put(split[3], ViewUtils.getUmId());
        params.put(split[4], ViewUtils.getUmRiskId());
        params.put(split[5], Build.MANUFACTURER);//获取厂商
        params.put(split[6], Build.BRAND);//获取品牌
        // Falls back to Build.PRODUCT when Build.MODEL is empty.
        params.put(split[7], TextUtils.isEmpty(Build.MODEL) ? Build.PRODUCT : Build.MODEL); //获取型号
        params.put(split[8], Build.VERSION.RELEASE); //获取系统版本
        params.put(split[9], Build.VERSION.SDK_INT);
        params.put(split[10], Build.DISPLAY);
        params.put(split[11], Build.FINGERPRINT);
        params.put(split[12], Build.TAGS); //构建标签
        params.put(split[13], Build.TIME); //构建时间
        params.put(split[14], ViewUtils.getSystemInstallTime());//系统首次安装时间
        params.put(split[15], ViewUtils.BOOT_TIME);
        params.put(split[16], ViewUtils.getIPAddress(Game.getInstance().getContext()));//获取IP地址
        params.put(split[17], ViewUtils.getVersionName());//APP版本号
        // getScreenDisplay must return at least three ints; they are stored under keys 18, 19 and
        // 20.
        int[] screenDisplay = ViewUtils.getScreenDisplay();
        params.put(split[18], screenDisplay[0]);
        params.put(split[19], screenDisplay[1]);
        params.put(split[20], screenDisplay[2]);
        // With a null or empty ad_data, the key at index 21 is left out of the map rather than set
        // to an empty value.
        if (!TextUtils.isEmpty(ad_data)) {
            params.put(split[21], ad_data);
        }
        Context context = Game.getInstance().getContext();
        // Both stored names fall back to "unknown", but the raw installer package name, even when
        // empty, is what gets passed to getAppNameByPackage.
        String installerPackageName = ViewUtils.getInstallerPackageName(context);
        String name = TextUtils.isEmpty(installerPackageName) ? "unknown" : installerPackageName;
        params.put(split[22], name);
        String appNameByPackage = ViewUtils.getAppNameByPackage(context, installerPackageName);
        params.put(split[23], TextUtils.isEmpty(appNameByPackage) ? "unknown" : appNameByPackage);
        params.put(split[24], ViewUtils.getTotalRam(context));// 总内存
        params.put(split[25], ViewUtils.getTotalStorage());// 总存储空间
        params.put(split[26], ViewUtils.getBatteryLevel(context));// 电池当前电量
        // Boolean charging states are stored as 1 or 0.
        params.put(split[27], ViewUtils.isCharging(context) ? 1 : 0);// 手机是否充电
        params.put(split[28], ViewUtils.isChargingViaAc(context) ? 1 : 0);// 是否 AC 充电
        params.put(split[29], ViewUtils.isChargingViaUsb(context) ? 1 : 0);// 是否 USB 充电
        params.put(split[30], ViewUtils.getTotalSensorCount(context));// 传感器数量
        params.put(split[31], ViewUtils.getSupportedAbi());

        return ApiClient.getDefaultParams(params);
    }

    public void detachView() {
        this.view = null;
        cancel();
        // Clearing after cancel means a later attach starts with an empty request list.
        requests.clear();
    }

}
