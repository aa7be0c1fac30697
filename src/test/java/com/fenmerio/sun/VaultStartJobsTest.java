/*
 * Cold-start tests that drive SplashActivity through the Screen helper under Robolectric, then
 * check results in shared singletons: KeyValueStore for the policy flag, UserSession for the
 * login, and GuideManager for the feature guide. A stub server is started before every test, and
 * each test launches the splash screen fresh and clicks its buttons by their visible text. Two
 * private helpers build the common path of agreeing, ticking consent and logging in. The OAID test
 * is the only one that leaves the screens and calls the fetcher directly, then runs the main
 * looper to let its callbacks fire.
 */
package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fenmerio.sun.ui.activity.GuideActivity;
import com.fenmerio.sun.ui.activity.MainActivity;
import com.fenmerio.sun.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.ConstraintSplashBinding;
import app.util.KeyValueStore;
import app.util.OaidFetcher;
import app.vault.GuideManager;
import app.vault.UserSession;
import server.StubServer;
import start.Screen;
import start.WeChat;

/** S1 to S3 and S8: the cold start from the launcher through the policy, the host probe, the config and the login. */
@RunWith(RobolectricTestRunner.class)
public class VaultStartJobsTest {

    @Before
    public void server() throws Exception {
        // Runs before every test, so each fresh splash launch has the stub server to answer its
        // probe, config and login requests.
        StubServer.start();
    }

    /**
     * The cast only holds while SplashActivity is the top screen; calling this once another
     * activity is on top throws ClassCastException.
     */
    private static ConstraintSplashBinding splash(Screen screen) {
        return ((SplashActivity) screen.top()).binding;
    }

    @Test
    public void s1_coldStartProbesHostLoadsConfigAndOffersLogin() {
        Screen screen = Screen.launch(SplashActivity.class).click("同意并继续");
        // The default of false keeps a policy that was never stored apart from one that was agreed
        // to.
        assertTrue(KeyValueStore.getBoolean("policy", false));
        // The config listed sign-in platforms, so the login panel shows with them.
        assertEquals(View.VISIBLE, splash(screen).loginPanel.getVisibility());
        // The assertion is not logged in: showing the panel alone logs nobody in.
        assertEquals(View.VISIBLE, splash(screen).alipayLoginOption.getVisibility());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void s1_secondStartLogsInWithTheStoredTokenWithoutThePanel() {
        // loggedIn() leaves a stored token; marking the guide as shown makes the next launch skip
        // GuideActivity, so MainActivity ends up on top.
        loggedIn();
        GuideManager.getInstance().markGuideShown();
        Screen again = Screen.launch(SplashActivity.class);
        assertEquals(MainActivity.class, again.top().getClass());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void s1_anOaidAfterItsTimeoutEndsNoSecondStartStep() {
        // A one-element array, because the lambda can only capture an effectively final local; it
        // counts how many times the finish step ran.
        int[] finished = {0};
        // the timeout runs first; the OAID service answers after it
        new OaidFetcher().fetchOaidWithTimeout(RuntimeEnvironment.getApplication(), () -> finished[0]++, 0);
        // Running the main looper's queued tasks delivers both the timeout and the late OAID
        // answer before counting, so exactly one run proves the late answer added no second step.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished[0]);
    }

    @Test
    public void s2_decliningThePolicyLeaves() {
        Screen screen = Screen.launch(SplashActivity.class).click("不同意");
        // Declining leaves the app, so the splash activity is finishing and the policy flag stays
        // unset.
        assertTrue(screen.top().isFinishing());
        assertFalse(KeyValueStore.getBoolean("policy", false));
    }

    @Test
    public void s3_guestLoginNeedsConsentThenOpensHome() {
        Screen screen = Screen.launch(SplashActivity.class).click("同意并继续").click("登录");
        // Without the consent tick, the first login click logs nobody in.
        assertFalse(UserSession.getInstance().isLoggedIn());
        tick(screen).click("登录");
        assertTrue(UserSession.getInstance().isLoggedIn());
        // The first run opens home with the feature guide over it.
        assertEquals(GuideActivity.class, screen.top().getClass());
    }

    @Test
    public void s8_guideTurnsItsFourPagesThenOpensHomeOnce() {
        Screen screen = loggedIn();
        GuideActivity guide = (GuideActivity) screen.top();
        // Three next-page clicks turn the four pages; only the last page's button opens home.
        screen.click("下一步").click("下一步").click("下一步").click("立即体验");
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class, screen.top().getClass());
        assertTrue(GuideManager.getInstance().isGuideShown());
        // A fresh launch now goes straight to MainActivity, because the guide flag persists across
        // launches.
        assertEquals(MainActivity.class, Screen.launch(SplashActivity.class).top().getClass());
    }

    private static Screen loggedIn() {
        // The shared path of agree, tick consent, then log in as a guest; on a first run it leaves
        // GuideActivity on top.
        return tick(Screen.launch(SplashActivity.class).click("同意并继续")).click("登录");
    }

    /** Ticks the consent to the terms and the privacy policy (a tick box with no word of its own). */
    private static Screen tick(Screen screen) {
        // The tick box has no text of its own to click by, so it is tapped through its view and
        // the screen is settled before the next step.
        Screen.tap(splash(screen).policyCheck);
        screen.settle();
        return screen;
    }

    @Test
    public void s3_weChatLoginAnswersAtTheVaultsEntry() throws Exception {
        // WeChat is installed before the launch so that the WeChat option can hand a request to
        // it.
        WeChat.install();
        Screen screen = tick(Screen.launch(SplashActivity.class).click("同意并继续")).click("微信").click("登录");
        assertNotNull(WeChat.request(screen));
        // Feeding an allowed answer back to the screen completes the login, as if WeChat had
        // returned to the app.
        WeChat.answer(screen, WeChat.allowed());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(GuideActivity.class, screen.top().getClass());
    }

    @Test
    public void s3_alipayLoginBindsThePlatformAccount() {
        // Unlike WeChat, the Alipay path needs no answer fed in, and the login completes from the
        // clicks alone.
        Screen screen = tick(Screen.launch(SplashActivity.class).click("同意并继续")).click("支付宝").click("登录");
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(GuideActivity.class, screen.top().getClass());
    }
}
