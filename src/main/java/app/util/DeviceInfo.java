/*
 * Static helpers that read package data, build device identifiers, and perform small view,
 * keyboard, clipboard and animation tasks, reaching the Context through App.getInstance() unless a
 * View, Activity or Context is passed in. The identifier methods share a two-layer cache: static
 * fields in memory and KeyValueStore entries on disk. There, an empty string records that a lookup
 * already ran and found nothing, so it is not repeated. getDeviceId chains the other identifier
 * getters in a fixed fallback order and persists the first valid result.
 */
package app.util;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.fenmerio.sun.App;
import com.umeng.commonsdk.UMConfigure;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public abstract class DeviceInfo {
    /**
     * Null or empty means getDeviceId has not resolved an identifier yet in this process.
     */
    public static String deviceIdCache;
    /**
     * For the ANDROID_ID, IMEI and UMID caches, null means not yet looked up in this process, and
     * "" means looked up with no usable value.
     */
    public static String androidIdCache;
    public static String imeiCache;
    public static String umidCache;

    public static String getAppName() {
        Context context = App.getInstance().getContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Returns the label the launcher shows, or "" if the lookup throws.
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            PackageManager packageManager = App.getInstance().getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(App.getInstance().getContext().getPackageName(), 0);
            // Returns 0 when the package lookup fails.
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getVersionName() {
        try {
            PackageManager packageManager = App.getInstance().getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(App.getInstance().getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAndroidId() {
        if (androidIdCache != null) {
            // An empty cache value is turned into null for callers.
            return androidIdCache.isEmpty() ? null : androidIdCache;
        }
        // containsKey is used rather than a null check, so a stored empty string still counts as a
        // finished lookup and Settings is not queried again.
        if (KeyValueStore.containsKey(KEY_ANDROID_ID)) {
            String cachedValue = KeyValueStore.getString(KEY_ANDROID_ID);
            androidIdCache = cachedValue != null ? cachedValue : "";
            return androidIdCache.isEmpty() ? null : androidIdCache;
        }
        try {
            String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID is stored as "", so the next call ends at the memory check.
            androidIdCache = androidId != null ? androidId : "";
            KeyValueStore.putString(KEY_ANDROID_ID, androidIdCache);
            return androidIdCache.isEmpty() ? null : androidIdCache;
        } catch (Throwable e) {
            e.printStackTrace();
            // The failure is persisted as "", so later launches skip the lookup too.
            androidIdCache = "";
            KeyValueStore.putString(KEY_ANDROID_ID, androidIdCache);
            return null;
        }
    }

    public static String getImei() {
        // From Android 10 (Q) on, this returns null without touching the cache or the store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        if (imeiCache != null) {
            return imeiCache.isEmpty() ? null : imeiCache;
        }
        if (KeyValueStore.containsKey(KEY_IMEI)) {
            String cachedValue = KeyValueStore.getString(KEY_IMEI);
            imeiCache = cachedValue != null ? cachedValue : "";
            return imeiCache.isEmpty() ? null : imeiCache;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                imeiCache = "";
                KeyValueStore.putString(KEY_IMEI, imeiCache);
                return null;
            }
            // Without READ_PHONE_STATE, "" is persisted, so granting the permission later does not
            // cause a new read while that stored key remains.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                imeiCache = "";
                KeyValueStore.putString(KEY_IMEI, imeiCache);
                return null;
            }
            String imei;
            // getImei is used from Android 8.0 (O), and getDeviceId below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
            // Only values that pass isValid are cached, and anything else is stored as "".
            imeiCache = isValid(imei) ? imei : "";
            KeyValueStore.putString(KEY_IMEI, imeiCache);
            return isValid(imei) ? imei : null;
        } catch (Throwable e) {
            e.printStackTrace();
            imeiCache = "";
            KeyValueStore.putString(KEY_IMEI, imeiCache);
            return null;
        }
    }

    public static boolean isValid(String deviceId) {
        // Every identifier in this class is screened by DeviceIdValidator before it is cached or
        // chosen.
        return DeviceIdValidator.isValid(deviceId);
    }

    public static String firstValid(String... deviceIds) {
        // A null varargs array gives null, while a null element is simply handed to isValid.
        if (deviceIds == null) {
            return null;
        }
        // Argument order is the priority order: the first valid element wins.
        for (String deviceId : deviceIds) {
            if (isValid(deviceId)) {
                return deviceId;
            }
        }
        return null;
    }

    private static Context getContext() {
        return App.getInstance().getContext();
    }

    /**
     * KeyValueStore keys; the device id and the self-generated id are kept under separate keys.
     */
    private static final String KEY_OAID = "oaid";
    private static final String KEY_OAID_PROBED = "oaid_probed";
    private static final String KEY_DEVICE_ID = "device_id_cache";
    private static final String KEY_SELF_DEVICE_ID = "self_device_id";
    private static final String KEY_ANDROID_ID = "device_android_id_cache";
    private static final String KEY_IMEI = "device_imei_cache";
    private static final String KEY_UMID = "device_umid_cache";

    public static String getChannelName() {
        // Returns a fixed channel string rather than one read from the build or manifest.
        String channelId = "xiaomi";
        return channelId;
    }

    public static String getOaid() {
        // Returns whatever is stored under the OAID key, without validation.
        return KeyValueStore.getString(KEY_OAID);
    }

    /**
     * @return 持久化的设备标识。依次尝试 IMEI（Android 10 以下）、OAID、ANDROID_ID，其后是 UMID，最后是自生成标识。
     */
    public static String getDeviceId() {
        // The memory cache is trusted once it is non-empty, but the stored value must still pass
        // isValid.
        if (!TextUtils.isEmpty(deviceIdCache)) {
            return deviceIdCache;
        }
        String cachedDeviceId = KeyValueStore.getString(KEY_DEVICE_ID);
        if (isValid(cachedDeviceId)) {
            deviceIdCache = cachedDeviceId;
            return cachedDeviceId;
        }
        // From Android 10, IMEI is skipped. On Android 9, an invalid IMEI with no OAID and a valid
        // ANDROID_ID yields the ANDROID_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceIdCache = firstValid(getOaid(), getAndroidId());
        } else {
            deviceIdCache = firstValid(getImei(), getOaid(), getAndroidId());
        }
        if (!isValid(deviceIdCache)) {
            // getUmid returns null when it has nothing, so this check moves on to the generated
            // id.
            deviceIdCache = getUmid();
        }
        if (!isValid(deviceIdCache)) {
            deviceIdCache = getSelfDeviceId();
        }
        if (isValid(deviceIdCache)) {
            // Only a valid id is persisted; otherwise the value is returned and kept only in
            // memory.
            KeyValueStore.putString(KEY_DEVICE_ID, deviceIdCache);
        }
        return deviceIdCache;
    }

    /**
     * @return 纯自生成设备标识，不读取系统 ID。
     */
    public static String getSelfDeviceId() {
        // This id has its own key, so it stays stable across calls even though generateDeviceId
        // gives a new value each time.
        String cachedDeviceId = KeyValueStore.getString(KEY_SELF_DEVICE_ID);
        if (isValid(cachedDeviceId)) {
            return cachedDeviceId;
        }
        String deviceId = generateDeviceId();
        // The generated value is stored without an isValid check.
        KeyValueStore.putString(KEY_SELF_DEVICE_ID, deviceId);
        return deviceId;
    }

    public static String getUmid() {
        if (umidCache != null) {
            return umidCache.isEmpty() ? null : umidCache;
        }
        if (KeyValueStore.containsKey(KEY_UMID)) {
            String cachedValue = KeyValueStore.getString(KEY_UMID);
            umidCache = cachedValue != null ? cachedValue : "";
            return umidCache.isEmpty() ? null : umidCache;
        }
        try {
            // The UMConfigure SDK supplies the id; an invalid value is cached and stored as "".
            String umid = UMConfigure.getUMIDString(getContext());
            umidCache = isValid(umid) ? umid : "";
            KeyValueStore.putString(KEY_UMID, umidCache);
            return umidCache.isEmpty() ? null : umidCache;
        } catch (Throwable e) {
            e.printStackTrace();
            umidCache = "";
            KeyValueStore.putString(KEY_UMID, umidCache);
            return null;
        }
    }

    public static String generateDeviceId() {
        // The seed joins normalized build fields with '|' and adds the current time and a random
        // UUID. Two calls therefore differ even on one device, so stability comes only from
        // storing the first result.
        String seed = normalize(Build.BRAND) + '|'
                + normalize(Build.MANUFACTURER) + '|'
                + normalize(Build.MODEL) + '|'
                + normalize(Build.PRODUCT) + '|'
                + normalize(Build.DEVICE) + '|'
                + normalize(Build.BOARD) + '|'
                + normalize(Build.HARDWARE) + '|'
                + normalize(Build.FINGERPRINT) + '|'
                + normalize(Build.BOOTLOADER) + '|'
                + normalize(Build.VERSION.RELEASE) + '|'
                + normalize(Build.VERSION.INCREMENTAL) + '|'
                + System.currentTimeMillis() + '|'
                + UUID.randomUUID();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder output = new StringBuilder();
            // Each byte becomes two lowercase hex digits. The & 0xF mask undoes sign extension:
            // byte -1 (0xFF) >> 4 is -1, and & 0xF turns it into 15, giving "f".
            for (byte value : digest) {
                output.append(Character.forDigit((value >> 4) & 0xF, 16));
                output.append(Character.forDigit(value & 0xF, 16));
            }
            // Keeps the first 32 hex characters (16 of the 32 digest bytes) and cuts them
            // 8-4-4-4-12 into a 36-character UUID-style string.
            String compact = output.substring(0, 32);
            return compact.substring(0, 8) + '-' +
                    compact.substring(8, 12) + '-' +
                    compact.substring(12, 16) + '-' +
                    compact.substring(16, 20) + '-' +
                    compact.substring(20, 32);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback is 32 hex characters with no dashes, so its format differs from the
            // hashed path.
            return UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static String normalize(String value) {
        if (value == null) {
            // Null, blank and "unknown" in any case all become "unknown"; for example, " Unknown "
            // yields "unknown".
            return "unknown";
        }
        String trimmed = value.trim();
        if (trimmed.length() == 0 || "unknown".equalsIgnoreCase(trimmed)) {
            return "unknown";
        }
        // Only the surrounding whitespace is removed; case is kept.
        return trimmed;
    }

    public static void saveOaid(String oaid) {
        // The probed marker is written before the checks, so an empty or invalid OAID still counts
        // as probed.
        markOaidProbed();
        if (TextUtils.isEmpty(oaid)) {
            return;
        }
        if (!isValid(oaid)) {
            return;
        }
        // Only a valid OAID is stored, so an earlier valid value survives a later invalid one.
        KeyValueStore.putString(KEY_OAID, oaid);
    }

    public static boolean isOaidProbed() {
        // True if the marker exists, or if a valid OAID is already stored.
        return KeyValueStore.containsKey(KEY_OAID_PROBED) || isValid(getOaid());
    }

    public static void markOaidProbed() {
        // The stored value is irrelevant, because only presence is checked through containsKey.
        KeyValueStore.putString(KEY_OAID_PROBED, "");
    }

    /**
     * @return 包名
     */
    public static String getPackageName2() {
        return getContext().getPackageName();
    }

    /**
     * @return 设备厂商、型号、产品与系统版本，以逗号分隔
     */
    public static String getDeviceModelInfo() {
        // Each field is read in its own try, so one failure leaves "unknown" only for that field.
        // Commas inside a field are not escaped.
        String manufacturer = "unknown";
        try {
            manufacturer = normalize(Build.MANUFACTURER);
        } catch (Throwable ignored) {
        }
        String model = "unknown";
        try {
            model = normalize(Build.MODEL);
        } catch (Throwable ignored) {
        }
        String product = "unknown";
        try {
            product = normalize(Build.PRODUCT);
        } catch (Throwable ignored) {
        }
        String release = "unknown";
        try {
            release = normalize(Build.VERSION.RELEASE);
        } catch (Throwable ignored) {
        }
        return manufacturer + "," + model + "," + product + "," + release;
    }

    /**
     * @return 得屏幕的宽
     */
    public static int getScreenWidth() {
        Context mContext = getContext();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        // Fills the metrics of the default display; width and height are in pixels.
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /**
     * @return 得屏幕的高
     */
    public static int getScreenHeight() {
        Context mContext = getContext();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * @return ：获取状态栏高度
     */
    public static int getStatusBarHeight() {
        Context mContext = getContext();
        int result = 0;
        // Looks up the platform dimen by name; an id of 0 means not found, and 0 is returned.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 将 view 从父布局中移除
    public static void removeFromParent(View view) {
        try {
            if (view != null && view.getParent() != null) {
                Object parent = view.getParent();
                // Only a ViewGroup parent can remove a child, so other parent types are left
                // untouched.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏文字/图标颜色
     *
     * @param activity 当前 Activity
     * @param isLight  true：深色图标（适用于浅色背景）；false：浅色图标（适用于深色背景）
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLight) {
        // A null or finishing Activity is skipped, and any exception from the controller is
        // ignored.
        if (activity == null || activity.isFinishing()) return;

        try {
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(
                    activity.getWindow(),
                    activity.getWindow().getDecorView()
            );
            // true requests dark status bar icons, and false requests light ones.
            controller.setAppearanceLightStatusBars(isLight);
        } catch (Exception ignored) {
        }
    }


    public static void focusAndShowKeyboard(EditText editText, boolean isSelect) {
        if (editText == null) return;
        editText.requestFocus();
        if (editText.getContext() instanceof Activity) {
            Activity activity = ((Activity) editText.getContext());
            // Only Activity contexts get this soft input mode.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        if (isSelect) {
            editText.selectAll();
        }
        // The keyboard is requested 200 ms after the focus (and selectAll).
        editText.postDelayed(() -> showKeyboard(editText), 200);
    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager)
                editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        // A null view returns at once; the keyboard is hidden through the view's window token.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the text as plain-text clip data under the label "label".
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 为 view 设置圆角
     */
    @SuppressLint("WrongConstant")
    public static void setRoundCorners(View view, float cornerRadiusDp) {
        if (view == null) return;

        // The outline provider and clipping are installed in a posted Runnable on the view's UI
        // thread, not during this call.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // Before the view has a size, the outline is left unset, and it is
                        // recomputed whenever the outline is requested.
                        if (view.getWidth() > 0 && view.getHeight() > 0) {
                            // dp is converted on each outline request using the application's
                            // display metrics.
                            int cornerRadiusPx = dpToPx(cornerRadiusDp);
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadiusPx);
                        }
                    }
                });
                view.setClipToOutline(true);
            }
        });
    }

    /**
     * 将dp转换为px
     */
    public static int dpToPx(float dp) {
        // The cast truncates; for example, 10.5 px becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 创建抖动动画（使用PropertyValuesHolder）
     */
    public static PropertyValuesHolder createShakeAnimation(float shakeDegrees) {
        // Keyframes sit every 10% of the duration and alternate in sign, starting and ending at 0.
        // With shakeDegrees 5 the rotation runs 0, -5, 5, … , -5, 0, so the view comes to rest
        // unrotated.
        return PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -shakeDegrees),
                Keyframe.ofFloat(0.2f, shakeDegrees),
                Keyframe.ofFloat(0.3f, -shakeDegrees),
                Keyframe.ofFloat(0.4f, shakeDegrees),
                Keyframe.ofFloat(0.5f, -shakeDegrees),
                Keyframe.ofFloat(0.6f, shakeDegrees),
                Keyframe.ofFloat(0.7f, -shakeDegrees),
                Keyframe.ofFloat(0.8f, shakeDegrees),
                Keyframe.ofFloat(0.9f, -shakeDegrees),
                Keyframe.ofFloat(1f, 0f)
        );
    }
}
