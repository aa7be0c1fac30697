/*
 * Robolectric tests of the account features, driven through ApiRequests against StubServer and
 * through screens opened with Screen. Every request goes through call, which hands over an Answer
 * and pumps the main looper until one of its callbacks fires. setUp starts the server, gives the
 * device a random id and signs in with bindAccount(null, null), keeping that Login as the first
 * user. Tests that change server config or static flags put them back in finally, so the next test
 * starts from the defaults.
 */
package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.fenmerio.sun.bean.Empty;
import com.fenmerio.sun.bean.Feed;
import com.fenmerio.sun.bean.Good;
import com.fenmerio.sun.bean.GoodData;
import com.fenmerio.sun.bean.Login;
import com.fenmerio.sun.bean.Member;
import com.fenmerio.sun.bean.PaymentData;
import com.fenmerio.sun.bean.Update;
import com.fenmerio.sun.ui.activity.MainActivity;
import com.fenmerio.sun.ui.activity.SplashActivity;
import com.fenmerio.sun.ui.activity.SuperPayActivitySimple;
import com.fenmerio.sun.ui.activity.UserDetailActivity;
import com.gardetec.noon.bean.FeedRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.UserFindDialog;
import app.interceptor.LoginRedirectInterceptor;
import app.net.request.ApiRequests;
import app.network.ApiCallback;
import app.network.ApiService;
import app.network.RetrofitClient;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.SizeFormatter;
import app.util.StringsLoader;
import app.vault.GuideManager;
import app.vault.UserSession;
import server.StubServer;
import start.Screen;

