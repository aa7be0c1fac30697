/*
 * Drives the wallet's presenters against the stub server and checks what their recording views
 * receive. ServerCase.attach wraps each presenter's listener in a proxy that queues every call as
 * {name, args...}. next() and next(name) take those calls in arrival order, so each request's
 * answer must be taken before the next request's. wallet() logs the test's fresh device in and
 * keeps the attached WalletRequest in a field that reward, earn and withdraw use, so it has to run
 * first. Refusals are read by position: index 2 is the call's second argument and index 3 its
 * third, a message text.
 */
package com.gardetec.noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardetec.noon.bean.CoinData;
import com.gardetec.noon.bean.Reward;
import com.gardetec.noon.bean.RewardTask;
import com.gardetec.noon.bean.VideoStatus;
import com.gardetec.noon.bean.WithRecord;

import org.junit.Test;

import java.util.List;

import adapter.CoinAdapter;
import app.game.UserSession;
import app.network2.AdReporter;
import app.network2.WalletRequest;
import listeners.CoinListener;
import listeners.VideoRewardListener;

/** Rewards, tasks and withdrawals of the game centre against the stub server. */
public class NoonWalletTest extends ServerCase {

    /**
     * Set by wallet(); null until then.
     */
    WalletRequest wallet;

    WalletRequest wallet() throws Exception {
        login();
        return wallet = attach(new WalletRequest(), CoinListener.class);
    }

    Reward reward(int scene, String transId) throws Exception {
        wallet.receiveReward(Game.getInstance(), scene, transId);
        // Fails unless the very next recorded call is onReward.
        return next("onReward");
    }

    /** Level-pass rewards until the red packet holds at least the yuan. */
    void earn(double yuan) throws Exception {
        // Each pass shows a new scene-1 video because a show id pays only once; the loop stops as
        // soon as the balance reaches the amount, e.g. 0.6.
        while (UserSession.getInstance().getRedPacketMoney() < yuan) {
            reward(1, video(1));
        }
    }

    CoinData withdraw(long amountId, String platform) throws Exception {
        wallet.coinWithdraw(Game.getInstance(), 1, amountId, platform);
        return next("onCoinIndex");
    }

    @Test
    public void N24_levelPassRewardNeedsItsOwnUnusedVideo() throws Exception {
        wallet();
        String show = video(1);
        // A fresh scene-1 show pays 800 coins; spending the same show again is refused with a
        // message.
        assertEquals(800, reward(1, show).getRewardCoin());
        wallet.receiveReward(Game.getInstance(), 1, show);
        assertEquals("请完整观看视频后领取", next()[3]);
        // A show made in scene 1 but claimed in scene 2 is refused like a null show id: both
        // answer with 400 as the second argument.
        wallet.receiveReward(Game.getInstance(), 2, video(1));
        assertEquals(400, next()[2]);
        wallet.receiveReward(Game.getInstance(), 1, null);
        assertEquals(400, next()[2]);
    }

    @Test
    public void N25_doubleRepeatsTheLastRewardOnce() throws Exception {
        wallet();
        // Scene 2 gives the reward that the scene-3 call then doubles, once only.
        reward(2, video(2));
        assertEquals(500, reward(3, video(3)).getRewardCoin());
        assertEquals(1000, UserSession.getInstance().getRedPacket());
        wallet.receiveReward(Game.getInstance(), 3, video(3));
        assertEquals("没有可翻倍的奖励", next()[3]);
    }

    @Test
    public void N28_videoTaskCountsWatchedTaskVideos() throws Exception {
        login();
        AdReporter agent = attach(new AdReporter(), VideoRewardListener.class);
        agent.rewardTask(true);
        // The first task counts watched videos of scene 6: zero before such a video, one after.
        assertEquals(0, ((List<RewardTask>) next("onRewardTask")).get(0).getCurrent());
        video(6);
        agent.rewardTask(true);
        assertEquals(1, ((List<RewardTask>) next("onRewardTask")).get(0).getCurrent());
    }

