/*
 * Runs the settings jobs from the launcher the way a user reaches them. Every test starts from
 * settings(), which borrows the home tests' device setup and helpers to reach a loaded game screen
 * and then taps its settings button. Each test clicks a row and checks what follows: an activity,
 * a dialog, a toast, a stored setting or the session state. The rows covered are feedback and its
 * record, the version check and update, sound, vibration and theme, the cache, the policy page,
 * logout, account deletion and the account page. The one test that publishes a newer release on
 * the stub server puts the old one back in a finally block.
 */
package com.gardetec.noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.gardetec.noon.ui.activity.AccountActivity;
import com.gardetec.noon.ui.activity.BrowserActivity;
import com.gardetec.noon.ui.activity.FeedActivity;
import com.gardetec.noon.ui.activity.FeedRecordActivity;
import com.gardetec.noon.ui.activity.MainActivity;
import com.gardetec.noon.ui.activity.SettingActivity;
import com.gardetec.noon.ui.activity.UpdateActivity;
import com.gardetec.noon.ui.dialog.DestroyDialog;
import com.gardetec.noon.ui.dialog.VerifyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.binding.FeedPostBinding;
import app.feed.ui.FeedPostView;
import app.game.UserSession;
import app.game2.GameConfig;
import app.util.FileUtils2;
import server.StubServer;
import start.NoonRunner;
import start.Screen;

/** N39 to N48: feedback, updates and the settings screen, run from the launcher as a user runs them. */
@RunWith(NoonRunner.class)
@Config(application = Game.class, qualifiers = "w360dp-h640dp-xhdpi")
public class NoonSettingsJobsTest {

    /** From the launcher to the game screen of a returning user, its page loaded, then the top bar's settings. */
    private static Screen settings() throws Exception {
        // This class has no @Before of its own, so the home tests' device() runs here: it starts
        // the stub server, sets a fresh device id, turns animations off and grants the
        // permissions.
        new NoonHomeJobsTest().device();
        Screen screen = NoonHomeJobsTest.home();
        MainActivity main = (MainActivity) screen.top();
        // The settings button has no text, so it is reached through the top controller's binding
        // and tapped.
        Screen.tap(main.binding.controller.binding.btnSetting);
        screen.settle();
        assertEquals(SettingActivity.class, screen.top().getClass());
        return screen;
    }

    @Test
    public void n39_n40_feedbackByCategoryIsPostedAndListed() throws Exception {
        Screen screen = settings().click("意见反馈");
        assertEquals(FeedActivity.class, screen.top().getClass());
        screen.click("提现问题").click("提现未到账");
        // The form is found as the first FeedPostView in the window, and its binding gives the
        // description field to type into.
        FeedPostBinding post = (FeedPostBinding) Screen.find(screen.top().getWindow().getDecorView(), FeedPostView.class).binding;
        screen.click("提交");
        // An empty description is refused with a toast before anything is sent.
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        post.feedCustom.setText("昨天提现0.3元未到账");
        // 继续提交 confirms the post in a second step.
        screen.click("提交").click("继续提交");
        assertTrue(screen.texts().toString(), screen.texts().contains("感谢您的反馈"));
        screen.click("反馈记录");
        assertEquals(FeedRecordActivity.class, screen.top().getClass());
        assertTrue(screen.texts().toString(), screen.texts().contains("昨天提现0.3元未到账"));
    }