/**
 * The account jobs (S43 to S48, S51 to S53) through ApiRequests and the session, against the
 * stub server. Each test starts on a new device, so it signs in as a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** What one call answered, once the main looper has delivered it. */
    static class Answer<T> implements ApiCallback<T> {
        /**
         * done is set by either outcome. On success code stays 0 and error stays null, so a test
         * reads error to tell a refusal from an answer.
         */
        boolean done;
        T data;
        int code;
        String error;

        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        public void onProgress(int percentage) {
        }

        public void onError(int step, int code, String error) {
            this.code = code;
            this.error = error;
            done = true;
        }
    }

    /**
     * The request answers on another thread and the result is posted to the main looper. The loop
     * idles that looper and sleeps 10 ms, up to 1000 times (about 10 seconds), and the test fails
     * if no callback has arrived by then.
     */
    static <T> Answer<T> call(Consumer<ApiCallback<T>> request) throws Exception {
        Answer<T> answer = new Answer<>();
        request.accept(answer);
        for (int i = 0; i < 1000 && !answer.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(answer.done);
        return answer;
    }

    Login login;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // A fresh random device id makes the server see a new device, so bindAccount with no
        // credentials creates a new guest user for each test.
        DeviceInfo.deviceIdCache = UUID.randomUUID().toString();
        login = call((ApiCallback<Login> cb) -> ApiRequests.bindAccount(null, null, cb)).data;
    }

    @Test
    public void S43_bindAlipayThenSwitchToTheAccountThatHoldsIt() throws Exception {
        // The Alipay row is bound through the screen first, so the first user now holds the Alipay
        // account whose code is used below.
        Screen screen = Screen.launch(UserDetailActivity.class).click("支付宝").click("去绑定");
        assertTrue(screen.texts().stream().anyMatch(text -> text.startsWith("支付宝用户")));
        // The same Alipay account, signed in on another device with a new guest account.
        String code = "auth-alipay-" + UUID.randomUUID();
        ((UserDetailActivity) screen.top()).onSuccess("zfb", code);
        screen.settle();
        // A new device id and another bindAccount give a second guest, which then presents the
        // same Alipay code.
        DeviceInfo.deviceIdCache = UUID.randomUUID().toString();
        call((ApiCallback<Login> cb) -> ApiRequests.bindAccount(null, null, cb));
        Screen other = Screen.launch(UserDetailActivity.class);
        ((UserDetailActivity) other.top()).onSuccess("zfb", code);
        other.settle();
        // The shown dialogs are copied because tapping inside one can change the list while it is
        // walked.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog instanceof UserFindDialog && dialog.isShowing()) {
                // The find dialog names the account that holds the Alipay binding, and its label
                // ends with the first user's id.
                assertTrue(((UserFindDialog) dialog).binding.labelE.getText().toString().endsWith("" + login.getUserId()));
                Screen.tap(Screen.find(dialog.getWindow().getDecorView(), "切换到该账号"));
            }
        }
        other.settle();
        other.click("确定").click("确定");
        // After switching, the session belongs to the first user again.
        assertEquals(login.getUserId(), UserSession.getInstance().getUserId());
    }

    @Test
    public void S44_logOutFromUserDetails() throws Exception {
        Screen screen = Screen.launch(UserDetailActivity.class).click("退出登录").click("确定");
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(SplashActivity.class, screen.top().getClass());
        // The server dropped the token too.
        UserSession.getInstance().setToken(login.getToken());
        try {
            assertEquals(401, call((ApiCallback<Login> cb) -> ApiRequests.refreshSession(cb)).code);
        } finally {
            // redirecting is static, so it is cleared here so that the 401 above leaves no flag
            // set for later tests.
            LoginRedirectInterceptor.redirecting.set(false);
        }
    }

    @Test
    public void S45_deleteAccountOnceConfirmed() throws Exception {
        Screen screen = Screen.launch(UserDetailActivity.class).click("注销账号").click("确认注销");
        // The first confirmation only opens the notice, and the session stays signed in until the
        // agreement is ticked and confirmed again.
        assertTrue(UserSession.getInstance().isLoggedIn());
        screen.click("我已阅读并同意以上注销须知").click("确认注销");
        assertFalse(UserSession.getInstance().isLoggedIn());
        Login again = call((ApiCallback<Login> cb) -> ApiRequests.bindAccount(null, null, cb)).data;
        // After deletion, a new guest sign-in gets a user id different from the deleted one.
        assertNotEquals(login.getUserId(), again.getUserId());
    }

    @Test
    public void S46_buyLifetimeOnlyWhenPaid() throws Exception {
        GoodData goods = call((ApiCallback<GoodData> cb) -> ApiRequests.fetchGoods(2, cb)).data;
        Good good = goods.getGoods().get(0);
        // A guest is not bound to a payment account, so creating an order is refused with the
        // bind-first message until loginByAuth binds one.
        assertFalse(goods.isBindAccount());
        assertEquals("请先绑定账号", call((ApiCallback<PaymentData> cb) -> ApiRequests.createPayment("zfb", good.getId(), good.getPrice(), cb)).error);
        call((ApiCallback<Login> cb) -> ApiRequests.loginByAuth("auth-alipay-" + UUID.randomUUID(), "zfb", cb));
        assertTrue(call((ApiCallback<GoodData> cb) -> ApiRequests.fetchGoods(2, cb)).data.isBindAccount());
        String transId = call((ApiCallback<PaymentData> cb) -> ApiRequests.createPayment("zfb", good.getId(), good.getPrice(), cb)).data.getTransId();
        // The order stays unpaid until the stub server marks it paid. Only then does
        // confirmPayment return grade 2 and the session become VIP.
        assertEquals("订单尚未支付", call((ApiCallback<Member> cb) -> ApiRequests.confirmPayment("zfb", transId, cb)).error);
        assertFalse(UserSession.getInstance().isVip());
        StubServer.vault().confirmPaid(transId);
        assertEquals(2, call((ApiCallback<Member> cb) -> ApiRequests.confirmPayment("zfb", transId, cb)).data.getGrade());
        assertTrue(UserSession.getInstance().isVip());
        assertTrue(call((ApiCallback<Member> cb) -> ApiRequests.fetchMember(cb)).data.isVip());
    }

    @Test
    public void S47_cancelledSuperMemberOrderStaysUnpaid() throws Exception {
        call((ApiCallback<Login> cb) -> ApiRequests.loginByAuth("auth-wechat-" + UUID.randomUUID(), "wx", cb));
        Good good = call((ApiCallback<GoodData> cb) -> ApiRequests.fetchGoods(1, cb)).data.getGoods().get(1);
        String transId = call((ApiCallback<PaymentData> cb) -> ApiRequests.createPayment("wx", good.getId(), good.getPrice(), cb)).data.getTransId();
        // Reporting result -2 ("cancel") marks the order cancelled, so even after the server marks
        // it paid, confirmPayment refuses it and no VIP is granted.
        assertNull(call((ApiCallback<Empty> cb) -> ApiRequests.reportPayResult("wx", transId, -2, "cancel", cb)).error);
        StubServer.vault().confirmPaid(transId);
        assertEquals("订单已取消", call((ApiCallback<Member> cb) -> ApiRequests.confirmPayment("wx", transId, cb)).error);
        assertFalse(call((ApiCallback<Member> cb) -> ApiRequests.fetchMember(cb)).data.isVip());
    }

    @Test
    public void s48_watchingTheAdsEarnsThreeDaysButNoVip() throws Exception {
        // With delayUnlock -1 and delayType 1, the start flow opens the ad offer. Both values are
        // reset to 0 in finally.
        StubServer.vault().config.put("delayUnlock", -1);
        StubServer.vault().config.put("delayType", 1);
        try {
            GuideManager.getInstance().markGuideShown();
            // One frame a second: the offer restarts its button's shake whenever it ends.
            ShadowChoreographer.setPostFrameCallbackDelay(1000);
            // The start opens the ad offer at once, and the offer plays its first ad by itself.
            Screen screen = Screen.launch(SplashActivity.class).click("同意并继续");
            // The first ad plays by itself, so the count is already 1. The two clicks bring it to
            // 3, which earns the three-day membership toast.
            assertEquals(1, UserSession.getInstance().getUnlockCount());
            for (int ad = 2; ad <= 3; ad++) {
                assertFalse(UserSession.getInstance().isMemberActive());
                screen.click("观看视频解锁");
            }
            assertEquals("恭喜获得3天会员", ShadowToast.getTextOfLatestToast());
            assertEquals(MainActivity.class, screen.top().getClass());
            // The main screen shows the new expiry as SizeFormatter formats it.
            assertTrue(screen.texts().contains(SizeFormatter.format(UserSession.getInstance().getExpire())));
            // The server recorded exactly one type-1 unlock for this user, and it is a timed
            // membership, not VIP, on both the server and the session.
            assertEquals(1, StubServer.vault().unlocks(login.getUserId(), 1));
            assertFalse(call((ApiCallback<Member> cb) -> ApiRequests.fetchMember(cb)).data.isVip());
            assertFalse(UserSession.getInstance().isVip());
        } finally {
            StubServer.vault().config.put("delayUnlock", 0);
            StubServer.vault().config.put("delayType", 0);
        }
    }

    @Test
    public void s51_delayTypeTwoOpensTheSuperMemberPageWhoseOrderStaysUnpaid() throws Exception {
        // The user binds Alipay first so that the super member page can create an order for it.
        call((ApiCallback<Login> cb) -> ApiRequests.loginByAuth("auth-alipay-" + UUID.randomUUID(), "zfb", cb));
        // delayType 2 sends the start flow to the super member page instead of the ad offer. The
        // config is reset in finally.
        StubServer.vault().config.put("delayUnlock", -1);
        StubServer.vault().config.put("delayType", 2);
        try {
            GuideManager.getInstance().markGuideShown();
            // One frame a second: the page's shine animation never ends.
            ShadowChoreographer.setPostFrameCallbackDelay(1000);
            // The good and the platform picked by their words.
            Screen screen = Screen.launch(SplashActivity.class).click("同意并继续").click("年度会员").click("支付宝");
            SuperPayActivitySimple pay = (SuperPayActivitySimple) screen.top();
            assertEquals("年度会员", pay.goodAdapter.getSelectedGood().getTitle());
            assertEquals("zfb", pay.platformAdapter.getSelectedPlatform().getPlatform());
            screen.click("立即支付");
            // Paying ends on the page's failure text. The order's trans id is read back from
            // KeyValueStore, and the server reports it as cancelled.
            assertTrue(screen.texts().contains("支付失败"));
            String transId = KeyValueStore.getString("transId");
            assertEquals("订单已取消", call((ApiCallback<Member> cb) -> ApiRequests.confirmPayment("zfb", transId, cb)).error);
            assertFalse(UserSession.getInstance().isVip());
        } finally {
            StubServer.vault().config.put("delayUnlock", 0);
            StubServer.vault().config.put("delayType", 0);
        }
    }

    @Test
    public void S52_feedbackPostAndRecords() throws Exception {
        // fetchRecordList answers with a raw List of Feed topics. The first item of the first
        // topic is used as the feedback subject.
        List topics = call((ApiCallback<List> cb) -> ApiRequests.fetchRecordList(cb)).data;
        Feed leaf = ((Feed) topics.get(0)).getItems().get(0);
        // A new user has no feedback yet, so page 1 fails with the empty message. After one post,
        // page 1 holds that record and page 2 fails with the no-more message.
        assertEquals("暂无反馈记录", call((ApiCallback<List> cb) -> ApiRequests.fetchPagedList(1, 10, cb)).error);
        call((ApiCallback<Empty> cb) -> ApiRequests.submitReport(leaf.getTitle(), "text", "mail", Arrays.asList("功能问题", leaf.getTitle()), cb));
        FeedRecord record = (FeedRecord) call((ApiCallback<List> cb) -> ApiRequests.fetchPagedList(1, 10, cb)).data.get(0);
        assertEquals(leaf.getTitle(), record.getTitle());
        assertEquals("text", record.getInputCustom());
        assertEquals("没有更多数据了", call((ApiCallback<List> cb) -> ApiRequests.fetchPagedList(2, 10, cb)).error);
    }

    @Test
    public void S53_updateOffersOnlyANewerVersion() throws Exception {
        // The stub starts out publishing the version the app already has, so no update is offered.
        // publish(2, "1.1", "new") adds a newer one, and finally restores version 1, "1.0".
        assertEquals("已是最新版本", call((ApiCallback<Update> cb) -> ApiRequests.update(cb)).error);
        StubServer.vault().publish(2, "1.1", "new");
        try {
            Update update = call((ApiCallback<Update> cb) -> ApiRequests.update(cb)).data;
            assertEquals("1.1", update.getVersionName());
            assertFalse(update.isOtherPackage());
        } finally {
            StubServer.vault().publish(1, "1.0", "");
        }
    }

    @Test
    public void wrongSignatureIsRefusedAndEndsTheSession() throws Exception {
        // One parameter is overwritten after wrapRequestParams filled in the set. It is picked by
        // position 11 of the loaded parameter name list.
        Map<String, Object> params = ApiRequests.wrapRequestParams(new HashMap<>());
        params.put(StringsLoader.loadStrings().params.split(",")[11], "0");
        try {
            // The server refuses the altered request with 403, and the app ends the session.
            // redirecting is cleared afterwards for the next tests.
            assertEquals(403, RetrofitClient.getRetrofit().create(ApiService.class).getMember(params).blockingFirst().getCode());
            assertFalse(UserSession.getInstance().isLoggedIn());
        } finally {
            LoginRedirectInterceptor.redirecting.set(false);
        }
    }
}
