/*
 * Gathers up to four device risk signals (live ADB over USB, developer options together with USB
 * debugging, root traces, emulator build properties) into a RiskResult, then reduces them to one
 * level and a warning text. collectRisks runs every probe on each call and caches nothing, and
 * hasRisk, detectRisks and buildWarningMessage each call it afresh. The risks list keeps every hit
 * in detection order, while the level is the first hit in the fixed order plugin, dev, root,
 * emulator. So the message lists all hits but gives advice for the top one only. Each probe
 * catches its own failures and reports false.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 调试风险检测器（广告安全用）。
 *
 * <p>判定条件（任一命中即视为存在风险）：
 * <ul>
 *   <li>ADB 已连接（sys.usb.state 包含 adb）</li>
 *   <li>开发者选项与 USB 调试同时开启</li>
 *   <li>设备存在 Root 痕迹</li>
 *   <li>处于模拟器环境</li>
 * </ul>
 */
public abstract class DebugDetector {

    // -------------------------------------------------------------------------
    // 公开对外接口
    // -------------------------------------------------------------------------

    /**
     * 收集设备当前的所有风险因子，返回风险等级与命中项。
     *
     * @param context 应用上下文
     */
    public static RiskResult collectRisks(Context context) {
        RiskResult result = new RiskResult();
        // Both settings are read before any check, but only their conjunction is used below.
        boolean devOptions = isDevelopmentSettingsEnabled(context);
        boolean adbEnabled = isAdbEnabled(context);

        // This check needs no Context because it reads a system property instead of a setting.
        if (isAdbActive()) {
            result.risks.add(RISK_PLUGIN);
        }
        // Either setting on its own adds nothing; for example, developer options on with USB
        // debugging off skips RISK_DEV.
        if (devOptions && adbEnabled) {
            result.risks.add(RISK_DEV);
        }
        if (isRooted()) {
            result.risks.add(RISK_ROOT);
        }
        if (isEmulator()) {
            result.risks.add(RISK_EMULATOR);
        }

        // 计算综合等级：按优先级取第一个命中项
        if (result.risks.contains(RISK_PLUGIN)) {
            // With root and emulator both detected, risks is [3, 4], the plugin and dev branches
            // miss, and level becomes LEVEL_ROOT (3).
            result.level = LEVEL_PLUGIN;
        } else if (result.risks.contains(RISK_DEV)) {
            result.level = LEVEL_DEV;
        } else if (result.risks.contains(RISK_ROOT)) {
            result.level = LEVEL_ROOT;
        } else if (result.risks.contains(RISK_EMULATOR)) {
            result.level = LEVEL_EMULATOR;
        }

        // When no probe hit, level keeps the LEVEL_SAFE value from the RiskResult initialiser, so
        // isRisky returns false.
        return result;
    }

    /**
     * 等级为 0 表示安全，不展示提示。
     * 等级 1～4 对应不同警告文案，由 {@link #buildWarningMessage(Context)} 统一生成。
     */
    public static final int LEVEL_SAFE = 0;
    /** 开发者选项与 USB 调试同时开启 */
    public static final int LEVEL_DEV = 2;
    /** 设备已 Root */
    public static final int LEVEL_ROOT = 3;
    /** 处于模拟器环境 */
    public static final int LEVEL_EMULATOR = 4;
    /** ADB 已连接（sys.usb.state 包含 adb） */
    public static final int LEVEL_PLUGIN = 1;

    /**
     * Each risk key carries the same number as the level collectRisks maps it to, e.g. RISK_ROOT
     * and LEVEL_ROOT are both 3. getRiskDescription switches on these keys, and getLevelAdvice
     * switches on the levels.
     */
    public static final int RISK_DEV = 2;
    public static final int RISK_ROOT = 3;
    public static final int RISK_EMULATOR = 4;
    public static final int RISK_PLUGIN = 1;

    /** 检测结果的风险项集合 */
    public static class RiskResult {
        /** 已命中的风险项 key（RISK_PLUGIN / RISK_DEV / RISK_ROOT / RISK_EMULATOR） */
        public final List<Integer> risks = new ArrayList<>();
        /** 综合风险等级（LEVEL_SAFE / LEVEL_PLUGIN / LEVEL_DEV / LEVEL_ROOT / LEVEL_EMULATOR） */
        public int level = LEVEL_SAFE;

        /**
         * True whenever level holds anything but 0, which after collectRisks means at least one
         * risk was added.
         */
        public boolean isRisky() {
            return level != LEVEL_SAFE;
        }
    }

