/*
 * Decides whether a feature key may run its callback now or must first go through an unlock
 * dialog, a rewarded ad, an intro page or a purchase page. Entry points read membership from
 * UserSession, the ad and payment switches from AdManager and ConfigManager, and per-key text from
 * the message tables. Bonus keys 18 to 20 pass through RewardCallback and BonusAdCallback, which
 * call back into showBonusAndRun after a finished ad. Earned quota lives in KeyValueStore, while
 * the one-shot import pass lives in the in-memory rewardPending flag.
 */
package app.vault;

import android.content.Context;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.activity.FeatureIntroActivity;
import com.fenmerio.sun.ui.activity.PayLifetimeActivity;

import app.ad.AdManager;

import app.dialog.InfoDialog2;
import app.dialog.NoticeDialog;
import app.dialog.OptionDialog;
import app.dialog.ResultDialog;
import app.reward.AdCallback;
import app.reward.AdResult;
import app.util.KeyValueStore;
import app.util.SizeFormatter;
import app.util.ToastUtil;

import java.util.Locale;

public abstract class FeatureGate {

    /**
     * Set by showBonusDialog for any key other than 18 or 19 and cleared by consumeRewardPending;
     * it is a plain static, so it lasts only as long as the process.
     */
    public static boolean rewardPending;

    // 判断是否为奖励类功能
    public static boolean isBonusFeature(int type) {
        // These are the keys showBonusDialog grants a reward for; requireFeature routes them to
        // showAdUnlockDialog before its own VIP check.
        return type == 18 ||
                type == 19 ||
                type == 20;
    }

    // 获取功能标题
    public static String featureTitle(int key) {
        // Only the five keys that getFeatureType reports as LIMIT have a title, so a caller
        // passing any other key receives null.
        switch (key) {
            case 9:
                return "应用面具";
            case 13:
                return "私密程序";
            case 15:
                return "私密文档";
            case 21:
                return "入侵抓拍";
            case 22:
                return "防截图保护";
            default:
                return null;
        }
    }

    // 获取功能描述
    public static String getFeatureDescription(int key) {
        // Covers the same five LIMIT keys as featureTitle and returns null for every other key.
        switch (key) {
            case 9:
                return "应用启动时伪装成一台真实可用的计算器，输入私密启动密码按 = 才能进入真实应用。\n即使手机被他人翻看，看到的也只是一台普通计算器，隐私空间完全隐藏。";
            case 13:
                return "将应用安装包（APK）加密收入私密空间\n支持点击直接安装、批量分享给好友，全部密文存储，系统文件管理器不可预览。";
            case 15:
                return "支持 TXT、PDF、DOCX等常见文档文导入加密空间\n目录树分类管理，内置文本预览与第三方安全打开，重要资料随手加密保存。";
            case 21:
                return "解锁失败的瞬间自动静默抓拍一张照片，AES 加密保存在本机。\n帮您取证「谁在尝试窥探隐私」，最多保留 20 条记录，随时查看取证照片。";
            case 22:
                return "开启后应用全部页面禁止截图与录屏，最近任务预览不再显示页面内容。\n他人无法从最近任务或截图中窥视您的隐私，关闭后恢复可截图状态。";
            default:
                return null;
        }
    }

    // 判断是否拥有完整权限（Vip 或 LifeMember）
    public static boolean hasFullAccess() {
        UserSession session = UserSession.getInstance();
        return session.isVip() || session.isMemberActive();
    }

    public static boolean isFullyUnlocked() {
        // Applies the same VIP-or-active-member test as hasFullAccess; showShareUnlockDialog
        // relies on this one.
        UserSession session = UserSession.getInstance();
        return session.isVip() || session.isMemberActive();
    }

