/*
 * Start-up and account tests that call the network layer directly (HostChecker, GameService and
 * the presenters) against the stub server, with no screens involved. Results are recorded into the
 * inherited calls list, either by the callback() built here or by a listener wired through attach,
 * and read back with next(...). The tests share the UserSession and AppManager singletons, so
 * several tests first call login() to get a fresh token before making the request under test.
 * Error cases are checked by their code inside the recorded failure entry.
 */
package com.gardetec.noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardetec.noon.bean.Account;
import com.gardetec.noon.bean.Config;
import com.gardetec.noon.bean.GameIndex;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.ShareApp;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import app.game.AppManager;
import app.game.UserSession;
import app.game.api.GameService;
import app.net.ActiveReporter;
import app.net.HostChecker;
import app.net.RequestCallback;
import app.network2.AccountPresenter;
import app.network2.GamePresenter;
import listeners.AccountListener;
import listeners.GameListener;

/** Start-up and account jobs of the game centre against the stub server. */
public class NoonAccountTest extends ServerCase {

    /**
     * Each success or failure is recorded as an Object[] whose first element is the method name; a
     * failure becomes {"onFailure", code, message}, so next()[1] is the error code. onRequest
     * records nothing.
     */
    RequestCallback callback() {
        return new RequestCallback() {
            public void onRequest() {
            }

            public void onSuccess(Object o) {
                calls.add(new Object[]{"onSuccess", o});
            }

            public void onFailure(int errorCode, String error) {
                calls.add(new Object[]{"onFailure", errorCode, error});
            }
        };
    }

    @Test
    public void N5_hostProbeAcceptsTheStubServer() {
        HostChecker checker = new HostChecker();
        // The stub server's port gives true in the pair's first element; port 1 has no listener,
        // so the probe gives false.
        assertEquals(true, checker.checkHost("127.0.0.1:38475").first);
        assertEquals(false, checker.checkHost("127.0.0.1:1").first);
    }

    @Test
    public void N6_configLoadsWithoutLogin() throws Exception {
        // Clearing the session sends the config request without a token, which is the point of
        // this test.
        UserSession.getInstance().clean();
        GameService.config(Game.getInstance(), callback());
        Config config = next("onSuccess");
        assertTrue(config.getAdConfig().isStatus());
        // The loaded config is also kept globally in AppManager, and the assertion expects that
        // same config there.
        assertEquals(config, AppManager.getInstance().getGlobalConfig());
    }

    @Test
    public void N7_guestLoginKeepsTheDevicesUser() throws Exception {
        Login first = login();
        Login again = login();
        // Two guest logins on one device give the same user but a new token each time; only the
        // first is marked as a registration, and the session keeps the latest token.
        assertEquals(first.getUser().getUserId(), again.getUser().getUserId());
        assertNotEquals(first.getToken(), again.getToken());
        assertTrue(first.getUser().isRegister());
        assertFalse(again.getUser().isRegister());
        assertEquals(again.getToken(), UserSession.getInstance().getToken());
    }

    @Test
    public void N7_platformLoginTakesAnAuthCodeOnce() throws Exception {
        AccountPresenter agent = attach(new AccountPresenter(), AccountListener.class);
        // The nanoTime suffix keeps the auth code different on every run.
        agent.login(Game.getInstance(), "auth-alipay-1" + System.nanoTime(), "zfb", null);
        Login login = next("onLogin");
        agent.accountList();
        Account account = next("onAccounts");
        assertEquals(login.getUser().getUserId(), account.getUser().getUserId());
        // The bound platform account is expected at index 1 of the merchant list, with the user's
        // nickname.
        assertEquals("zfb", account.getMerchants().get(1).getPlatformMark());
        assertEquals(login.getUser().getNickName(), account.getMerchants().get(1).getNickName());
        agent.login(Game.getInstance(), "wrong-code", "zfb", null);
        // An unknown code fails with 400, read from element 2 of the listener's recorded call.
        assertEquals(400, next()[2]);
    }

