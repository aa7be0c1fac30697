/*
 * Exercises the disguise and security features under Robolectric through the inherited VaultJobs
 * helpers: calculator PIN, launcher icons, decoy and gesture passwords, startup verification mode,
 * intruder photos, failed-unlock records, the security center and screenshot blocking. Paid
 * features are tried twice: first a tap must land on the pay or intro screen, then payLifetime
 * unlocks them and the screen is opened again. Results are read back from KeyValueStore,
 * AccessManager, component enabled states, record stores and toasts. The JpegCamera shadow and
 * storePhoto let the intruder test create photos in the encrypted form a capture stores.
 */
package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerio.sun.ui.activity.AttemptRecordActivity;
import com.fenmerio.sun.ui.activity.DesktopActivity;
import com.fenmerio.sun.ui.activity.FakePasswordActivity;
import com.fenmerio.sun.ui.activity.FeatureIntroActivity;
import com.fenmerio.sun.ui.activity.GestureManageActivity;
import com.fenmerio.sun.ui.activity.IntruderRecordActivity;
import com.fenmerio.sun.ui.activity.MaskManageActivity;
import com.fenmerio.sun.ui.activity.PasswordManageActivity;
import com.fenmerio.sun.ui.activity.PasswordSetupActivity;
import com.fenmerio.sun.ui.activity.PasswordVerifyActivity;
import com.fenmerio.sun.ui.activity.PayLifetimeActivity;
import com.fenmerio.sun.ui.activity.RecycleBinActivity;
import com.fenmerio.sun.ui.activity.TaskBlurActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import app.util.IntruderCapture;
import app.util.KeyValueStore;
import app.util.VaultCipher;
import app.vault.AccessManager;
import app.vault.SecurityRecordDb;
import start.Screen;

/** The vault's disguise and security jobs. */
@RunWith(RobolectricTestRunner.class)
public class VaultSecurityJobsTest extends VaultJobs {