    @Test
    public void n41_versionRowSaysTheAppIsCurrent() throws Exception {
        settings().click("当前版本");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void n42_soundAndVibrationSwitchesAreKept() throws Exception {
        Screen screen = settings();
        SettingActivity setting = (SettingActivity) screen.top();
        // Both switches start on for a fresh device, so one tap each turns them off.
        assertTrue(GameConfig.isSound() && GameConfig.isVibration());
        Screen.tap(setting.binding.setSound.binding.itemSwitch);
        Screen.tap(setting.binding.setVibration.binding.itemSwitch);
        screen.settle();
        assertFalse(GameConfig.isSound());
        assertFalse(GameConfig.isVibration());
        // The settings screen is closed and opened again from the main screen, so the unchecked
        // switch can only come from the stored setting, not from the old view.
        setting.finish();
        screen.settle();
        Screen.tap(((MainActivity) screen.top()).binding.controller.binding.btnSetting);
        screen.settle();
        assertFalse(((SettingActivity) screen.top()).binding.setSound.binding.itemSwitch.isChecked());
    }

    @Test
    public void n43_themePickedInItsDialogIsSaved() throws Exception {
        Screen screen = settings().click("主题风格").click("活力");
        // Picking 活力 stores theme style 1.
        assertEquals(1, GameConfig.themeStyle());
        assertTrue(screen.texts().toString(), screen.texts().contains("活力"));
    }

    @Test
    public void n44_cleanDeletesTheCachedFiles() throws Exception {
        File share = FileUtils2.getShareDirectory();
        share.mkdirs();
        File cached = new File(share, "share.apk");
        // Exactly 2 MiB of zeros, which the cache row shows as 2.00M; after cleaning it shows
        // 0.0M.
        java.nio.file.Files.write(cached.toPath(), new byte[2 * 1024 * 1024]);
        Screen screen = settings();
        assertTrue(screen.texts().toString(), screen.texts().contains("2.00M"));
        screen.click("清理缓存");
        assertFalse(cached.exists());
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.texts().contains("0.0M"));
    }

    @Test
    public void n45_policyRowOpensThePolicyPage() throws Exception {
        Screen screen = settings().click("隐私政策");
        assertEquals(BrowserActivity.class, screen.top().getClass());
        assertTrue(screen.texts().toString(), screen.texts().contains("隐私政策"));
        // The policy page is a bundled asset, handed to the browser in the url extra.
        assertEquals("file:///android_asset/noon/policy.html", screen.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void n46_logoutAsksThenWipesTheSession() throws Exception {
        Screen screen = settings().click("退出登录");
        assertTrue(screen.texts().toString(), screen.texts().contains("确定要退出登录吗？"));
        screen.click("确定");
        // Dismissing this message ends the process, as the app means it to.
        assertTrue(screen.texts().toString(), screen.texts().contains("已退出登录"));
        // By the time the message shows, the session is already cleared, before any exit.
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void n47_deleteAccountNeedsConsentAndTheRightAnswer() throws Exception {
        Screen screen = settings();
        int uid = UserSession.getInstance().getUserId();
        screen.click("注销账号");
        DestroyDialog destroy = (DestroyDialog) screen.dialog();
        screen.click("确认注销");
        // Confirming before the consent box is ticked only shows a toast and opens no question.
        assertEquals("请先勾选同意", ShadowToast.getTextOfLatestToast());
        // the consent box is a plain check image that the consent text lies on
        Screen.tap(destroy.binding.agreementBox);
        screen.click("确认注销");
        VerifyDialog verify = (VerifyDialog) screen.dialog();
        TextView[] answers = {verify.binding.answerA, verify.binding.answerB, verify.binding.answerC};
        // The right button is the one at the index of the dialog's answer among its options, so
        // the test works whatever order the options come in.
        screen.click(answers[verify.options.indexOf(verify.answer)].getText().toString());
        // Dismissing this message ends the process, as the app means it to.
        assertTrue(screen.texts().toString(), screen.texts().contains("账号 " + uid + "（玩家" + uid + "）已注销"));
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void n48_accountPageShowsTheUserAndThePayoutPlatforms() throws Exception {
        Screen screen = settings().click("我的账号");
        assertEquals(AccountActivity.class, screen.top().getClass());
        String uid = String.valueOf(UserSession.getInstance().getUserId());
        // The page shows the player name built from the id, the bare id, and both payout
        // platforms.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(Arrays.asList("玩家" + uid, uid, "微信", "支付宝")));
    }

    @Test
    public void n41_aNewerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        Screen screen = settings();
        // A version 2 release is published on the stub server, so the version row opens the update
        // screen instead of the toast that n41 sees.
        StubServer.game().publish(2, "1.1.0", "修复已知问题");
        try {
            screen.click("当前版本");
            assertEquals(UpdateActivity.class, screen.top().getClass());
            assertTrue(screen.texts().toString(), screen.texts().contains("修复已知问题"));
            screen.click("更新");
        } finally {
            // Put back to version 1 in finally, even when a click fails, so other tests still find
            // the app current.
            StubServer.game().publish(1, "1.0.0", "首个版本");
        }
        // The downloaded package is handed to the installer as the last started intent, with the
        // Android package archive type.
        Intent installer = screen.sent.get(screen.sent.size() - 1);
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }
}
