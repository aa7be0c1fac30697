/*
 * Supports password recovery in two ways: a salted SHA-256 hash of the answer to one of six fixed
 * questions, and a multiple-choice quiz built from how the app has been used. recordLaunch keeps
 * the last launch from an earlier day so the quiz can ask about it. Date questions get two random
 * distractor dates and a shuffled order whose correct index is tracked. checkRecovery drops the
 * stored answer when no calculator PIN exists.
 */
package app.vault;

import android.content.Context;
import android.content.pm.PackageManager;

import app.util.KeyValueStore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

//密码恢复管理
public class RecoveryManager {

    public static volatile RecoveryManager instance;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());

    //单例
    public static RecoveryManager getInstance() {
        if (instance == null) {
            synchronized (RecoveryManager.class) {
                if (instance == null) {
                    instance = new RecoveryManager();
                }
            }
        }
        return instance;
    }

    //是否同一天
    public static boolean isSameDay(long a, long b) {
        // Non-positive timestamps never match; otherwise year and day of year are compared in the
        // default time zone.
        if (a <= 0 || b <= 0) return false;
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    //记录启动时间，跨天时保存上一次启动时间
    public static void recordLaunch() {
        long lastLaunch = KeyValueStore.getLong("app_last_launch", 0);
        long now = System.currentTimeMillis();
        // Within a day, only the last launch moves. On the first launch of a new day, the old last
        // launch becomes app_prev_launch. For example, launches at 09:00 and 18:00 on one day and
        // 08:00 the next leave prev at the 18:00 launch.
        if (isSameDay(lastLaunch, now)) {
            KeyValueStore.putLong("app_last_launch", now);
            return;
        }
        if (lastLaunch > 0) KeyValueStore.putLong("app_prev_launch", lastLaunch);
        KeyValueStore.putLong("app_last_launch", now);
    }

    //选项类
    public static class PromptOption {
        public String text;
        public int selected;
        public List options = new ArrayList();
    }
    //生成提示信息
    public List buildRecoveryPrompts(Context context) {
        List list = new ArrayList();
        //私密空间内文件数量与最近导入时间
        int dbCount = 0;
        long lastImport = 0;
        // The index is read only while VaultFs reports unlocked. Any failure leaves the count and
        // time at 0, so the import-date question is skipped and the first question expects 从未导入过.
        if (!VaultFs.isLocked()) {
            try {
                VaultIndex idx = VaultIndex.getInstance(context);
                dbCount = idx.countFiles();
                lastImport = idx.getMaxTime();
            } catch (Exception ignored) {
            }
        }
        //是否导入过文件
        PromptOption opt = new PromptOption();
        opt.text = "您是否在私密空间导入过私密文件？";
        // The expected answer is placed at index 0 in either branch, and shuffleOptions then
        // records where it lands.
        if (dbCount > 0) {
            opt.options.add("导入过");
            opt.options.add("从未导入过");
            opt.selected = 0;
        } else {
            opt.options.add("从未导入过");
            opt.options.add("导入过");
            opt.selected = 0;
        }
        shuffleOptions(opt);
        list.add(opt);
        //最近一次导入文件时间
        if (lastImport > 0) {
            list.add(createDateOption("您最近一次向私密空间导入文件是哪一天？", lastImport));
        }
        //上次启动APP时间
        long prevLaunch = KeyValueStore.getLong("app_prev_launch", 0);
        if (prevLaunch > 0) {
            list.add(createDateOption("您上一次打开本应用是哪一天？", prevLaunch));
        }
        //首次安装时间
        long installTime = getFirstInstallTime(context);
        if (installTime > 0) {
            list.add(createDateOption("您首次安装本应用是哪一天？", installTime));
        }
        return list;
    }

    //生成选项
    public final PromptOption createDateOption(String question, long actual) {
        PromptOption opt = new PromptOption();
        opt.text = question;
        Calendar base = Calendar.getInstance();
        base.setTimeInMillis(actual);
        //生成两个干扰日期选项
        List offsets = new ArrayList();
        offsets.add(randomOffsetDays());
        offsets.add(randomOffsetDays());
        // Redraws the second offset until it differs from the first, so the two distractor dates
        // differ from each other. Since every offset is at least 3 days, both also differ from the
        // real date.
        while (offsets.get(1).equals(offsets.get(0))) {
            offsets.set(1, randomOffsetDays());
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(actual);
        c1.add(Calendar.DAY_OF_YEAR, ((Long) offsets.get(0)).intValue());
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(actual);
        c2.add(Calendar.DAY_OF_YEAR, ((Long) offsets.get(1)).intValue());
        opt.options.add(dateFormat.format(base.getTime()));
        opt.options.add(dateFormat.format(c1.getTime()));
        opt.options.add(dateFormat.format(c2.getTime()));
        opt.selected = 0;
        shuffleOptions(opt);
        return opt;
    }

    //生成提示选项 (±3-90天)
    public final long randomOffsetDays() {
        // Math.random() * 88 truncates to 0..87, so the magnitude is 3 to 90 days, with a random
        // sign.
        int magnitude = 3 + (int) (Math.random() * 88);
        return Math.random() < 0.5 ? -magnitude : magnitude;
    }
    //打乱选项
    public final void shuffleOptions(PromptOption opt) {
        String correct = (String) opt.options.get(opt.selected);
        Collections.shuffle(opt.options);
        // Relies on the option strings being distinct, since indexOf returns the first match.
        opt.selected = opt.options.indexOf(correct);
    }

    // 答对超过一半时返回 true
    public boolean shouldShowAd(int answered, int correct) {
        if (answered <= 0) return false;
        // For example, 2 of 3 correct gives 4 > 3, which is true; 2 of 4 gives 4 > 4, which is
        // false; nothing answered gives false.
        return correct * 2 > answered;
    }

    // 是否需要观看广告
    public boolean isAdRequired() {
        return KeyValueStore.getBoolean("recovery_ad_required", false);
    }

    // 标记需要观看广告
    public void markAdRequired() {
        KeyValueStore.putBoolean("recovery_ad_required", true);
    }

    // 清除广告要求
    public void clearAdRequirement() {
        KeyValueStore.putBoolean("recovery_ad_required", false);
    }

    // 验证加盐密码
    public boolean verifyAnswer(String answer) {
        String hash = KeyValueStore.getString("recovery_answer", "");
        String salt = KeyValueStore.getString("recovery_salt", "");
        // A missing hash or salt means no recovery is stored, so every answer is rejected.
        if (hash.isEmpty() || salt.isEmpty()) return false;
        return hash.equals(hashAnswer(salt, answer));
    }

    //保存密码恢复问题及加盐答案
    public void saveRecovery(int questionIndex, String answer) {
        byte[] saltBytes = new byte[16];
        // A new 16-byte salt (32 hex characters) is drawn on each save, so saving the same answer
        // twice stores different hashes. Saving also clears the ad requirement.
        new SecureRandom().nextBytes(saltBytes);
        String salt = toHex(saltBytes);
        KeyValueStore.putString("recovery_salt", salt);
        KeyValueStore.putString("recovery_answer", hashAnswer(salt, answer));
        KeyValueStore.putInt("recovery_question", questionIndex);
        clearAdRequirement();
    }
    //获取问答选项
    public String[] getRecoveryQuestions() {
        return new String[] {
                "我的出生月份和日期是？（如：0520）",
                "我第一部手机的品牌是？",
                "我最好的朋友叫什么名字？",
                "我的学号/工号后四位是？",
                "我最喜欢的一部电影是？",
                "我养的第一只宠物叫什么名字？"
        };
    }
    //密码恢复状态
    public boolean hasRecovery() {
        // Requires both a question index of 0 or more and a stored answer hash.
        return KeyValueStore.getInt("recovery_question", -1) >= 0
                && !KeyValueStore.getString("recovery_answer", "").isEmpty();
    }

    // 获取提示问题
    public String getRecoveryQuestion() {
        int index = KeyValueStore.getInt("recovery_question", -1);
        String[] questions = getRecoveryQuestions();
        return index >= 0 && index < questions.length ? questions[index] : "";
    }

    //清除答案保存数据
    public void clearRecovery() {
        KeyValueStore.remove("recovery_question");
        KeyValueStore.remove("recovery_answer");
        KeyValueStore.remove("recovery_salt");
    }
    // 未设置计算器密码时清除密码恢复数据
    public void checkRecovery() {
        // Recovery data is removed whenever no calculator PIN is set, even if a gesture password
        // exists.
        if (!AccessManager.getInstance().hasCalcPin()) {
            clearRecovery();
        }
    }

    public final String hashAnswer(String salt, String answer) {
        try {
            // The answer is trimmed and lower-cased in the default locale before hashing, so " Abc
            // " and "abc" verify alike, and the salt hex is prefixed to it. Any exception gives an
            // empty string.
            String normalized = answer == null ? "" : answer.trim().toLowerCase(Locale.getDefault());
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((salt + normalized).getBytes(StandardCharsets.UTF_8));
            return toHex(hash);
        } catch (Exception e) {
            return "";
        }
    }

    public final String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a byte gives two lowercase hex digits, with negative bytes shown unsigned,
            // so -1 becomes ff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    //获取应用程序首次安装时间
    public final long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives 0, which drops the install-date question from the prompts.
            return 0;
        }
    }
}