    @Test
    public void s27_calculatorPin() throws Exception {
        Screen screen = open(MaskManageActivity.class);
        // Without membership the feature's button opens PayLifetimeActivity.
        tap(screen, "开通会员后可使用");
        assertEquals(PayLifetimeActivity.class, screen.top().getClass());

        payLifetime();
        screen = open(MaskManageActivity.class);
        tap(screen, "开启伪装");
        // Typing 1234 then = on the calculator sets the PIN, and access type 2 goes with
        // calculator access.
        for (String key : new String[]{"1", "2", "3", "4", "="}) {
            tap(screen, key);
        }
        assertEquals("1234", KeyValueStore.getString("calc_pin"));
        assertEquals(2, AccessManager.getInstance().getAccessType());
        tap(screen, "跳过");
        tap(screen, "计算器图标一");
        // Picking the first calculator icon enables the launcher alias desktop.Alias2.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, RuntimeEnvironment.getApplication().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(RuntimeEnvironment.getApplication(), "desktop.Alias2")));
        assertTrue(screen.texts().contains("设置已生效，重启应用后使用计算器图标进入"));

        screen = open(MaskManageActivity.class);
        // Clearing needs a confirm; afterwards the PIN is empty and the access type is back to 0.
        tap(screen, "清除密码");
        tap(screen, "确定");
        assertEquals("", KeyValueStore.getString("calc_pin", ""));
        assertEquals(0, AccessManager.getInstance().getAccessType());
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void s28_launcherIcon() throws Exception {
        Screen screen = open(DesktopActivity.class);
        tap(screen, "便签");
        tap(screen, "更换图标");
        // This icon change goes through an ad first, then the continue button.
        watchAd(screen);
        Screen.tap(find(screen, "继续使用"));
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The switch enables desktop.Alias1 and disables SplashActivity's own component, moving
        // the launcher entry to the alias.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, "desktop.Alias1")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(pkg, "com.fenmerio.sun.ui.activity.SplashActivity")));
        assertEquals("应用图标设置中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void s29_decoyPassword() throws Exception {
        setGesture(GESTURE);
        Screen screen = open(FakePasswordActivity.class);
        FakePasswordActivity fake = (FakePasswordActivity) screen.top();
        draw(fake.binding.patternLockView, GESTURE);
        // A decoy equal to the gesture password is refused with a message on the same screen.
        assertEquals("伪装密码不能与手势密码相同", fake.binding.textView4.getText().toString());
        // Settling after each draw lets the screen finish reacting before the next attempt.
        screen.settle();
        // A different pattern is drawn twice, entry and confirmation, to set the decoy.
        draw(fake.binding.patternLockView, 6, 7, 8, 5);
        screen.settle();
        draw(fake.binding.patternLockView, 6, 7, 8, 5);
        screen.settle();
        assertTrue(AccessManager.getInstance().hasFakePassword());
        assertEquals("伪装密码已开启", ShadowToast.getTextOfLatestToast());

        screen = open(PasswordVerifyActivity.class);
        // Drawing the decoy on the verify screen counts as an unlock.
        draw(((PasswordVerifyActivity) screen.top()).binding.patternLockView, 6, 7, 8, 5);
        assertTrue(AccessManager.getInstance().isUnlocked());
    }

    @Test
    public void s30_startupVerificationMode() throws Exception {
        Screen screen = open(PasswordManageActivity.class);
        tap(screen, "手势密码");
        // Choosing gesture mode before any gesture exists shows a toast and sends the user to
        // GestureManageActivity.
        assertEquals("请先设置手势密码", ShadowToast.getTextOfLatestToast());
        assertEquals(GestureManageActivity.class, screen.top().getClass());

        setGesture(GESTURE);
        screen = open(PasswordManageActivity.class);
        tap(screen, "手势密码");
        // Once a gesture is set the same choice gives access type 1.
        assertEquals(1, AccessManager.getInstance().getAccessType());
        assertTrue(screen.texts().contains("手势密码"));
        // Switching to no verification needs a confirm, then gives type 0 and the unprotected
        // label.
        tap(screen, "无验证");
        tap(screen, "确定");
        assertEquals(0, AccessManager.getInstance().getAccessType());
        assertTrue(screen.texts().contains("未保护"));
    }

    @Test
    public void s31_gesturePassword() throws Exception {
        Screen screen = setGesture(GESTURE);
        // The pattern is stored as its cell indexes joined together, so GESTURE is cells 0, 1, 2,
        // 5.
        assertEquals("0125", KeyValueStore.getString("gesture_password"));
        // Skipping the next offer still leaves gesture access on and closes the setup.
        tap(screen, "跳过");
        assertEquals(1, AccessManager.getInstance().getAccessType());
        assertTrue(screen.top().isFinishing());

        screen = open(GestureManageActivity.class);
        assertTrue(screen.texts().contains("已启用手势密码"));
        screen = open(PasswordSetupActivity.class);
        PasswordSetupActivity setup = (PasswordSetupActivity) screen.top();
        tap(screen, "修改或删除密码");
        // A wrong pattern when deleting fails with a message.
        draw(setup.binding.patternLockView, 3, 4, 5, 8);
        assertEquals("密码错误，删除失败", setup.binding.textView4.getText().toString());
        // After the failed check the button comes back, and the user tries again on this screen.
        await(() -> setup.binding.textView1.getVisibility() == View.VISIBLE);
        tap(screen, "修改或删除密码");
        // The right pattern then deletes the gesture and access type returns to 0.
        draw(setup.binding.patternLockView, GESTURE);
        screen.settle();
        assertFalse(AccessManager.getInstance().hasGesturePassword());
        assertEquals(0, AccessManager.getInstance().getAccessType());
    }

    /** The main screen on its security tab. */
    static Screen securityCenter() {
        Screen screen = main();
        screen.click("安全");
        return screen;
    }

    /** A front camera whose pictures are the given JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Static so the test can set it before any shadow instance exists; every camera shadow
         * returns the same bytes.
         */
        static byte[] jpeg;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback picture) {
            // Delivers the picture at once to the JPEG callback, never calling the shutter or raw
            // callbacks.
            picture.onPictureTaken(jpeg, null);
        }
    }