    @Test
    public void N10_badTokenEndsTheSession() throws Exception {
        login();
        // A token the server rejects gets a 401, and the assertion after it expects the session to
        // be ended by that.
        UserSession.getInstance().setToken("expired");
        AccountPresenter agent = attach(new AccountPresenter(), AccountListener.class);
        agent.userInfo(Game.getInstance());
        Object[] failure = next();
        assertEquals(401, failure[2]);
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void N11_activeIsReportedOncePerDay() throws Exception {
        Login login = login();
        ActiveReporter.getInstance().active();
        // The check passes only once the stub server holds an active report carrying this user's
        // id.
        reported("active", "userId", login.getUser().getUserId());
    }

    @Test
    public void N50_N51_riskAndDeviceReportsAreRecorded() throws Exception {
        int uid = login().getUser().getUserId();
        Map<String, Object> risks = new HashMap<>();
        risks.put("vpn", "检测到VPN");
        // The same map goes to both the risk and the device report; only the risk report is
        // checked for the VPN entry.
        GameService.reportRisk(risks);
        GameService.device(risks);
        assertEquals("检测到VPN", reported("risk", "userId", uid).getString("vpn"));
        reported("device", "userId", uid);
    }

    @Test
    public void N12_gameIndexOffersTheNewUserReward() throws Exception {
        login();
        attach(new GamePresenter(), GameListener.class).gameIndex();
        GameIndex index = next("onGameIndex");
        assertTrue(index.getNewPeople().getRewardMax() > 0);
        // The loaded index is also kept in AppManager, and the assertion expects the same index
        // there.
        assertEquals(index, AppManager.getInstance().getGameIndex());
    }

    @Test
    public void N12_gameStatusAsksOnceAViewIsAttached() throws Exception {
        login();
        GamePresenter agent = new GamePresenter();
        // This call is made before any listener is attached; only the call after attach is
        // awaited.
        agent.gameStatus();
        attach(agent, GameListener.class).gameStatus();
        assertNotNull(next("onGameStatus"));
    }

    @Test
    public void N19_shareAppIsBuiltOnTheFirstAsk() throws Exception {
        login();
        AccountPresenter agent = attach(new AccountPresenter(), AccountListener.class);
        agent.shareApp(Game.getInstance());
        // The first ask gives an empty download path and the second one a path ending in .apk, so
        // the package is built on the first ask.
        assertEquals("", ((ShareApp) next("onShare")).getDownPath());
        agent.shareApp(Game.getInstance());
        assertTrue(((ShareApp) next("onShare")).getDownPath().endsWith(".apk"));
    }

    @Test
    public void N41_updateAnswers100WithoutANewerVersion() throws Exception {
        login();
        GameService.update(Game.getInstance(), callback());
        // With no newer version, the callback reports a failure whose code, element 1, is 100.
        assertEquals(100, next()[1]);
    }

    @Test
    public void N46_logoutEndsTheToken() throws Exception {
        login();
        AccountPresenter agent = attach(new AccountPresenter(), AccountListener.class);
        String token = UserSession.getInstance().getToken();
        agent.logout(Game.getInstance());
        // Logout answers 1; the old token is then put back to show the server now refuses it with
        // a 401.
        assertEquals(1, (int) next("onSuccess"));
        UserSession.getInstance().setToken(token);
        agent.userInfo(Game.getInstance());
        assertEquals(401, next()[2]);
    }

    @Test
    public void N47_destroyedAccountStartsOverAsANewUser() throws Exception {
        int id = login().getUser().getUserId();
        attach(new AccountPresenter(), AccountListener.class).accountDestroy(Game.getInstance());
        // Destroying answers 2, and the next guest login on the device gets a different user id.
        assertEquals(2, (int) next("onSuccess"));
        assertNotEquals(id, login().getUser().getUserId());
    }
}