    /**
     * The dialog's options follow the ad and payment switches read at call time. A finished ad
     * extends the session expiry through extendExpiry(1L) and then shows a notice with the new
     * expiry; onSuccess runs only from that notice's callback, so the caller continues after the
     * user closes it.
     */
    public static void showRewardedUnlock(Context context, int key, String extraContent, Runnable onSuccess) {
        boolean ad = AdManager.isAdEnabled();
        boolean pay = ConfigManager.getInstance().getConfig().isPayment();
        OptionDialog dialog = new OptionDialog(context);
        dialog.setListener(new OptionDialog.OptionListener() {
            @Override
            public void onPositive() {
                AdManager.showRewardedAd(new AdCallback() {
                    @Override
                    public void onResult(AdResult result) {
                        if (result.rewarded) {
                            // 延长会员有效期
                            UserSession.getInstance().extendExpiry(1L);
                            NoticeDialog noticeDialog = new NoticeDialog(context);
                            noticeDialog.showNotice(SizeFormatter.format(UserSession.getInstance().getExpire()), () -> {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            });
                        } else {
                            ToastUtil.show("需观看完整视频广告后才能解锁");
                        }
                    }
                });
            }
            @Override
            public void onNegative() {
                // Declining hands off to checkPermissionsDelayed(true) when the context is a
                // BaseActivity; any other context only gets a toast pointing to the membership
                // page.
                if (context instanceof BaseActivity){
                    ((BaseActivity) context).checkPermissionsDelayed(true);
                }else {
                    ToastUtil.show("请前往「我的」页面开通会员");
                }
            }
        });
        dialog.showWithOptions(ad, pay, extraContent);
    }

    // 核心功能权限检查
    public static void requireFeature(Context context, int key, Runnable onSuccess) {
        // The order of checks matters: key 16 and the bonus keys return before the VIP test, so a
        // VIP asking for 18 to 20 still goes through showAdUnlockDialog, which then lets VIP
        // straight through. For example, key 12 maps to type 0 and passes at once when ads and
        // payment are both off.
        UserSession session = UserSession.getInstance();

        // 回收站不受限制
        if (key == 16) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }

        // 奖励功能类
        if (isBonusFeature(key)) {
            showAdUnlockDialog(context, key, onSuccess);
            return;
        }