    /** Stores a photo taken at the time as a capture stores it. */
    private File storePhoto(long time, byte[] jpeg) throws Exception {
        // Named by its time in milliseconds under files/intruder, and encrypted with
        // VaultCipher.encryptData before writing.
        File photo = new File(app.getFilesDir(), "intruder/" + time + ".jpg");
        photo.getParentFile().mkdirs();
        VaultCipher.writeFile(photo, VaultCipher.encryptData(app, jpeg));
        return photo;
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void s32_intruderCapture() throws Exception {
        // Declares a front camera and grants CAMERA for the capture steps below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screen screen = securityCenter();
        tap(screen, "入侵拍照");
        // Before payment the entry opens FeatureIntroActivity.
        assertEquals(FeatureIntroActivity.class, screen.top().getClass());

        payLifetime();
        screen = securityCenter();
        tap(screen, "入侵拍照");
        assertTrue(IntruderCapture.isEnabled());
        assertEquals("已开启", ((TextView) screen.top().findViewById(R.id.cameraStatus)).getText().toString());
        // Two photos, stored as a capture stores them (the JVM's camera takes empty pictures).
        byte[] jpeg = Files.readAllBytes(picture("intruder.jpg", 320).toPath());
        // Two photos one minute (60000 ms) apart.
        for (long time : new long[]{1767225600000L, 1767225660000L}) {
            storePhoto(time, jpeg);
        }
        tap(screen, "查看入侵照片");
        assertEquals(IntruderRecordActivity.class, screen.top().getClass());
        // Deleting the first row leaves one record and one list row.
        tapRow(list(screen.top()), 0);
        tap(screen, "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, IntruderCapture.loadRecords().size());
        assertEquals(1, list(screen.top()).getChildCount());

        // With 20 kept, a wrong pattern's picture replaces the oldest.
        File oldest = null;
        // Adds 19 more, each a further minute before the first photo, making 20; the last one, 19
        // minutes earlier, is the oldest.
        for (int i = 1; i <= 19; i++) {
            oldest = storePhoto(1767225600000L - i * 60000L, jpeg);
        }
        // Registers a front-facing camera at index 0 and gives JpegCamera its bytes before the
        // wrong pattern triggers a capture.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        JpegCamera.jpeg = jpeg;
        setGesture(GESTURE);
        screen = open(PasswordVerifyActivity.class);
        draw(((PasswordVerifyActivity) screen.top()).binding.patternLockView, 3, 4, 5, 8);
        // Waits until the first record is no longer the kept photo while the count stays at 20, so
        // the new picture has replaced one.
        await(() -> IntruderCapture.loadRecords().get(0).time != 1767225600000L && IntruderCapture.loadRecords().size() == 20);
        assertFalse(oldest.exists());
        screen = securityCenter();
        // The security center shows the count of 20.
        assertTrue(screen.texts().contains("20 张"));
        tap(screen, "入侵拍照");
        // Tapping the entry again and confirming turns capture off.
        tap(screen, RuntimeEnvironment.getApplication().getString(R.string.confirm));
        assertFalse(IntruderCapture.isEnabled());
    }

    @Test
    public void s33_unlockAttemptRecords() throws Exception {
        setGesture(GESTURE);
        Screen screen = open(PasswordVerifyActivity.class);
        // One wrong pattern adds one failed-unlock record.
        draw(((PasswordVerifyActivity) screen.top()).binding.patternLockView, 3, 4, 5, 8);
        screen = securityCenter();
        assertTrue(screen.texts().contains("1 次"));
        tap(screen, "查看解锁记录");
        AttemptRecordActivity records = (AttemptRecordActivity) screen.top();
        assertTrue(screen.texts().contains("1 次"));
        ViewGroup actions = records.binding.titleBar.binding.bodyLayout;
        // Taps the last child of the title bar's body layout, then the clear entry that follows.
        Screen.tap(actions.getChildAt(actions.getChildCount() - 1));
        screen.settle();
        tap(screen, "清空");
        // Clearing empties the record store and shows the empty-state text.
        assertEquals(0, SecurityRecordDb.countRecords(records));
        assertTrue(screen.texts().contains("暂无解锁失败记录\n当前安全状态良好"));
    }

    @Test
    public void s35_securityCenter() throws Exception {
        Screen screen = securityCenter();
        // A free user sees a seven-day recycle period, as in VaultRulesTest, and a 2.0GB storage
        // cap with nothing used.
        assertTrue(screen.texts().contains("保留7天"));
        assertTrue(screen.texts().contains("已用0 B/2.0GB"));
        // The gesture status reads as not enabled before any gesture is set.
        assertEquals("未开启", ((TextView) screen.top().findViewById(R.id.gestureStatus)).getText().toString());
        tap(screen, "文件回收站");
        assertEquals(RecycleBinActivity.class, screen.top().getClass());

        payLifetime();
        screen = securityCenter();
        // After payment the period becomes 30 days and capacity unlimited.
        assertTrue(screen.texts().contains("保留30天"));
        assertTrue(screen.texts().contains("不限容量"));
    }

    @Test
    public void s34_antiScreenshot() throws Exception {
        Screen screen = open(TaskBlurActivity.class);
        tap(screen, "开通会员后可使用");
        assertEquals(PayLifetimeActivity.class, screen.top().getClass());

        payLifetime();
        screen = open(TaskBlurActivity.class);
        // The same label is tapped twice before the flag is stored.
        tap(screen, "开启");
        tap(screen, "开启");
        assertTrue(KeyValueStore.getBoolean("task_blur_enabled", false));
        screen = open(GestureManageActivity.class);
        // FLAG_SECURE on another screen's window shows the setting reaches beyond
        // TaskBlurActivity.
        assertTrue((screen.top().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
