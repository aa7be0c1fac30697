/*
 * Reward-task and withdrawal tests that start from the launcher as a returning user and move
 * through the game screen, the task screen, the withdraw screen and the record screen by tapping
 * views and clicking visible texts. shown() re-settles the screen until a text appears, and
 * reported() polls the stub server until a report from the current user arrives. Together they
 * absorb answers from worker threads that come late. WeChat steps are completed by feeding
 * responses back through the WeChat helper, and one test binds an account directly through
 * WalletRequest before using the screens.
 */
package com.gardetec.noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.gardetec.noon.ui.activity.CoinActivity;
import com.gardetec.noon.ui.activity.CoinRecordActivity;
import com.gardetec.noon.ui.activity.MainActivity;
import com.gardetec.noon.ui.activity.RewardTaskActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.game.UserSession;
import app.network2.WalletRequest;
import listeners.CoinListener;
import server.StubServer;
import start.NoonRunner;
import start.Screen;
import start.WeChat;

/** N27 to N34 and N49: reward tasks, withdrawals and their records, run from the launcher as a user runs them. */
@RunWith(NoonRunner.class)
@Config(application = Game.class, qualifiers = "w360dp-h640dp-xhdpi")
public class NoonCoinJobsTest {

    /** From the launcher to the game screen of a returning user, its page loaded. */
    private static Screen main() throws Exception {
        // The device is prepared as the home tests prepare it, then home() brings up the loaded
        // game screen of a returning user.
        new NoonHomeJobsTest().device();
        return NoonHomeJobsTest.home();
    }

    /** Settles until the screen shows the text: worker threads answer late on a busy machine. */
    private static List<String> shown(Screen screen, String text) {
        // This is at most five settle passes, stopping early once the text shows; the texts are
        // returned either way, so the caller makes the assertion.
        for (int i = 0; i < 5 && !screen.texts().contains(text); i++) {
            screen.settle();
        }
        return screen.texts();
    }

    private static Screen tasks() throws Exception {
        Screen screen = main();
        // The task tab is tapped through its view in the drag layout's bound view, then the helper
        // waits until the task list shows its first task.
        NoonHomeJobsTest.tap(screen, ((MainActivity) screen.top()).binding.drag.bindView().tabTask);
        shown(screen, "观看视频");
        return screen;
    }

    /** The game screen's top bar opens the withdraw screen. */
    private static Screen withdraw() throws Exception {
        Screen screen = main();
        // The withdraw button is tapped through its view, and a settle is needed so that the
        // withdraw screen becomes the top one.
        Screen.tap(((MainActivity) screen.top()).binding.controller.binding.btnWithdraw);
        screen.settle();
        return screen;
    }

    @Test
    public void n27_taskTabListsTheTasksWithTheServersTips() throws Exception {
        Screen screen = tasks();
        assertEquals(RewardTaskActivity.class, screen.top().getClass());
        // Passing shown()'s result as the message prints what was on screen if the assertion
        // fails; a new user starts at 0/5 and 0/1.
        assertTrue(shown(screen, "观看视频").toString(), screen.texts().containsAll(Arrays.asList(
                "观看视频", "0/5", "试玩应用", "0/1", "任务说明", "完成任务可获得额外红包")));
    }

    @Test
    public void n28_n34_taskVideoIsPlayedReportedAndAdvancesTheTask() throws Exception {
        Screen screen = tasks().click("观看视频");
        // One watched video makes 1/5, leaving 5 - 1 = 4 tasks before the claim.
        assertTrue(shown(screen, "1/5").toString(), screen.texts().containsAll(Arrays.asList("1/5", "还需完成4个任务即可领取")));
        assertEquals(RewardTaskActivity.class, screen.top().getClass());
        // The scene is compared as the string "6" because reported() reads fields with getString;
        // the install task's video uses "7".
        reported("videoShow", "scene", "6");
        // A null key accepts any report on the path that comes from this user.
        reported("videoClose", null, null);
    }

    @Test
    public void n29_installTaskShowsItsStepsAndPlaysTheTaskVideo() throws Exception {
        Screen screen = tasks().click("试玩应用");
        assertTrue(screen.texts().toString(), screen.texts().containsAll(Arrays.asList(
                "第一步：观看视频并点击下载", "第二步：安装并打开应用", "第三步：试玩30秒后返回")));
        screen.click("开始任务");
        reported("videoShow", "scene", "7");
    }

