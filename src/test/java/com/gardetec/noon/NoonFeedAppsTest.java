/*
 * Drives the feedback and app-catalogue requests of the game centre against the stub server, with
 * no screen involved. Each test logs in and attaches a request object to its listener interface
 * through the shared base case. It then sends one request and reads back the callback that request
 * produced, either by name or as a raw slot array. The feedback test builds a two-step category
 * route, checks that a post with no description is refused, posts one, and finds it on the first
 * record page. The app tests page through the catalogue, read one app's details and report a
 * click.
 */
package com.gardetec.noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardetec.noon.bean.AppsDetails;
import com.gardetec.noon.bean.Feed;
import com.gardetec.noon.bean.FeedPost;
import com.gardetec.noon.bean.FeedRecord;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network2.AppsRequest;
import app.network2.FeedbackRequest;
import listeners.AppsListener;
import listeners.FeedListener;

/** Feedback and the app catalogue of the game centre against the stub server. */
public class NoonFeedAppsTest extends ServerCase {

    @Test
    public void N39_N40_feedbackByCategoryShowsInTheRecord() throws Exception {
        login();
        FeedbackRequest agent = attach(new FeedbackRequest(), FeedListener.class);
        agent.feedList();
        // The route runs from the first top-level category to its first child, and each step
        // carries only the id and title copied from the server's category.
        Feed top = ((List<Feed>) next("onFeedList")).get(0);
        Feed leaf = top.getItems().get(0);
        List<FeedPost> route = new ArrayList<>();
        for (Feed feed : Arrays.asList(top, leaf)) {
            FeedPost post = new FeedPost();
            post.setId(feed.getId());
            post.setTitle(feed.getTitle());
            route.add(post);
        }
        // With a null description and contact the request is refused, and the message is read from
        // the fourth slot of the recorded callback.
        agent.feedRoute(Game.getInstance(), leaf.getTitle(), null, null, route);
        assertEquals("请填写问题描述", next()[3]);
        agent.feedRoute(Game.getInstance(), leaf.getTitle(), "昨天提现1元未到账", "13800000000", route);
        assertEquals(1, (int) next("onSuccess"));
        agent.feedsRecord(1, 20);
        FeedRecord record = ((List<FeedRecord>) next("onFeedRecord")).get(0);
        assertEquals("昨天提现1元未到账", record.getInputCustom());
        // The second page of 20 records is empty, so a no-more-data message comes back instead of
        // onFeedRecord.
        agent.feedsRecord(2, 20);
        assertEquals("没有更多数据了", next()[3]);
    }

    @Test
    public void N15_appListPages() throws Exception {
        login();
        AppsRequest agent = attach(new AppsRequest(), AppsListener.class);
        agent.appList(1);
        Object[] list = next();
        assertEquals("onAppList", list[0]);
        // The first page holds three apps and the second answers with its end-of-list message, so
        // the whole catalogue fits on one page.
        assertEquals(3, ((List<?>) list[2]).size());
        agent.appList(2);
        assertEquals("没有更多了", next()[3]);
    }

    @Test
    public void N16_N17_appDetailsAndClicks() throws Exception {
        int uid = login().getUser().getUserId();
        AppsRequest agent = attach(new AppsRequest(), AppsListener.class);
        agent.appDetails(2);
        AppsDetails details = next("onAppDetails");
        assertTrue(details.getPath().endsWith(".apk"));
        assertEquals(2, details.getRecommend().size());
        agent.appDetails(99);
        assertEquals("应用不存在", next()[3]);
        agent.appClick(2);
        reported("appClick", "userId", uid);
    }
}