    /**
     * 系统属性 sys.usb.state 是否包含 adb（ADB 调试已连接）。
     */
    public static boolean isAdbActive() {
        // Reflection reaches the hidden android.os.SystemProperties.get(String). A missing class
        // or method, or a failed invoke, lands in the catch and yields false.
        try {
            @SuppressLint("PrivateApi")
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            String val = (String) get.invoke(null, "sys.usb.state");
            // This is a substring test, so a state such as "mtp,adb" counts as connected.
            return val != null && val.contains("adb");
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 是否存在任意风险因子（便捷入口）。
     */
    public static boolean hasRisk(Context context) {
        // Runs the full set of probes just to read the level.
        return collectRisks(context).isRisky();
    }

    /** 同 {@link #collectRisks(Context)}。 */
    public static RiskResult detectRisks(Context context) {
        // Returns a fresh result on each call, exactly as collectRisks does.
        return collectRisks(context);
    }

    /**
     * 构建警告文案。
     * 返回空字符串表示安全（调用方可直接判空跳过弹窗）。
     *
     * @param context 应用上下文
     */
    public static String buildWarningMessage(Context context) {
        // Every call reruns all probes, so the text reflects the device state at this moment.
        RiskResult result = collectRisks(context);
        if (!result.isRisky()) {
            // The empty string is the safe signal, so callers can test for emptiness instead of
            // calling isRisky.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("检测到当前设备存在影响广告安全的调试风险：");
        // One bullet line per hit, in the order collectRisks added them.
        for (Integer risk : result.risks) {
            sb.append("\n· ").append(getRiskDescription(risk));
        }
        sb.append("\n为保障广告媒体与您的账号安全，本次已禁止播放广告。");
        // The advice depends only on the combined level; root plus emulator lists both
        // descriptions but gives the root advice.
        sb.append("\n").append(getLevelAdvice(result.level));
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // 内部检测实现
    // -------------------------------------------------------------------------

    /** 开发者选项是否开启 */
    public static boolean isDevelopmentSettingsEnabled(Context context) {
        try {
            // The default of 0 means a missing setting counts as off, and only the exact value 1
            // counts as on.
            return Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        } catch (Exception ignored) {
        }
        return false;
    }

    /** USB 调试是否开启 */
    public static boolean isAdbEnabled(Context context) {
        try {
            // Same pattern as the developer-options read: the default is 0, and only 1 counts as
            // enabled.
            return Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.ADB_ENABLED, 0) == 1;
        } catch (Exception ignored) {
        }
        return false;
    }

    /** 设备是否已 Root */
    public static boolean isRooted() {
        // 检查常见 su 二进制文件
        String[] paths = {
                "/system/bin/su",
                "/system/xbin/su",
                "/sbin/su",
                "/system/su",
                "/system/bin/.ext/.su",
                "/system/usr/we-need-root/su-backup",
                "/system/xbin/mu",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/su/bin/su"
        };
        // The first existing path returns true at once, so the build tags are checked only when no
        // listed file exists.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        // 检查 Build.TAGS 是否包含 test-keys（官方镜像一般不含）
        String tags = Build.TAGS;
        // A null TAGS value counts as not rooted.
        return tags != null && tags.contains("test-keys");
    }

    /** 是否运行在模拟器环境 */
    public static boolean isEmulator() {
        // Every property passes through toLowerSafe, so null becomes "" and matching ignores case.
        // For example, MODEL "SDK_gphone" lowers to "sdk_gphone" and hits the startsWith("sdk")
        // test.
        return toLowerSafe(Build.FINGERPRINT).startsWith("generic")
                || toLowerSafe(Build.FINGERPRINT).contains("vbox")
                || toLowerSafe(Build.MODEL).contains("emulator")
                || toLowerSafe(Build.MODEL).contains("android sdk built for")
                || toLowerSafe(Build.MODEL).contains("_playstore")
                || toLowerSafe(Build.MODEL).startsWith("sdk")
                || toLowerSafe(Build.HARDWARE).contains("goldfish")
                || toLowerSafe(Build.HARDWARE).contains("ranchu")
                || toLowerSafe(Build.HARDWARE).contains("vbox86")
                || toLowerSafe(Build.PRODUCT).contains("sdk")
                || toLowerSafe(Build.PRODUCT).contains("vbox")
                || toLowerSafe(Build.MANUFACTURER).contains("genymotion");
    }

    public static String toLowerSafe(String s) {
        // Locale.ROOT keeps the lowering independent of the device language, so the ASCII patterns
        // above match reliably.
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    // -------------------------------------------------------------------------
    // 文案映射
    // -------------------------------------------------------------------------

    public static String getRiskDescription(int risk) {
        // Keys outside the four known values get a generic description instead of failing.
        switch (risk) {
            case RISK_PLUGIN:
                return "ADB调试已连接（设备可能被外部程序控制）";
            case RISK_DEV:
                return "开发者选项与USB调试同时开启";
            case RISK_ROOT:
                return "设备已获取Root权限";
            case RISK_EMULATOR:
                return "当前为模拟器环境";
            default:
                return "存在未知调试风险";
        }
    }

    public static String getLevelAdvice(int level) {
        switch (level) {
            case LEVEL_PLUGIN:
                return "请断开USB连接，或在系统「设置 → 开发者选项」中撤销USB调试授权后重试。";
            case LEVEL_DEV:
                return "请前往系统「设置 → 开发者选项」关闭USB调试开关后重试。";
            case LEVEL_ROOT:
                return "请在未Root的正常设备上使用本应用。";
            case LEVEL_EMULATOR:
                return "请在真实设备上使用本应用。";
            default:
                // LEVEL_SAFE and any unknown level produce an empty advice line.
                return "";
        }
    }
}
