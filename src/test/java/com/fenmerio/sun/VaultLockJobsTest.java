/*
 * Tests the lock screens a signed-in user meets when starting the app, and the home screen behind
 * them. Before each test, newInstall gives a new device id, all-files access and a vault opened
 * again for this process. lockedStart then signs in through the splash, writes lock settings to
 * KeyValueStore and launches the splash again, so it routes to the screen those settings select.
 * The tests show that access_type 1 leads to the pattern screen, 2 to the calculator and 3 to
 * fingerprint, and that with no settings the splash goes straight home. Each test then draws
 * patterns, presses calculator keys or answers the biometric shadow. It checks the top activity
 * and the failed tries counted in SecurityRecordDb.
 */
package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.fenmerio.sun.ui.activity.CalculatorActivity;
import com.fenmerio.sun.ui.activity.FingerprintVerifyActivity;
import com.fenmerio.sun.ui.activity.MainActivity;
import com.fenmerio.sun.ui.activity.NoteListActivity;
import com.fenmerio.sun.ui.activity.PasswordRecoverActivity;
import com.fenmerio.sun.ui.activity.PasswordVerifyActivity;
import com.fenmerio.sun.ui.activity.SplashActivity;
import com.fenmerio.sun.ui.activity.VideoPrivateActivity;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.binding.PatternLockBinding;
import app.ui.binding.PatternSettingsBinding;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.VaultCipher;
import app.vault.AccessManager;
import app.vault.GuideManager;
import app.vault.RecoveryManager;
import app.vault.SecurityRecordDb;
import app.vault.UserSession;
import app.vault.VaultFs;
import server.StubServer;
import start.Screen;

/** S4 to S7 and S9: the lock screens a signed-in user meets at start, then the home screen behind them. */
@RunWith(RobolectricTestRunner.class)
public class VaultLockJobsTest {
    /**
     * Dot ids 0 to 8, row by row over the 3 by 3 grid.
     */
    private static final String PATTERN = "0124678";
    /**
     * A second pattern that opens the app but shows an empty vault.
     */
    private static final String DECOY = "3478";

    @Before
    public void newInstall() throws Exception {
        // Unlike VaultJobs, there is no retry here if the server's port is taken.
        StubServer.start();
        // A new device with all-files access; the vault's files are this process's own.
        DeviceInfo.deviceIdCache = UUID.randomUUID().toString();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Clearing the key and the ready flag makes init open the vault again for this test.
        VaultCipher.masterKey = null;
        VaultFs.ready = false;
        VaultFs.init(RuntimeEnvironment.getApplication());
    }

    /** Signs in as a guest past the guide, sets the given lock settings and starts the app again. */
    private static Screen lockedStart(Object... settings) {
        Screen screen = Screen.launch(SplashActivity.class).click("同意并继续");
        // The policy box must be checked before the login button will sign in.
        Screen.tap(((SplashActivity) screen.top()).binding.policyCheck);
        screen.click("登录");
        // Login answers asynchronously, so the screen is settled until the session reports it.
        settleUntil(screen, () -> UserSession.getInstance().isLoggedIn());
        // Marking the guide as shown keeps it from covering the lock screen on the second launch.
        GuideManager.getInstance().markGuideShown();
        // Settings come in key and value pairs: ("access_type", 1) is stored with putInt, a String
        // value with putString. An odd count of arguments throws on settings[i + 1].
        for (int i = 0; i < settings.length; i += 2) {
            if (settings[i + 1] instanceof Integer) {
                KeyValueStore.putInt((String) settings[i], (Integer) settings[i + 1]);
            } else {
                KeyValueStore.putString((String) settings[i], (String) settings[i + 1]);
            }
        }
        Screen again = Screen.launch(SplashActivity.class);
        // The splash decides where to go only after settling, so the test waits until another
        // activity is on top.
        settleUntil(again, () -> !(again.top() instanceof SplashActivity));
        return again;
    }

