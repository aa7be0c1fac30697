/*
 * Runs a drill-down feedback picker inside one frame. A fetch supplies the root list, and each
 * picked category that has sub-items pushes a new list page over the previous ones. Picking a leaf
 * pushes a content page titled with the path of picked titles. Pages live in feedStack with the
 * newest at the head, and only the head is visible; back pops it with a slide-out. The animating
 * flag blocks picks and back presses while a slide runs. Pull-to-refresh is enabled only when one
 * page remains. A non-empty "custom" extra skips the list and opens a content page directly.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.Feed;
import com.gardetec.noon.bean.FeedPost;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import app.span.BaseFeedbackView;
import app.span.FeedListView;
import app.span.FeedbackContentView;

import app.util.StringsLoader;
import app.util.DeviceInfo;
import app.util.ViewSlideAnimations;

import app.vault.OnFinishListener;
import app.vault.OnResultListener;

import app.ui.binding.RefreshBinding;

import app.net.request.ApiRequests;

import app.network.ApiCallback;

public class FeedActivity extends BaseActivity<RefreshBinding>
        implements SwipeRefreshLayout.OnRefreshListener, TitleBar.OnTitleBarListener,
        OnResultListener<Feed>, BaseFeedbackView.OnCloseListener,
        ApiCallback<List>, OnFinishListener, LoadingView.OnRefreshListener {

    /**
     * Page views shown in binding.frame. push, peek and poll all work at the head, so the head is
     * the visible page and the tail is the root list.
     */
    public Deque feedStack = new ArrayDeque();

    /**
     * Set when a slide starts and cleared by onFinish or by the slide-out listener; onResult and
     * onBackPressed return early while it is true.
     */
    public boolean animating = false;
    public long animDuration = 350L;

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitle("投诉与建议");

        // Title bar action, 66dp wide and 49dp tall, that opens FeedRecordActivity.
        int itemWidth = DeviceInfo.dpToPx(66.0F);
        TextView bar = new TextView(binding.titleBar.getContext());
        bar.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, DeviceInfo.dpToPx(49.0F)));
        bar.setTextColor(Color.WHITE);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        bar.setGravity(Gravity.CENTER);
        bar.setText("我的反馈");
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent srIntent = new Intent(FeedActivity.this, FeedRecordActivity.class);
                FeedActivity.this.startActivity(srIntent);
            }
        });
        binding.titleBar.addViews(bar);

        binding.refresh.setOnRefreshListener(this);
        binding.titleBar.setOnTitleBarListener(this);
        binding.loading.setRefreshListener(this);

        String content = getIntent().getStringExtra("custom");
        String hint = getIntent().getStringExtra("hint");
        // With a "custom" extra the content page is the only page and no fetch is made, so back
        // closes the activity at once.
        if (!TextUtils.isEmpty(content)) {
            Feed item = new Feed();
            item.setTitle(content);
            item.setHint(hint);
            item.setSupplement(true);
            hideStackedPages();
            FeedbackContentView contentView = new FeedbackContentView(binding.frame.getContext());
            binding.frame.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            contentView.bindItems(item, null, FeedActivity.this);
            feedStack.push(contentView);
        } else {
            reloadFeeds();
        }
    }

    /**
     * Hides the current pages, adds a FeedListView for item, passes it its title path and pushes
     * it. onSuccess passes noAnimation for the root page so it appears in place. Otherwise refresh
     * is disabled and the page slides in from one screen width away, with this activity as the
     * finish listener that clears animating.
     */
    public final void pushPage(Feed item, boolean noAnimation) {
        hideStackedPages();
        BaseFeedbackView pageView = new FeedListView(binding.frame.getContext());
        binding.frame.addView(pageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Path of titles from the root page down to the new one
        StringBuilder groups = new StringBuilder();
        if (feedStack.size() == 0) {
            groups.append(item.getTitle());
        } else {
            // toArray lists head first, so the root sits last. The loop walks from the root toward
            // the head but skips the root itself. Example: stack [C, B, Root] and item D gives
            // views [C, B, Root], i=2 is skipped, i=1 adds "B\", i=0 adds "C\", and then D, giving
            // "B\C\D".
            FeedListView[] views = (FeedListView[]) feedStack.toArray(new FeedListView[0]);
            for (int i = views.length - 1; i >= 0; i--) {
                if (i < views.length - 1) {
                    groups.append(views[i].getFeed().getTitle());
                    groups.append("\\");
                }
            }
            groups.append(item.getTitle());
        }
        pageView.bindFeed(item, groups.toString(), FeedActivity.this);
        feedStack.push(pageView);
        if (!noAnimation) {
            animating = true;
            binding.refresh.setEnabled(false);
            ViewSlideAnimations.slideIn(pageView, DeviceInfo.getScreenWidth(), animDuration, FeedActivity.this);
        }
    }

    /**
     * Uses INVISIBLE rather than removing the pages, so lower pages keep their state and
     * refreshStackVisibility can show them again.
     */
    public final void hideStackedPages() {
        for (int i = 0; i < binding.frame.getChildCount(); i++) {
            View child = binding.frame.getChildAt(i);
            if (child instanceof BaseFeedbackView) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Drains the stack from the head, clearing each page's listener and detaching it from the
     * frame.
     */
    private void clearStack() {
        BaseFeedbackView page;
        while ((page = (BaseFeedbackView) feedStack.poll()) != null) {
            page.clearListener();
            DeviceInfo.removeFromParent(page);
        }
    }

    /**
     * The stack is emptied before the fetch, so the result from onSuccess becomes the only page.
     */
    public final void reloadFeeds() {
        clearStack();
        ApiRequests.fetchRecordList(FeedActivity.this);
    }

    /**
     * Called by a page when an entry is picked. An entry with sub-items pushes a list page. A leaf
     * builds the FeedPost path of picked entries, skipping the root, plus the leaf. Example: stack
     * [B, Root] and leaf L give posts [B, L] and the title "B\L". With an empty stack a leaf
     * pushes nothing.
     */
    @Override
    public void onResult(Feed parent) {
        if (animating) {
            return;
        }
        // Runs before either branch, which is why the leaf branch does not disable refresh again.
        binding.refresh.setEnabled(false);
        if (parent.getItems() != null && parent.getItems().size() > 0) {
            pushPage(parent, false);
        } else {
            if (feedStack != null && feedStack.size() > 0) {
                List<FeedPost> list = new ArrayList<FeedPost>();
                StringBuilder groups = new StringBuilder();
                // Same head-first ordering and root skip as in pushPage.
                FeedListView[] views = (FeedListView[]) feedStack.toArray(new FeedListView[0]);
                for (int i = views.length - 1; i >= 0; i--) {
                    if (i < views.length - 1) {
                        Feed feed = views[i].getFeed();
                        new StringBuilder().append("选择了：").append(feed.getTitle());
                        FeedPost post = new FeedPost();
                        post.setId(feed.getId());
                        post.setTitle(feed.getTitle());
                        list.add(post);
                        groups.append(feed.getTitle());
                        groups.append("\\");
                    }
                }
                {
                    FeedPost post = new FeedPost();
                    post.setId(parent.getId());
                    post.setTitle(parent.getTitle());
                    list.add(post);
                }
                groups.append(parent.getTitle());

                {
                    hideStackedPages();
                    BaseFeedbackView contentView = new FeedbackContentView(binding.frame.getContext());
                    binding.frame.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    Feed item = new Feed();
                    item.setTitle(groups.toString());
                    item.setHint(parent.getHint());
                    item.setSupplement(parent.isSupplement());
                    contentView.bindItems(item, list, FeedActivity.this);
                    feedStack.push(contentView);
                    animating = true;
                    ViewSlideAnimations.slideIn(contentView, DeviceInfo.getScreenWidth(), animDuration, FeedActivity.this);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        reloadFeeds();
    }

    /**
     * The root Feed is built locally: its items are the fetched list and its title is the first
     * comma-separated part of StringsLoader's feed string.
     */
    @Override
    public void onSuccess(List result) {
        binding.refresh.setRefreshing(false);
        binding.loading.hideAll();

        Feed item = new Feed();
        item.setItems(result);
        item.setTitle(StringsLoader.getInstance().feed.split(",")[0]);
        pushPage(item, true);
    }

    /**
     * Called after a pop to show the new head. Pull-to-refresh comes back only when the root list
     * is the last page left.
     */
    public final void refreshStackVisibility() {
        if (!feedStack.isEmpty()) {
            BaseFeedbackView listView = (BaseFeedbackView) feedStack.peek();
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
        }
        if (feedStack != null && feedStack.size() == 1) {
            binding.refresh.setEnabled(true);
        }
    }

    @Override
    public void onProgress(int flag) {
        binding.loading.showLoading();
    }

    /**
     * The stack is still empty from reloadFeeds, so the loading view stays as the screen and its
     * refresh listener can start another fetch.
     */
    @Override
    public void onError(int flag, int type, String message) {
        binding.refresh.setRefreshing(false);
        binding.loading.showInfoWithIcon(message, R.mipmap.I);
    }

    @Override
    public RefreshBinding createBinding() {
        return RefreshBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * A page's close callback finishes the whole activity, not just that page.
     */
    @Override
    public void onClose() {
        finish();
    }

    /**
     * Completion callback for the slide-in animations.
     */
    @Override
    public void onFinish() {
        animating = false;
    }

    /**
     * Ignored while a slide runs. If any page reports busy, the default back closes the activity
     * instead of popping. With one page or none, the default back also closes it.
     */
    @Override
    public void onBackPressed() {
        if (animating) {
            return;
        }
        if (feedStack.size() > 1) {
            for (Object item : feedStack) {
                BaseFeedbackView listView = (BaseFeedbackView) item;
                if (listView.isBusy()) {
                    super.onBackPressed();
                    return;
                }
            }
            // Pop the top page and slide it out
            final BaseFeedbackView pageView = (BaseFeedbackView) feedStack.poll();
            animating = true;
            ViewSlideAnimations.slideOut(pageView, DeviceInfo.getScreenWidth(), animDuration,
                    new OnFinishListener() {
                        @Override
                        public void onFinish() {
                            animating = false;
                            pageView.clearListener();
                            DeviceInfo.removeFromParent(pageView);
                            refreshStackVisibility();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches any pages still stacked and clears their listeners.
        clearStack();
    }
}