    @Test
    public void n50_blacklistedAppBlocksTheTaskVideoAndIsReported() throws Exception {
        // A package is installed into the shadow package manager before the task screen opens, so
        // that the risk check finds it.
        PackageInfo hack = new PackageInfo();
        hack.packageName = "com.example.speedhack";
        hack.applicationInfo = new ApplicationInfo();
        hack.applicationInfo.packageName = hack.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hack);
        Screen screen = tasks().click("观看视频");
        assertTrue(shown(screen, "请卸载风险应用").toString(), screen.texts().contains("请卸载风险应用"));
        reported("risk", null, null);
        // the blocked page's close button leaves it, and the unwatched video pays nothing
        screen.click("关闭");
        // Closing the blocked page pays nothing, which the toast says, and the count stays at 0/5.
        assertEquals("完整观看视频才能获得奖励哦", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.texts().toString(), screen.texts().contains("0/5"));
    }

    @Test
    public void n49_taskSubtitleCopiesTheUserId() throws Exception {
        Screen screen = tasks();
        String uid = String.valueOf(UserSession.getInstance().getUserId());
        // The subtitle is clicked by its full text, which is built from the channel and the user
        // id.
        screen.click("渠道：local  ID：" + uid + "（点击复制）");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void n30_withdrawScreenListsAmountsAndPlatformsAndRefusesALowBalance() throws Exception {
        Screen screen = withdraw();
        assertEquals(CoinActivity.class, screen.top().getClass());
        assertTrue(shown(screen, "支付宝").toString(), screen.texts().containsAll(Arrays.asList("0.3元", "1.0元", "5.0元", "微信", "支付宝")));
        // A 1.0 yuan withdrawal exceeds the balance and is refused with a toast.
        screen.click("1.0元").click("立即提现");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void n31_withdrawingToAnUnboundAccountBindsItAndReloads() throws Exception {
        Screen screen = withdraw();
        // the new-user reward covers 0.3 yuan
        shown(screen, "支付宝");
        // The platform is chosen after the amount; with no bound Alipay account, the withdrawal
        // asks for a binding first.
        screen.click("0.3元").click("支付宝").click("立即提现");
        assertTrue(shown(screen, "去绑定").toString(), screen.texts().contains("请先绑定支付宝账号再提现"));
        screen.click("去绑定");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After binding, the screen reloads and shows the bound account as "(玩家<userId>)".
        assertTrue(screen.texts().toString(), screen.texts().contains("(玩家" + UserSession.getInstance().getUserId() + ")"));
    }

    @Test
    public void n31_weChatAnswersTheBindingAtTheGameCentresEntry() throws Exception {
        WeChat.install();
        Screen screen = withdraw();
        shown(screen, "微信");
        // For WeChat, a notice is dismissed before the binding prompt appears.
        screen.click("0.3元").click("微信").click("立即提现").click("我知道了");
        assertTrue(screen.texts().toString(), screen.texts().contains("请先绑定微信账号再提现"));
        screen.click("去绑定");
        assertNotNull(WeChat.request(screen));
        // Feeding the allowed answer back completes the binding, just as the Alipay click does for
        // Alipay.
        WeChat.answer(screen, WeChat.allowed());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.texts().toString(), screen.texts().contains("(玩家" + UserSession.getInstance().getUserId() + ")"));
    }

    @Test
    public void n32_recordScreenOpensFromTheWithdrawScreen() throws Exception {
        Screen screen = withdraw();
        screen.click("提现记录");
        assertEquals(CoinRecordActivity.class, screen.top().getClass());
        // This checks only that the record screen opens; its texts are printed, not asserted.
        screen.print();
    }

    /** Waits until the stub server got a report on the path from this user whose key has the value. */
    private static void reported(String path, String key, String value) throws Exception {
        // The id is turned into a string because each report field is read with getString.
        String uid = String.valueOf(UserSession.getInstance().getUserId());
        // This is up to 500 polls of 10 ms each, about five seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            // The loop goes over a copy of the report list rather than the list itself.
            for (JSONObject report : new ArrayList<>(StubServer.game().reports())) {
                if (path.equals(report.getString("path")) && uid.equals(report.getString("userId"))
                        && (key == null || value.equals(report.getString(key)))) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not reported: " + path);
    }

    @Test
    public void n36_gameScreenShowsItsBannerAndReportsIt() throws Exception {
        Screen screen = main();
        assertTrue(shown(screen, "Placeholder ad").toString(), screen.texts().contains("Placeholder ad"));
        reported("adShow", "type", "5");
    }

    @Test
    public void n51_gameScreenReportsTheDevice() throws Exception {
        main();
        reported("device", null, null);
    }

    @Test
    public void n33_aWeChatWithdrawalIsConfirmedInWeChat() throws Exception {
        Screen screen = main();
        // WeChat was bound at an earlier withdrawal (n31)
        ServerCase account = new ServerCase() {
        };
        // A unique auth code binds a WeChat account for the current user through the wallet
        // request.
        account.attach(new WalletRequest(), CoinListener.class).authWithdraw("auth-wx-" + System.nanoTime(), "wx");
        account.next("onAuth");
        // The withdraw screen is opened only after the binding, so it loads the bound account.
        Screen.tap(((MainActivity) screen.top()).binding.controller.binding.btnWithdraw);
        shown(screen, "微信");
        // a WeChat payout waits for the user to confirm it in WeChat, which the app tells first
        screen.click("0.3元").click("微信").click("立即提现").click("我知道了");
        assertTrue(shown(screen, "确认收款").toString(), screen.texts().containsAll(Arrays.asList("确认收款", "请在微信中确认收款")));
        // WeChat is installed only now, right before the confirm step hands a request to it.
        WeChat.install();
        screen.click("确认收款");
        // A successful merchant-transfer response is built by hand and fed back as WeChat's answer
        // to the confirm request.
        WXOpenBusinessView.Resp receipt = new WXOpenBusinessView.Resp();
        receipt.errCode = BaseResp.ErrCode.ERR_OK;
        receipt.businessType = "requestMerchantTransfer";
        WeChat.answer(screen, receipt);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        screen.click("提现记录");
        // The record screen opened afterwards lists the payout as arrived.
        assertTrue(screen.texts().toString(), screen.texts().contains("已到账"));
    }
}