        // 超级会员直接通过
        if (session.isVip()) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }

        // getFeatureType also returns CONSUME for 18 to 20, but those keys have already returned
        // above, so only 10, 11 and 17 reach the CONSUME branch.
        int type = getFeatureType(key);

        // 超级会员专属功能进入功能介绍页
        if (type == LIMIT) {
            // A non-VIP asking for a LIMIT key is shown the intro page, and onSuccess is not run
            // on this path.
            FeatureIntroActivity.start(context, key);
            return;
        }

        // 进阶功能：会员直接通过，否则看广告解锁
        if (type == CONSUME) {
            if (session.isMemberActive()) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
                return;
            }else {
                String content = getFeatureMessage(key);
                // Non-members get the rewarded-ad dialog with the key's message as its body.
                showRewardedUnlock(context, key, content, onSuccess);
            }
        } else {
            // 其余功能：会员直接通过，无广告与付费入口时也直接通过
            if (session.isMemberActive()) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
                return;
            } else {
                boolean needDialog = true;

                boolean ad = AdManager.isAdEnabled();
                boolean pay = ConfigManager.getInstance().getConfig().isPayment();
                // With neither ads nor payment enabled the user has no way to unlock, so the
                // feature is let through instead of being blocked.
                if (!ad && !pay) {
                    needDialog = false;
                }

                if (!needDialog) {
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                    return;
                }

                String content = getFeatureMessage(key);
                showRewardedUnlock(context, key, content, onSuccess);
                return;
            }
        }
    }

    // 目录限制检查
    public static void requireDirectorySlot(Context context, String currentDir, Runnable onSuccess) {
        UserSession session = UserSession.getInstance();
        // Members pass at once; the free limit below applies only to other users.
        if (session.isVip() || session.isMemberActive()) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }

        // 未达到免费上限 5 时直接通过
        int count = VaultFs.countOf(currentDir);
        // For example, a count of 4 passes, while a count of 5 or more leads to the dialog, so the
        // sixth directory is the first that asks.
        if (count < 5) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }

        boolean ad = AdManager.isAdEnabled();
        boolean pay = ConfigManager.getInstance().getConfig().isPayment();
        if (!ad && !pay) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }

        OptionDialog dialog = new OptionDialog(context);
        dialog.setListener(new OptionDialog.OptionListener() {
            @Override
            public void onPositive() {
                AdManager.showRewardedAd(new AdCallback() {
                    @Override
                    public void onResult(AdResult result) {
                        // A finished ad runs onSuccess once and stores nothing, so the next
                        // creation at the limit asks again.
                        if (result.rewarded) {
                            if (onSuccess != null) {
                                onSuccess.run();
                            }
                        } else {
                            ToastUtil.show("需观看完整视频广告后才能解锁");
                        }
                    }
                });
            }

            @Override
            public void onNegative() {
                if (context instanceof BaseActivity){
                    ((BaseActivity) context).checkPermissionsDelayed(true);
                }else {
                    ToastUtil.show("请前往「我的」页面开通会员");
                }
            }
        });
        dialog.setTexts(context.getString(R.string.folder_unlock_title), context.getString(R.string.folder_unlock_message));
        String content = "每空间免费创建 5 个目录，观看视频广告可解锁 1 个目录创建额度，" +
                "开通会员不限目录数量";
        dialog.showWithOptions(ad, pay, content);
    }

    // 非超级会员直接打开开通会员页面
    public static void openLifetimeOrPurchase(Context context, int key, Runnable onSuccess) {
        // Only VIP is checked, so an active member who is not VIP is also sent to the purchase
        // page with the key's message as the reason, and onSuccess is not run there.
        UserSession session = UserSession.getInstance();
        if (session.isVip()) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }

        String content = getFeatureMessage(key);

        PayLifetimeActivity.launchWithReason(context, true, content);
    }

    // 解锁对话框
    public static void showAdUnlockDialog(Context context, int key, Runnable onSuccess) {
        // Only VIP is checked here, not isMemberActive. The positive choice goes to
        // RewardCallback, whose BonusAdCallback calls showBonusAndRun on a finished ad, so the
        // reward is granted and the result dialog shown before onSuccess runs.
        UserSession session = UserSession.getInstance();
        if (session.isVip()) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }

        boolean ad = AdManager.isAdEnabled();
        boolean pay = ConfigManager.getInstance().getConfig().isPayment();
        if (!ad && !pay) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }
        OptionDialog dialog = new OptionDialog(context);
        dialog.setListener(new RewardCallback(context, key, onSuccess));
        String content = getFeatureMessage(key);
        dialog.showWithOptions(ad, pay, content);
    }

    // 奖励发放对话框
    public static void showBonusDialog(Context context, int key, Runnable onSuccess) {
        // The grant is applied before the dialog is built, so it is kept even if the dialog never
        // reports back. Key 18 adds 1GB and shows state 0, key 19 adds 10 files and shows state 2,
        // and any other key, such as 20, sets the pending flag and shows state 1.
        int state;
        if (key == 18) {
            grantExtraStorage();
            state = 0;
        } else if (key == 19) {
            grantExtraFileQuota();
            state = 2;
        } else {
            markRewardPending();
            state = 1;
        }
        ResultDialog dialog = new ResultDialog(context);
        // onSuccess runs from the result dialog's onChange, so the caller continues only after
        // that dialog reports back.
        dialog.setListener(new OnChangeListener() {
            @Override
            public void onChange() {
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }
        });
        dialog.showWithState(state);
    }

    public static String getStorageMessage() {
        // The base of 2147483648 bytes prints as 2.0GB. With grants it also shows the current
        // limit; for example, 2 grants give getStorageLimit 4294967296, printed as 4.0GB.
        if (getExtraGb() > 0) {
            return "私密空间免费容量 " + formatGigabytes(2147483648L) +
                    "（已扩容至 " + formatGigabytes(getStorageLimit()) + "）" +
                    "，看广告每次再扩容 1GB，开通超级会员不限容量";
        } else {
            return "私密空间免费容量 " + formatGigabytes(2147483648L) +
                    "，看广告可扩容 1GB，开通超级会员不限容量";
        }
    }

    public static void showExportUnlockDialog(Context context, Runnable onSuccess) {
        // Membership is not checked here; the dialog is skipped only when ads and payment are both
        // off, and a finished ad runs onSuccess once without recording anything.
        boolean ad = AdManager.isAdEnabled();
        boolean pay = ConfigManager.getInstance().getConfig().isPayment();
        if (!ad && !pay) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }

        OptionDialog dialog = new OptionDialog(context);
        dialog.setListener(new OptionDialog.OptionListener() {
            @Override
            public void onPositive() {
                AdManager.showRewardedAd(new AdCallback() {
                    @Override
                    public void onResult(AdResult result) {
                        if (result.rewarded) {
                            if (onSuccess != null) {
                                onSuccess.run();
                            }
                        } else {
                            ToastUtil.show("需观看完整视频广告后才能解锁");
                        }
                    }
                });
            }

            @Override
            public void onNegative() {
                if (context instanceof BaseActivity){
                    ((BaseActivity) context).checkPermissionsDelayed(true);
                }else {
                    ToastUtil.show("请前往「我的」页面开通会员");
                }
            }
        });

        dialog.setTexts(context.getString(R.string.export_unlock_title), context.getString(R.string.export_unlock_message));
        dialog.showWithOptions(ad, pay, "导出为进阶功能：普通用户每次可导出 1 个文件，观看视频广告即可导出所选文件；开通会员可批量导出全部文件");
    }

    public static void showShareUnlockDialog(Context context, Runnable onSuccess) {
        // VIPs and active members pass before the switches are even read.
        if (isFullyUnlocked()) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }
        boolean ad = AdManager.isAdEnabled();
        boolean pay = ConfigManager.getInstance().getConfig().isPayment();
        if (!ad && !pay) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }

        OptionDialog dialog = new OptionDialog(context);
        dialog.setListener(new OptionDialog.OptionListener() {
            @Override
            public void onPositive() {
                AdManager.showRewardedAd(new AdCallback() {
                    @Override
                    public void onResult(AdResult result) {
                        if (result.rewarded) {
                            if (onSuccess != null) {
                                onSuccess.run();
                            }
                        } else {
                            ToastUtil.show("需观看完整视频广告后才能解锁");
                        }
                    }
                });
            }

            @Override
            public void onNegative() {
                if (context instanceof BaseActivity){
                    ((BaseActivity) context).checkPermissionsDelayed(true);
                }else {
                    ToastUtil.show("请前往「我的」页面开通会员");
                }
            }
        });

        dialog.setTexts(context.getString(R.string.share_unlock_title), context.getString(R.string.share_unlock_message));
        dialog.showWithOptions(ad, pay, "分享为进阶功能：普通用户每次可分享 1 个文件，观看视频广告即可分享所选文件；开通会员可不限次分享");
    }

    /**
     * BonusAdCallback calls this after a finished ad; it delegates unchanged to showBonusDialog.
     */
    public static void showBonusAndRun(Context context, int key, Runnable onSuccess) {
        showBonusDialog(context, key, onSuccess);
    }

    /**
     * Read-and-clear: returns true once after each markRewardPending, then false until the flag is
     * set again.
     */
    public static boolean consumeRewardPending() {
        if (rewardPending) {
            rewardPending = false;
            return true;
        }
        return false;
    }

    public static void openLifetimePage(Context context) {
        PayLifetimeActivity.launch(context, true);
    }

    // 回收站提示，非超级会员最多显示 3 次
    public static void showRecycleTip(Context context) {
        // The counter is raised and saved before the dialog appears, so a dismissed tip still
        // counts. Stored counts 0, 1 and 2 show it, and from 3 on nothing happens; the dialog's
        // button leads to the lifetime page.
        UserSession session = UserSession.getInstance();
        if (!session.isVip()) {
            int count = KeyValueStore.getInt("recycleTipCount");
            if (count < 3) {
                count += 1;
                KeyValueStore.putInt("recycleTipCount", count);
                InfoDialog2 dialog = new InfoDialog2(context);
                dialog.setTitle(context.getString(R.string.recycle_tip_title))
                        .setMessage(context.getString(R.string.recycle_tip_message))
                        .setHint(context.getString(R.string.recycle_tip_hint))
                        .setFooter(context.getString(R.string.recycle_tip_footer))
                        .setListener(() -> openLifetimePage(context))
                        .show();
            }
        }
    }

    /**
     * Returns LIMIT for the five VIP-only keys, CONSUME for 10, 11, 17 and 18 to 20, and 0 for
     * anything else, for example 12, 14 or 16.
     */
    public static int getFeatureType(int type) {
        // 超级会员专属功能
        if (type == 9 || type == 15 || type == 13 ||
                type == 21 || type == 22) {
            return LIMIT;
        }

        // 进阶功能
        switch (type) {
            case 10:
            case 11:
            case 17:
            case 18:
            case 19:
            case 20:
                return CONSUME;
        }

        return 0;
    }

    public static int getFileLimit() {
        // Example: after three file grants getExtraFileCount is 3, so the limit is 50 + 30 = 80.
        return 50 + getExtraFileCount() * 10;
    }

    public static long getStorageLimit() {
        // The long literal makes the multiplication long, so a large grant count does not wrap; 1
        // extra GB gives 3221225472 bytes.
        return 2147483648L + getExtraGb() * 1073741824L;
    }

    public static int getExtraFileCount() {
        // Both quota counters read as 0 until the first grant is stored.
        return KeyValueStore.getInt("quota_extra_file_count", 0);
    }

    public static int getExtraGb() {
        return KeyValueStore.getInt("quota_extra_gb", 0);
    }

    public static void grantExtraStorage() {
        // Read, add one and write back, so each call raises getStorageLimit by 1073741824 bytes.
        KeyValueStore.putInt("quota_extra_gb", getExtraGb() + 1);
        new StringBuilder()
                .append("FeatureGate广告扩容成功,累计+1GB,当前累计")
                .append(getExtraGb()).append("GB");
    }

    public static void grantExtraFileQuota() {
        // Each grant raises getFileLimit by 10.
        KeyValueStore.putInt("quota_extra_file_count", getExtraFileCount() + 1);
        new StringBuilder()
                .append("FeatureGate广告扩容成功,文件上限+10,当前累计")
                .append(getExtraFileCount()).append("组");
    }

    public static void markRewardPending() {
        rewardPending = true;
    }

    public static String formatGigabytes(long bytes) {
        // Dividing by 1073741824 means GB here is 2^30 bytes. At 10 or more the value is
        // truncated, so 11.9 shows as 11GB; below 10 it keeps one decimal in the device locale, so
        // 2147483648 shows as 2.0GB, or 2,0GB where the locale uses a comma.
        float gb = bytes * 1f / 1073741824f;
        if (gb >= 10) {
            int value = (int) gb;
            return value + "GB";
        } else {
            return String.format(Locale.getDefault(), "%.1fGB", gb);
        }
    }

    public static String getFeatureMessage(int key) {
        // Key 18's text is built at call time from the stored grants; any key not listed, such as
        // 23, gets the generic used-up message.
        switch (key) {
            case 9:
                return "应用面具为超级会员专属功能";
            case 10:
                return "指纹解锁为进阶功能，任意解锁即可使用";
            case 11:
                return "导出为进阶功能：普通用户每次可导出 1 个文件，观看视频广告即可导出所选文件；开通会员可批量导出全部文件";
            case 12:
                return "免费体验次数已用完，解锁后即可不限次使用图片瘦身";
            case 13:
                return "私密程序为超级会员专属功能";
            case 14:
                return "免费体验次数已用完，解锁后即可不限次使用伪装密码";
            case 15:
                return "私密文档为超级会员专属功能";
            case 16:
                return "回收站全用户免费使用，基础用户文件保留7天，开通超级会员延长至30天";
            case 17:
                return "除计算器外的桌面图标为进阶功能，任意解锁即可更换";
            case 18:
                return getStorageMessage();
            case 19:
                return "私密文件免费上限 50 个，看广告每次增加 10 个，开通超级会员不限数量";
            case 20:
                return "单次最多导入 30 个文件，看广告可放行本次导入，开通超级会员不限量导入";
            case 21:
                return "入侵抓拍为超级会员专属功能，可记录谁在尝试窥探您的隐私";
            case 22:
                return "防截图保护为超级会员专属功能";
            default:
                return "免费体验次数已用完，解锁后即可不限次使用";
        }
    }

    /**
     * Compared with == in requireFeature; the values only need to differ from each other and from
     * the 0 that getFeatureType returns for other keys.
     */
    private static int CONSUME = 1; // 可免费消耗使用的功能
    private static int LIMIT = 2; // 权限限制功能
}