    @Test
    public void N29_installTaskNeedsAClickInTheTaskVideo() throws Exception {
        login();
        AdReporter agent = attach(new AdReporter(), VideoRewardListener.class);
        agent.installTask(2, 2);
        assertEquals(0, ((List<RewardTask>) next("onRewardTask")).get(1).getCurrent());
        video(7);
        // The install task only completes once the click on the scene-7 ad has reached the server,
        // which reported waits for.
        agent.videoClick(7, ad, null);
        reported("videoClick", "showId", ad.getShowId());
        agent.installTask(2, 2);
        assertTrue(((List<RewardTask>) next("onRewardTask")).get(1).isStatus());
    }

    @Test
    public void N30_withdrawChecksAmountBalanceAndAccount() throws Exception {
        wallet();
        wallet.coinList(Game.getInstance(), 1);
        CoinData list = next("onCoinIndex");
        assertEquals(3, list.getAmounts().size());
        // With every amount used up today the screen's list selects none, and has none to hand.
        CoinAdapter coins = new CoinAdapter(null);
        for (CoinData.CoinItem item : list.getAmounts()) {
            // With each amount's daily allowance at zero, the adapter has nothing to select.
            item.dayAllow = 0;
        }
        coins.setNewList(list.getAmounts());
        assertNull(coins.getSelectedItem());
        // Amount id 9 is not among the three listed, so the server asks for an amount to be
        // chosen.
        wallet.coinWithdraw(Game.getInstance(), 1, 9, "zfb");
        assertEquals("请选择提现金额", next()[3]);
        wallet.coinWithdraw(Game.getInstance(), 1, 2, "zfb");
        assertEquals("余额不足，快去赚取更多红包吧", next()[3]);
        earn(1);
        CoinData unbound = withdraw(2, "zfb");
        // With enough money but no bound account, the withdrawal answers error 502; authWithdraw
        // binds one, with a code that nanoTime makes unique per run.
        assertEquals(502, unbound.getError().getCode());
        wallet.authWithdraw("auth-alipay-" + System.nanoTime(), "zfb");
        next("onAuth");
        long before = UserSession.getInstance().getRedPacket();
        CoinData done = withdraw(2, "zfb");
        assertNull(done.getError());
        assertEquals(1.0, done.getWithdraw().getAmount(), 0);
        // A withdrawal of 1.0 takes 10000 from the red packet.
        assertEquals(before - 10000, UserSession.getInstance().getRedPacket());
    }

    @Test
    public void N32_N33_recordsPageAndReceiptConfirmation() throws Exception {
        wallet();
        earn(0.6);
        wallet.authWithdraw("auth-wx-" + System.nanoTime(), "wx");
        next("onAuth");
        // The withdrawal's wx package ties it to its record and to the receipt calls below.
        String pkg = withdraw(1, "wx").getWithdraw().getWxPackage();
        wallet.coinRecord(1, 1, 20);
        WithRecord record = ((List<WithRecord>) next("onRecord")).get(0);
        // Page 1 of size 20 starts with this withdrawal, in status 5; page 2 is empty.
        assertEquals(5, record.getStatus());
        assertEquals(pkg, record.getWxPackage());
        wallet.coinRecord(1, 2, 20);
        assertEquals("没有更多数据了", next()[3]);
        wallet.withdrawFailure(pkg);
        // Reporting the receipt as failed answers onSuccess with 3; finishing it afterwards
        // answers 400.
        assertEquals(3, (int) next("onSuccess"));
        wallet.withdrawFinished(pkg);
        assertEquals(400, next()[2]);
        wallet.coinList(Game.getInstance(), 1);
        next("onCoinIndex");
        // The balance, refreshed by coinList, is at least the 0.6 earned.
        assertTrue(UserSession.getInstance().getRedPacketMoney() >= 0.6);
    }

    @Test
    public void N34_videoStatusAllowsPlaying() throws Exception {
        login();
        attach(new AdReporter(), VideoRewardListener.class).videoStatus(1, true);
        assertTrue(((VideoStatus) next("onVideo")).isAllowPlayer());
    }
}