    /** Settles again while a slow server keeps the screen waiting. */
    private static void settleUntil(Screen screen, BooleanSupplier done) {
        // At most 30 settles; if the condition never holds it returns quietly and the caller's
        // assertions fail instead.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            screen.settle();
        }
    }

    /** Draws a pattern (dot ids row by row) with one finger over the grid. */
    private static void draw(Screen screen, String dots) {
        // Works only while PasswordVerifyActivity is on top with the pattern layout bound.
        PatternLockView grid = ((PatternLockBinding) ((PasswordVerifyActivity) screen.top()).binding).patternLockView;
        long now = SystemClock.uptimeMillis();
        // Each dot's touch is the centre of its cell: id 5 gives x = 2.5 cells and y = 1.5 rows.
        // Unlike VaultJobs.draw, padding is ignored.
        float cell = grid.getWidth() / 3f;
        float row = grid.getHeight() / 3f;
        float x = 0;
        float y = 0;
        for (int i = 0; i < dots.length(); i++) {
            int id = dots.charAt(i) - '0';
            x = (id % 3 + 0.5f) * cell;
            y = (id / 3 + 0.5f) * row;
            // Every event has the same time; the first dot is a down, the rest are moves.
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts over the last dot. An empty string would send only an up at 0, 0.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        screen.settle();
    }

    /** Taps the calculator's keys by their words. */
    private static void key(Screen screen, String... words) {
        for (String word : words) {
            // Keys are tapped without settling between them; the app settles once after the whole
            // sequence.
            Screen.tap(Screen.find(screen.top().getWindow().getDecorView(), word));
        }
        screen.settle();
    }

    private static int attempts() {
        // Each failed unlock adds a record, so the count is the number of wrong tries.
        return SecurityRecordDb.countRecords(RuntimeEnvironment.getApplication());
    }

    @Test
    public void s4_gesturePatternUnlocksAndDecoyShowsEmptyVault() {
        Screen screen = lockedStart("gesture_password", PATTERN, "fake_password", DECOY, "access_type", 1);
        // Adds a named entry to the video root, which the real pattern shows and the decoy hides.
        assertTrue(VaultFs.addName("video", "", "旅行"));
        assertEquals(PasswordVerifyActivity.class, screen.top().getClass());
        // A wrong pattern is recorded once and keeps the lock screen.
        draw(screen, "0125");
        assertEquals(1, attempts());
        draw(screen, PATTERN);
        assertEquals(MainActivity.class, screen.top().getClass());
        Screen.tap(screen.top().findViewById(R.id.E6));
        screen.settle();
        assertEquals(VideoPrivateActivity.class, screen.top().getClass());
        // The first visit shows a notice sheet; the list loads once it is closed.
        Screen.tap(screen.dialog().findViewById(R.id.V0));
        screen.settle();
        assertTrue(screen.texts().contains("旅行"));

        // A new launch draws the decoy: it reaches home and counts as unlocked, yet the video list
        // lacks the entry.
        Screen decoy = Screen.launch(SplashActivity.class);
        draw(decoy, DECOY);
        assertEquals(MainActivity.class, decoy.top().getClass());
        assertTrue(AccessManager.getInstance().isUnlocked());
        Screen.tap(decoy.top().findViewById(R.id.E6));
        decoy.settle();
        assertEquals(VideoPrivateActivity.class, decoy.top().getClass());
        assertFalse(decoy.texts().contains("旅行"));
    }

    @Test
    public void s4_fiveWrongPatternsLockInputForThirtySeconds() {
        Screen screen = lockedStart("gesture_password", PATTERN, "access_type", 1);
        // After five wrong draws the grid shows the lockout text and ignores even the right
        // pattern.
        for (int i = 0; i < 5; i++) {
            draw(screen, "0125");
        }
        assertEquals(5, attempts());
        assertTrue(screen.texts().contains("错误次数过多，请稍后再试"));
        draw(screen, PATTERN);
        assertEquals(PasswordVerifyActivity.class, screen.top().getClass());
        // Advancing the main looper's clock by 30 seconds ends the lockout, so the right pattern
        // works again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        draw(screen, PATTERN);
        assertEquals(MainActivity.class, screen.top().getClass());
    }

    @Test
    public void s5_calculatorComputesAndStoredPinThenEqualsUnlocks() {
        Screen screen = lockedStart("calc_pin", "1234", "access_type", 2);
        assertEquals(CalculatorActivity.class, screen.top().getClass());
        CalculatorActivity calc = (CalculatorActivity) screen.top();
        // 3 + 2 = gives 5 and the second = repeats the + 2, giving 7.
        key(screen, "3", "+", "2", "=", "=");
        assertEquals("7", calc.binding.text1.getText().toString());
        // C clears the display; 1235 has the PIN's four digits but is wrong.
        key(screen, "C", "1", "2", "3", "5", "=");
        // A wrong entry of the PIN's length is recorded and the calculator stays.
        assertEquals(1, attempts());
        assertEquals(CalculatorActivity.class, screen.top().getClass());
        // The stored PIN followed by = leaves the calculator for home.
        key(screen, "C", "1", "2", "3", "4", "=");
        assertEquals(MainActivity.class, screen.top().getClass());
    }

    @Test
    public void s6_fingerprintUnlocksAfterAFailedTry() {
        // The device has an enrolled fingerprint.
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // The shadow reports a usable strong biometric, so access_type 3 opens the fingerprint
        // screen.
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        Screen screen = lockedStart("gesture_password", PATTERN, "access_type", 3);
        assertEquals(FingerprintVerifyActivity.class, screen.top().getClass());
        // An error reply with code 7 is recorded as one failed try.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "too many attempts");
        screen.settle();
        assertEquals(1, attempts());
        // a prompt the user leaves with back also ends in the retry state
        FingerprintVerifyActivity verify = (FingerprintVerifyActivity) screen.top();
        // Tapping the image starts a new prompt session for the shadow to answer.
        Screen.tap(verify.binding.imageView);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "canceled");
        screen.settle();
        assertEquals(verify.getString(R.string.J1), verify.binding.bodyText.getText().toString());
        Screen.tap(verify.binding.imageView);
        // The third session succeeds and the app goes home.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        screen.settle();
        assertEquals(MainActivity.class, screen.top().getClass());
    }

    @Test
    public void s7_forgottenPatternIsRevealedAfterTheSecurityAnswer() {
        Screen screen = lockedStart("gesture_password", PATTERN, "calc_pin", "1234", "access_type", 1);
        // Stores the security answer that the quiz below checks.
        RecoveryManager.getInstance().saveRecovery(0, "小白");
        screen.click("忘记密码");
        assertEquals(PasswordRecoverActivity.class, screen.top().getClass());
        PatternSettingsBinding page = ((PasswordRecoverActivity) screen.top()).binding;
        screen.click("回答密保问题");
        page.answerInput.setText("小白");
        screen.click("提交");
        // The right answer shows both the pattern and the calculator PIN set in lockedStart.
        assertEquals(View.VISIBLE, page.revealLayout.getVisibility());
        assertEquals(View.VISIBLE, page.patternContainer.getVisibility());
        assertEquals("1234", page.pinText.getText().toString());
    }

    @Test
    public void s7_failedQuizPutsTheNextRecoveryBehindAnAd() {
        Screen screen = lockedStart("gesture_password", PATTERN, "access_type", 1);
        RecoveryManager.getInstance().saveRecovery(0, "小白");
        screen.click("忘记密码");
        PatternSettingsBinding page = ((PasswordRecoverActivity) screen.top()).binding;
        screen.click("回答密保问题");
        page.answerInput.setText("小黑");
        screen.click("提交");
        // A wrong answer moves on to the behaviour quiz instead of revealing anything.
        assertEquals(View.VISIBLE, page.behaviorLayout.getVisibility());
        // Every question answered with an option that is not the true one.
        for (int i = 0; page.behaviorLayout.getVisibility() == View.VISIBLE && i < 10; i++) {
            // selected holds the index of the true option for the current question, so the test
            // taps the other one. The loop stops when the quiz closes, or after 10 taps.
            int right = ((RecoveryManager.PromptOption) ((PasswordRecoverActivity) screen.top()).questions
                    .get(((PasswordRecoverActivity) screen.top()).questionIndex)).selected;
            Screen.tap(right == 0 ? page.secondOption : page.firstOption);
        }
        assertEquals(View.VISIBLE, page.failLayout.getVisibility());
        // Failing the quiz makes the next recovery require an ad.
        assertTrue(RecoveryManager.getInstance().isAdRequired());
        screen.click("返回");
        screen.click("忘记密码");
        // With the ad required, the forgot link keeps the verify screen and offers the ad.
        assertEquals(PasswordVerifyActivity.class, screen.top().getClass());
        screen.click("观看广告");
        assertEquals(PasswordRecoverActivity.class, screen.top().getClass());
        // Watching the ad opens recovery and clears the requirement.
        assertFalse(RecoveryManager.getInstance().isAdRequired());
    }

    @Test
    public void s9_homeTilesOpenListsTabsSwitchAndDoubleBackExits() {
        Screen screen = lockedStart();
        MainActivity main = (MainActivity) screen.top();
        assertEquals(0, main.binding.pager.getCurrentItem());
        screen.click("我的");
        // The "我的" tab is page 2 of the home pager.
        assertEquals(2, main.binding.pager.getCurrentItem());
        screen.click("首页");
        screen.click("笔记");
        Activity notes = screen.top();
        assertEquals(NoteListActivity.class, notes.getClass());
        notes.finish();
        main.onBackPressed();
        // The first back only shows a toast and keeps home open; the second finishes it.
        assertEquals(main.getString(R.string.a), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
